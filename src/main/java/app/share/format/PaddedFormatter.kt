package app.share.format

/**
 * Pads the output of [formatter] on the left with spaces up to [width] characters.
 */
internal class PaddedFormatter(private val formatter: Formatter, private val width: Int) :
    Formatter {
    override fun format(value: Any?, builder: Appendable, negative: Boolean) {
        // Buffered to measure length first: width 5 with "42" gives "   42", and longer text is
        // not cut.
        val buffered = StringBuilder()
        formatter.format(value, buffered, negative)
        val text = buffered.toString()
        for (i in 0 until width - text.length) {
            builder.append(' ')
        }
        builder.append(text)
    }
}
