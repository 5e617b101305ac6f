/*
 * Shows a full-screen loading popup that back press and outside touches cannot dismiss, with a
 * progress bar that fills linearly toward 95% over one minute. showLoading builds it through the
 * XPopup builder with no shadow, destroys it on dismiss, and returns the shown view so the caller
 * can dismiss it.
 */
package com.brivetia.submit

import android.annotation.SuppressLint
import android.content.Context
import android.view.animation.LinearInterpolator
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.impl.FullScreenPopupView
import com.brivetia.submit.databinding.DialogLoadingSubmitBinding

class SubmitLoading private constructor(context: Context) : FullScreenPopupView(context) {
    companion object {
        fun showLoading(context: Context): BasePopupView {
            return SubmitLoading(context).let {
                XPopup.Builder(context)
                    .isDestroyOnDismiss(true)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .hasShadowBg(false).asCustom(it)
                    .show()
            }
        }
    }

    private val mBinding by lazy { DialogLoadingSubmitBinding.bind(popupImplView) }
    override fun getImplLayoutId(): Int {
        return SubmitLayoutIds.dialog_loading_submit
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        // A high max gives fine steps; 95000 of 100000 is 95%.
        mBinding.progressbar.max = 100000
        mBinding.progressbar.animate().setDuration(60000).setInterpolator(LinearInterpolator())
            .setUpdateListener {
                // Skips updates once the bar has left the window.
                if (mBinding.progressbar.isAttachedToWindow) {
                    // The animated value runs from 0 to 1, so after 30 seconds (0.5) progress is
                    // 47500.
                    val progress = (95000 * (it.animatedValue as Float)).toInt()
                    mBinding.progressbar.progress = progress
                    // The bar stops at 95% and never fills completely.
                    if (progress >= 95000) {
                        it.cancel()
                    }
                }

            }.start()
    }
}
