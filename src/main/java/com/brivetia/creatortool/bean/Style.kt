/*
 * Maps style strings to constants, ignoring case. ANIMATION is matched by "anime", not by its
 * constant name.
 */
package com.brivetia.creatortool.bean

enum class Style(val style: String) {
    GENERAL("general"),
    ANIMATION("anime");

    companion object {
        fun fromString(value: String): Style? {
            return entries.find { it.style.equals(value, ignoreCase = true) }
        }
    }
}
