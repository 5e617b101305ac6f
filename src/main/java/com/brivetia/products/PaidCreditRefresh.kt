/*
 * Shows a toast and logs an analytics event for the payment outcome, and stops there on failure.
 * On success it fetches the credit balance through the fragment's api and writes it into tvCredit,
 * so it must run in a coroutine.
 */
package com.brivetia.products

import app.event.tracking.AnalyticsHub
import com.brivetia.utils.ToastUtils
import com.brivetia.utils.UserSessionStore
import response.data
import com.brivetia.R.string as PremStringIds
/**
 * PaidCreditRefresh.kt
 *
 * 根据支付结果给出提示，支付成功后刷新积分显示。
 */
class PaidCreditRefresh(private val success: Boolean, private val fragment: UnPayFragment) {

    suspend fun refresh() {
        if (!success) {
            ToastUtils.show(PremStringIds.p_pay_failed)
            AnalyticsHub.productsTracks.trackPayFailure()
            return
        }
        AnalyticsHub.productsTracks.trackPaySuccess()
        ToastUtils.show(PremStringIds.p_pay_success)
        try {
            val res = fragment.api.getCredit()
            val credit = res.data
            // When the response carries no data, the label keeps its previous text.
            if (credit != null) {
                fragment.binding.tvCredit.text = "${credit.credits}"
            }
        } catch (e: Exception) {
            com.brivetia.log.VLog.e("UnPayFragment","refresh credit failed: $e")
            // If the fetch throws, the label falls back to the locally stored session credits; a
            // null there is rendered as the text "null".
            fragment.binding.tvCredit.text = "${UserSessionStore.getUserCredits()?.credits}"
        }
    }
}
