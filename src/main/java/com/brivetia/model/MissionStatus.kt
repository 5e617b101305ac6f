/*
 * Mission lifecycle states, each paired with its exact wire string.
 */
package com.brivetia.model

public enum class MissionStatus(public val value: String) {
    UNSPECIFIED("unspecified"),
    NOT_STARTED("not_started"),
    IN_PROGRESS("in_progress"),
    COMPLETED("completed"),
    CLAIMED("claimed"),
    EXPIRED("expired");

    public companion object {
        /**
         * Compares strings exactly, so any unknown or differently cased value maps to UNSPECIFIED
         * instead of throwing.
         */
        public fun fromValue(value: String): MissionStatus =
            values().find { it.value == value } ?: UNSPECIFIED
    }
}
