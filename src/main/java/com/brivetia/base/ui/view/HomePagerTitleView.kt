/*
 * Shows one pager tab title as two stacked text views and switches between them by visibility: a
 * bold white one for the selected state and a dimmer regular one for the unselected state. setText
 * builds and sizes both views. The indicator then calls onSelected and onDeselected to choose
 * which one is shown. The content bounds reported back are this frame's own edges, not the text's.
 */
package com.brivetia.base.ui.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.brivetia.utils.AppContext
import com.brivetia.utils.ColorUtils
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView
import app.resources.ColorResources
import com.brivetia.base.ui.BaseUiResources

class HomePagerTitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), IMeasurablePagerTitleView {
    /**
     * Both fields stay null until setText runs, so selection calls made before that change
     * nothing.
     */
    var selectedTextView: TextView? = null
    var unselectedTextView: TextView? = null
    override fun onSelected(index: Int, totalCount: Int) {
        selectedTextView?.visibility = View.VISIBLE
        unselectedTextView?.visibility = View.GONE
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        selectedTextView?.visibility = View.GONE
        unselectedTextView?.visibility = View.VISIBLE
    }

    /**
     * Left empty, as is onEnter, so changing tabs is an instant visibility swap with no fade or
     * scaling during a swipe.
     */
    override fun onLeave(
        index: Int,
        totalCount: Int,
        leavePercent: Float,
        leftToRight: Boolean
    ) {
    }

    override fun onEnter(
        index: Int,
        totalCount: Int,
        enterPercent: Float,
        leftToRight: Boolean
    ) {
    }

    override fun getContentLeft(): Int {
        return left
    }

    override fun getContentTop(): Int {
        return top
    }

    override fun getContentRight(): Int {
        return right
    }

    override fun getContentBottom(): Int {
        return bottom
    }

    /**
     * Each call creates and adds a new pair of children; views from an earlier call remain in the
     * frame while the fields point only to the newest pair. Both new views start visible, so one
     * is hidden only once the indicator calls onSelected or onDeselected.
     */
    fun setText(text: String) {
        selectedTextView = TextView(context)
        selectedTextView?.typeface = Typeface.DEFAULT_BOLD
        selectedTextView?.textSize = 13f
        selectedTextView?.setTextColor(ColorUtils.getColor(ColorResources.c_white))
        selectedTextView?.setBackgroundResource(BaseUiResources.home_page_title_true)
        selectedTextView?.text = text
        unselectedTextView = TextView(context)
        unselectedTextView?.typeface = Typeface.DEFAULT
        unselectedTextView?.textSize = 13f
        unselectedTextView?.setTextColor(ColorUtils.getColor(ColorResources.trans50))
        unselectedTextView?.setBackgroundResource(BaseUiResources.home_page_title_false)
        unselectedTextView?.text = text
        // text width plus 12dp of padding on each side, each padding truncated to whole pixels
        val w = (selectedTextView?.paint?.measureText(text) ?: 0f) + TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 12f, AppContext.application.resources.displayMetrics
        ).toInt() + TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 12f, AppContext.application.resources.displayMetrics
        ).toInt()
        // Both children share these params, so they overlap exactly. At density 2 with text
        // measuring 40px, the width is 40 + 24 + 24 = 88px, the height 28dp is 56px, and each 4dp
        // margin below is 8px.
        val lp = LayoutParams(
            w.toInt(), TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 28f, AppContext.application.resources.displayMetrics
            ).toInt()
        )
        lp.setMarginStart(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 4f, AppContext.application.resources.displayMetrics
            ).toInt()
        )
        lp.setMarginEnd(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 4f, AppContext.application.resources.displayMetrics
            ).toInt()
        )
        selectedTextView?.gravity = Gravity.CENTER
        unselectedTextView?.gravity = Gravity.CENTER
        this.addView(selectedTextView, lp)
        this.addView(unselectedTextView, lp)
    }
}
