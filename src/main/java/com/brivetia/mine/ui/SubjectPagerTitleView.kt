/*
 * Renders one tab title for the MagicIndicator common navigator as a FrameLayout holding two
 * stacked copies of one label: a bold selected copy and a faded unselected copy. setText builds
 * both labels and has to run first, because every other method reaches them through nullable
 * fields and does nothing while they are null. The navigator then switches the visible copy
 * through onSelected and onDeselected, and places its indicator from the frame's own bounds.
 */
package com.brivetia.mine.ui

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.brivetia.utils.AppInfoHelper
import com.brivetia.utils.ColorUtils
import com.brivetia.R
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView
import app.resources.ColorResources

class SubjectPagerTitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), IMeasurablePagerTitleView {

    companion object {
        private const val SELECTED_TEXT_SIZE = 12f
        private const val UNSELECTED_TEXT_SIZE = 12f
        private val SELECTED_TEXT_COLOR = ColorResources.white
        private const val SELECTED_ALPHA = 1.0f
        /**
         * Both sizes and both colours match, so the two copies differ only in weight, background
         * drawable and this alpha.
         */
        private const val UNSELECTED_ALPHA = 0.64f
        /**
         * These dp values become pixels in setText; at density 3.0 the height is 75 px, the margin
         * 24 px, the horizontal padding 36 px and the vertical padding 12 px.
         */
        private const val TAB_PADDING_VERTICAL_DP = 4f
        private const val TAB_PADDING_HORIZONTAL_DP = 12f
        private const val TAB_HEIGHT_DP = 25f
        private const val TAB_MARGIN_DP = 8f
    }

    // 添加公共属性访问器
    var selectedView: TextView? = null
    var unselectedView: TextView? = null
    /**
     * setText does not create this view, so setShowIcon affects it only after a caller has
     * assigned it.
     */
    var iconView: ImageView? = null

    /**
     * Shows only the faded copy. After setText and before the first call to this or onSelected,
     * both copies are visible on top of each other.
     */
    override fun onDeselected(position: Int, offset: Int) {
        selectedView?.visibility = GONE
        unselectedView?.visibility = VISIBLE
    }

    /**
     * The content bounds are the frame's own position in its parent, so the indicator spans the
     * whole tab frame rather than just the text.
     */
    override fun getContentBottom() = bottom
    override fun getContentLeft() = left
    override fun getContentRight() = right
    override fun getContentTop() = top

    fun setShowIcon(show: Boolean) {
        iconView?.visibility = if (show) VISIBLE else GONE
        requestLayout()
    }

    /**
     * Puts the drawable on the right of both labels, each with its own getDrawable instance, and a
     * null iconRes clears it. padding is in dp. This has no effect before setText creates the
     * labels.
     */
    fun setIconResAndPadding(iconRes: Int?, padding: Int) {
        selectedView?.setCompoundDrawablesWithIntrinsicBounds(null, null, iconRes?.let { context.getDrawable(it) }, null)
        unselectedView?.setCompoundDrawablesWithIntrinsicBounds(null, null, iconRes?.let { context.getDrawable(it) }, null)
        selectedView?.compoundDrawablePadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, padding.toFloat(), AppInfoHelper.getApplication().resources.displayMetrics).toInt()
        unselectedView?.compoundDrawablePadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, padding.toFloat(), AppInfoHelper.getApplication().resources.displayMetrics).toInt()
    }

    fun setText(name: String?) {
        selectedView = TextView(context).apply {
            typeface = Typeface.DEFAULT_BOLD // 加粗
            textSize = SELECTED_TEXT_SIZE
            setTextColor(ColorUtils.getColor(SELECTED_TEXT_COLOR))
            setBackgroundResource(R.drawable.bg_mysubject_tab_selected)
            text = name
            gravity = Gravity.CENTER
            alpha = SELECTED_ALPHA
        }

        unselectedView = TextView(context).apply {
            typeface = Typeface.DEFAULT
            textSize = UNSELECTED_TEXT_SIZE
            setTextColor(ColorUtils.getColor(SELECTED_TEXT_COLOR))
            setBackgroundResource(R.drawable.bg_mysubject_tab_unselected)
            text = name
            gravity = Gravity.CENTER
            alpha = UNSELECTED_ALPHA
        }

        // 设置布局参数
        val dm = AppInfoHelper.getApplication().resources.displayMetrics
        // Both labels share these params, so they overlap at the frame's top-left with the same
        // fixed height and end margin.
        val params = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TAB_HEIGHT_DP, dm).toInt()
        ).apply {
            marginEnd = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TAB_MARGIN_DP, dm).toInt()
        }

        val verticalPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TAB_PADDING_VERTICAL_DP, dm).toInt()
        val horizontalPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TAB_PADDING_HORIZONTAL_DP, dm).toInt()
        selectedView?.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
        unselectedView?.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
        addView(selectedView, params)
        addView(unselectedView, params)

        // Hides the icon if one was assigned and requests a layout now that the labels are in
        // place.
        setShowIcon(false)
    }

    /**
     * Switches to the selected style, the reverse of onDeselected. Position and offset are ignored.
     */
    override fun onSelected(position: Int, offset: Int) {
        selectedView?.visibility = VISIBLE
        unselectedView?.visibility = GONE
    }
    /**
     * Scroll progress between tabs is ignored, so the style switches instantly rather than
     * animating.
     */
    override fun onLeave(position: Int, offset: Int, velocity: Float, isFrom: Boolean) {}
    override fun onEnter(position: Int, offset: Int, velocity: Float, isFrom: Boolean) {}
}
