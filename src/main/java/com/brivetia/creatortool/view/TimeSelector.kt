/*
 * Lays out one tappable TextView per integer in an inclusive range, with fixed-width spacer views
 * between them, and highlights the item equal to the current selection. Construction applies the
 * frame styling, reads range, selection and VIP values from XML attributes, then builds the items.
 * Taps go through onTimeItemClicked: on the FREE plan a VIP value only fires the VIP listener,
 * while any other tap moves the highlight and fires the time listener. Items are found by
 * position, so the item at index i of timeViews always shows startTime + i, and any change of
 * range or VIP values rebuilds every child.
 */
package com.brivetia.creatortool.view

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.resources.ColorResources
import app.resources.Dimen
import app.resources.StringResources
import com.brivetia.creatortool.StyleableAttrs
import com.brivetia.log.VLog
import com.brivetia.model.PlanType
import com.brivetia.utils.extension.setSafeClickListener

/**
 * 自定义时间选择器
 *
 * 支持范围选择(start-end)，VIP时间段标识，和默认选中项
 *
 * 使用示例：
 * ```xml
 * <com.brivetia.creatortool.view.TimeSelector
 *     android:layout_width="wrap_content"
 *     android:layout_height="wrap_content"
 *     app:startTime="2"
 *     app:endTime="8"
 *     app:vipTimes="@array/vip_times"
 *     app:selectedTime="5" />
 * ```
 */
