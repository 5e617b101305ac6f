/*
 * Sends analytics events for the creator tool. Page views go through trackPageView as a page_view
 * event carrying only a page_name. A task card's actions are sent as create_element_click events
 * keyed by element_name and task_id.
 */
package app.event.tracking

import analytics.Analytics
import org.json.JSONObject

internal class CreatePageTracker {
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

    /**
     * Sends the same page name as trackCharacterToVideo, so page_view events do not tell these two
     * screens apart.
     */
    fun trackReferenceVideo() = trackCharacterToVideo()

    fun trackReferenceImage() = trackPageView("create/reference2image")

    /** A task card's cancel and re-prompt taps, reported like the creator tool's other element clicks. */
    fun trackCancel(taskId: String) =
        Analytics.trackEvent("create_element_click", JSONObject().put("element_name", "cancel").put("task_id", taskId))

    fun trackRecreate(taskId: String, creationId: String) =
        Analytics.trackEvent("create_element_click", JSONObject().put("element_name", "re_prompt").put("task_id", taskId).put("creation_id", creationId))
}
