/*
 * Shows a centered reminder popup in one of two modes chosen by isCoerce. In forced mode the
 * confirm button starts disabled and dimmed, and back press and outside touch are blocked. A
 * main-thread countdown then relabels the button each second until it turns everything back on. In
 * the other mode the button is live at once with a cancel label, and the popup closes normally.
 * Tapping the button runs confirmCallback if one is set, then dismisses.
 */
package com.brivetia.assets.download

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.lxj.xpopup.core.CenterPopupView
import com.brivetia.base.ui.BaseUiStrings
import com.brivetia.base.ui.LayoutIds
import com.brivetia.base.ui.databinding.DialogDownloadWatermarkRemovalHintBinding
import com.brivetia.utils.ScreenUtils
import com.brivetia.utils.extension.setSafeClickListener

@SuppressLint("ViewConstructor")
class WatermarkRemovalHintDialog private constructor(
    context: Context,
    private val isCoerce: Boolean
) : CenterPopupView(context) {

    private val mBinding by lazy { DialogDownloadWatermarkRemovalHintBinding.bind(popupImplView) }

    private var remainingSeconds = 3
    private val handler = Handler(Looper.getMainLooper())
    private var confirmCallback: (() -> Unit)? = null

    public override fun getImplLayoutId(): Int = LayoutIds.dialog_download_watermark_removal_hint

    public override fun getMaxWidth(): Int = ScreenUtils.getScreenWidth()

    public override fun onCreate() {
        super.onCreate()

        // The forced label already shows the starting seconds, so it matches what the first
        // countdown tick writes.
        val initText = if (isCoerce) {
            context.getString(BaseUiStrings.download_watermark_reminder_confirm) + "（${remainingSeconds}s）"
        } else {
            context.getString(BaseUiStrings.download_watermark_reminder_cancel)
        }


        popupInfo.isDismissOnBackPressed = !isCoerce
        popupInfo.isDismissOnTouchOutside = !isCoerce

        mBinding.btnConfirm.text = initText
        mBinding.tvTitle.setText(
            if (isCoerce) BaseUiStrings.download_watermark_reminder_hint1 else BaseUiStrings.download_watermark_reminder_hint2
        )

        mBinding.btnConfirm.setSafeClickListener {
            confirmCallback?.invoke()
            dismiss()
        }

        if (isCoerce) {
            mBinding.btnConfirm.alpha = 0.6f
            mBinding.btnConfirm.isEnabled = false
            startCountdown()
        }
    }

    /**
     * The first run happens at once: with 3 it shows 3s and drops to 2, then 2s and 1s follow a
     * second apart. About three seconds after the start the count reaches 0, and the plain label,
     * full opacity and dismissal return.
     */
    private fun startCountdown() {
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
                    // Countdown finished: the popup may be dismissed again
                    popupInfo.isDismissOnBackPressed = true
                    popupInfo.isDismissOnTouchOutside = true
                }
            }
        })
    }

    public override fun onDestroy() {
        super.onDestroy()
        // Drops any pending countdown tick so it cannot touch the button after the popup is
        // destroyed.
        handler.removeCallbacksAndMessages(null)
    }

    companion object
}
