package com.brivetia.analytics.tracks

/**
 * The creator tool's trackers, as AnalyticsHub hands them out.
 */
class CreatorTools {
    val creatorTracker = CreatorTracker()
    internal val extraTracks get() = app.event.tracking.AnalyticsHub.extraTracks

    /**
     * The creator page an event came from; pageName() is the click_page value sent, e.g.
     * TEXT2VIDEO as "text2video".
     */
    enum class CreatorPage {
        TEXT2VIDEO,
        IMAGE2VIDEO,
        REFERENCE2IMAGE,
        CHARACTER2VIDEO,
        MINI_VIDEO,
        REMIX_VIDEO;

        fun pageName(): String = name.lowercase()
    }
}
