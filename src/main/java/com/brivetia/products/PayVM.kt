/*
 * Runs Alipay payments from a ViewModel: createPay builds the task and flags readiness in a state
 * flow, pay parses the payment result, and checkOrderState polls the server to confirm the order.
 * createPay must run before pay.
 */
package com.brivetia.products

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alipay.sdk.app.PayTask
import com.brivetia.log.VLog
import com.brivetia.model.OrderState
import com.brivetia.network.RetrofitClient
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import response.data
import response.isSuccess

class PayVM : ViewModel() {
    private lateinit var payTask: PayTask

    // null-未初始化；true-初始化成功
    private val payInitState = MutableStateFlow<Boolean?>(null)

    suspend fun checkOrderState(orderId: String): Boolean {
        // Polls up to three times, waiting 1, 3 and then 5 seconds before each try; errors are
        // logged and the next try still runs.
        repeat(3) {
            try {
                delay(1000L + it * 2000L)
                val orderState = RetrofitClient.getAccountService().getOrderState(orderId)
                if (orderState.isSuccess()) {
                    // Only a successful response whose status is SUCCESS ends polling early with
                    // true.
                    if (orderState.data?.status == OrderState.SUCCESS) {
                        return true
                    }
                }
            } catch (e: Exception) {
                VLog.e(TAG, "err: $e")
            }
        }
        return false
    }

    fun createPay(activity: AppCompatActivity) {
        payTask = PayTask(activity)
        viewModelScope.launch {
            payInitState.emit(true)
        }
    }

    fun getPayInitState(): MutableStateFlow<Boolean?> {
        return payInitState
    }

    fun pay(orderStr: String): PayResult {
        // Calling pay before createPay throws, because payTask is lateinit.
        val result = payTask.payV2(orderStr, true)

        for ((key, value) in result) {
            key.toString()
            value.toString()
        }
        val resultInfo = PayResult.PayResultParser.parse(result)
        return resultInfo
    }


    companion object {
        private const val TAG = "PayVM"
    }
}
