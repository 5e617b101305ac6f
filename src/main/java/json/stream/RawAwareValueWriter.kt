/*
 * Routes string values by rawStrings: true uses the inherited writeStringValue, false writes them
 * through writeRawString.
 */
package json.stream

class RawAwareValueWriter(writer: JsonSink, @JvmField val rawStrings: Boolean) : ValueWriter(writer) {
    override fun writeStringValue(value: String) {
        return if (rawStrings) super.writeStringValue(value) else super.writeRawString(value)
    }
}
