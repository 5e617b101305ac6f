/*
 * Describes a scroll bar's color, thickness and margin.
 */
package spec

import android.content.res.Resources

/**
 * Size and margin default to dp values multiplied by the system display density; at density 2 that
 * gives 6px and 12px.
 */
data class ScrollBarSpec(
    val color: Int = DEFAULT_COLOR,
    val size: Float = DEFAULT_SIZE_DP * Resources.getSystem().displayMetrics.density,
    val margin: Float = DEFAULT_MARGIN_DP * Resources.getSystem().displayMetrics.density,
) {
    companion object {
        private const val DEFAULT_COLOR = -0x4D777778
        private const val DEFAULT_SIZE_DP = 3f
        private const val DEFAULT_MARGIN_DP = 6f
        val DEFAULT = ScrollBarSpec()
    }
}
