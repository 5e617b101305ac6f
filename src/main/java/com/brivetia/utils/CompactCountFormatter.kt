/*
 * Shortens a count for display: plain digits below 1,000, one decimal of K or M below 10,000 and
 * 10,000,000, and whole truncated units above those.
 */
package com.brivetia.utils

import java.util.Locale

object CompactCountFormatter {
    /** The object itself, for callers that reach it as an instance. */
    val instance: CompactCountFormatter get() = this

    fun format(count: Int): String {
        return when {
            count < 1_000 -> count.toString()
            // 1500 gives 1.5K, 2000 gives 2K once .0K is dropped, and 9999 rounds up to 10K.
            count < 10_000 -> String.format(Locale.US, "%.1fK", count / 1_000.0).replace(".0K", "K")
            count < 1_000_000 -> "${count / 1000}K"
            count < 10_000_000 -> String.format(Locale.US, "%.1fM", count / 1_000_000.0).replace(".0M", "M")
            else -> "${count / 1_000_000}M"
        }
    }
}
