/*
 * Fetches the user's subscription from the account service and publishes its end date as text that
 * the UI can observe. Calling getData launches getMySubscription in the view model's scope, so the
 * request is cancelled when the view model is cleared. On success, endDateLiveData receives a
 * year/month/day string or "ENDLESS". After a thrown exception it is reset to the empty string it
 * starts with. An API error response is only logged and leaves the previous value in place.
 */
package com.brivetia.mine.vm

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivetia.network.ViduApi as ApiService
import com.brivetia.network.RetrofitClient
import java.util.Objects
import response.ApiResponse
import kotlinx.coroutines.launch
import kotlinx.datetime.Instant
import kotlinx.datetime.UtcOffset
import kotlinx.datetime.format
import kotlinx.datetime.format.DateTimeComponents
import kotlinx.datetime.format.char

class PayResultViewModel : ViewModel() {
    private var api: ApiService = RetrofitClient.getAccountService()
    val endDateLiveData = MutableLiveData<String>("")

    fun getData() {
        viewModelScope.launch {
            getMySubscription()
        }
    }

    private suspend fun getMySubscription(){
        try {
            // The Retrofit response's code, body, message, headers and error body are copied into
            // ApiResponse, whose isSuccess decides which branch runs.
            val response = api.getSubscription().let { ApiResponse(it.code(), it.body(), it.message(), it.headers(), it.errorBody()) }
            if (response.isSuccess) {
                Objects.toString(response.data)

                val subscriptionWrapper = response.data
                val subscription = subscriptionWrapper?.subscription

                // A successful response without a subscription posts nothing, so observers keep
                // whatever value they last had.
                if (subscription != null) {
                    // An end time of 3000-01-01 marks a subscription without end
                    if(subscription.endTime != Instant.parse("3000-01-01T00:00:00Z")){
                        // The date is formatted at UTC offset zero, so the day shown is the UTC
                        // calendar day, which can differ from the device's local day.
                        val endTimeStr = subscription.endTime.format(DateTimeComponents.Format {
                            year()
                            char('/')
                            monthNumber()

                            char('/')

                            dayOfMonth()
                        }, UtcOffset.ZERO)
                        // postValue hands the value to the main thread asynchronously; if several
                        // values are posted before it runs, observers see only the last one.
                        endDateLiveData.postValue(endTimeStr)
                    } else{
                        endDateLiveData.postValue("ENDLESS")
                    }

                }
            } else {
                // API调用成功但返回了错误，可以记录错误码和错误信息
                Log.e("PayResultViewModel", "API Error - Code: ${response.code}, Message: ${response.message}, Error Body: ${response.errorBody?.string()}")
            }
        } catch (e: Exception) {
            // 捕获网络异常或解析异常
            Log.e("PayResultViewModel", "API Exception", e)
            Log.e("PayResultViewModel", "Stack trace: ${e.stackTraceToString()}")
            // Only thrown exceptions clear the date; the error-response branch above leaves it
            // unchanged.
            endDateLiveData.postValue("")
        }
    }


}
