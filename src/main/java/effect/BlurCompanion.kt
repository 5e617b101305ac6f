package effect

import android.content.Context
import android.graphics.Bitmap

/**
 * Blurs a bitmap for the blur transformers: a box blur of the given radius, run once across and
 * once down. The input is left as it is and a new bitmap is returned.
 */
object BlurCompanion {
    fun blur(context: Context, source: Bitmap, radius: Int): Bitmap {
        val width = source.width
        val height = source.height
        val pixels = IntArray(width * height)
        source.getPixels(pixels, 0, width, 0, 0, width, height)
        if (radius > 0) {
            boxBlur(pixels, width, height, radius, 1, width)
            boxBlur(pixels, height, width, radius, width, 1)
        }
        val output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        output.setPixels(pixels, 0, width, 0, 0, width, height)
        return output
    }

    /** Averages each pixel with its neighbours along one axis; step walks the line, stride the lines. */
    private fun boxBlur(pixels: IntArray, length: Int, lines: Int, radius: Int, step: Int, stride: Int) {
        val line = IntArray(length)
        for (l in 0 until lines) {
            val start = l * stride
            for (i in 0 until length) line[i] = pixels[start + i * step]
            for (i in 0 until length) {
                var a = 0; var r = 0; var g = 0; var b = 0
                val from = maxOf(0, i - radius)
                val to = minOf(length - 1, i + radius)
                for (j in from..to) {
                    val c = line[j]
                    a += c ushr 24; r += (c shr 16) and 0xff; g += (c shr 8) and 0xff; b += c and 0xff
                }
                val n = to - from + 1
                pixels[start + i * step] = ((a / n) shl 24) or ((r / n) shl 16) or ((g / n) shl 8) or (b / n)
            }
        }
    }
}
