package com.brivetia.utils

import o00oO80.O8u3007oO8u300788_2
import o00oO80.o8o0_2
import o00oO80.u3007o0u3007o0

/**
 * Shared instance built once with the settings applied in configureJson.
 */
val DEFAULT_JSON: O8u3007oO8u300788_2 = o8o0_2.`〇Ooo`(null, { builder ->
    (builder as u3007o0u3007o0).configureJson()
}, 1, null)

/**
 * Checks shape only: after trimming characters up to ' ' from both ends, the text must be wrapped
 * in braces or brackets. Content is not parsed. Null, empty or all-whitespace input gives false.
 */
fun String?.isJsonLike(): Boolean {
    if (isNullOrEmpty()) return false
    var startIndex = 0
    var endIndex = length - 1
    var startFound = false
    while (startIndex <= endIndex) {
        val index = if (!startFound) startIndex else endIndex
        val match = this@isJsonLike[index] <= ' '
        if (!startFound) {
            if (!match) {
                startFound = true
            } else {
                startIndex++
            }
        } else {
            if (!match) break
            endIndex--
        }
    }
    val trimmedText = subSequence(startIndex, endIndex + 1).toString()
    return (trimmedText.startsWith("{") && trimmedText.endsWith("}")) ||
            (trimmedText.startsWith("[") && trimmedText.endsWith("]"))
}

fun u3007o0u3007o0.configureJson() {
    Oo0(true)
    `〇O8`(true)
    `〇oO`(true)
    `〇O`(true)
    `〇o0〇o0`(true)
}
