/*
 * Reports four avatar analytics events, for the landing and call pages being shown or clicked.
 * Each one passes an event name to Analytics.trackEvent, along with a block whose JSONObject
 * receiver is filled by a private put helper. Every event carries avatar_id, and only the call
 * page click adds click_element.
 */
package app.event.tracking

import analytics.Analytics
import org.json.JSONObject

/**
 * Avatar 落地页/通话页埋点。
 */
object AvatarEvents {

    fun trackLandingPageShow(avatarId: String?) {
        Analytics.trackEvent("avatar_landing_page_show") {
            putLandingPage(avatarId)
        }
    }

    fun trackCallPageShow(avatarId: String?) {
        Analytics.trackEvent("avatar_call_page_show") {
            putCallPage(avatarId)
        }
    }

    fun trackCallPageClick(avatarId: String?, clickElement: String) {
        Analytics.trackEvent("avatar_call_page_click") {
            putAvatarClick(avatarId, clickElement)
        }
    }

    fun trackLandingEntryClick(avatarId: String?) {
        Analytics.trackEvent("avatar_landing_entry_click") {
            putLandingEntry(avatarId)
        }
    }

    private fun JSONObject.putAvatarClick(avatarId: String?, clickElement: String): JSONObject {
        // A null avatarId becomes an empty string through orEmpty, so avatar_id is present in
        // every avatar event; all four helpers follow this rule.
        return put("avatar_id", avatarId.orEmpty())
            .put("click_element", clickElement)
    }

    private fun JSONObject.putLandingPage(avatarId: String?): JSONObject {
        return put("avatar_id", avatarId.orEmpty())
    }

    private fun JSONObject.putLandingEntry(avatarId: String?): JSONObject {
        return put("avatar_id", avatarId.orEmpty())
    }

    private fun JSONObject.putCallPage(avatarId: String?): JSONObject {
        return put("avatar_id", avatarId.orEmpty())
    }
}
