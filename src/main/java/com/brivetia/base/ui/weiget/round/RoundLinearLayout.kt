package com.brivetia.base.ui.weiget.round

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** A linear layout whose rounded background is drawn by [delegate]. */
class RoundLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    val delegate = RoundViewDelegate(this, context, attrs)
}
