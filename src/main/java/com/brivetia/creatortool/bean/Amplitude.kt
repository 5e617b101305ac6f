/*
 * Maps an amplitude string to its enum constant, ignoring case, and returns null when no constant
 * matches.
 */
package com.brivetia.creatortool.bean

enum class Amplitude(val amplitude: String) {
    AUTO("auto"), SMALL("small"), MEDIUM("medium"), LARGE("large");

    companion object {
        fun fromString(value: String): Amplitude? {
            return entries.find { it.amplitude.equals(value, ignoreCase = true) }
        }
    }
}
