/*
 * Shows the premium plan card. It takes the price and purchase state from a view model shared with
 * the parent fragment, applies premium colors and images, lists premium equities through a
 * recycler adapter, and highlights parts of the Q&A text. The price arrives in hundredths. Two
 * observers on the same LiveData turn it into a two-decimal amount, one for the subscript line and
 * one for the first answer.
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

class PlanInfoPremFragment : BaseFragment<FragmentPlanInfoBinding>(
    R.layout.fragment_plan_info
) {

    /**
     * Scoped to the parent fragment, so this fragment shares its parent's view model instance
     * instead of getting its own.
     */
    private val planInfoVm by viewModels<PlanInfoVM>({ requireParentFragment() })

    /**
     * Created once per fragment instance, so the same adapter outlives each view and is attached
     * again whenever the view is recreated.
     */
    private val adapter = VipEquityAdapter(PlanEquities.getPremEquities())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.canBuy = planInfoVm.canBuyLiveData
        binding.bean = planInfoVm.premLiveData
        // Rewrites the subscript whenever the premium bean changes. A null bean or price falls
        // back to the "0.00" text from updateSubscriptText.
        planInfoVm.premLiveData.observe(viewLifecycleOwner) {
            val content = updateSubscriptText(it?.price)
            binding.tvPlanDescSubscript.text = content
        }
        initView()
    }

    private fun initView() {
        binding.clDetail.setBackgroundResource(R.color.bg_prem_qa_card)
        binding.clQa.setBackgroundResource(R.color.bg_prem_qa_card)
        binding.tvPlanName.text = ContextCompat.getString(requireContext(), R.string.p_plan_premium)
        binding.tvPlanName.setTextColor(ContextCompat.getColor(requireContext(), R.color.font_prem_price))
        binding.tvPlanDesc.setTextColor(ContextCompat.getColor(requireContext(), R.color.font_sub_prem))
        binding.tvPlanDesc.text = ContextCompat.getString(requireContext(), R.string.plan_prem_desc)
        // Sets the first styled subscript from whatever value the LiveData already holds, which
        // may be null.
        binding.tvPlanDescSubscript.applyTextStyle(
            requireContext(),
            DrawableIds.ic_prem_plan_warn,
            R.color.font_sub_prem_half,
            null,
            updateSubscriptText(planInfoVm.premLiveData.value?.price)
        )

        binding.tvPriceSymbol.setTextColor(ContextCompat.getColor(requireContext(), R.color.font_period_prem))
        binding.tvPrice.setTextColor(ContextCompat.getColor(requireContext(), R.color.font_prem_price))
        binding.tvPeriod.setTextColor(ContextCompat.getColor(requireContext(), R.color.font_period_prem))

        binding.tvExtraCredits.setTextColor(ContextCompat.getColor(requireContext(), R.color.font_sub_prem))
        binding.icExtraCredits.setBackgroundResource(DrawableIds.ic_extra_credits_prem)

        binding.ivDetailHeadBg.setBackgroundResource(DrawableIds.bg_prem_card_head)
        binding.ivPrivilege.setImageResource(DrawableIds.ic_prem_special)
        binding.rvEquity.adapter = adapter

        binding.tvViewPlanDifferent.setSafeClickListener {
            RnRouterHelper.openMembershipBenefits(requireContext())
        }

        // Opens the premium help page in the in-app web view, passing the address under the
        // "endpoint" key.
        binding.tvViewMore.setSafeClickListener {
            val endpoint = "https://help.example/docx/premium-plan"
            startActivityWithParams(activity!!,
                ExternalLinkWebViewActivity::class.java,
                "endpoint" to endpoint
            )
        }

        planInfoVm.premLiveData.observe(viewLifecycleOwner) {
            val price = it?.price
            // The price is in hundredths: 1999 becomes "19.99", with the default locale's decimal
            // separator. A null price shows "0" here, unlike the subscript's "0.00".
            val txt = if (price != null) {
                val amount = price / 100f
                "%.2f".format(Locale.getDefault(), amount)
            } else {
                "0"
            }

            val qa1 = resources.getString(R.string.qa1, txt)

            binding.tvQa1.text = SpannableStringBuilder(qa1).apply {
                // indexOf finds the first occurrence, so the amount is colored where it first
                // appears in the formatted answer.
                val index = qa1.indexOf(txt)
                if (index >= 0) {
                    // highlight the amount and the three characters after it
                    setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.font_prem
                            )
                        ),
                        index,
                        txt.length + index + 3,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }

        binding.tvQa4.text = SpannableStringBuilder(
            ContextCompat.getString(
                requireContext(),
                R.string.qa4
            )
        ).apply {
            // fixed highlight range within the qa4 text
            setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.font_prem
                    )
                ),
                10,
                29,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    /**
     * Divides the price in hundredths as a float and formats it to two decimals, so 500 gives
     * "5.00", then fills the plan_desc_subscript template with it.
     */
    private fun updateSubscriptText(price: Int?): String {
        if (price == null) {
            return resources.getString(R.string.plan_desc_subscript, "0.00")
        }
        val amount = price / 100f
        val txt = "%.2f".format(Locale.getDefault(), amount)
        return resources.getString(R.string.plan_desc_subscript, txt)
    }

    /**
     * The adapter field lives on with the fragment after its view is gone, so it is detached here
     * before the view is torn down.
     */
    override fun onDestroyView() {
        binding.rvEquity.adapter = null
        super.onDestroyView()
    }
}
