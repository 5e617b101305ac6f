/*
 * Builds a rounded-corner image that shows the picture scaled to fit inside the requested size,
 * centered over a blurred, center-cropped copy of itself that fills the whole area. transform
 * crops the input and passes the crop to blur. blur shrinks it by sampleSize and hands it to
 * BlurCompanion, and transform then stretches that result back up as the background. equals,
 * hashCode and updateDiskCacheKey all use the same three values, radius, blurRadius and
 * sampleSize, so Glide's caches can tell instances with different settings apart.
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

class BlurOverlayTransformer(private val context: Context,
                             private val radius: Float,
                             private val blurRadius: Int,
                             private val sampleSize: Int) : BitmapTransformation() {

    /**
     * Shrinks source by sampling before blurring, so the blur works on fewer pixels. For a 400x300
     * source and sampling 4 the pooled bitmap is 100x75, and scaling the canvas by 1/4 makes the
     * whole source draw into it. sampling must be at least 1, because it is an integer divisor.
     */
    private fun blur(pool: BitmapPool, source: Bitmap, radius: Int, sampling: Int): Bitmap {
        val input = pool.get(source.width / sampling,
                             source.height / sampling,
                             Bitmap.Config.ARGB_8888)

        val canvas = Canvas(input)
        canvas.scale(1f / sampling, 1f / sampling)

        Paint().run {
            flags = Paint.FILTER_BITMAP_FLAG
            canvas.drawBitmap(source, 0f, 0f, this)
        }

        val output = BlurCompanion.blur(context, input, radius)
        // Detaches the canvas from the pooled bitmap once the blur has been produced.
        canvas.setBitmap(null)
        return output
    }

    override fun equals(other: Any?): Boolean = when {
        this === other              -> true
        this::class.java != other?.javaClass -> false
        radius != (other as BlurOverlayTransformer).radius     -> false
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
        // Twelve bytes: the float radius followed by the two ints, in that order.
        messageDigest.update(ByteBuffer.allocate(12).putFloat(radius).putInt(blurRadius).putInt(sampleSize).array())
    }

    private companion object {
        private val ID_BYTES = "com.brivetia.image.glide.transformation.CropBlurOverlayTransformer".toByteArray(Key.CHARSET)
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // centerCrop fills outWidth by outHeight and can return toTransform itself, which is why
        // the recycle checks below compare against it.
        val source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight)!!
        val blurred = blur(pool, source, blurRadius, sampleSize)
        val center = TransformationUtils.fitCenter(pool, toTransform, outWidth, outHeight)
        var result = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888)

        with(Canvas(result)) {
            val path = Path()
            path.addRoundRect(RectF(0f, 0f, outWidth.toFloat(), outHeight.toFloat()),
                              radius, radius, Path.Direction.CW)
            this.clipPath(path)

            // Stretch the downsampled blur over the whole output
            val xScale = 1f * outWidth / blurred.width
            val yScale = 1f * outHeight / blurred.height

            // The scale is saved and restored in finally so it cannot leak into the centered draw
            // below; with a 400x300 output and a 100x75 blur both factors are 4.
            val saveCount = save()
            scale(xScale, yScale, 0f, 0f)

            try {
                drawBitmap(blurred, 0f, 0f, null)
            }
            finally {
                restoreToCount(saveCount)
            }

            // The offsets center the fitted image: a 400x200 fit inside a 400x300 output is drawn
            // at y 50.
            drawBitmap(center, (outWidth - center.width) / 2f, (outHeight - center.height) / 2f, null)

            // Only intermediates created during this call are recycled; the input bitmap stays
            // with the caller.
            if (source != toTransform) {
                source.recycle()
            }
            if (blurred != source) {
                blurred.recycle()
            }
            if (center != toTransform) {
                center.recycle()
            }
            return result
        }
    }
}
