/*
 * Appends a fixed string and ignores both the value and the negative flag.
 */
package app.share.format

class LiteralFormatter(private val string: String) : Formatter {
    override fun format(value: Any?, builder: Appendable, negative: Boolean) {
        builder.append(string)
    }
}
