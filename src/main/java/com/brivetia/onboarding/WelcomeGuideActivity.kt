/*
 * Plays a bundled welcome video with its controller disabled. Eleven seconds later it fades the
 * video out over 3.5 s while the start button and logo fade in over 4 s. Skip and start both set
 * the welcome-shown flag and open the main page; SplashActivity checks that flag to route past
 * this screen. The main-looper handler is posted in initView and cleared in onDestroy, before the
 * player is released and the animations are cancelled.
 */
package com.brivetia.onboarding

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import com.brivetia.base.ui.BaseFrameActivity
import com.brivetia.base.ui.PageRouter
import com.brivetia.onboarding.databinding.FragmentWelcomeGuideBinding
import com.brivetia.utils.UserSessionStore
import com.brivetia.utils.extension.setDelayedClickListener

class WelcomeGuideActivity : BaseFrameActivity<FragmentWelcomeGuideBinding>() {
    companion object {
        fun launch(context: Context) {
            context.startActivity(Intent(context, WelcomeGuideActivity::class.java))
        }
    }
    private val handler = Handler(Looper.getMainLooper())
    private val delayedRunnable = Runnable {
        // The post can fire after finish is called but before onDestroy removes it, and this check
        // skips the animations in that case.
        if (!isDestroyed && !isFinishing) {
            // 视频淡出动画
            mBinding.pvWelcomePlayerView.animate()
                .alpha(0f)
                .setDuration(3500)
                .withEndAction {
                    mBinding.pvWelcomePlayerView.visibility = View.GONE
                }

            // slStartCreating 淡入动画
            mBinding.slStartCreating.alpha = 0f
            // Alpha is set to 0 before the view is made visible, so it does not flash at full
            // opacity before the fade starts.
            mBinding.slStartCreating.visibility = View.VISIBLE
            mBinding.slStartCreating.animate()
                .alpha(1f)
                .setDuration(4000)
                .start()

            // ivLogo 淡入动画
            mBinding.ivLogo.alpha = 0f
            mBinding.ivLogo.visibility = View.VISIBLE
            mBinding.ivLogo.animate()
                .alpha(1f)
                .setDuration(4000)
                .start()
        }
    }

    override fun isImmersiveStatusBar(): Boolean {
        return true
    }

    override fun initView() {
        // 禁用控制器并播放欢迎视频
        mBinding.pvWelcomePlayerView.disabledUseController()
        mBinding.pvWelcomePlayerView.play(
            "asset:///video/welcome.mp4",
        )

        // 使用Handler延时启动动画
        handler.postDelayed(delayedRunnable, 11000)
    }

    override fun initListener() {
        // Neither listener calls finish on this activity after opening the main page.
        mBinding.slSkip.setDelayedClickListener {
            UserSessionStore.markWelcomeV1Shown()
            PageRouter.openMain(this)
        }
        mBinding.slStartCreating.setDelayedClickListener {
            UserSessionStore.markWelcomeV1Shown()
            PageRouter.openMain(this)
        }
    }

    override fun onDestroy() {
        // 清理Handler回调
        handler.removeCallbacksAndMessages(null)

        // 停止视频播放
        mBinding.pvWelcomePlayerView.exoPlayer.release()

        // 取消动画
        mBinding.pvWelcomePlayerView.animate()?.cancel()
        mBinding.slStartCreating.animate()?.cancel()
        mBinding.ivLogo.animate()?.cancel()

        super.onDestroy()
    }
}
