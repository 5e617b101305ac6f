/*
 * A centered popup that hints about watermark removal before a download, with two modes chosen by
 * isCoerce. In forced mode the confirm button starts dimmed and disabled, and back press and
 * outside touch cannot close the popup. A countdown on the main thread then enables the button and
 * allows dismissal. In the other mode the button shows the cancel label and the popup can be
 * closed at once. Tapping the button runs confirmCallback, if one is set, and then dismisses.
 * onDestroy clears any countdown posts still pending.
 */
package com.brivetia.base.ui.dialog.download

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.lxj.xpopup.core.CenterPopupView
import com.brivetia.base.ui.LayoutIds
import com.brivetia.base.ui.BaseUiStrings
import com.brivetia.base.ui.databinding.DialogDownloadWatermarkRemovalHintBinding
import com.brivetia.utils.ScreenUtils
import com.brivetia.utils.extension.setDelayedClickListener

@SuppressLint("ViewConstructor")
class WatermarkRemovalHintDialog private constructor(
    context: Context,
    private val isCoerce: Boolean
) : CenterPopupView(context) {

    private var confirmCallback: (() -> Unit)? = null

    private val mBinding: DialogDownloadWatermarkRemovalHintBinding by lazy {
        DialogDownloadWatermarkRemovalHintBinding.bind(popupImplView)
    }

    private val handler = Handler(Looper.getMainLooper())

    /**
     * The countdown starts at 3, so the runnable shows 3s, 2s and 1s one second apart and then the
     * plain label. The button therefore unlocks about three seconds after onCreate.
     */
    private var remainingSeconds = 3

    override fun getImplLayoutId(): Int = LayoutIds.dialog_download_watermark_removal_hint

    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth()
    }

    override fun onCreate() {
        super.onCreate()

        val btnText = if (isCoerce) {
            context.getString(BaseUiStrings.download_watermark_reminder_confirm) + "（${remainingSeconds}s）"
        } else {
            context.getString(BaseUiStrings.download_watermark_reminder_cancel)
        }

        popupInfo.isDismissOnBackPressed = !isCoerce
        popupInfo.isDismissOnTouchOutside = !isCoerce
        mBinding.btnConfirm.text = btnText
        mBinding.tvTitle.setText(if (isCoerce) BaseUiStrings.download_watermark_reminder_hint1 else BaseUiStrings.download_watermark_reminder_hint2)

        mBinding.btnConfirm.setDelayedClickListener {
            confirmCallback?.invoke()
            dismiss()
        }

        if (isCoerce) {
            mBinding.btnConfirm.alpha = 0.6f
            mBinding.btnConfirm.isEnabled = false
            startCountdown()
        }
    }

    private fun startCountdown() {
        // The runnable reposts itself every second while seconds remain. Its first run is
        // immediate and repeats the label already set in onCreate.
        handler.post(object : Runnable {
            override fun run() {
                if (remainingSeconds > 0) {
                    mBinding.btnConfirm.text = context.getString(BaseUiStrings.download_watermark_reminder_confirm) + "（${remainingSeconds}s）"
                    remainingSeconds--
                    handler.postDelayed(this, 1000)
                } else {
                    mBinding.btnConfirm.text = context.getString(BaseUiStrings.download_watermark_reminder_confirm)
                    mBinding.btnConfirm.alpha = 1.0f
                    mBinding.btnConfirm.isEnabled = true
                    popupInfo.isDismissOnBackPressed = true
                    popupInfo.isDismissOnTouchOutside = true
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes every pending countdown post, so the runnable does not touch the binding after
        // the popup is destroyed.
        handler.removeCallbacksAndMessages(null)
    }

    companion object {
    }
}
