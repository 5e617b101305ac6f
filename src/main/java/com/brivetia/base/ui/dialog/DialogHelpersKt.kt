/*
 * Wraps DialogX builders in two one-call helpers. One is a light-themed message dialog whose OK
 * and cancel buttons call back to the caller. The other is a full-screen, centered custom-layout
 * dialog that gives the caller the inflated view and a dismiss action. Both dialogs are
 * non-cancelable, so they close only through button handlers or the back-press listener.
 */
package com.brivetia.base.ui.dialog

import android.graphics.Color
import android.view.View
import com.kongzue.dialogx.DialogX
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.interfaces.OnBindView

fun showMessageDialog(
  titleResId: Int,
  messageResId: Int,
  okBtnResId: Int,
  cancelBtnResId: Int,
  confirmCallback: () -> Unit,
  cancelCallback: () -> Unit
) {
  MessageDialog.build()
    .setTheme(DialogX.THEME.LIGHT)
    .setTitle(titleResId)
    .setMessage(messageResId)
    .setOkButton(okBtnResId)
    .setCancelButton(cancelBtnResId)
    .setCancelable(false)
    .setCancelButtonClickListener { dialog: MessageDialog, v: View ->
      cancelCallback()
      return@setCancelButtonClickListener false
    }
    .setOnBackPressedListener { dialog: MessageDialog -> true }
    .setOkButtonClickListener { dialog: MessageDialog, v: View ->
      confirmCallback()
      return@setOkButtonClickListener false
    }
    .show()
}

fun showCustomDialog(
  windowWidth: Int,
  layoutResId: Int,
  onBind: (View, () -> Unit) -> Unit,
  onBackPress: () -> Boolean
) {
  val dialog = CustomDialog.build()
    .setCustomView(
      object : OnBindView<CustomDialog>(layoutResId) {
        override fun onBind(dialog: CustomDialog, v: View) {
          // The dismiss lambda captures this dialog instance, so the caller's layout code can
          // close it from its own click handlers.
          val dismissAction: () -> Unit = { dismissDialog(dialog) }
          onBind.invoke(v, dismissAction)
        }

        private fun dismissDialog(customDialog: CustomDialog) {
          customDialog.dismiss()
        }
      }
    )
    .setMaskColor(Color.parseColor("#CD000000"))
    .setFullScreen(true)
    .setAlign(CustomDialog.ALIGN.CENTER)
    .setCancelable(false)
  // Whatever onBackPress returns is passed straight back to DialogX as the back-press decision.
  dialog.setOnBackPressedListener { dialog: CustomDialog ->
    onBackPress()
  }
  dialog.setWidth(windowWidth)
  dialog.show()
}
