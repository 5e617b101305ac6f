/*
 * Shows a full-screen XPopup loading dialog while a submission runs. Its progress bar fills
 * linearly over 60 seconds and holds at 95%. show builds the popup: back-press and outside-touch
 * dismissal are off, there is no shadow, and the view is destroyed on dismiss. onCreate binds the
 * inflated layout and starts the progress animation.
 */
package com.brivetia.inspiration.submit

import android.annotation.SuppressLint
import android.content.Context
import android.view.animation.LinearInterpolator
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.impl.FullScreenPopupView
import com.brivetia.R
import com.brivetia.submit.databinding.DialogLoadingSubmitBinding
import com.lxj.xpopup.XPopup

/**
 * The constructor is private, so instances come only through show.
 */
class SubmitLoading private constructor(context: Context) : FullScreenPopupView(context) {
    // 使用 lazy 延迟初始化绑定对象，确保在 popupImplView 可用后才绑定
    private val mBinding: DialogLoadingSubmitBinding by lazy {
        DialogLoadingSubmitBinding.bind(popupImplView)
    }
    
    override fun getImplLayoutId(): Int = R.layout.dialog_loading_submit

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        // With a max of 100000 the bar moves in fine steps. Progress is capped at 95000, so it
        // waits at 95% until the dialog is dismissed.
        mBinding.progressbar.max = 100000
        mBinding.progressbar.animate()
            .setDuration(60000)
            .setInterpolator(LinearInterpolator())
            .setUpdateListener { animator ->
                // 进度条仍附着在窗口上时才更新进度
                if (mBinding.progressbar.isAttachedToWindow) {
                    // animatedValue goes from 0 to 1 over the 60 s duration. At 30 s it is 0.5,
                    // giving 0.5 × 95000 = 47500.
                    val value = (animator.animatedValue as Float * 95000).toInt()
                    mBinding.progressbar.progress = value
                    // The cap is reached only at the end of the run, where 1 × 95000 = 95000.
                    if (value >= 95000) animator.cancel()
                }
            }
            .start()
    }

    companion object {
        fun show(context: Context): BasePopupView {
            return XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .hasShadowBg(false)
                .asCustom(SubmitLoading(context)).show()
        }
    }
}
