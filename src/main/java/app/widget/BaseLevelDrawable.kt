/*
 * Base for level-driven drawables: each level change is passed to applyLevel with a 10000 maximum,
 * and the superclass is built around a drawable that paints nothing.
 */
package app.widget

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import listener.ActivityUpgraderImpl
import drawable.BundleFuture

abstract class BaseLevelDrawable : BundleFuture(EmptyDrawable()), ActivityUpgraderImpl {
    override fun onLevelChange(level: Int): Boolean {
        // 10000 is the maximum level of a Drawable
        applyLevel(level, 10000)
        // applyLevel runs first; the superclass result is returned unchanged.
        return super.onLevelChange(level)
    }

    /**
     * level normally lies in 0..max.
     */
    abstract fun applyLevel(level: Int, max: Int)

    /**
     * Callbacks are no-ops; subclasses override what they need.
     */
    override fun onSuccess(id: String, drawable: Any?) {}

    override fun onCancel(id: String) {}

    override fun onFailure(id: String, throwable: Throwable)  {}

    companion object

    class EmptyDrawable: Drawable() {
        override fun draw(canvas: Canvas) {

        }

        override fun setAlpha(alpha: Int) {

        }

        override fun setColorFilter(filter: ColorFilter?) {

        }

        override fun getOpacity(): Int {
            // Reported as transparent because draw paints nothing.
            return PixelFormat.TRANSPARENT
        }
    }
}
