/*
 * Stacks BlurView strips vertically, each blurring the same target, with a blur radius that grows
 * from top to bottom so the blur seems to fade in. Calling setupWithTarget stores the target and
 * builds the strips, and until then the container adds no blur children. Each rebuild first
 * removes only the strips it created earlier, leaving any other children in place.
 */
package com.brivetia.home.lebplay

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import eightbitlab.com.blurview.BlurTarget
import eightbitlab.com.blurview.BlurView

class GradientBlurContainerView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    data class BlurSegment(
            val blurRadius: Float,
            val heightDp: Float,
            val useWeight: Boolean = false
    )

    /**
     * Thirteen fixed 1.5dp strips with radii rising from 0.1 to 9, then a final radius-10 strip
     * whose height comes from weight rather than heightDp.
     */
    private val segments = listOf(
            BlurSegment(0.1f, 1.5f),
            BlurSegment(0.5f, 1.5f),
            BlurSegment(1.0f, 1.5f),
            BlurSegment(1.5f, 1.5f),
            BlurSegment(2.0f, 1.5f),
            BlurSegment(2.5f, 1.5f),
            BlurSegment(3.0f, 1.5f),
            BlurSegment(4.0f, 1.5f),
            BlurSegment(5.0f, 1.5f),
            BlurSegment(6.0f, 1.5f),
            BlurSegment(7.0f, 1.5f),
            BlurSegment(8.0f, 1.5f),
            BlurSegment(9.0f, 1.5f),
            BlurSegment(10.0f, 0f, useWeight = true)
    )

    private val blurViews = mutableListOf<BlurView>()
    private var blurTarget: BlurTarget? = null

    init {
        orientation = VERTICAL
    }

    fun setupWithTarget(target: BlurTarget) {
        blurTarget = target
        rebuild()
    }

    private fun rebuild() {
        // Remove old blur views
        for (v in blurViews) removeView(v)
        blurViews.clear()

        // With no target, the old strips have still been removed and nothing new is added.
        val target = blurTarget ?: return

        for (seg in segments) {
            val lp: LayoutParams
            if (seg.useWeight) {
                // A height of 0 with weight 1 lets the last strip fill whatever vertical space the
                // fixed strips leave.
                lp = LayoutParams(LayoutParams.MATCH_PARENT, 0)
                lp.weight = 1f
            } else {
                // Truncation toward zero: 1.5dp gives 4px at density 3.0 and 1px at density 1.0.
                val heightPx = (seg.heightDp * resources.displayMetrics.density).toInt()
                lp = LayoutParams(LayoutParams.MATCH_PARENT, heightPx)
            }

            val blurView = BlurView(context)
            blurView.layoutParams = lp
            blurView.setupWith(target).setBlurRadius(seg.blurRadius)
            addView(blurView)
            blurViews.add(blurView)
        }
    }
}
