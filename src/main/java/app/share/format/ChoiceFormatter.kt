package app.share.format

import app.callback.ValueCallback

/**
 * Formatter that formats a value with the first formatter whose condition holds for it.
 */
internal class ChoiceFormatter(private val formatters: List<Pair<ValueCallback, Formatter>>) :
    Formatter {
    override fun format(value: Any?, builder: Appendable, negative: Boolean) {
        // Conditions are tried in list order; if none holds, nothing is appended.
        for ((condition, formatter) in formatters) {
            if (condition(value) as Boolean) {
                formatter.format(value, builder, negative)
                break
            }
        }
    }
}
