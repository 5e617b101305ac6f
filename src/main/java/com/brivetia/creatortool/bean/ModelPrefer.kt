/*
 * Maps a model preference string to SPEED or PRO, ignoring case. Null or unknown input yields
 * null.
 */
package com.brivetia.creatortool.bean

enum class ModelPrefer(val modelStyle: String) {
    SPEED("speed"),
    PRO("pro");

    companion object {
        fun fromString(s: String?): ModelPrefer? {
            return entries.find { it.modelStyle.equals(s, ignoreCase = true) }
        }
    }
}
