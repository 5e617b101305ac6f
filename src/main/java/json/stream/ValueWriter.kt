/*
 * Forwards scalar JSON values to a JsonSink. Byte, Short and Int are widened to Long before
 * writeNumber, while booleans, doubles and floats go out as their toString text through writeRaw.
 * The enabled flag is only changed by disable, enable and pause, and flush and close do nothing
 * unless overridden.
 */
package json.stream

open class ValueWriter(@JvmField val writer: JsonSink) {
    var enabled = true

    fun writeChar(c: Char) {
        writer.writeChar(c)
    }

    fun writeRawString(string: String) {
        writer.writeRaw(string)
    }

    open fun writeStringValue(value: String) {
        writer.writeString(value)
    }

    open fun writeBoolean(bool: Boolean) {
        writer.writeRaw(bool.toString())
    }

    open fun writeByte(byte: Byte) {
        return writer.writeNumber(byte.toLong())
    }

    open fun writeShort(short: Short) {
        return writer.writeNumber(short.toLong())
    }

    open fun writeInt(int: Int) {
        return writer.writeNumber(int.toLong())
    }

    open fun writeLong(long: Long) {
        return writer.writeNumber(long)
    }

    open fun writeDouble(double: Double) {
        // Kotlin's toString yields forms such as 1.0, NaN or Infinity, written unchanged.
        writer.writeRaw(double.toString())
    }

    open fun writeFloat(float: Float) {
        writer.writeRaw(float.toString())
    }

    open fun disable() {
        enabled = false
    }

    open fun enable() {
        enabled = true
    }

    open fun pause() {
        enabled = false
    }

    open fun flush() {}

    open fun close() {}
}
