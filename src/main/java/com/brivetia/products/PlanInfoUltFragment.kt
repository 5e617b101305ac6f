/*
 * Renders the ultimate plan's page inside a parent fragment. onViewCreated binds the shared view
 * model's purchase flag and plan data to the layout, then initView applies the plan's colours,
 * images, text and click handlers. Prices arrive from the plan data as integers. They are divided
 * by 100 and formatted to two decimals before going into the subscript and first Q&A strings. Two
 * observers on the same plan data keep those strings current, and both are tied to the view
 * lifecycle, so they stop with the view.
 */
package com.brivetia.products

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import app.router.RnRouterHelper
import com.brivetia.base.ui.BaseFragment
import com.brivetia.resource.activity.ExternalLinkWebViewActivity
import com.brivetia.products.databinding.FragmentPlanInfoBinding
import com.brivetia.utils.extension.applyTextStyle
import com.brivetia.utils.extension.setSafeClickListener
import com.brivetia.utils.extension.startActivityWithParams
import java.util.Locale

class PlanInfoUltFragment : BaseFragment<FragmentPlanInfoBinding>(R.layout.fragment_plan_info) {

    //构建适配器
    private val adapter = VipEquityAdapter(PlanEquities.ultEquities)

    /**
     * Scoped to the parent fragment, so this page shares one view model instance with the parent's
     * other child fragments.
     */
    private val planInfoVm: PlanInfoVM by viewModels(::requireParentFragment)

    private fun initView() {
        binding.clDetail.setBackgroundResource(R.color.bg_ult_qa_card)
        binding.clQa.setBackgroundResource(R.color.bg_ult_qa_card)

        binding.tvPlanName.text = getString(R.string.p_plan_ultimate)
        binding.tvPlanName.setTextColor(ContextCompat.getColor(requireContext(), R.color.font_ult_price))
        binding.tvPlanDesc.setTextColor(ContextCompat.getColor(requireContext(), R.color.font_sub_ult))
        binding.tvPlanDesc.text = getString(R.string.plan_ult_desc)

        // Uses whatever price the view model holds right now; the observer registered in
        // onViewCreated rewrites this text when the price arrives or changes.
        binding.tvPlanDescSubscript.applyTextStyle(
            context = requireContext(),
            drawableRes = R.drawable.ic_ult_plan_warn,
            sequence = updateSubscriptText(planInfoVm.ultLiveData.value?.price),
            colorRes = R.color.font_sub_ult_half
        )

        binding.tvPriceSymbol.setTextColor(ContextCompat.getColor(requireContext(), R.color.font_period_ult))
        binding.tvPrice.setTextColor(ContextCompat.getColor(requireContext(), R.color.font_ult_price))
        binding.tvPeriod.setTextColor(ContextCompat.getColor(requireContext(), R.color.font_period_ult))
        binding.tvExtraCredits.setTextColor(ContextCompat.getColor(requireContext(), R.color.font_sub_ult))

        binding.icExtraCredits.setBackgroundResource(R.drawable.ic_extra_credits_ult)

        binding.ivDetailHeadBg.setBackgroundResource(R.drawable.bg_ult_card_head)

        binding.ivPrivilege.setImageResource(R.drawable.ic_ult_special)

        binding.rvEquity.adapter = adapter

        binding.tvViewPlanDifferent.setSafeClickListener {
            RnRouterHelper.openMembershipBenefits(requireContext())
        }

        binding.tvViewMore.setSafeClickListener {
            startActivityWithParams(activity!!,
                ExternalLinkWebViewActivity::class.java,
                Pair(
                    "endpoint",
                    "https://docs.example/docx/plan-details"
                ),
            )
        }

        planInfoVm.ultLiveData.observe(viewLifecycleOwner) {
            // A price of 1999 gives "19.99", with the decimal separator following the default
            // locale. A missing plan or price falls back to "0".
            val planPrice = (it?.price?.div(100f))?.let {
                String.format(Locale.getDefault(), "%.2f", it)
            } ?: "0"
            val qa1Text = resources.getString(R.string.qa1, planPrice)
            val qa1SpanText = SpannableStringBuilder(qa1Text).apply {
                // Locates the formatted price in the rendered string so it can be coloured; if the
                // string does not contain it, no span is set.
                val startIndex = qa1Text.indexOf(planPrice)
                if (startIndex >= 0) {
                    setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.font_ult)),
                        startIndex,
                        startIndex + planPrice.length + 3,
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                }
            }
            binding.tvQa1.text = qa1SpanText
        }

        // Colours a fixed character range, so the qa4 string must be at least 29 characters long
        // or setSpan throws.
        val qa4SpanText = SpannableStringBuilder(getString(R.string.qa4)).apply {
            setSpan(
               ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.font_ult)),
                10,
                29,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
        }
        binding.tvQa4.text = qa4SpanText
    }

    /**
     * Same conversion as the Q&A text: 2500 becomes "25.00" and null yields "0".
     */
    private fun updateSubscriptText(planPrice: Int?) =
        if (planPrice != null) {
            val yearlyPrice = (planPrice.div(100f)).let { String.format(Locale.getDefault(), "%.2f", it) }
            resources.getString(R.string.plan_desc_subscript, yearlyPrice)
        } else {
            resources.getString(R.string.plan_desc_subscript, "0")
        }

    override fun onDestroyView() {
        // Detaching lets the adapter, which outlives the view, drop its link to the destroyed
        // RecyclerView.
        binding.rvEquity.adapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hands the LiveData objects to the layout so data binding can read them.
        binding.canBuy = planInfoVm.canBuyLiveData
        binding.bean = planInfoVm.ultLiveData
        planInfoVm.ultLiveData.observe(viewLifecycleOwner) {
            binding.tvPlanDescSubscript.text = updateSubscriptText(it?.price)
        }
        // Runs after the bindings and the subscript observer are set up, so initView works against
        // a fully bound layout.
        initView()
    }
}
