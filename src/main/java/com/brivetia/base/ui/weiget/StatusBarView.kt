package com.brivetia.base.ui.weiget

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * A simple custom View that automatically measures its height to match the status bar height.
 */
class StatusBarView @JvmOverloads constructor(
    context: Context,
    val attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var statusBarHeight: Int = 0

    init {
        // Get the status bar height from resources
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            statusBarHeight = resources.getDimensionPixelSize(resourceId)
        }
    }

    /**
     * The height requested by the parent in heightMeasureSpec is ignored. The height always comes
     * from statusBarHeight.
     */
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Set the measured dimension to width from widthMeasureSpec and the calculated statusBarHeight
        setMeasuredDimension(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(statusBarHeight, MeasureSpec.EXACTLY)
        )
    }
}
