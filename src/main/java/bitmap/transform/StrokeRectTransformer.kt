/*
 * Copies the input at its own size onto a pooled bitmap and strokes a rectangle along its edges in
 * the given color. The stroke width is given in dp and converted to pixels with the system display
 * density. The requested output size is not used.
 */
package bitmap.transform

import com.bumptech.glide.load.Key
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

class StrokeRectTransformer(strokeWidth: Int, strokeColor: Int) : BitmapTransformation() {

    private val strokePaint: Paint = Paint().apply {
        isDither = true
        isAntiAlias = true
        color = strokeColor
        style = Paint.Style.STROKE
    }

    private val borderWidth: Float = strokeWidth * Resources.getSystem().displayMetrics.density
    private val className: String = StrokeRectTransformer::class.java.name

    init {
        // This is set here rather than in the apply block because strokePaint is initialized
        // before borderWidth, and initializers run in declaration order.
        strokePaint.run { this.strokeWidth = borderWidth }
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The colon keeps the width and the color from running together in the key.
        messageDigest.update("$className${borderWidth * 10}:${strokePaint.color}".toByteArray(Key.CHARSET))
    }

    override fun transform(pool: BitmapPool,
                           toTransform: Bitmap,
                           outWidth: Int,
                           outHeight: Int): Bitmap {
        val targetWidth = toTransform.width
        val targetHeight = toTransform.height

        return pool.get(targetWidth, targetHeight, Bitmap.Config.ARGB_8888).apply {
            with(Canvas(this)) {
                val paint = Paint()
                drawBitmap(toTransform, null, Rect(0, 0, targetWidth, targetHeight), paint)
                paint.isAntiAlias = true

                // The stroke is centered on the rectangle's edge, so insetting by half the stroke
                // width keeps all of it inside the bitmap: a 3-pixel stroke sits 1.5 pixels in and
                // covers 0 to 3.
                drawRect(0f + (borderWidth / 2), 0f + (borderWidth / 2), targetWidth - (borderWidth / 2), targetHeight - (borderWidth / 2), strokePaint)
            }
        }
    }
}
