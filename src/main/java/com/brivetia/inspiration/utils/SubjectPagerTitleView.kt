/*
 * Builds a pager-indicator tab from two stacked text views that show the same label. One is fully
 * opaque on the selected background and the other is at 64% alpha on the unselected background.
 * setText creates and adds both views, and the selection callbacks then swap which one is visible.
 * The swap is instant, with no gradual change while the pager scrolls. The measurable-title
 * methods report the frame's own bounds for the indicator to size against.
 */
package com.brivetia.inspiration.utils

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.brivetia.inspiration.InspirationDrawables
import com.brivetia.utils.AppContextHolder
import com.brivetia.utils.ColorUtils

class SubjectPagerTitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), IMeasurablePagerTitleView {

    /**
     * Both views stay null until setText runs, so the selection callbacks do nothing before then.
     */
    @JvmField
    var selectedView: TextView? = null

    @JvmField
    var unselectedView: TextView? = null

    override fun onDeselected(index: Int, totalCount: Int) {
        selectedView?.visibility = View.GONE
        unselectedView?.visibility = View.VISIBLE
    }

    override fun onSelected(index: Int, totalCount: Int) {
        selectedView?.visibility = View.VISIBLE
        unselectedView?.visibility = View.GONE
    }

    override fun onEnter(index: Int, totalCount: Int, progress: Float, isLeftToRight: Boolean) {}

    override fun onLeave(index: Int, totalCount: Int, progress: Float, isLeftToRight: Boolean) {}

    /**
     * Content bounds are the frame's own edges in its parent, so an indicator spans the whole tab,
     * label padding included.
     */
    override fun getContentLeft(): Int = this.left

    override fun getContentTop(): Int = this.top

    override fun getContentRight(): Int = this.right

    override fun getContentBottom(): Int = this.bottom

    fun setText(text: String?) {
        selectedView = TextView(context).apply {
            typeface = Typeface.DEFAULT
            textSize = 14f
            setTextColor(ColorUtils.getColor(android.R.color.white))
            setBackgroundResource(InspirationDrawables.bg_subject_tab_selected)
            this.text = text
            gravity = Gravity.CENTER
            alpha = 1.0f
        }

        unselectedView = TextView(context).apply {
            typeface = Typeface.DEFAULT
            textSize = 14f
            setTextColor(ColorUtils.getColor(android.R.color.white))
            setBackgroundResource(InspirationDrawables.bg_subject_tab_unselected)
            this.text = text
            gravity = Gravity.CENTER
            alpha = 0.64f
        }

        // The width comes from the selected view's paint at 14sp, and both views share the text
        // and size, so one measurement fits both.
        val textWidth = selectedView?.paint?.measureText(text) ?: 0f
        val horizontalPadding = 24f.dpToPx().toInt()
        // Adds the 24dp padding on each side: at density 2.0, a 100px label gives 100 + 48 + 48 =
        // 196px, and the 32dp height gives 64px.
        val totalWidth = (textWidth + horizontalPadding + horizontalPadding).toInt()
        // Both children share this one params object, so they overlap exactly in the frame.
        val params = LayoutParams(totalWidth, 32f.dpToPx().toInt()).apply {
            marginStart = 4f.dpToPx().toInt()
            marginEnd = 4f.dpToPx().toInt()
        }

        val verticalPadding = 6f.dpToPx().toInt()
        val horizontalPaddingPx = 24f.dpToPx().toInt()

        selectedView?.setPadding(horizontalPaddingPx, verticalPadding, horizontalPaddingPx, verticalPadding)
        unselectedView?.setPadding(horizontalPaddingPx, verticalPadding, horizontalPaddingPx, verticalPadding)

        addView(selectedView, params)
        addView(unselectedView, params)
    }

    private fun Float.dpToPx(): Float {
        val metrics = AppContextHolder.application.resources.displayMetrics
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, metrics)
    }
}
