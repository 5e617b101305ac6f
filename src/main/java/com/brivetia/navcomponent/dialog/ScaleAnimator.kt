/*
 * Adds a View extension that plays a scale-and-fade entrance from the view's center.
 */
package com.brivetia.navcomponent.dialog

import android.view.View
import android.view.animation.DecelerateInterpolator

fun View.postScaleIn(
    startScale: Float = 0.85f,
    duration: Long = 1000
) {
    // Posting waits for layout, since width and height are 0 before it and the pivot would sit at
    // the corner.
    post {
        applyScaleIn(this, startScale, duration)
    }
}

private fun applyScaleIn(
    view: View,
    startScale: Float,
    duration: Long
) {
    view.pivotX = view.width / 2f
    view.pivotY = view.height / 2f

    view.scaleX = startScale
    view.scaleY = startScale
    view.alpha = 0f

    view.animate()
        .scaleX(1f)
        .scaleY(1f)
        .alpha(1f)
        .setDuration(duration)
        .setInterpolator(DecelerateInterpolator())
        .start()
}
