/*
 * Moves a container up with an animation so that the focused visible EditText stays above the soft
 * keyboard. attach installs an insets listener on the container. When the IME shows, shiftContent
 * measures the bottom of the focused field and translates the container by the overlap. When the
 * IME hides, the container slides back to zero and focus is cleared.
 */
package com.brivetia.utils

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.EditText

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * 键盘顶起助手
 */
class KeyboardShifter(private val mActivity: Activity, private val viewGroup: ViewGroup) {
    /**
     * Holds an extra bottom margin per field, which getFocusedBottom uses in place of
     * bottomOffset.
     */
    private var offsetMap: Map<View, Int>? = null
    private var bottomOffset: Int? = 0

    fun attach(): KeyboardShifter {
        ViewCompat.setOnApplyWindowInsetsListener(viewGroup) { _, insets ->
            val isVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
            val keyboardHeight = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            if (isVisible) {
                shiftContent(keyboardHeight)
            } else {
                viewGroup.animate().translationY(0f).setDuration(200)
                    .setInterpolator(OvershootInterpolator(0f)).start()
                findFocusedEditText(viewGroup)?.clearFocus()
            }
            insets
        }
        return this
    }

    /**
     * Searches depth-first in child order and returns the first focused field, or null.
     */
    fun findFocusedEditText(viewGroup: ViewGroup): EditText? {
        val editTexts = mutableListOf<EditText>()
        collectEditTexts(editTexts, viewGroup)
        editTexts.forEach {
            if (it.isFocused) {
                return it
            }
        }
        return null
    }

    private fun collectEditTexts(editTexts: MutableList<EditText>, viewGroup: ViewGroup) {
        for (i in 0 until viewGroup.childCount) {
            val child = viewGroup.getChildAt(i)
            when {
                child is EditText && child.visibility == View.VISIBLE -> editTexts.add(child)

                child is ViewGroup -> collectEditTexts(editTexts, child)
            }
        }
    }

    fun getFocusedBottom(): Int {
        findFocusedEditText(viewGroup)?.let {
            val location = IntArray(2)
            it.getLocationOnScreen(location)
            // Screen Y of the field's bottom edge, which already includes the container's current
            // translation.
            val bottom = location[1] + it.measuredHeight
            val offset = offsetMap?.get(it)
            if (offset != null) {
                return bottom + offset
            } else {
                bottomOffset?.let { offset ->
                    return bottom + offset
                }
            }
            return bottom
        }
        // Returns 0 when nothing is focused, which for usual sizes leaves the distance in
        // shiftContent negative, so nothing moves.
        return 0
    }

    fun shiftContent(keyboardHeight: Int) {
        // Removes the current translation to get the field's unshifted position.
        val focusedViewBottom = getFocusedBottom() - viewGroup.translationY.toInt()
        val screenHeight = ScreenUtils.getScreenHeight()
        // With a screen of 2000, a keyboard of 800 and a field bottom of 1500, the distance is
        // 300, so the container moves up by 300 px.
        val distance = focusedViewBottom - (screenHeight - keyboardHeight)
        if (distance > 0) {
            viewGroup.animate().translationY(-distance.toFloat()).setInterpolator(
                OvershootInterpolator(0f)
            ).setDuration(300).start()
        }
    }
}
