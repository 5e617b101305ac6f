package com.brivetia.utils

import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.format
import kotlinx.datetime.format.char
import kotlinx.datetime.toLocalDateTime

fun String.parseDateTime(): LocalDateTime? {
    return try {
        Instant.parse(this).toLocalDateTime(TimeZone.currentSystemDefault())
    } catch (e: Throwable) {
        null
    }
}

fun Instant.formatDateTime(): String {
    val localDateTime = this.toLocalDateTime(TimeZone.currentSystemDefault())
    return if (AppInitializer.instance.isDomestic()) {
        localDateTime.format(
            LocalDateTime.Format {
                year()
                char('.')
                monthNumber()
                char('.')
                dayOfMonth()
            },
        )
    } else {
        "${
            localDateTime.month.name.lowercase().replaceFirstChar {
                it.uppercase()
            }
        } ${localDateTime.dayOfMonth}, ${localDateTime.year}"
    }
}

/**
 * Parse the date string using the system default timezone,
 * extract the year, month (English name), and day, and format as "Month day, year" (overseas) or "Year.Month.day" (domestic)
 *
 * @return The formatted date string. Domestic: "2025.12.31", Overseas: "December 31, 2025"
 */
fun String.formatDateString(): String {
    val localDateTime = Instant.parse(this).toLocalDateTime(TimeZone.currentSystemDefault())

    return if (AppInitializer.instance.isDomestic()) {
        localDateTime.format(
            LocalDateTime.Format {
                year()
                char('.')
                monthNumber()
                char('.')
                dayOfMonth()
            },
        )
    } else {
        "${
            localDateTime.month.name.lowercase().replaceFirstChar {
                it.uppercase()
            }
        } ${localDateTime.dayOfMonth}, ${localDateTime.year}"
    }
}
