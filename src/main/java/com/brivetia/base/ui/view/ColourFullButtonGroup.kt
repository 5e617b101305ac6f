/*
 * Lays out a horizontal row of buttons, one per string, with at most one of them selected.
 * setItems replaces every child, stores the list and callback, and applies the first selection
 * through updateActiveIndex. Each click goes to doWhileSelectListener, which moves the selection
 * and calls the callback only when the tapped index differs from activeIndex. A child's position
 * doubles as its index into items, so the children must stay in the same order as the list.
 */
package com.brivetia.base.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.children
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class ColourFullButtonGroup @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    var activeIndex: Int = -1
    var items: List<String> = emptyList()
    var onActiveChanged: ((Int, String) -> Unit)? = null

    init {
        orientation = HORIZONTAL
    }

    fun setItems(
        items: List<String>,
        selectedIndex: Int,
        onActiveChanged: (Int, String) -> Unit
    ) {
        this.items = items
        this.onActiveChanged = onActiveChanged

        // Clearing the old buttons first makes a repeat call replace the row instead of appending
        // to it.
        removeAllViews()
        items.forEachIndexed { index, list ->
            val view = ColourFullButton(context)
            view.setText(list)
            view.setSelected(index == selectedIndex)
            view.setFontWeight(600)

            val layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
            // Only the second and later buttons get the 8dp left gap, so the row starts flush.
            if (index > 0) {
                layoutParams.leftMargin = dpToPx(8.0f)
            }
            view.layoutParams = layoutParams

            view.setOnClickListener {
                doWhileSelectListener(
                    this,
                    index,
                    onActiveChanged,
                    list, it
                )
            }
            addView(view)
        }

        // If selectedIndex is out of range, no button is selected and activeIndex is -1.
        activeIndex = -1
        updateActiveIndex(selectedIndex)
    }

    fun dpToPx(f: Float): Int {
        // The +0.5 rounds to the nearest pixel: 8dp at density 1.33 is 10.64, plus 0.5 gives
        // 11.14, which truncates to 11.
        return (f * context.resources.displayMetrics.density + 0.5f).toInt()
    }

    fun updateActiveIndex(index: Int) {
        // An out-of-range index is ignored, so the selection and activeIndex stay as they were.
        if (index < 0 || index >= items.size) {
            return
        }
        children.forEachIndexed { childIndex, view ->
            (view as? ColourFullButton)?.setSelected(childIndex == index)
        }

        activeIndex = index
    }

    companion object {
        @JvmStatic
        fun doWhileSelectListener(
            self: ColourFullButtonGroup,
            targetIndex: Int,
            onActiveChanged: (Int, String) -> Unit,
            list: String,
            it: View?
        ) {
            if (self.activeIndex != targetIndex) { // 同一个Tab不需要重复刷新
                self.updateActiveIndex(targetIndex)
                onActiveChanged(targetIndex, list)
            }
            // The click is sent to analytics even when the same button is tapped again.
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }
}
