package com.brivetia.analytics.tracks

/**
 * The page a reference (subject) event comes from, as the tracking events name it.
 */
enum class RefPage(private val value: String) {
    REFERENCE_ASSET("reference_asset");

    fun trackName(): String = value
}
