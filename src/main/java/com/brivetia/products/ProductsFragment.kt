/*
 * Hosts the subscription purchase screen. Payment setup starts in onCreate, and the view then
 * collects PayVM's init state. A true state shows PayedFragment or UnPayFragment in container fm,
 * depending on whether the stored session is subscribed. A false state shows a dialog that exits
 * the activity. The isInit flag keeps the child choice to one time per fragment instance, and
 * onStop posts isPayedSuccess on the event bus.
 */
package com.brivetia.products

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.replace
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import analytics.Analytics.Companion.trackEvent
import com.brivetia.base.ui.BaseFragment
import com.brivetia.base.ui.dialog.MessageDialogs
import com.brivetia.log.VLog
import com.brivetia.model.SubscribeStatus
import com.brivetia.network.RetrofitClient
import com.brivetia.products.databinding.FragmentProductsBinding
import com.brivetia.utils.FlowEventBus
import com.brivetia.utils.UserSessionStore
import com.brivetia.utils.extension.viewLifecycleOwnerLaunch
import com.brivetia.utils.extension.withContextMain
import response.data
import response.isSuccess
import com.brivetia.R as PremiumR

class ProductsFragment : BaseFragment<FragmentProductsBinding>(R.layout.fragment_products) {
    private val payVm: PayVM by viewModels()
    private var isPayedSuccess = false

    var isInit = false

    companion object {
        private const val TAG = "ProductsFragment"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs in onCreate so setup begins before the view starts collecting init state; the
        // host activity must be an AppCompatActivity or the cast throws.
        payVm.createPay(requireActivity() as AppCompatActivity)
        trackEvent("page_view") { put("page_name", "sub_page") }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwnerLaunch {
            try {
                // Collection stops below STARTED and restarts on return, so the latest state can
                // be handled again after each stop and start.
                payVm.getPayInitState().flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).collect {
                    handlePayInit(it)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // This fires on every stop, including when the app goes to the background, not only when
        // the screen closes.
        FlowEventBus.post("PAY_RESULT_CLOSED", isPayedSuccess)
    }

    private suspend fun getMySubscription(): Boolean {
        try {
            val response = RetrofitClient.accountService.getSubscription()
            if (!response.isSuccess()) {
                return false
            }

            val result = response.data
            val status = result?.subscription?.status ?: return false
            return when (status) {
                SubscribeStatus.ACTIVE,
                SubscribeStatus.FROZEN,
                SubscribeStatus.CANCELED,
                    -> true

                else -> false
            }
        } catch (e: Exception) {
            VLog.w(TAG, "getMySubscription: $e")
            return false
        }
    }

    private suspend fun handlePayInit(payInit: Boolean?) {
        VLog.d(TAG, "pay init: $payInit")
        // A null state means init has not finished yet, so nothing is done until a Boolean
        // arrives.
        if (payInit == null) {
            return
        }
        if (payInit) {
            if (isInit) {
                return
            }
            // The flag is set before the lookup is launched, so a repeated true that arrives while
            // the lookup runs does not start a second transaction.
            isInit = true
            viewLifecycleOwnerLaunch {
                val hasSub = UserSessionStore.isSubscribed()
                // The child fragment transaction is committed on the main thread.
                withContextMain(this@ProductsFragment) {
                    if (hasSub) {
                        goSuccess()
                    } else {
                        childFragmentManager.beginTransaction()
                            .replace<UnPayFragment>(R.id.fm)
                            .setReorderingAllowed(true)
                            .commit()
                    }
                }
            }
        } else {
            // Each false emission shows this dialog; confirming finishes the whole host activity.
            MessageDialogs.showConfirm(
                title = ContextCompat.getString(requireContext(), PremiumR.string.p_error),
                content = ContextCompat.getString(requireContext(), PremiumR.string.p_pay_env_error),
                confirmText = ContextCompat.getString(requireContext(), PremiumR.string.p_pay_exit),
                onConfirm = {
                    requireActivity().finish()
                }
            )
        }
    }


    //跳转到支付成功页
    fun goSuccess() {
        // This replaces whatever child currently sits in fm, so calling it while UnPayFragment is
        // shown swaps in the success page.
        childFragmentManager
            .beginTransaction()
            .replace<PayedFragment>(R.id.fm)
            .setReorderingAllowed(true)
            .commit()
    }
}
