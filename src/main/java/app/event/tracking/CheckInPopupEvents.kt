/*
 * Sends check-in, credits and popup analytics events through Analytics.trackEvent. Each block
 * fills its JSONObject receiver with a small private put helper or a direct put. No state is held,
 * and each call sends exactly one event.
 */
package app.event.tracking

import analytics.Analytics
import org.json.JSONObject

/**
 * 签到与弹窗埋点。
 */
object CheckInPopupEvents {

    /**
     * Only from_page is sent here, with no page_name, unlike the page_view events in
     * CreationEvents.
     */
    fun trackPageView(fromPage: String) {
        Analytics.trackEvent("page_view") {
            putFromPage(fromPage)
        }
    }

    fun trackPopupClick(popupId: String) {
        Analytics.trackEvent("Popup_click") {
            putPopupClick(popupId)
        }
    }

    fun trackDailyCheckIn(clickButton: String, clickType: String, signNum: Int, changeQuota: Int) {
        Analytics.trackEvent("daily_check_in") {
            putDailyCheckIn(clickButton, clickType, signNum, changeQuota)
        }
    }

    fun trackCreditsClick(clickPage: String) {
        Analytics.trackEvent("credits_click") {
            put("click_page", clickPage)
        }
    }

    fun trackPopupExposure(popupId: String) {
        Analytics.trackEvent("Popup_exposure") {
            putPopupExposure(popupId)
        }
    }

    /**
     * Parameter names differ from the public method's: clickButton goes to click_page, clickType
     * to check_in_click, signNum to day and changeQuota to reward.
     */
    private fun JSONObject.putDailyCheckIn(
        clickPage: String,
        checkInClick: String,
        day: Int,
        reward: Int
    ): JSONObject {
        return put("click_page", clickPage)
            .put("check_in_click", checkInClick)
            .put("day", day)
            .put("reward", reward)
    }

    private fun JSONObject.putFromPage(fromPage: String): JSONObject {
        return put("from_page", fromPage)
    }

    private fun JSONObject.putPopupExposure(popupId: String): JSONObject {
        return put("popup_id", popupId)
    }

    private fun JSONObject.putPopupClick(popupId: String): JSONObject {
        return put("popup_id", popupId)
    }
}
