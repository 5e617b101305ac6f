/*
 * Fetches the credit balance and subscription from the account API and publishes them through
 * LiveData. getData runs both fetches in order. Each fetch logs any exception and leaves earlier
 * values untouched. postValue lets callers run on any thread.
 */
package com.brivetia.products

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brivetia.model.Credit
import com.brivetia.model.CreditsPurchaseProduct
import com.brivetia.model.PlanType
import com.brivetia.model.SubscribeStatus
import com.brivetia.model.Subscription
import com.brivetia.model.SubscriptionWrapper
import com.brivetia.network.RetrofitClient
import com.brivetia.network.ViduApi
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import kotlinx.datetime.Instant as u3007O8
import response.BaseResponse
import response.getData
import response.isSuccess

public class PayedVM : ViewModel() {
    public val planTypeLiveData: MutableLiveData<PlanType> = MutableLiveData()

    public val autoRenewalLiveData: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Starts as false, so observers see not-frozen before any subscription arrives.
     */
    public val frozenLiveData: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * Holds zero until a successful credit fetch posts the real balance.
     */
    public val creditLiveData: MutableLiveData<Int> = MutableLiveData(0)

    public val endDateLiveData: MutableLiveData<u3007O8> = MutableLiveData()

    public val myPlanLiveData: MutableLiveData<Subscription> = MutableLiveData()

    public var creditList: List<CreditsPurchaseProduct> = emptyList()

    private var api: ViduApi = RetrofitClient.getAccountService()

    /**
     * Posts the end date, frozen flag, plan type, auto-renewal and the whole subscription only
     * when the response succeeds and both the wrapper and the subscription are non-null. Otherwise
     * nothing is posted.
     */
    private suspend fun getMySubscription() {
        try {
            val baseResponse: BaseResponse<SubscriptionWrapper> = api.getSubscription()
            if (baseResponse.isSuccess()) {
                val data: SubscriptionWrapper? = baseResponse.getData()
                if (data != null) {
                    val sub: Subscription? = data.subscription
                    if (sub !== null) {
                        endDateLiveData.postValue(sub.endTime)
                        val isFrozen: Boolean = sub.status === SubscribeStatus.FROZEN
                        frozenLiveData.postValue(isFrozen)
                        planTypeLiveData.postValue(sub.planType)
                        // A non-frozen plan ending in the year 3000 is reported as not auto-renewing
                        val isPermanent: Boolean =
                            sub.endTime.toLocalDateTime(
                                TimeZone.currentSystemDefault()).year == 3000 && !isFrozen
                        // The year is read in the device's time zone. A frozen plan ending in 3000
                        // still posts true, because isPermanent also requires the plan to be not
                        // frozen.
                        autoRenewalLiveData.postValue(!isPermanent)
                        myPlanLiveData.postValue(sub)
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("PayedVM", "err: $e")
        }
    }

    /**
     * The calls are sequential: the subscription request starts only after the credit request
     * finishes or fails.
     */
    public suspend fun getData() {
        this.getMyCredit()
        this.getMySubscription()
    }

    /**
     * Posts the credit count only for a successful response with non-null data. Failures are
     * logged and leave creditLiveData unchanged.
     */
    public suspend fun getMyCredit() {
        try {
            val baseResponse: BaseResponse<Credit> = api.getCredit()
            if (baseResponse.isSuccess()) {
                val data: Credit? = baseResponse.getData()
                if (data != null) {
                    creditLiveData.postValue(data.credits)
                }
            }
        } catch (e: Exception) {
            Log.e("PayedVM", "err: $e")
        }
    }

    public companion object {
        private const val TAG: String = "PayedVM"
    }
}
