package com.brivetia.base.ui.dialog

import android.view.View
import com.kongzue.dialogx.DialogX
import com.kongzue.dialogx.dialogs.MessageDialog

/**
 * A message dialog with one confirm button; like showMessageDialog it can't be closed by tapping
 * outside or by back, so the confirm button is the only way out.
 */
object MessageDialogs {
    fun showConfirm(title: String, content: String, confirmText: String, onConfirm: () -> Unit) {
        MessageDialog.build()
            .setTheme(DialogX.THEME.LIGHT)
            .setTitle(title)
            .setMessage(content)
            .setOkButton(confirmText)
            .setCancelable(false)
            .setOnBackPressedListener { _: MessageDialog -> false }
            .setOkButtonClickListener { _: MessageDialog, _: View ->
                onConfirm()
                false
            }
            .show()
    }
}
