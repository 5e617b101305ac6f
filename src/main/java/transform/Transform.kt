/*
 * Groups an integer rotation and scale with a RectF rectangle.
 */
package transform

import android.graphics.RectF

class Transform(val rotation: Int, val rectangle: RectF, val scale: Int)
