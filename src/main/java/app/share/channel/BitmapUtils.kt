package app.share.channel

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.brivetia.log.VLog
import com.brivetia.utils.AppInfoHelper
import kotlin.math.max
import kotlin.math.min

object BitmapUtils {

    /**
     * Compresses a Bitmap into a byte array with the given format and quality.
     *
     * @param bitmap The Bitmap to compress.
     * @param format The compression format.
     * @param quality The compression quality (0-100).
     * @return The compressed byte array, or null on failure.
     */
    fun compressToBytes(
        bitmap: Bitmap,
        format: Bitmap.CompressFormat = Bitmap.CompressFormat.PNG,
        quality: Int = 100
    ): ByteArray? {
        return try {
            val outputStream = java.io.ByteArrayOutputStream()
            bitmap.compress(format, quality, outputStream)
            outputStream.toByteArray()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Checks the icon's encoded size against [maxSizeBytes] and scales it down
     * if JPEG compression alone cannot reach that size.
     *
     * @param original The original bitmap.
     * @param maxSizeBytes The maximum allowed size in bytes.
     * @return The scaled-down bitmap, or the original if it's small enough or scaling fails.
     */
    fun compressToFit(original: Bitmap, maxSizeBytes: Int): Bitmap {
        // Size is measured as lossless PNG. If encoding fails it counts as 0 and the original is
        // returned.
        val originalSize = compressToBytes(original, Bitmap.CompressFormat.PNG)?.size ?: 0

        if (originalSize <= maxSizeBytes) {
            VLog.d("ShareSDK", "Using original icon ($originalSize bytes)")
            return original
        }

        // If original is too large, try compression
        var optimizedBitmap = original
        // Stays null if every JPEG attempt fails, which forces the scaling step below.
        var compressedBytes: ByteArray? = null

        // Try JPEG compression with decreasing quality
        for (quality in 80 downTo 20 step 10) {
            compressedBytes = compressToBytes(
                optimizedBitmap,
                Bitmap.CompressFormat.JPEG,
                quality
            )

            if (compressedBytes != null && compressedBytes.size <= maxSizeBytes) {
                break
            }
        }

        // If still too large, scale down
        if (compressedBytes == null || compressedBytes.size > maxSizeBytes) {
            // A single fixed step: 300x300 becomes 240x240. The result is not checked against
            // maxSizeBytes again.
            val scale = 0.8f
            val scaledBitmap = scale(optimizedBitmap, scale, scale, true)
            if (scaledBitmap != null) {
                optimizedBitmap = scaledBitmap
            }
            // Try compression again with the scaled bitmap
            compressedBytes = compressToBytes(
                optimizedBitmap,
                Bitmap.CompressFormat.JPEG,
                10 // Quality at which the loop above stopped
            )
        }

        VLog.d(
            "WxMsgOperator",
            "Compressed icon from $originalSize bytes to ${compressedBytes?.size ?: 0} bytes"
        )

        // Returns the original or the scaled bitmap. The JPEG bytes only feed the log above.
        return optimizedBitmap
    }

    /**
     * Scales a bitmap by the given factors.
     */
    fun scale(
        bmp: Bitmap,
        scaleWidth: Float,
        scaleHeight: Float,
        isFilter: Boolean
    ): Bitmap? {
        // Any Exception from createBitmap becomes null instead of propagating.
        return try {
            val matrix = Matrix()
            matrix.postScale(scaleWidth, scaleHeight)
            Bitmap.createBitmap(
                bmp,
                0,
                0,
                bmp.width,
                bmp.height,
                matrix,
                isFilter
            )
        } catch (e: Exception) {
            VLog.w("ShareSDK", "Error when scaling bitmap: ${e.message}", e)
            null
        }
    }

    /**
     * Loads and processes an image from URL into a bitmap suitable for WeChat sharing.
     *
     * @param context The Android context
     * @param imageUrl The URL of the image to load
     * @return The processed bitmap, or null if loading fails
     */
    fun loadBitmap(context: Context, imageUrl: String?): Bitmap? {
        // Null, empty or whitespace-only URLs return null without starting a Glide request.
        if (imageUrl.isNullOrBlank()) {
            VLog.w("ShareSDK", "Cannot load image from null or empty URL")
            return null
        }

        return try {
            // Get screen dimensions for scaling
            val displayMetrics = context.resources.displayMetrics
            val screenWidth = displayMetrics.widthPixels
            val screenHeight = displayMetrics.heightPixels

            val options = BitmapFactory.Options().apply {
                inJustDecodeBounds = true
            }

            // Load the bitmap using Glide's blocking API
            val glideFutureTarget = Glide.with(context)
                .asBitmap()
                .load(imageUrl)
                .apply(
                    RequestOptions()
                        .override(com.bumptech.glide.request.target.Target.SIZE_ORIGINAL)
                )
                .submit()
            // get() blocks the calling thread. Glide rejects it on the main thread, and that path
            // ends in null.
            try {
                // Get the source bitmap
                val sourceBitmap = glideFutureTarget.get()

                // Check if image fits on screen
                return if (sourceBitmap.width <= screenWidth && sourceBitmap.height <= screenHeight) {
                    VLog.d(
                        "ShareSDK",
                        "Image fits screen. Size: ${sourceBitmap.width}x${sourceBitmap.height}"
                    )
                    sourceBitmap
                } else {
                    // Scale image to fit screen while maintaining aspect ratio
                    VLog.d(
                        "ShareSDK",
                        "Image exceeds screen size. Original: ${sourceBitmap.width}x${sourceBitmap.height}, Screen: ${screenWidth}x$screenHeight"
                    )

                    // Takes the smaller ratio so both sides fit. A 2160x1080 image on a 1080x2340
                    // screen gives 0.5 and loads at 1080x540.
                    val widthRatio = screenWidth.toFloat() / sourceBitmap.width
                    val heightRatio = screenHeight.toFloat() / sourceBitmap.height
                    val scaleFactor = min(widthRatio, heightRatio)

                    // toInt() truncates, so a side can come out one pixel short.
                    val newWidth = (sourceBitmap.width * scaleFactor).toInt()
                    val newHeight = (sourceBitmap.height * scaleFactor).toInt()

                    VLog.d("ShareSDK", "Scaling image to: ${newWidth}x$newHeight")

                    // Load the scaled bitmap
                    Glide.with(context)
                        .asBitmap()
                        .load(imageUrl)
                        .apply(
                            RequestOptions()
                                .override(newWidth, newHeight)
                        )
                        .submit()
                        .get()
                }
            } catch (e: Exception) {
                // A failure in either sized request falls back to an unsized load. If that throws
                // too, the outer catch returns null.
                VLog.e("ShareSDK", "Error checking image dimensions: ${e.message}", e)
                // If dimension check fails, return the original image
                glideFutureTarget.cancel(true)
                return Glide.with(context)
                    .asBitmap()
                    .load(imageUrl)
                    .submit()
                    .get()
            }
        } catch (e: Exception) {
            VLog.e("ShareSDK", "Error loading image from URL: ${e.message}", e)
            null
        }
    }

    /**
     * Crops a bitmap to 300x300 from the center.
     */
    fun centerCrop(bitmap: Bitmap?): Bitmap? {
        // A null input returns null.
        if (bitmap == null) return null

        return try {
            val width = bitmap.width
            val height = bitmap.height
            val minSize = 300

            // Check if image is large enough for cropping
            if (width < minSize || height < minSize) {
                // Bitmaps under 300 px on either side come back uncropped, so the result can be
                // smaller than 300x300.
                VLog.w(
                    "ShareSDK",
                    "Image dimensions too small for getPictureInCenter: ${width}x$height"
                )
                return bitmap
            }

            // Calculate scale factor to make smaller dimension exactly 300px
            val scaleFactor = if (width < height) {
                // The shorter side sets the factor. 600x900 gives 0.5 and scales to 300x450, so
                // the crop starts at y = 75.
                minSize.toFloat() / width
            } else {
                minSize.toFloat() / height
            }

            // Scale the bitmap
            val scaledBitmap = scale(bitmap, scaleFactor, scaleFactor, true)

            // If scaling fails, fall back to original bitmap
            if (scaledBitmap == null) {
                return bitmap
            }

            // Get scaled dimensions
            val scaledWidth = scaledBitmap.width
            val scaledHeight = scaledBitmap.height

            // Calculate crop coordinates for center crop
            val xStart = max(0, (scaledWidth - minSize) / 2)
            val yStart = max(0, (scaledHeight - minSize) / 2)
            // Clamps the crop when rounding leaves a scaled side under 300, keeping createBitmap
            // within bounds.
            val xWidth = if (xStart + minSize > scaledWidth) scaledWidth - xStart else minSize
            val yWidth = if (yStart + minSize > scaledHeight) scaledHeight - yStart else minSize

            // Create the cropped bitmap
            return try {
                // If the crop fails, the scaled bitmap is returned. Any earlier failure returns
                // the input bitmap.
                Bitmap.createBitmap(scaledBitmap, xStart, yStart, xWidth, yWidth)
            } catch (e: Exception) {
                VLog.e("ShareSDK", "Error cropping bitmap: ${e.message}", e)
                // If crop fails, return scaled bitmap
                scaledBitmap
            }
        } catch (e: Exception) {
            VLog.e("ShareSDK", "Error in getPictureInCenter: ${e.message}", e)
            bitmap
        }
    }

    /**
     * 判断是否安装了微信
     */
    fun isWeChatInstalled(): Boolean {
        // Checks by package name only. A false result makes both WeChat factories return a
        // toast-only action.
        return AppInfoHelper.isPackageInstalled("com.tencent.mm")
    }
}
