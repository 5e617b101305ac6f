/*
 * A pager tab title that stacks two centered TextViews with the same text in a FrameLayout and
 * shows one at a time. One is bold white on a selected background, the other regular translucent
 * on a normal background. setText builds both views and sizes them from the measured text, so it
 * must run before the indicator's selection callbacks, which only toggle the two views'
 * visibility. The content bounds reported to the indicator are this view's own edges.
 */
package com.brivetia.base.ui.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.brivetia.base.ui.BaseUiResources
import com.brivetia.utils.AppInfoHelper
import com.brivetia.utils.ColorUtils
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView
import app.resources.ColorResources

class CommonPagerTitleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), IMeasurablePagerTitleView {

    /**
     * Both views stay null until setText runs, so onSelected and onDeselected change nothing
     * before that.
     */
    private var selectedView: TextView? = null
    private var normalView: TextView? = null

    fun setText(text: String?) {
        selectedView = TextView(getContext()).apply {
            setTypeface(Typeface.DEFAULT_BOLD)
            textSize = 13f
            setTextColor(ColorUtils.getColor(ColorResources.c_white))
            setBackgroundResource(BaseUiResources.home_page_title_true)
            setText(text)
        }
        normalView = TextView(getContext()).apply {
            setTypeface(Typeface.DEFAULT)
            textSize = 13f
            setTextColor(ColorUtils.getColor(ColorResources.trans70))
            setBackgroundResource(BaseUiResources.home_page_title_false)
            setText(text)
        }
        // 12dp is converted to pixels with the application's display metrics, so the size does not
        // depend on this view's context.
        val padding = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            12F,
            AppInfoHelper.getApplication().getResources().getDisplayMetrics()
        ).toInt()
        // Text width plus 12dp of padding on each side
        val width = (selectedView?.getPaint()?.measureText(text) ?: 0F) + padding + padding
        // Both children share these params. Example: text measuring 60px at density 2 gives 60 +
        // 24 + 24 = 108px wide, 56px tall (28dp), with 8px margins at start and end.
        var params = LayoutParams(
            width.toInt(), TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                28F,
                AppInfoHelper.getApplication().getResources().getDisplayMetrics()
            ).toInt()
        ).apply {
            marginStart = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                4f,
                AppInfoHelper.getApplication().getResources().getDisplayMetrics()
            ).toInt()
            marginEnd = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                4f,
                AppInfoHelper.getApplication().getResources().getDisplayMetrics()
            ).toInt()
        }
        selectedView?.setGravity(Gravity.CENTER)
        normalView?.setGravity(Gravity.CENTER)
        // The two views overlap in the FrameLayout. Until the first selection callback both are
        // visible, and normalView draws on top because it was added last.
        addView(selectedView, params)
        addView(normalView, params)
    }

    /**
     * These are the view's own edges in its parent, not the text's, so a measurable indicator
     * spans the whole padded title.
     */
    override fun getContentLeft(): Int {
        return getLeft()
    }

    override fun getContentTop(): Int {
        return getTop()
    }

    override fun getContentRight(): Int {
        return getRight()
    }

    override fun getContentBottom(): Int {
        return getBottom()
    }

    /**
     * There is no gradual transition; the switch happens all at once in onSelected and
     * onDeselected.
     */
    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
    }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
    }

    override fun onSelected(index: Int, totalCount: Int) {
        selectedView?.setVisibility(VISIBLE)
        normalView?.setVisibility(GONE)
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        selectedView?.setVisibility(GONE)
        normalView?.setVisibility(VISIBLE)
    }
}
