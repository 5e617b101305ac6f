/*
 * Produces a blurred, center-cropped copy of the input at the output size, clipped to rounded
 * corners when radius is above zero. transform crops the input and calls blur, which shrinks the
 * crop by sampleSize and passes it to BlurCompanion. transform then draws the result stretched
 * back to full size on a pooled bitmap. Exceptions are swallowed at both steps: blur falls back to
 * its unblurred source and transform to the untouched input. Cache identity comes from radius,
 * blurRadius and sampleSize in equals, hashCode and updateDiskCacheKey.
 */
package bitmap.transform

import com.bumptech.glide.load.Key
import effect.BlurCompanion
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.nio.ByteBuffer
import java.security.MessageDigest

class BlurRoundTransformer(private val context: Context,
                           private val radius: Float,
                           private val blurRadius: Int,
                           private val sampleSize: Int) : BitmapTransformation() {

    override fun equals(other: Any?): Boolean = when {
        this === other              -> true
        this::class.java != other?.javaClass -> false
        radius != (other as BlurRoundTransformer).radius     -> false
        blurRadius != other.blurRadius -> false
        sampleSize != other.sampleSize -> false
        else                        -> true
    }

    override fun hashCode(): Int {
        var result = radius.hashCode()
        result = 31 * result + blurRadius.hashCode()
        result = 31 * result + sampleSize
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
        messageDigest.update(ByteBuffer.allocate(12).putFloat(radius).putInt(blurRadius).putInt(sampleSize).array())
    }

    private companion object {
        private val ID_BYTES = "com.brivetia.image.glide.transformation.ColorBlurTransformer".toByteArray(Key.CHARSET)
    }

    fun blur(pool: BitmapPool, source: Bitmap, radius: Int, sampling: Int): Bitmap = try {
        val width = source.width
        val height = source.height
        // Both sizes are clamped to at least 1, and a sampling below 1 counts as 1. So a
        // 3-pixel-wide source with sampling 4 gives width 1 instead of a zero-sized bitmap, and
        // sampling 0 causes no division by zero.
        val scaledWidth = fun () = maxOf(1, width / maxOf(1, sampling))
        val scaledHeight = fun () = maxOf(1, height / maxOf(1, sampling))

        if (scaledWidth() <= 0 || scaledHeight() <= 0) {
            source
        }
        else {
            val input = pool.get(scaledWidth(),
                                 scaledHeight(),
                                 Bitmap.Config.ARGB_8888)

            val canvas = Canvas(input)
            // The same clamp is applied to the scale so the drawn source matches the size computed
            // above.
            canvas.scale(1f / maxOf(1, sampling), 1f / maxOf(1, sampling))

            Paint().run {
                isFilterBitmap = true
                canvas.drawBitmap(source, 0f, 0f, this)
            }

            val output = BlurCompanion.blur(context, input, radius)
            canvas.setBitmap(null)
            output
        }
    }
    catch (t: Exception) {
        // On failure the unblurred source comes back, and the result != source check in transform
        // then leaves it alone.
        source
    }

    override fun transform(pool: BitmapPool,
                           toTransform: Bitmap,
                           outWidth: Int,
                           outHeight: Int): Bitmap = try {
        val source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight)!!
        val result = blur(pool, source, blurRadius, sampleSize)

        with(pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888)) {
            with(Canvas(this)) {

                // A radius of zero or less skips the clip and leaves square corners.
                if (radius > 0f) {
                    Path().let { path ->
                        path.addRoundRect(RectF(0f, 0f, outWidth.toFloat(), outHeight.toFloat()),
                                          radius, radius, Path.Direction.CW)
                        this.clipPath(path)
                    }
                }

                Paint().run {
                    isFilterBitmap = true
                    // These factors undo the downsampling: a 100x75 blur drawn into 400x300 gets 4
                    // in both directions.
                    var xScale = outWidth.toFloat() / result.width
                    var yScale = outHeight.toFloat() / result.height

                    // save and restore keep the scale limited to this one draw.
                    save()
                    scale(xScale, yScale)
                    drawBitmap(result, 0f, 0f, this@run)
                    restore()
                }
            }
            // Intermediates are recycled only when they are distinct from the caller's input; the
            // pooled bitmap is what gets returned.
            if (source != toTransform) {
                source.recycle()
            }
            if (result != source) {
                result.recycle()
            }
            this
        }
    }
    catch (t: Exception) {
        // Returns the original input unchanged if anything above throws.
        toTransform
    }
}
