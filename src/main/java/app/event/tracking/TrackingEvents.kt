/*
 * Builds and sends analytics events for feed and plaza screens. Each put method writes a fixed set
 * of keys onto the JSONObject it is given and returns that same object, so calls can be chained or
 * used inside an Analytics.trackEvent block. Each report and submit method pairs one event name
 * with one put builder and passes the block's receiver as the target. JSONObject.put overwrites,
 * so running a builder on an object that already holds one of its keys replaces that value.
 */
package app.event.tracking

import analytics.Analytics
import org.json.JSONObject

internal object TrackingEvents {
    /**
     * Fills in trackEvent in place. play_type is always set to detail, so only the other four
     * values come from the caller.
     */
    fun putPlayDetails(
        submitId: String,
        submitType: String,
        completeTimes: Int,
        showPosition: String,
        trackEvent: JSONObject
    ): JSONObject {
        return trackEvent
            .put("submit_id", submitId)
            .put("submit_type", submitType)
            .put("complete_times", completeTimes)
            .put("play_type", "detail")
            .put("show_position", showPosition)
    }

    fun putPlazaClick(
        referenceId: String,
        clickElement: String,
        trackEvent: JSONObject
    ): JSONObject {
        return trackEvent
            .put("page_name", "plaza_tab_page")
            .put("reference_id", referenceId)
            .put("click_element", clickElement)
    }

    fun putSubmissionShowWithTrace(
        submitId: String,
        traceId: String?,
        submitType: String,
        feedMode: String,
        showPosition: String,
        index: Int,
        trackEvent: JSONObject
    ): JSONObject {
        return trackEvent
            .put("submit_id", submitId)
            .apply {
                // When traceId is null, this method writes no trace_id key, while every other key
                // is always set. apply keeps the chain returning the same object.
                if (traceId != null) {
                    put("trace_id", traceId)
                }
            }
            .put("submit_type", submitType)
            .put("feed_mode", feedMode)
            .put("show_position", showPosition)
            .put("index", index)
    }

    /**
     * Writes the same keys and the same fixed page_name as putPlazaClick. reportReferenceClick
     * uses this builder and reportMiniVideoClick uses the other.
     */
    fun putPlazaReferenceClick(
        referenceId: String,
        clickElement: String,
        trackEvent: JSONObject
    ): JSONObject {
        return trackEvent
            .put("page_name", "plaza_tab_page")
            .put("reference_id", referenceId)
            .put("click_element", clickElement)
    }

    fun putSubmissionExposure(
        submitId: String,
        submitType: String,
        showPosition: String,
        index: Int,
        feedMode: String,
        trackEvent: JSONObject
    ): JSONObject {
        return trackEvent
            .put("submit_id", submitId)
            .put("submit_type", submitType)
            .put("show_position", showPosition)
            .put("index", index)
            .put("feed_mode", feedMode)
    }

    fun putFromPageReference(
        fromPage: String,
        referenceId: String,
        typeName: String,
        trackEvent: JSONObject
    ): JSONObject {
        return trackEvent
            .put("from_page", fromPage)
            .put("reference_id", referenceId)
            .put("type_name", typeName)
    }

    fun putExploreInteraction(
        referenceId: String,
        interactionType: String,
        interactionPosition: String,
        trackEvent: JSONObject
    ): JSONObject {
        return trackEvent
            .put("from_page", "explore")
            .put("reference_id", referenceId)
            .put("interaction_type", interactionType)
            .put("interaction_position", interactionPosition)
    }

    /**
     * feedMode defaults to feeds, so callers that leave it out report each show under that mode.
     */
    fun submitShow(id: String, type: String, position: String, index: Int, feedMode: String = "feeds") {
        Analytics.trackEvent("submission_show") {
            putSubmissionExposure(id, type, position, index, feedMode, this)
        }
    }

    // Media assets are reported as "inspiration", everything else as "shortfilm".
    fun submitMediaShow(id: String, type: String, position: String, index: Int, feedMode: String = "feeds") {
        submitShow(
            id = id,
            type = if (type == "media_asset") "inspiration" else "shortfilm",
            position = position,
            index = index,
            feedMode = feedMode
        )
    }

    fun reportReferenceClick(id: String, type: String) {
        Analytics.trackEvent("reference_click") {
            putPlazaReferenceClick(id, type, this)
        }
    }

    /**
     * from_page is always explore. interaction_position comes from position, which also defaults
     * to explore.
     */
    fun reportSharedReferenceInteraction(id: String, type: String, position: String = "explore") {
        Analytics.trackEvent("shared_reference_interacation") {
            putExploreInteraction(id, type, position, this)
        }
    }

    fun submitShowWithTrace(
        submitId: String,
        traceId: String?,
        submitType: String,
        feedMode: String,
        showPosition: String,
        index: Int,
    ) {
        // Unlike submitShow, this method has no default feed mode, and the trace id may be absent.
        Analytics.trackEvent("submission_show") {
            putSubmissionShowWithTrace(submitId, traceId, submitType, feedMode, showPosition, index, this)
        }
    }

    fun reportMiniVideoClick(id: String, type: String) {
        Analytics.trackEvent("mini_video_click") {
            putPlazaClick(id, type, this)
        }
    }

    fun reportPlayTimes(id: String, type: String, index: Int, position: String) {
        Analytics.trackEvent("play_times") {
            // The index argument is written as complete_times and position is written as
            // show_position. type is passed through unchanged as submit_type.
            putPlayDetails(id, type, index, position, this)
        }
    }

    fun reportSharedCardExposure(id: String, type: String, source: String) {
        Analytics.trackEvent("sharedreference_card_exposure") {
            // The argument order differs from the builder's: source fills from_page, id fills
            // reference_id and type fills type_name.
            putFromPageReference(source, id, type, this)
        }
    }
}
