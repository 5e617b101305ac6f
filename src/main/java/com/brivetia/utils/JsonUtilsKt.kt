/*
 * Builds one shared kotlinx Json instance from configureJson and exposes it under three accessors.
 * It also offers a cheap check of whether a string looks like a JSON object or array.
 */
package com.brivetia.utils

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder

val DEFAULT_JSON: Json = Json { configureJson() }

/** The shared instance under the names its callers use. */
fun getDefaultJson(): Json = DEFAULT_JSON

fun defaultJson(): Json = DEFAULT_JSON

val defaultJson: Json @JvmName("defaultJsonValue") get() = DEFAULT_JSON

/**
 * Trims characters at or below space from both ends, then checks only for matching outer braces or
 * brackets without parsing. Null, empty or all-whitespace input gives false, while "{x}" passes.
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

/**
 * Decoding skips unknown keys, accepts non-strict syntax and replaces invalid values with property
 * defaults. Encoding writes default values too, and maps may have non-primitive keys.
 */
fun JsonBuilder.configureJson() {
    ignoreUnknownKeys = true
    isLenient = true
    coerceInputValues = true
    encodeDefaults = true
    allowStructuredMapKeys = true
}
