/*
 * Keeps an edit view above the soft keyboard by raising its ConstraintLayout bottom margin, and
 * restores the margin when the keyboard height drops to zero. The first handleKeyboardHeight call
 * only schedules a one-shot layout listener that measures the view and sets dataSaved. The height
 * passed to that first call is dropped; only later calls adjust or reset the margin.
 */
package app.creator.bottomsheet

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import com.brivetia.log.VLog
import com.brivetia.utils.AppInfoHelper

class KeyboardOffsetHelper(
    private val editContainer: View,
    private val tag: String
) {
    private var dataSaved = false
    private var savedBottom = 0

    fun handleKeyboardHeight(keyboardHeight: Int) {
        if (!dataSaved) {
            editContainer.viewTreeObserver.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // Removed first so the measurement runs on a single layout pass only.
                        editContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        val location = IntArray(2)
                        editContainer.getLocationOnScreen(location)
                        savedBottom = location[1] + editContainer.height
                        VLog.d(tag, "Save data ${location[1]}, ${editContainer.height}")
                        dataSaved = true
                    }
                })
            return
        }

        // A height of zero is taken to mean the keyboard is hidden.
        if (keyboardHeight == 0) {
            resetBottomConstraint()
        } else {
            adjustForKeyboard(keyboardHeight)
        }
    }

    fun adjustForKeyboard(height: Int) {
        // Compute bottom of the editContainer in window coordinates, without its current bottom margin
        val loc = IntArray(2)
        editContainer.getLocationInWindow(loc)
        val bottom = loc[1] + editContainer.height +
            (editContainer.layoutParams as ConstraintLayout.LayoutParams).bottomMargin

        val decor = editContainer.rootView
        val screenHeight = decor.height
        val availableHeight = screenHeight - height

        // Example: screen height 2000 and keyboard 800 give 1200 available; a bottom of 1400 with
        // 44dp = 132px at density 3 yields a margin of 1400 - 1200 - 132 = 68. If bottom fits
        // within the available height, the layout is left unchanged.
        if (bottom > availableHeight) {
            val offsetPx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                44F,
                AppInfoHelper.instance.getApplication().resources.displayMetrics
            ).toInt()
            val diff = bottom - availableHeight - offsetPx

            val params = editContainer.layoutParams as ConstraintLayout.LayoutParams
            params.bottomMargin = diff
            editContainer.layoutParams = params
        }
    }

    fun resetBottomConstraint() {
        val params = editContainer.layoutParams as ConstraintLayout.LayoutParams
        // Re-anchors the bottom edge to the parent before clearing the margin.
        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        params.bottomMargin = 0
        editContainer.layoutParams = params
    }
}
