/*
 * Wires the dialog's two choice buttons to the fragment. Each click dismisses the dialog first,
 * then either opens the image picker or shows the subject list for the current picked items.
 */
package com.brivetia.creatortool

import com.brivetia.R
import android.view.View
import android.widget.TextView
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.brivetia.utils.extension.setSafeClickListener

class RefVideoFragmentDialogBinder(
    private val fragment: RefVideoFragment,
    layoutId: Int,
) : OnBindView<CustomDialog>(layoutId) {
    override fun onBind(dialog: CustomDialog?, v: View?) {
        // Each view is looked up by id, so a layout without one of these TextViews leaves that
        // action unbound.
        v?.findViewById<TextView>(R.id.tvChooseImage)?.setSafeClickListener { onChooseImageClicked(dialog, fragment, it) }
        v?.findViewById<TextView>(R.id.tvChooseSubject)?.setSafeClickListener { onChooseSubjectClicked(dialog, fragment, it) }
    }

    private fun onChooseImageClicked(dialog: CustomDialog?, fragment: RefVideoFragment, @Suppress("UNUSED_PARAMETER") view: View) {
        dialog?.dismiss()
        fragment.pickImage()
    }

    private fun onChooseSubjectClicked(dialog: CustomDialog?, fragment: RefVideoFragment, @Suppress("UNUSED_PARAMETER") view: View) {
        dialog?.dismiss()
        fragment.showSubjectListDialog(fragment.pickAdapter.items, false)
    }
}
