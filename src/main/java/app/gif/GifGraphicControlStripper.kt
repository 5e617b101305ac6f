/*
 * Passes bytes from a delegate stream through to the caller, but shortens nothing and instead
 * rewrites frame delays below 2 to 10. Each read fills a private look-ahead buffer, finds each
 * graphic control signature, copies bytes through it, then may rewrite the delay. Buffered bytes
 * that are not copied stay for the next read.
 */
package app.gif

import bits.ByteMath
import graphics.BitmapSize
import okio.ByteString
import okio.ByteString.Companion.decodeHex
import stream.ArrayMerger
import stream.Buffer
import stream.LoginPrompt

internal class GifGraphicControlStripper(
    delegate: LoginPrompt,
) : ArrayMerger(delegate) {

    // Bytes read ahead from the delegate so they can be inspected and rewritten before reaching the sink
    private val buffer = Buffer()

    /**
     * Returns the offset of the first full match in the buffer, or -1 once the first byte no
     * longer occurs.
     */
    private fun findSignature(bytes: ByteString): Long {
        var offset = -1L
        while (true) {
            offset = buffer.indexOf(bytes[0], offset + 1)
            if (offset == -1L) break
            if (!requireBytes(bytes.size.toLong())) continue
            if (buffer.rangeEquals(offset, bytes)) {
                break
            }
        }
        return offset
    }

    /**
     * Reads only the shortfall from the delegate. For example, with 3 bytes buffered and 5 needed,
     * it reads 2.
     */
    private fun requireBytes(byteCount: Long): Boolean {
        if (buffer.size() >= byteCount) return true
        val shortfall = byteCount - buffer.size()
        return super.read(buffer, shortfall) == shortfall
    }

    fun copyBytes(sink: Buffer, byteCount: Long): Long {
        return BitmapSize.coerceAtLeast(buffer.read(sink, byteCount), 0L)
    }

    override fun read(sink: Buffer, byteCount: Long): Long {
        requireBytes(byteCount)
        // An empty buffer after refilling means the delegate is exhausted, unless nothing was
        // requested.
        if (buffer.size() == 0L) {
            return if (byteCount == 0L) 0 else -1
        }
        var totalBytesRead = 0L
        var graphicControlPosition = findSignature(GRAPHIC_CONTROL_SIGNATURE)
        while (graphicControlPosition != -1L) {
            totalBytesRead += copyBytes(sink, graphicControlPosition + 4)
            var isCurrentImageDelayNotLongEnough = false
            if (requireBytes(5)) {
                // The rewrite needs byte 4 to be zero and the little-endian delay in bytes 1–2 to
                // be below 2. For example, bytes 01 00 give 1.
                val delayIsZero = buffer.getByte(4) == 0.toByte()
                val delayNumber = (ByteMath.toInt(buffer.getByte(2)) and 0xff) shl 8 or
                    (ByteMath.toInt(buffer.getByte(1)) and 0xff)
                isCurrentImageDelayNotLongEnough = delayIsZero && delayNumber < 2
            }
            // Frame delays below 2 are rewritten to 10
            if (isCurrentImageDelayNotLongEnough) {
                // Keeps byte 0, writes the delay 10 as 0A 00, and skips the three original bytes.
                sink.writeByte(buffer.getByte(0).toInt())
                sink.writeByte(10)
                sink.writeByte(0)
                buffer.skip(3)
            }
            graphicControlPosition = findSignature(GRAPHIC_CONTROL_SIGNATURE)
        }
        // Tops up the request with bytes after the last signature.
        if (totalBytesRead < byteCount) {
            totalBytesRead += copyBytes(sink, byteCount - totalBytesRead)
        }
        return if (totalBytesRead == 0L) -1 else totalBytesRead
    }

    companion object {
        private val GRAPHIC_CONTROL_SIGNATURE = "0021F904".decodeHex()
    }
}
