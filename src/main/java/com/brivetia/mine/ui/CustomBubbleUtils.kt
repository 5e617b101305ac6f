/*
 * Shows a bubble popup below an anchor view whose layout plays a Lottie animation once and closes
 * the bubble when the animation ends. The singleton keeps the most recently shown popup in
 * popupView so that dismissBubble can close it and clear the reference. Showing a new bubble
 * replaces that reference. The public show and dismiss entry points go through runWhenLoggedIn,
 * which runs the work at once on the main thread or posts it there from any other thread.
 */
package com.brivetia.mine.ui

import android.content.Context
import android.view.View
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.BubbleAttachPopupView
import com.lxj.xpopup.enums.PopupPosition
import com.brivetia.utils.AppActivityStack
import com.brivetia.utils.ColorUtils
import com.brivetia.utils.MainThreadHelper
import com.lxj.xpopup.XPopup

object CustomBubbleUtils {
    /**
     * Most recently shown bubble; set to null after dismissal, so a second dismiss does nothing.
     */
    private var popupView: BasePopupView? = null

    private class BubbleView(context: Context) : BubbleAttachPopupView(context) {
        override fun getImplLayoutId(): Int = com.brivetia.mine.R.layout.dialog_hint_bubble

        override fun onCreate() {
            super.onCreate()
            val lottie = findViewById<com.airbnb.lottie.LottieAnimationView>(com.brivetia.mine.R.id.background_update_hint)
            // The animation starts as soon as the popup content is created, with no delay or
            // trigger.
            lottie.playAnimation()
            lottie.addAnimatorListener(object : android.animation.Animator.AnimatorListener {
                override fun onAnimationStart(animation: android.animation.Animator) {
                }

                // The end of the animation is what closes the bubble. Because touches outside do
                // not dismiss it, this or an explicit dismiss is the way it goes away.
                override fun onAnimationEnd(animation: android.animation.Animator) {
                    dismissBubbleIfLoggedIn()
                }

                override fun onAnimationCancel(animation: android.animation.Animator) {
                }

                override fun onAnimationRepeat(animation: android.animation.Animator) {
                }
            })
        }
    }

    fun showBubble(context: Context, anchor: View) {
        val bubble = BubbleView(context)
        // A fully transparent background and zero-sized arrow leave only the inflated layout
        // visible.
        bubble.setBubbleBgColor(ColorUtils.parseColor("#00000000"))
            .setArrowWidth(0)
            .setArrowHeight(0)
        // Stored before show() so a dismiss that arrives early still finds the popup.
        this.popupView = bubble
        XPopup.Builder(context)
            .atView(anchor)
            .isDestroyOnDismiss(true)
            .dismissOnTouchOutside(false)
            .hasShadowBg(false)
            .isViewMode(true)
            .popupPosition(PopupPosition.Bottom)
            .asCustom(bubble)
            .show()
    }

    /**
     * On the main thread the action runs synchronously before this returns; from other threads it
     * is posted and runs later.
     */
    fun runWhenLoggedIn(action: () -> Unit) {
        if (MainThreadHelper.isMainThread()) {
            action()
        } else {
            MainThreadHelper.runOnMain {
               action()
            }
        }
    }


    fun dismissBubbleIfLoggedIn() {
        runWhenLoggedIn {
            dismissBubble()
        }
    }

    fun showBubbleWithContent(context: Context, text: String, anchor: View) {
        runWhenLoggedIn {
            showBubble(context, anchor)
        }
    }

    /**
     * Does nothing when the stack reports no top activity.
     */
    fun showBubbleOnTopActivity(text: String, anchor: View) {
        val activity = AppActivityStack.getTopActivity()
        if (activity != null) {
            showBubbleWithContent(activity, text, anchor)
        }
    }

    private fun dismissBubble() {
        popupView?.dismiss()
        popupView = null
    }
}
