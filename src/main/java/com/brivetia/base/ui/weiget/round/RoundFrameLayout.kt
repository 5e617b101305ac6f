package com.brivetia.base.ui.weiget.round

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** A frame layout whose rounded background is drawn by [delegate]. */
class RoundFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    val delegate = RoundViewDelegate(this, context, attrs)
}
