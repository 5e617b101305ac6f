package com.brivetia.base.ui.dialog

import android.os.Handler
import android.os.Looper
import android.view.View
import com.brivetia.base.ui.LayoutIds
import com.brivetia.base.ui.databinding.DialogTopNotifyBinding
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView

/** A notice dropped from the top of the screen: a title and a line under it, gone after a few seconds or a tap. */
class TopNotifyDialog(private val title: String?, private val subtitle: String?) {
    fun show() {
        CustomDialog.show(object : OnBindView<CustomDialog>(LayoutIds.dialog_top_notify) {
            override fun onBind(dialog: CustomDialog, v: View) {
                val binding = DialogTopNotifyBinding.bind(v)
                binding.tvTitle.text = title
                binding.tvSubtitle.text = subtitle
                v.setOnClickListener { dialog.dismiss() }
                Handler(Looper.getMainLooper()).postDelayed({ dialog.dismiss() }, 4_000L)
            }
        }, CustomDialog.ALIGN.TOP)
    }
}
