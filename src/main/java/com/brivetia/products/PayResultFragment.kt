/*
 * Shows the result screen after a purchase. The signed-in user's plan type selects which benefit
 * strings the adapter lists. Three footer links open legal pages in an in-app web view. The renew
 * button opens the store's subscription page for the view model's price id. The close icon and
 * system back both call memberInfoUpdated on the activity-scoped view model before navigating
 * back. initView runs from onViewCreated, and vm.getData() is its last step.
 */
package com.brivetia.products

import app.event.tracking.AnalyticsHub
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import com.brivetia.base.ui.AppViewmodel
import com.brivetia.base.ui.BaseFragment
import com.brivetia.resource.activity.ExternalLinkWebViewActivity
import com.brivetia.base.ui.view.ClickURLSpan
import com.brivetia.model.PlanType
import com.brivetia.navigation.findNavigator
import com.brivetia.products.adapter.EquityAdapter
import com.brivetia.products.databinding.FragmentPayResultBinding
import com.brivetia.products.vm.PayResultViewModel
import com.brivetia.utils.AccountManager
import com.brivetia.utils.FlagChecker
import com.brivetia.utils.extension.startActivityWithParams

@SensorsDataFragmentTitle(title = "credits_detail")
class PayResultFragment : BaseFragment<FragmentPayResultBinding>(R.layout.fragment_pay_result, true, true, true, true) {

    /**
     * Built once with an empty list and kept on the fragment, so it outlives view recreation; the
     * planTypeLiveData observer below fills it.
     */
    private val equityAdapter = EquityAdapter(emptyList())
    private val vm: PayResultViewModel by viewModels()
    /**
     * Scoped to the host activity, so memberInfoUpdated reaches the same instance that other
     * fragments in that activity share.
     */
    private val mAppViewmodel: AppViewmodel by activityViewModels()

    private fun initView() {
        binding.vm = vm
        // postValue delivers later on the main thread, and the observer registered below still
        // receives this latest value. A null user or plan falls to the standard list.
        vm.planTypeLiveData.postValue(AccountManager.currentUser()?.subsPlan)
        binding.bottomLayout.tvPrivacyPolicy.run {
            highlightColor = Color.TRANSPARENT
            // Without LinkMovementMethod the span's click is never dispatched; the transparent
            // highlight stops the tapped link from showing a tinted background.
            movementMethod = LinkMovementMethod.getInstance()
            text = buildSpannedString {
                inSpans(ClickURLSpan("https://www.studio.example/privacy?headless=false", ContextCompat.getColor(requireContext(), R.color.grey80)) {
                    // The lambda's argument is forwarded as the "endpoint" extra, so the web view
                    // activity gets its page from that key.
                    startActivityWithParams(activity!!, ExternalLinkWebViewActivity::class.java, "endpoint" to it)

                }) {
                    append(ContextCompat.getString(requireContext(), R.string.p_privacy_policy))
                }
            }

        }

        // When the flag is off, d2 and the paid-service agreement link are hidden together; the
        // link's text and span are still built below.
        val visibility = if (FlagChecker.isEnabled().not()) View.GONE else View.VISIBLE

        binding.bottomLayout.also {

            it.d2.setVisibility(visibility)
            it.tvPaidServiceAgreement.setVisibility(visibility)

            it.tvPaidServiceAgreement.run {
                highlightColor = Color.TRANSPARENT
                movementMethod = LinkMovementMethod.getInstance()
                text = buildSpannedString {
                    inSpans(ClickURLSpan("https://www.studio.example/payment-policy?headless=false", ContextCompat.getColor(requireContext(), R.color.grey80)) {
                        startActivityWithParams(activity!!, ExternalLinkWebViewActivity::class.java, "endpoint" to it)
                    }) {
                        append(ContextCompat.getString(requireContext(), R.string.p_paid_service_agreement))
                    }
                }

            }

        }

        binding.bottomLayout.tvTermOfService.run {
            highlightColor = Color.TRANSPARENT
            movementMethod = LinkMovementMethod.getInstance()
            text = buildSpannedString {
                inSpans(ClickURLSpan("https://www.studio.example/terms?headless=false", ContextCompat.getColor(requireContext(), R.color.grey80)) {
                    startActivityWithParams(activity!!, ExternalLinkWebViewActivity::class.java, "endpoint" to it)
                }) {
                    append(ContextCompat.getString(requireContext(), R.string.p_term_of_service))
                }
            }

        }

        binding.ivClose.setOnClickListener {
            AnalyticsHub.productsTracks.trackClose()
            mAppViewmodel.memberInfoUpdated()
            findNavigator()?.navigateBack()
        }
        binding.rvEquity.adapter = equityAdapter
        binding.btnRenew.setOnClickListener {
            mAppViewmodel.memberInfoUpdated()
            findNavigator()?.navigateBack()
        }
        vm.planTypeLiveData.observe(viewLifecycleOwner) {
            // Maps the plan to a string-array resource. For example, ULTIMATE lists
            // p_equity_ultimate, while STANDARD, null or any other value lists p_equity_standard.
            equityAdapter.submitList(when (it) {
                PlanType.PREMIUM -> resources.getStringArray(R.array.p_equity_premium)
                PlanType.ULTIMATE -> resources.getStringArray(R.array.p_equity_ultimate)
                else -> resources.getStringArray(R.array.p_equity_standard)
            }.toList())
        }

        // Replaces the listener set above: opens the Play Store subscription page
        binding.btnRenew.setOnClickListener {
            AnalyticsHub.productsTracks.trackRenewClick()
            // Opens through an ACTION_VIEW intent, so whichever installed app handles the URL
            // shows the subscription page for this sku and package.
            val url = "https://play.google.com/store/account/subscriptions?sku=" + vm.priceId + "&package=" + context?.packageName
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(intent)
        }

        // Called only after the observers and listeners are set, so any data it posts reaches a
        // bound view.
        vm.getData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this fragment as lifecycle owner, so the callback is removed when the
        // fragment is destroyed. While enabled, it replaces the default back behaviour.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                mAppViewmodel.memberInfoUpdated()
                findNavigator()?.navigateBack()
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

}
