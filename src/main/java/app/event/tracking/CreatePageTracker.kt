package app.event.tracking

import analytics.Analytics
import org.json.JSONObject

internal class CreatePageTracker {
    /**
     * Every page view is sent as a "page_view" event whose only property is page_name.
     */
    fun trackPageView(name: String) {
        Analytics.trackEvent(
            "page_view",
            JSONObject().apply {
                put("page_name", name)
            }
        )
    }

    fun trackCharacterToVideo() = trackPageView("create/charcter2video")

    fun trackImageToVideo() = trackPageView("create/image2video")

    fun trackTextToVideo() = trackPageView("create/text2video")
}
