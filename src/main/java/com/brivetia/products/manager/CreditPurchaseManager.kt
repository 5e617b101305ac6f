/*
 * Runs an in-app credit purchase for a given activity. show fetches the alipay product list and
 * opens a dialog of the available products. Choosing one calls handlePurchase, which creates an
 * order, pays with the order's parameter string through the shared PayVM, then checks the order
 * state by id. Only a passed check tracks success, refreshes credit and invokes onPaySuccess;
 * every failure path shows a toast instead. All work runs in the activity's lifecycleScope.
 */
package com.brivetia.products.manager

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.event.tracking.AnalyticsHub
import com.brivetia.R.string as Strings
import com.brivetia.model.Order
import com.brivetia.model.OrderRequest
import com.brivetia.network.RetrofitClient
import com.brivetia.network.ViduApi
import com.brivetia.products.showBuyCreditDialog
import com.brivetia.products.PayVM
import com.brivetia.utils.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import response.getData
import response.isSuccess

/**
 * 金币购买管理：拉取商品列表 → 展示购买弹窗 → 创建订单 → 支付宝支付 → 刷新余额
 */
object CreditPurchaseManager {

    private val creditApi: ViduApi = RetrofitClient.accountService
    /**
     * One PayVM instance is shared by every purchase, since this is an object.
     */
    private val payVm = PayVM()

    /**
     * Exceptions are printed and swallowed, so a failed refresh does not stop the success path
     * that calls it.
     */
    private suspend fun refreshCredit() {
        try {
            val cr = creditApi.getCredit()
            val credit = cr.getData()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun show(activity: AppCompatActivity, onPaySuccess: () -> Unit) {
        activity.lifecycleScope.launch {
            try {
                val response = creditApi.getProducts(listOf("alipay"))
                if (response.isSuccess()) {
                    val all = response.getData()
                    // Null data or a null product list gives an empty list, and products whose
                    // available is null or false are dropped. For example, flags [true, null,
                    // false] keep one product.
                    val list = all?.creditsPurchaseProducts?.filter { it.available == true } ?: emptyList()
                    if (list.isEmpty()) {
                        ToastUtils.showToast(Strings.p_get_products_failed)
                    } else {
                        showBuyCreditDialog(list) { product ->
                            handlePurchase(activity, product.id, onPaySuccess)
                        }
                    }
                } else {
                    ToastUtils.showToast(Strings.p_get_products_failed)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                ToastUtils.showToast(Strings.p_get_products_failed)
            }
        }
    }

    private fun handlePurchase(
        activity: AppCompatActivity,
        productId: Int,
        onPaySuccess: () -> Unit
    ) {
        // Network and payment calls run on IO, and each toast and tracking call switches to Main.
        activity.lifecycleScope.launch(Dispatchers.IO) {
            try {
                val createResp = creditApi.createOrder(OrderRequest(productId))
                if (!createResp.isSuccess() || createResp.getData() == null) {
                    withContext(Dispatchers.Main) {
                        ToastUtils.showToast(Strings.p_create_order_failed)
                    }
                    return@launch
                }
                // This !! holds because of the null check above, as long as getData returns the
                // same value on both calls.
                val order: Order = createResp.getData()!!
                // 支付宝支付
                payVm.createPay(activity)
                val pay = payVm.pay(order.paramsStr)
                // Any resultStatus other than the literal "9000" counts as a failed payment.
                if (pay.resultStatus != "9000") {
                    withContext(Dispatchers.Main) {
                        AnalyticsHub.productsTracks.trackPayFailed()
                        ToastUtils.showToast(Strings.p_pay_failed)
                    }
                    return@launch
                }
                // 二次确认订单状态
                val confirmed = payVm.checkOrderState(order.orderId)
                withContext(Dispatchers.Main) {
                    if (!confirmed) {
                        AnalyticsHub.productsTracks.trackPayFailed()
                        ToastUtils.showToast(Strings.p_pay_failed)
                    } else {
                        AnalyticsHub.productsTracks.trackPaySuccess()
                        ToastUtils.showToast(Strings.p_pay_success)
                        // 刷新余额
                        refreshCredit()
                        onPaySuccess.invoke()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    ToastUtils.showToast(Strings.p_create_order_failed)
                }
            }
        }
    }
}
