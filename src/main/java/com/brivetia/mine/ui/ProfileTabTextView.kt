/*
 * Serves as a pager tab title for a MagicIndicator navigator: a horizontal row with a text label
 * and an optional small lock icon. onSelected and onDeselected switch the text between
 * selectedColor in bold and normalColor in regular weight. During a swipe, onEnter and onLeave
 * blend the two colors by the scroll rate. The content bounds reported to the indicator include
 * the icon while it is visible, so an indicator sized to the content covers both.
 */
package com.brivetia.mine.ui

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.brivetia.mine.R
import com.brivetia.utils.AppInfoHelper

class ProfileTabTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), IMeasurablePagerTitleView {

    private val textView: TextView
    private val iconView: ImageView

    /**
     * requestLayout is needed because new text can change the tab's width.
     */
    var text: CharSequence = ""
        set(value) {
            field = value
            textView.text = value
            requestLayout()
        }

    var textSize: Float
        get() = textView.textSize
        set(value) {
            textView.textSize = value
        }

    /**
     * Both colors are read only when the selection or scroll state changes; the text starts in
     * whatever normalColor is at init.
     */
    var normalColor: Int = Color.GRAY
    var selectedColor: Int = Color.WHITE

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL

        textView = TextView(context).apply {
            layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            textSize = 14f
            setTextColor(normalColor)
            typeface = Typeface.DEFAULT
        }
        addView(textView)

        iconView = ImageView(context).apply {
            // The icon is 12dp square with a 4dp start margin; at density 2.0 that is 24px with an
            // 8px margin.
            val size = (12f * AppInfoHelper.getApplication().resources.displayMetrics.density).toInt()
            val margin = (4f * AppInfoHelper.getApplication().resources.displayMetrics.density).toInt()
            layoutParams = LayoutParams(size, size).apply {
                marginStart = margin
            }
            alpha = 0.5f
            setImageResource(R.drawable.ic_locked)
        }
        addView(iconView)

        // GONE rather than INVISIBLE, so a hidden icon takes up no width.
        setShowIcon(false)
    }

    /**
     * Content bounds are in the parent's coordinates: this view's offset plus the child's offset
     * within it.
     */
    override fun getContentTop(): Int = top + textView.top

    /**
     * The bottom edge is whichever of the text or the icon reaches lower.
     */
    override fun getContentBottom(): Int = top + textView.bottom.coerceAtLeast(iconView.bottom)

    override fun getContentLeft(): Int = left + textView.left

    /**
     * The right edge stretches to the icon only while it is visible.
     */
    override fun getContentRight(): Int =
        left + if (iconView.visibility == VISIBLE) iconView.right else textView.right


    fun setShowIcon(show: Boolean) {
        iconView.visibility = if (show) VISIBLE else GONE
        requestLayout()
    }

    override fun onDeselected(selectPosition: Int, selectPositionOffset: Int) {
        textView.setTextColor(normalColor)
        textView.typeface = Typeface.DEFAULT
    }

    override fun onSelected(selectPosition: Int, selectPositionOffset: Int) {
        textView.setTextColor(selectedColor)
        textView.typeface = Typeface.DEFAULT_BOLD
    }

    /**
     * scrollRate 0 gives normalColor and 1 gives selectedColor; onLeave runs the same blend in
     * reverse.
     */
    override fun onEnter(selectPosition: Int, selectPositionOffset: Int, scrollRate: Float, isUp: Boolean) {
        val scaledRate = scrollRate
        val color = blendColor(normalColor, selectedColor, scaledRate)
        textView.setTextColor(color)
    }

    override fun onLeave(selectPosition: Int, selectPositionOffset: Int, scrollRate: Float, isUp: Boolean) {
        val scaledRate = scrollRate
        val color = blendColor(selectedColor, normalColor, scaledRate)
        textView.setTextColor(color)
    }

    /**
     * Each ARGB channel moves linearly from color1 toward color2, truncated by toInt. Example:
     * GRAY (136 per channel) to WHITE (255) at 0.5 gives 136 + 59 = 195 for red, green and blue,
     * with alpha staying 255.
     */
    fun blendColor(color1: Int, color2: Int, ratio: Float): Int {
        val clampedRatio = ratio

        val r1 = Color.red(color1)
        val g1 = Color.green(color1)
        val b1 = Color.blue(color1)
        val a1 = Color.alpha(color1)

        val r2 = Color.red(color2)
        val g2 = Color.green(color2)
        val b2 = Color.blue(color2)
        val a2 = Color.alpha(color2)

        val a = a1 + ((a2 - a1) * clampedRatio).toInt()
        val r = r1 + ((r2 - r1) * clampedRatio).toInt()
        val g = g1 + ((g2 - g1) * clampedRatio).toInt()
        val b = b1 + ((b2 - b1) * clampedRatio).toInt()

        return Color.argb(a, r, g, b)
    }


}
