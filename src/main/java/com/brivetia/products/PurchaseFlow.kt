/*
 * Runs one purchase. It records the amount and currency, creates an order for the plan, and passes
 * the order's parameter string to the fragment's pay view model. On a matching status it confirms
 * the order state before reporting success. Every failure path shows a toast, and the subscribe
 * button is re-enabled on the main thread once all paths finish.
 */
package com.brivetia.products

import app.event.tracking.AnalyticsHub
import com.brivetia.model.OrderRequest
import orders.OrderTracker
import com.brivetia.utils.ToastUtils
import com.brivetia.utils.extension.withContextMain
import response.data
import response.isSuccess
import com.brivetia.R.string as PremStringIds
/**
 * PurchaseFlow.kt
 *
 * 购买流程：创建订单、调起支付、查询订单状态，结束后重新启用订阅按钮。
 */
class PurchaseFlow(private val planInfo: PlanInfo, private val fragment: UnPayFragment) {

    suspend fun purchase() {
        try {
            // 在发起下单请求之前记录金额与币种
            // 币种可能为空，安全赋默认空字符串
            val currencyName = planInfo.currency?.name ?: ""
            OrderTracker.recordOrder(
                amount = planInfo.price,
                currencyName = currencyName
            )
            val orderRes = fragment.api.createOrder(OrderRequest(productId = planInfo.id))
            // A failed response and a successful response without data are both treated as a
            // failed order.
            if (!orderRes.isSuccess() || orderRes.data == null) {
                ToastUtils.show(PremStringIds.p_create_order_failed)
            } else {
                val order = orderRes.data!!
                com.brivetia.log.VLog.d("UnPayFragment","orderStr==> ${order.paramsStr}")
                val payResult = fragment.payVm.pay(order.paramsStr)
                // Any status other than the exact string "9000" counts as a payment failure.
                if ("9000" != payResult.resultStatus) {
                    ToastUtils.show(PremStringIds.p_pay_failed)
                    AnalyticsHub.productsTracks.trackPayFailure()
                } else {
                    // A passing pay status is not trusted on its own; only a true order-state
                    // check by orderId leads to the success screen.
                    val isSuccess = fragment.payVm.checkOrderState(order.orderId)
                    withContextMain(fragment) {
                        if (isSuccess) {
                            AnalyticsHub.productsTracks.trackPaySuccess()
                            // This sets result 200 on the host activity, then casts the parent to
                            // ProductsFragment, which throws if the parent is any other type.
                            fragment.requireActivity().setResult(200)
                            (fragment.parentFragment as ProductsFragment).goSuccess()
                        } else {
                            ToastUtils.show(PremStringIds.p_pay_failed)
                            AnalyticsHub.productsTracks.trackPayFailure()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Exceptions from any step land here, including payment or order checks, yet all show
            // the create-order toast.
            com.brivetia.log.VLog.e("UnPayFragment","err: $e")
            ToastUtils.show(PremStringIds.p_create_order_failed)
        }
        // This runs after both the try and catch paths, so the button is re-enabled however the
        // purchase ended.
        withContextMain(fragment) {
            fragment.binding.btnSubscribe.isEnabled = true
            com.brivetia.log.VLog.d("UnPayFragment", "btnSubscribe.isEnabled = true")
        }
    }
}
