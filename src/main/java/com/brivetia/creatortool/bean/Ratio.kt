/*
 * Lists the three supported aspect-ratio strings. fromString returns null for anything else, such
 * as "4:3".
 */
package com.brivetia.creatortool.bean

enum class Ratio(val ratio: String) {
    A169("16:9"),
    A916("9:16"),
    A11("1:1");

    companion object {
        fun fromString(value: String): Ratio? = entries.find { it.ratio.equals(value, ignoreCase = true) }
    }
}
