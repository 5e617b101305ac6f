/*
 * Appends the callback's result for the value; a result that is not a CharSequence fails the cast.
 */
package app.share.format

import app.callback.ValueCallback

internal class FunctionFormatter(private val string: ValueCallback) : Formatter {
    override fun format(value: Any?, builder: Appendable, negative: Boolean) {
        builder.append(string(value) as CharSequence)
    }
}
