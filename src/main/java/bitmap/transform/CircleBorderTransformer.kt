/*
 * Cuts the largest centered square out of the input, paints it as an anti-aliased circle and
 * strokes a colored ring along the circle's edge. The border width is given in dp and converted to
 * pixels once, at construction, using the system display density. Both the stroke paint and the
 * disk cache key use that pixel value. transform ignores the requested output size.
 */
package bitmap.transform

import com.bumptech.glide.load.Key
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

class CircleBorderTransformer(borderSize: Int, borderColor: Int) : BitmapTransformation() {

    private val borderPaint: Paint = Paint()
    /**
     * For example, 2 at density 3 gives 6 pixels.
     */
    private val borderWidth: Float = borderSize * Resources.getSystem().displayMetrics.density
    private val className: String = CircleBorderTransformer::class.java.name

    init {
        borderPaint.isDither = true
        borderPaint.isAntiAlias = true
        borderPaint.color = borderColor
        borderPaint.style = Paint.Style.STROKE
        borderPaint.strokeWidth = borderWidth
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The key is the class name plus ten times the pixel border width and the border color,
        // so devices with different densities get different keys.
        messageDigest.update("$className${borderWidth * 10}${borderPaint.color}".toByteArray(Key.CHARSET))
    }

    fun cropCircle(pool: BitmapPool, source: Bitmap?): Bitmap? = when (source) {
        null -> null
        else -> {
            // Half the border width is taken off the shorter side: a 200x300 source with a 6-pixel
            // border gives 197.
            val size = (minOf(source.width, source.height) - borderWidth / 2).toInt()

            // The offsets center the square: (200-197)/2 = 1 and (300-197)/2 = 51.
            val squared = Bitmap.createBitmap(source, (source.width - size) / 2, (source.height - size) / 2, size, size)
            val result = pool.get(size, size, Bitmap.Config.ARGB_8888) ?: Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)

            with(Canvas(result)) {
                val paint = Paint().apply {
                    shader = BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
                    isAntiAlias = true
                }

                val r: Float = size / 2f
                drawCircle(r, r, r, paint)
                // The stroke is centered on its path, so pulling the ring in by half its width
                // keeps it inside the bitmap: with r 98.5 and width 6 it lies between 92.5 and
                // 98.5.
                val borderRadius: Float = r - borderWidth / 2

                borderPaint.let { drawCircle(r, r, borderRadius, it) }
            }
            result
        }
    }

    /**
     * The non-null assertion holds because cropCircle returns null only for a null source.
     */
    override fun transform(pool: BitmapPool,
                           toTransform: Bitmap,
                           outWidth: Int,
                           outHeight: Int): Bitmap = cropCircle(pool, toTransform)!!
}
