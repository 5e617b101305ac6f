package com.brivetia.creatortool

import com.brivetia.R.id as ViewIds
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
     * Each option dismisses this dialog before acting, so the picker or subject list opens only
     * after it closes.
     */
    override fun onBind(dialog: CustomDialog?, v: View?) {
        v?.findViewById<TextView>(ViewIds.tvChooseImage)?.setSafeClickListener {
            dialog?.dismiss()
            fragment.pickImage()
        }
        v?.findViewById<TextView>(ViewIds.tvChooseSubject)?.setSafeClickListener {
            dialog?.dismiss()
            fragment.showSubjectListDialog(fragment.pickAdapter.items, false)
        }
    }
}
