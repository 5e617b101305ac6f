package app.share.format

import app.callback.ValueCallback

/**
 * Formatter that writes a sign before the output of [formatter]: '-' when no sign was written yet
 * and [allSubFormatsNegative] holds for the value, else '+' when [showPlusSign] is set.
 */
internal class SignedFormatter(
    private val formatter: Formatter,
    private val allSubFormatsNegative: ValueCallback,
    private val showPlusSign: Boolean,
) : Formatter {
    override fun format(value: Any?, builder: Appendable, negative: Boolean) {
        // The callback must return a Boolean, or the cast throws.
        val sign =
            if (!negative && allSubFormatsNegative(value) as Boolean) {
                '-'
            } else if (showPlusSign) {
                '+'
            } else {
                null
            }
        if (sign != null) {
            builder.append(sign)
        }
        // Passing negative as true after writing '-' stops nested signed formatters from writing a
        // second '-'.
        formatter.format(value, builder, negative || sign != null && sign == '-')
    }
}
