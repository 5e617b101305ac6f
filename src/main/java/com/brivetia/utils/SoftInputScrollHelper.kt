/*
 * Keeps the focused, visible EditText inside a NestedScrollView above the soft keyboard. attach
 * installs a window-insets listener. While the keyboard shows, the field's screen bottom plus its
 * offset is compared with screen height minus keyboard height, and the view scrolls by the
 * overlap; the first child is moved up by whatever the remaining scroll room cannot cover. When
 * the keyboard hides, that child slides back and the field loses focus. Offsets are read on each
 * callback, so setExtraOffset works before or after attach.
 */
package com.brivetia.utils

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.EditText
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.get
import androidx.core.widget.NestedScrollView

/**
 * 软键盘弹出时，EditText 自动定位
 */
class SoftInputScrollHelper(
    private var mActivity: Activity,
    private var mNestedScrollView: NestedScrollView
) {
    /** 基础冗余距离（像素） */
    private var baseOffset: Int? = 0

    /** 单独设置某个 EditText 的额外距离 */
    private var extraOffsets: MutableMap<EditText, Int>? = null

    fun reset() {
    }

    /**
     * Walks depth-first in child order. An EditText counts only if its own visibility is VISIBLE,
     * so one inside a hidden parent is still collected, while an invisible one is skipped.
     */
    private fun collectEditTexts(list: ArrayList<EditText>, group: ViewGroup) {
        for (i in 0 until group.childCount) {
            val view = group.getChildAt(i)
            if (view is EditText && view.visibility == View.VISIBLE) {
                list.add(view)
            } else if (view is ViewGroup) {
                collectEditTexts(list, view)
            }
        }
    }

    /**
     * 设置某个 EditText 的额外冗余距离
     */
    fun setExtraOffset(editText: EditText, paddingPx: Int): SoftInputScrollHelper {
        // A repeat call for the same EditText replaces its offset.
        if (extraOffsets == null) {
            extraOffsets = mutableMapOf()
        }
        extraOffsets?.put(editText, paddingPx)
        return this
    }

    /**
     * 遍历容器及子布局，找到一个获取焦点的 EditText
     */
    private fun findFocusedEditText(group: ViewGroup): EditText? {
        // Returns the first focused field in traversal order, or null.
        val editTexts = ArrayList<EditText>()
        collectEditTexts(editTexts, group)
        for (editText in editTexts) {
            if (editText.isFocused) {
                return editText
            }
        }
        return null
    }

    /**
     * 获取当前焦点 EditText 的底部 Y 坐标
     */
    private fun getFocusedViewBottom(): Int {
        // With no focused field the result is 0, so the scroll distance comes out negative and
        // nothing moves. A field's own offset replaces baseOffset rather than adding to it.
        return findFocusedEditText(mNestedScrollView)?.let { focusedInput ->
            val location = IntArray(2)
            focusedInput.getLocationOnScreen(location)
            var inputBottom = location[1] + focusedInput.measuredHeight

            val extraOffset = extraOffsets?.get(focusedInput)
            if (extraOffset != null) {
                inputBottom += extraOffset
            } else {
                baseOffset?.let { inputBottom += it }
            }
            inputBottom
        } ?: 0
    }

    /**
     * 开始监听软键盘变化
     */
    fun attach(): SoftInputScrollHelper {
        // Replaces any earlier insets listener on this scroll view.
        ViewCompat.setOnApplyWindowInsetsListener(mNestedScrollView) { _, insets ->
            val isImeVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
            val imeHeight = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            if (isImeVisible) {
                adjustScrollForIme(imeHeight)
            } else {
                // Tension 0 gives a decelerating curve with no overshoot.
                val animation = mNestedScrollView[0]
                    .animate()
                    .translationY(0f)
                    .setDuration(200L)
                    .setInterpolator(OvershootInterpolator(0f))
                animation.start()

                val currentFocus = findFocusedEditText(mNestedScrollView)
                currentFocus?.clearFocus()
            }
            insets
        }
        return this
    }

    /**
     * 调整滚动位置以避免被键盘遮挡
     */
    private fun adjustScrollForIme(imeHeight: Int) {
        val inputBottom = getFocusedViewBottom()
        // Example: screen 2000 and keyboard 800 give a visible bottom of 1200, so a field bottom
        // of 1400 needs 200px.
        val visibleScreenBottom = ScreenUtils.getScreenHeight() - imeHeight
        val scrollDistance = inputBottom - visibleScreenBottom
        if (scrollDistance > 0) {
            val visibleHeight = mNestedScrollView.measuredHeight
            val scrolledDistance = mNestedScrollView.scrollY
            val contentHeight = mNestedScrollView.getChildAt(0).measuredHeight
            // This is the remaining scroll room. For example, content 3000, viewport 1500 and
            // scrollY 1300 give 200. With room 150 against a need of 200, the view scrolls 150 and
            // the child is translated by -50.
            val maxScrollY = contentHeight - (visibleHeight + scrolledDistance)
            if (maxScrollY > scrollDistance) {
                mNestedScrollView.smoothScrollBy(0, scrollDistance)
            } else {
                mNestedScrollView.smoothScrollBy(0, maxScrollY)
                val translationY = maxScrollY - scrollDistance

                val animation = mNestedScrollView[0]
                    .animate()
                    .translationY(translationY.toFloat())
                    .setDuration(200L)
                    .setInterpolator(OvershootInterpolator(0f))
                animation.start()
            }
        }
    }
}
