/*
 * Holds an exposure event's name, JSON properties and mutable config, all optional.
 */
package app.exposure

import org.json.JSONObject

data class ViewExposureData(
    val eventName: String? = null,
    val properties: JSONObject? = null,
    var config: ViewExposureConfig? = null,
)
