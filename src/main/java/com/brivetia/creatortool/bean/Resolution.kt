/*
 * Resolution values stored as strings, with SPEED holding "512". Lookup ignores case, so "720P"
 * matches R720P.
 */
package com.brivetia.creatortool.bean

enum class Resolution(val resolution: String) {
    SPEED("512"),
    R720P("720p"),
    R1080P("1080p");

    companion object {
        fun fromString(value: String): Resolution? {
            return entries.find { it.resolution.equals(value, ignoreCase = true) }
        }
    }
}
