package com.brivetia.analytics.tracks

import analytics.Analytics

import org.json.JSONObject

/**
 * Events of the subscription, credit-pack and out-of-credit paths, as AnalyticsHub hands them out.
 * Each goes through Analytics.trackEvent; the element and page names are the reported values.
 */
class ProductsTracks {
    /** The button or prompt that led to the products screen. */
    enum class ReferElement {
        BTN_15_1080, BTN_15_720, BTN_15_8, BTN_15_AMOUNT,
        BTN_20_1080, BTN_20_720, BTN_20_8, BTN_20_AMOUNT,
        BTN_30_1080, BTN_30_720, BTN_30_8, BTN_30_AMOUNT,
        BTN_UPSCALE, OUT_OF_CREDITS, REFERENCE;

        fun elementName(): String = name.lowercase()
    }

    /** The creator page the referring element sits on. */
    enum class ReferPage {
        P_TEXT2VIDEO, P_IMAGE2VIDEO, P_REF2IMAGE, P_CHARCTER2VIDEO;

        fun pageName(): String = name.removePrefix("P_").lowercase()
    }

    private fun sub(element: String, extra: JSONObject.() -> Unit = {}) {
        Analytics.trackEvent("sub_page_click") {
            put("element_name", element)
            extra()
        }
    }

    fun track(element: ReferElement, page: ReferPage) {
        Analytics.trackEvent("sub_refer_click") {
            put("element_name", element.elementName())
            put("click_page", page.pageName())
        }
    }

    /** The VIP card (no referring element). */
    fun trackClick() = sub("vip_card")

    fun clickAmountVip() = sub("amount_vip")

    fun clickDurationVip() = sub("duration_vip")

    fun clickModelPreferVip() = sub("model_prefer_vip")

    fun clickUpgradeDialogGotIt() = sub("upgrade_dialog_got_it")

    fun clickUpgradeDialogUpgrade() = sub("upgrade_dialog_upgrade")

    fun onSubscriptionClicked() = sub("subscribe")

    fun trackPurchaseClick() = sub("purchase")

    fun trackUpgradeClick() = sub("upgrade")

    fun trackFreePlanClick() = sub("free_plan")

    fun trackGotItClick() = sub("got_it")

    fun trackOrdersClick() = sub("orders")

    fun trackPrivacyChecked() = sub("privacy_checked")

    fun trackCreditClick() = sub("buy_credits")

    fun trackBack() = sub("back")

    fun trackClose() = sub("close")

    fun trackRenewClick() = sub("renew")

    /** The credit-pack dialog was shown. */
    fun trackShow() = Analytics.trackEvent("buy_credit_dialog_show")

    /** A credit pack was picked; price is the shown label, e.g. "¥4.99". */
    fun trackCreditItem(price: String) = sub("credit_item") { put("price", price) }

    fun trackCreditBuy(price: String) = sub("credit_buy") { put("price", price) }

    fun trackPaySuccess() = Analytics.trackEvent("pay_result") { put("result", "success") }

    fun trackPayFailed() = Analytics.trackEvent("pay_result") { put("result", "failed") }

    fun trackPayFailure() = trackPayFailed()

    fun trackUpgradeSuccess() = Analytics.trackEvent("upgrade_result") { put("result", "success") }
}
