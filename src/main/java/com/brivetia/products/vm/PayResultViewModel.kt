/*
 * Loads the user's credit and subscription from the API and publishes them through LiveData:
 * credit count, end date text, frozen state, plan type and auto-renewal, then whether a Google
 * product matches the subscription. getData runs the two requests one after the other in a single
 * view model coroutine. Each request logs its own exceptions and swallows them, so a failure in
 * one does not stop the next.
 */
package com.brivetia.products.vm

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivetia.model.PlanType
import com.brivetia.model.SubscribeStatus
import com.brivetia.network.ViduApi as Api
import com.brivetia.network.ApiProvider
import kotlinx.coroutines.launch
import response.data
import kotlinx.datetime.TimeZone
import kotlinx.datetime.UtcOffset
import kotlinx.datetime.format
import kotlinx.datetime.format.DateTimeComponents
import kotlinx.datetime.format.char
import kotlinx.datetime.toLocalDateTime

class PayResultViewModel : ViewModel() {
    val autoRenewalLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val planTypeLiveData: MutableLiveData<PlanType> = MutableLiveData()
    val frozenLiveData: MutableLiveData<Boolean> = MutableLiveData(false)
    val creditLiveData: MutableLiveData<Int> = MutableLiveData(0)
    val endDateLiveData: MutableLiveData<String> = MutableLiveData("")
    val googlePayLiveData: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Set by checkGooglePayChannel only when a matching product is found, and otherwise keeps its
     * earlier value.
     */
    var priceId: String? = null
    private var api: Api = ApiProvider.getApi()

    private suspend fun checkGooglePayChannel(subscriptionId: Int) {
        try {
            val response = api.getProducts(listOf("google"))
            if (response.isSuccessful) {
                // This is true only when a Google product has the subscription's id. An
                // unsuccessful response leaves googlePayLiveData unchanged.
                val enable = response.data?.subscriptionProducts?.find {
                    it.id == subscriptionId
                }?.also {
                    priceId = it.priceId
                } != null
                googlePayLiveData.postValue(enable)
            }
        } catch (e: Exception) {
            Log.e("PayResultViewModel", "err: $e")
        }
    }

    private suspend fun getMyCredit() {
        try {
            val response = api.getCredit()
            if (response.isSuccessful) {
                response.data?.let {
                    creditLiveData.postValue(it.credits)
                }
            }
        } catch (e: Exception) {
            Log.e("PayResultViewModel", "err: $e")
        }
    }

    private suspend fun getMySubscription() {
        try {
            val response = api.getSubscription()
            if (response.isSuccessful) {
                response.data?.subscription?.let {
                    // The end date is formatted in UTC as zero-padded day and month followed by
                    // the year, separated by slashes. The year-3000 check below uses the system
                    // time zone instead.
                    val endDate = it.endTime.format(DateTimeComponents.Format {
                        dayOfMonth()
                        char('/')
                        monthNumber()
                        char('/')
                        year()
                    }, UtcOffset.ZERO)
                    endDateLiveData.postValue(endDate)

                    val frozen = it.status == SubscribeStatus.FROZEN
                    frozenLiveData.postValue(frozen)
                    planTypeLiveData.postValue(it.planType)
                    // An end year of 3000 marks a subscription that does not renew
                    val isInfinite = if (it.endTime.toLocalDateTime(TimeZone.currentSystemDefault()).year == 3000) !frozen else false
                    autoRenewalLiveData.postValue(!isInfinite)
                }
                response.data?.let { wrapper ->
                    val subscriptionId = wrapper.subscription?.productID ?: -1
                    checkGooglePayChannel(subscriptionId)
                }
            }
        } catch (e: Exception) {
            Log.e("PayResultViewModel", "err: $e")
        }
    }


    fun getData() {
        viewModelScope.launch {
            // Credit is requested first, and the subscription request starts only after the credit
            // request returns.
            getMyCredit()
            getMySubscription()
        }
    }
}
