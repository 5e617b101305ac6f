/*
 * Turns a count into a short display string: domestic builds scale by thousands and ten-thousands,
 * other builds by thousands and millions, and zero becomes the caller's default.
 */
package com.brivetia.utils

fun formatCount(count: Int, defaultValue: String = "0"): String {
    return when {
        count == 0 -> {
            defaultValue
        }

        // Example: 12,345 gives "1.2w" here, but "12.3K" in the overseas branch.
        AppInitializer.instance.isDomestic() -> {
            "${
                when (count) {
                    in 1..999 -> count.toString()
                    in 1_000..9_999 -> String.format("%.1fK", count / 1_000.0)
                    else -> String.format("%.1fw", count / 10_000.0)
                }
            }"
        }

        else -> {
            when (count) {
                in 1..999 -> count.toString()
                in 1_000..999_999 -> String.format("%.1fK", count / 1_000.0)
                else -> String.format("%.1fM", count / 1_000_000.0)
            }
        }
    }
}
