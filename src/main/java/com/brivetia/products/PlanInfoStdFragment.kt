/*
 * Renders the standard-plan card inside a parent fragment, styling its views with standard-tier
 * colours and drawables and filling the equity list. Plan data comes from a PlanInfoVM scoped to
 * the parent fragment, so other fragments of that parent share the same stdLiveData and
 * canBuyLiveData. onViewCreated hands both live data to the layout binding and keeps the subscript
 * text in step with the price. initView then styles the views, wires the two links and rebuilds
 * the highlighted first QA text whenever the plan changes. Prices arrive in hundredths and are
 * shown with two decimals.
 */
package com.brivetia.products

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import com.brivetia.base.ui.BaseFragment
import com.brivetia.resource.activity.ExternalLinkWebViewActivity
import com.brivetia.products.databinding.FragmentPlanInfoBinding
import com.brivetia.utils.extension.applyTextStyle
import com.brivetia.utils.extension.setSafeClickListener
import com.brivetia.utils.extension.startActivityWithParams
import app.router.RnRouterHelper
import java.util.Locale

class PlanInfoStdFragment :
    BaseFragment<FragmentPlanInfoBinding>(LayoutRes.fragment_plan_info) {
    /**
     * The owner is requireParentFragment(), so this fragment only works when hosted as a child
     * fragment; otherwise the lookup throws IllegalStateException.
     */
    private val planInfoVm: PlanInfoVM by viewModels(ownerProducer = { requireParentFragment() })
    /**
     * The adapter is created with the fragment, so it outlives each view and must be detached in
     * onDestroyView.
     */
    private val adapter = VipEquityAdapter(PlanEquities.stdEquities)
    private fun initView() {
        binding.apply {
            clDetail.setBackgroundResource(ColorRes.bg_std_qa_card)
            clQa.setBackgroundResource(ColorRes.bg_std_qa_card)
            tvPlanName.text = ContextCompat.getString(requireContext(), R.string.p_plan_standard)
            tvPlanName.setTextColor(ContextCompat.getColor(requireContext(), ColorRes.font_std_start))
            tvPlanDesc.setTextColor(ContextCompat.getColor(requireContext(), ColorRes.font_sub_std))
            tvPlanDesc.text = ContextCompat.getString(requireContext(), StringIds.plan_std_desc)
            // Built from whatever value is cached now, which is null before the first load and
            // then gives "0.00"; the observer in onViewCreated replaces this text on later
            // updates.
            tvPlanDescSubscript.applyTextStyle(
                context = requireContext(),
                drawableRes = DrawableIds.ic_std_plan_warn,
                colorRes = ColorRes.font_sub_std_half,
                sequence = updateSubscriptText(planInfoVm.stdLiveData.value?.price)
            )
            tvPriceSymbol.setTextColor(ContextCompat.getColor(requireContext(), ColorRes.font_period_std))
            tvPrice.setTextColor(ContextCompat.getColor(requireContext(), ColorRes.font_std_start))
            tvPeriod.setTextColor(ContextCompat.getColor(requireContext(), ColorRes.font_period_std))
            tvExtraCredits.setTextColor(ContextCompat.getColor(requireContext(), ColorRes.font_sub_std))
            icExtraCredits.setBackgroundResource(DrawableIds.ic_extra_credits_std)
            ivDetailHeadBg.setBackgroundResource(DrawableIds.bg_std_card_head)
            ivPrivilege.setImageResource(DrawableIds.ic_std_special)
            rvEquity.adapter = adapter
            tvViewPlanDifferent.setSafeClickListener {
                RnRouterHelper.openMembershipBenefits(requireContext())
            }
            tvViewMore.setSafeClickListener {
                startActivityWithParams(activity!!,
                    ExternalLinkWebViewActivity::class.java,
                    "endpoint" to "https://docs.example/docx/plan-standard"
                )
            }
            //Qa
            planInfoVm.stdLiveData.observe(viewLifecycleOwner) { info ->
                val price =
                    info?.price?.let { String.format(Locale.getDefault(), "%.2f", it.div(100f)) }
                        ?: "0"
                val fullText = resources.getString(StringIds.qa1, price)
                val builder = SpannableStringBuilder(fullText)
                // indexOf takes the first match, so a short price such as "0" can land on an
                // earlier occurrence in the sentence.
                val index = fullText.indexOf(price)
                if (index >= 0) {
                    // the highlight also covers the three characters following the price
                    builder.setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(requireContext(), ColorRes.font_std)),
                        index,
                        price.length + index + 3,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                tvQa1.text = builder
            }
            val qa4Builder = SpannableStringBuilder(ContextCompat.getString(requireContext(), StringIds.qa4))
            // Offsets 10 to 29 are fixed, so the qa4 string must be at least 29 characters in
            // every locale or setSpan throws IndexOutOfBoundsException.
            qa4Builder.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(requireContext(), ColorRes.font_std)),
                10,
                29,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            tvQa4.text = qa4Builder
        }
    }

    /**
     * For 500 this gives "5.00" under an English locale; the default locale may use a comma
     * separator.
     */
    private fun updateSubscriptText(price: Int?): String {
        return price?.let {
            val priceStr = String.format(Locale.getDefault(), "%.2f", it.div(100f))
            resources.getString(StringIds.plan_desc_subscript, priceStr)
        } ?: run {
            resources.getString(StringIds.plan_desc_subscript, "0.00")
        }
    }

    override fun onDestroyView() {
        // Detaching before super lets the RecyclerView and its views be released while the
        // fragment-held adapter survives.
        binding.rvEquity.adapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            // Passing the LiveData objects themselves lets the layout's binding expressions read
            // their current values.
            canBuy = planInfoVm.canBuyLiveData
            bean = planInfoVm.stdLiveData
            planInfoVm.stdLiveData.observe(viewLifecycleOwner) { info ->
                tvPlanDescSubscript.text = updateSubscriptText(info?.price)
            }
        }
        initView()
    }
}
