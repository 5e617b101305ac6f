/*
 * Animator listener that removes the given image view from its constraint layout when the
 * animation ends and also when it is cancelled, so an interrupted animation does not leave the
 * view in place.
 */
package com.brivetia.creatortool

import android.animation.Animator
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout

class RemoveViewAnimatorListener(
    private val layout: ConstraintLayout, private val view: ImageView
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {
        layout.removeView(view)
    }

    override fun onAnimationCancel(animation: Animator) {
        layout.removeView(view)
    }

    override fun onAnimationRepeat(animation: Animator) {}
}
