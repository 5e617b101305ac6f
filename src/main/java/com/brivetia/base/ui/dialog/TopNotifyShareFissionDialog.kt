/*
 * Shows a top-aligned share fission banner dialog that closes when tapped or after delayMillis.
 * showForEntry first refreshes ShareFissionConf and shows the dialog only if shouldShowEntrance
 * approves, while showDialog skips that check. A tap runs creditsCallback, dismisses the dialog,
 * and logs a banner_click event tagged with the entry type's key. The dialog reference and the
 * main-thread handler are shared state, so dismissDialog can close the dialog and cancel the
 * pending auto-close together.
 */
package com.brivetia.base.ui.dialog

import analytics.Analytics
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.brivetia.base.ui.ViewIds
import com.brivetia.base.ui.LayoutIds
import com.brivetia.log.VLog
import com.brivetia.share.ShareFissionConf
import com.brivetia.utils.extension.setSafeClickListener
import org.json.JSONObject
import app.resources.DrawableResources

class TopNotifyShareFissionDialog(
  private val entranceEntryType: SfEntryType,
  private val delayMillis: Long = 4_000L,
  private val creditsCallback: (() -> Unit)? = null,
) {

  /**
   * Bound to the main looper, so the delayed auto-close runs on the UI thread.
   */
  private val handler = Handler(Looper.getMainLooper())

  /**
   * Null when no dialog is showing; dismissDialog and a failed show both reset it.
   */
  private var dialog: CustomDialog? = null

  /**
   * 检查条件并显示对话框
   */
  fun showForEntry(entryKey: String, shouldShow: (() -> Boolean)? = null) {
    ShareFissionConf.refreshConfig {
      if (ShareFissionConf.shouldShowEntrance(entryKey, shouldShow)) {
        try {
          showDialog()
        } catch (e: Exception) {
          VLog.e("TopNotifyDialogShareFissoin_TAG", "Error showing dialog, possibly due to invalid context", e)
          // Drops any reference kept from the failed attempt, so later dismiss calls become
          // no-ops.
          dialog = null
        }
      }
    }
  }

  /**
   * 直接显示对话框
   */
  fun showDialog() {
    dialog = CustomDialog.show(
      object : OnBindView<CustomDialog>(LayoutIds.dialog_top_notify_share_fission) {
        override fun onBind(dialog: CustomDialog, v: View) {
          try {
            // 设置奖励图标
            v.findViewById<ImageView>(ViewIds.iv_icon)?.setImageResource(DrawableResources.ic_credit_activity)

            // 设置按钮点击事件
            v.setSafeClickListener {
              try {
                VLog.d("TopNotifyDialogShareFissoin","Get Credits button clicked")
                creditsCallback?.invoke()
                dismissDialog()
                // 埋点：点击banner按钮
                Analytics.trackEvent("banner_click") {
                  put("banner_name", "invitefriends_banner")
                  put("position",entranceEntryType.key())
                }
              } catch (e: Exception) {
                VLog.e("TopNotifyDialogShareFissoin_TAG", "Error in button click callback", e)
                dismissDialog()
              }
            }

            // 延时后自动关闭
            handler.postDelayed({
              try {
                // Runs delayMillis after binding, 4000 ms by default. If the user already
                // dismissed the dialog, the field is null and this call only clears the handler.
                dismissDialog()
              } catch (e: Exception) {
                VLog.e("TopNotifyDialogShareFissoin_TAG", "Error in auto-close", e)
              }
            }, delayMillis)
          } catch (e: Exception) {
            VLog.e("TopNotifyDialogShareFissoin_TAG", "Error setting up dialog views", e)
            try {
              dialog.dismiss()
            } catch (e: Exception) {
              VLog.e("TopNotifyDialogShareFissoin_TAG", "Error dismissing dialog after setup failure", e)
            }
          }
        }
      },
      CustomDialog.ALIGN.TOP
    )
  }

  /**
   * 关闭 dialog 并取消其自动关闭的 handler
   */
  fun dismissDialog() {
    try {
      dialog?.dismiss()
      dialog = null
      // A null token removes every callback and message posted to this handler, not only the
      // auto-close.
      handler.removeCallbacksAndMessages(null) // 清除所有计时器
    } catch (e: Exception) {
      VLog.e("TopNotifyDialogShareFissoin", "Error dismissing dialog", e)
    }
  }
}
