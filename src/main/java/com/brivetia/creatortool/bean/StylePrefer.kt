/*
 * Maps "creative" or "stable" preference strings to constants, ignoring case. Unknown values give
 * null.
 */
package com.brivetia.creatortool.bean

enum class StylePrefer(val style: String) {
    CREATIVE("creative"), STABLE("stable");

    companion object {
        fun fromString(value: String): StylePrefer? {
            return entries.find { it.style.equals(value, ignoreCase = true) }
        }
    }
}
