/*
 * Sends the me_page_element_click event with element_name and subtype, both non-null, through a
 * private helper that fills the JSONObject receiver from Analytics.trackEvent.
 */
package app.event.tracking

import analytics.Analytics
import org.json.JSONObject

/**
 * Me 组件点击埋点。
 */
object MeElementEvents {

    fun trackMeElementClick(elementName: String, subType: String) {
        Analytics.trackEvent("me_page_element_click") {
            putElementSubtype(elementName, subType)
        }
    }

    private fun JSONObject.putElementSubtype(elementName: String, subtype: String): JSONObject {
        return put("element_name", elementName)
            .put("subtype", subtype)
    }
}
