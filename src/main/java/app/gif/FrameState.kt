/*
 * Holds a flag and a count; DEFAULT is false and zero.
 */
package app.gif

internal class FrameState(
    val flag: Boolean,
    val count: Int,
) {
    companion object {
        val DEFAULT = FrameState(false, 0)
    }
}
