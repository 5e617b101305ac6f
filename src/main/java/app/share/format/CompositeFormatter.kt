package app.share.format

/**
 * Class that formats a series of [Formatter]s.
 */
class CompositeFormatter(private val formatters: List<Formatter>) : Formatter {
    /**
     * Writes in list order; an empty list appends nothing.
     */
    override fun format(value: Any?, builder: Appendable, negative: Boolean) {
        for (formatter in formatters) {
            formatter.format(value, builder, negative)
        }
    }
}