internal class TimeSelector @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Defaults give the range 2..8 with 5 selected whenever no attributes are supplied or an
     * attribute is missing.
     */
    companion object {
        private const val DEFAULT_START = 2
        private const val DEFAULT_END = 8
        private const val DEFAULT_SELECTED = 5
        private const val TAG = "TimeSelector"
    }

    /** 时间选择监听器接口 */
    interface OnTimeSelectedListener {
        /**
         * 当时间被选中时回调
         * @param time 选中的时间（秒）
         * @param isVip 是否是VIP时间
         */
        fun onTimeSelected(time: Int, isVip: Boolean)
    }


    /**
     * Called only after a tap actually changes the selection, never from setSelectedTime or
     * setTimeRange.
     */
    private var onTimeSelectedListener: OnTimeSelectedListener? = null

    /** VIP点击回调监听器 */
    private var onVipClickListener: OnVipClickListener? = null


    // Time range configuration
    private var startTime = DEFAULT_START
    /**
     * Both bounds are inclusive, so 2 and 8 give seven items.
     */
    private var endTime = DEFAULT_END
    private var currentSelectedTime = DEFAULT_SELECTED

    // VIP time configuration - default values
    private var vipTimeValues = intArrayOf(6, 7, 8)

    // Runtime state
    private val timeViews = mutableListOf<TextView>()

    /**
     * 设置会员计划类型
     * @param planType 会员计划类型
     */
    var planType: PlanType = PlanType.FREE
        set(value) {
            // Only stores and logs; items are not restyled, because the plan is read at tap time
            // in onTimeItemClicked.
            field = value
            VLog.d(TAG, "Plan type set to: $value")
        }

    // Colors and styling
    private val normalTextColor = ContextCompat.getColor(context, android.R.color.white)
    /**
     * Item text colour is chosen only when an item is created, so VIP changes take effect only
     * through a rebuild.
     */
    private val vipTextColor = ContextCompat.getColor(context, ColorResources.time_selector_vip_text)

    // Opacity values
    private val normalOpacity = 0.8f
    private val selectedOpacity = 1.0f

    /**
     * Order matters: attributes must overwrite the defaults before setupTimeItems builds items
     * from them. This block also has to stay below the colour and opacity properties, or
     * createTimeItem would read them before they are initialised.
     */
    init {
        initView()
        parseAttributes(attrs)
        setupTimeItems()
    }

    /**
     * 设置时间选择监听器
     * @param listener 时间选择监听器
     */
    fun setOnTimeSelectedListener(listener: OnTimeSelectedListener?) {
        onTimeSelectedListener = listener
    }

    /**
     * 设置VIP点击回调监听器
     * @param listener VIP点击回调监听器
     */
    fun setOnVipClickListener(listener: OnVipClickListener?) {
        onVipClickListener = listener
    }

    private fun initView() {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL

        // Set rounded background
        val background = GradientDrawable().apply {
            setColor(ContextCompat.getColor(context, ColorResources.time_selector_background))
            cornerRadius = context.resources.getDimensionPixelSize(Dimen.time_selector_corner_radius).toFloat()
        }
        this.background = background

        // Set padding
        val padding = context.resources.getDimensionPixelSize(Dimen.time_selector_padding)

        setPadding(padding, padding, padding, padding)
    }

    private fun parseAttributes(attrs: AttributeSet?) {
        if (attrs != null) {
            // The typed array is recycled in the finally block even when parsing throws.
            val typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.TimeSelector)

            try {
                startTime = typedArray.getInt(StyleableAttrs.TimeSelector_startTime, DEFAULT_START)
                endTime = typedArray.getInt(StyleableAttrs.TimeSelector_endTime, DEFAULT_END)
                currentSelectedTime = typedArray.getInt(StyleableAttrs.TimeSelector_selectedTime, DEFAULT_SELECTED)

                // A resource id of 0 means the attribute is absent, so the default VIP array is
                // kept.
                val vipTimesResId = typedArray.getResourceId(StyleableAttrs.TimeSelector_vipTimes, 0)
                if (vipTimesResId != 0) {
                    val vipTimesArray = context.resources.getIntArray(vipTimesResId)
                    vipTimeValues = vipTimesArray
                }
            } catch (e: Exception) {
                // Values assigned before the failure stay, the rest keep their defaults; the range
                // is not validated here but in setupTimeItems.
                VLog.e(TAG, "Error parsing attributes", e)
            } finally {
                typedArray.recycle()
            }
        }
    }

    private fun setupTimeItems() {
        // Gap views are removed as well, so calling this again never leaves stale children.
        removeAllViews()
        timeViews.clear()

        // With an inverted range the layout stays empty and timeViews is empty, so later selection
        // updates change no views.
        if (startTime > endTime) {
            VLog.e(TAG, "Invalid time range: start($startTime) > end($endTime)")
            return
        }

        val timeRange = endTime - startTime + 1
        val itemGap = context.resources.getDimensionPixelSize(Dimen.time_selector_item_gap)

        // Children alternate item and gap: 2..8 gives 7 items and 6 gaps, 13 children, which is
        // why timeViews keeps only the items.
        for (time in startTime..endTime) {
            val timeItem = createTimeItem(time, timeRange)
            timeViews.add(timeItem)
            addView(timeItem)

            // Add gap between items (except for the last one)
            if (time < endTime) {
                addGap(itemGap)
            }
        }

        // Set initial selection
        updateSelection(currentSelectedTime)
    }

    /**
     * The selected item's text, alpha and background here must match what updateSelection produces
     * for the same state.
     */
    private fun createTimeItem(time: Int, totalCount: Int): TextView {
        return TextView(context).apply {
            // Only the selected time uses the seconds format, others show the plain number
            text = if (time == currentSelectedTime) context.getString(StringResources.vidu_time_selector_seconds_format, time) else time.toString()
            textSize = 14f
            gravity = Gravity.CENTER
            typeface = Typeface.create("sans-serif", Typeface.NORMAL)

            // Set text color based on VIP status
            val isVip = isVipTime(time)
            setTextColor(if (isVip) vipTextColor else normalTextColor)

            // Set initial opacity
            alpha = if (time == currentSelectedTime) selectedOpacity else normalOpacity

            // Set layout parameters - evenly spaced
            layoutParams = LayoutParams(0, LayoutParams.MATCH_PARENT).apply {
                // Zero width plus equal weight splits the width left over after the fixed gaps
                // evenly among the items.
                weight = 1f
            }

            // Set background for selected state
            updateItemBackground(this, time == currentSelectedTime)

            // Set click listener
            setSafeClickListener {
                // Each item keeps its own time value, so the handler needs no lookup.
                onTimeItemClicked(time)
            }
        }
    }

    private fun addGap(gapSize: Int) {
        val gapView = View(context).apply {
            layoutParams = LayoutParams(gapSize, LayoutParams.MATCH_PARENT)
        }
        addView(gapView)
    }

    /**
     * A new drawable is built on every call, so styling one item never affects another.
     */
    private fun updateItemBackground(textView: TextView, isSelected: Boolean) {
        val background = GradientDrawable().apply {
            cornerRadius = context.resources.getDimensionPixelSize(Dimen.time_selector_item_corner_radius).toFloat()

            if (isSelected) {
                setColor(ContextCompat.getColor(context, ColorResources.time_selector_selected_background))
                setStroke(
                    context.resources.getDimensionPixelSize(Dimen.time_selector_selected_border_width),
                    ContextCompat.getColor(context, android.R.color.white)
                )
            } else {
                setColor(android.graphics.Color.TRANSPARENT)
            }
        }
        textView.background = background
    }

    private fun onTimeItemClicked(time: Int) {
        // Tapping the highlighted item neither restyles nor notifies.
        if (time == currentSelectedTime) {
            VLog.d(TAG, "Time $time already selected")
            return
        }

        val isVip = isVipTime(time)
        // Example: FREE plan with VIP values 6, 7, 8 and 5 selected; tapping 7 sends 7 to the VIP
        // listener and 5 stays selected.
        if (planType == PlanType.FREE && isVip) {
            // Free user clicked VIP time, trigger buy VIP callback
            VLog.d(TAG, "Free user clicked VIP time: $time, triggering buy VIP")
            onVipClickListener?.onVipClick(time)
        } else {
            // All other cases can select (including paid users clicking VIP times)
            VLog.d(TAG, "Time selected: $time")
            // Selection is updated before notifying, so getSelectedTime inside the callback
            // already returns the new value.
            updateSelection(time)
            onTimeSelectedListener?.onTimeSelected(time, isVip)
        }
    }

    private fun updateSelection(newSelectedTime: Int) {
        // An out-of-range value is ignored and the previous selection is kept.
        if (newSelectedTime < startTime || newSelectedTime > endTime) {
            VLog.e(TAG, "Invalid time selection: $newSelectedTime not in range [$startTime, $endTime]")
            return
        }

        val oldSelectedTime = currentSelectedTime
        currentSelectedTime = newSelectedTime

        // Update all items
        timeViews.forEachIndexed { index, textView ->
            val time = startTime + index
            val isSelected = time == currentSelectedTime

            // Update text content (only selected time uses the seconds format)
            textView.text = if (isSelected) context.getString(StringResources.vidu_time_selector_seconds_format, time) else time.toString()

            // Update opacity
            textView.alpha = if (isSelected) selectedOpacity else normalOpacity

            // Update background
            updateItemBackground(textView, isSelected)
        }

        // The old value is logged even when it was never visible, for example after a range change
        // replaced it.
        VLog.d(TAG, "Selection updated: $oldSelectedTime -> $newSelectedTime")
    }

    /**
     * 设置VIP时间配置
     * @param times VIP时间数组
     */
    fun setVipTimes(times: IntArray) {
        // The array is stored by reference; the rebuild is needed because VIP colouring is applied
        // only at creation, and it keeps the current selection.
        vipTimeValues = times
        setupTimeItems()
    }

    /**
     * 获取VIP时间配置
     * @return VIP时间数组
     */
    fun getVipTimes(): IntArray = vipTimeValues.clone()

    private fun isVipTime(time: Int): Boolean {
        // Linear scan; duplicate entries in the array change nothing.
        return vipTimeValues.contains(time)
    }

    /**
     * 获取当前选中的时间
     * @return 当前选中的时间（秒）
     */
    fun getSelectedTime(): Int {
        return currentSelectedTime
    }

    /**
     * 设置选中的时间
     * @param time 要选中的时间（秒）
     */
    fun setSelectedTime(time: Int) {
        // Same validation as a tap, but no listener is called.
        updateSelection(time)
    }

    /**
     * 设置可选时间范围
     * @param start 起始时间（秒）
     * @param end 结束时间（秒）
     */
    fun setTimeRange(start: Int, end: Int) {
        // Negative starts are rejected here, although XML attributes are not checked this way.
        if (start > end || start < 0) {
            VLog.e(TAG, "Invalid time range: start=$start, end=$end")
            return
        }

        startTime = start
        endTime = end

        // Adjust selected time if it's out of range
        if (currentSelectedTime < start || currentSelectedTime > end) {
            // Example: 5 selected and the range set to 6..10 moves the selection to 6, silently.
            currentSelectedTime = start
        }

        // Item count depends on the range, so the children must be rebuilt rather than restyled.
        setupTimeItems()
    }

    /** VIP时间点击回调监听器 */
    interface OnVipClickListener {
        /**
         * 当免费用户点击VIP时间时回调
         * @param vipTime 点击的VIP时间
         */
        fun onVipClick(vipTime: Int)
    }
}
