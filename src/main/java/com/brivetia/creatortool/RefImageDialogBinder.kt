/*
 * Binds the two options in the reference-image dialog. Each option dismisses the dialog first,
 * then either opens the image picker or shows the subject list built from the adapter's current
 * items, with the flag false.
 */
package com.brivetia.creatortool

import com.brivetia.R
import android.view.View
import android.widget.TextView
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.brivetia.utils.extension.setSafeClickListener

internal class RefImageDialogBinder(
    private val fragment: RefImageFragment,
    layoutId: Int
) : OnBindView<CustomDialog>(layoutId) {
    /**
     * Views are looked up null-safely, so a layout missing either id leaves that option without a
     * click handler.
     */
    override fun onBind(dialog: CustomDialog?, v: View?) {
        v?.findViewById<TextView>(R.id.tvChooseImage)?.setSafeClickListener {
            dialog?.dismiss()
            fragment.pickImage()
        }
        v?.findViewById<TextView>(R.id.tvChooseSubject)?.setSafeClickListener {
            dialog?.dismiss()
            fragment.showSubjectListDialog(fragment.pickAdapter.items, false)
        }
    }
}
