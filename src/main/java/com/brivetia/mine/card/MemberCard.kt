/*
 * Shows the signed-in user's membership card: the plan name, the plan's colours and background,
 * the credit balance and the subscription or trial end date. After bind wires up the views and
 * view models, onCardDismiss fires the network requests, and onCardClick() registers the observers
 * that receive their results. User info, trial and subscription results are cached in fields and
 * joined in refreshCard. Credits are written straight to their text view. Tapping the card opens
 * the product page and tapping the credits opens the credit records, both through the supplied
 * click interface.
 */
package com.brivetia.mine.card

import analytics.Analytics
import android.view.View
import androidx.fragment.app.Fragment
import com.brivetia.mine.databinding.MineRootMemberCardItemBinding
import com.brivetia.mine.vm.PayResultViewModel
import com.brivetia.model.PlanType
import com.brivetia.model.SubscriptionWrapper
import com.brivetia.model.UserCredits
import com.brivetia.model.UserInfo
import com.brivetia.model.userprofile.UserTrialResponse
import com.brivetia.network.viewmodel.UserViewmodel
import com.brivetia.utils.ColorUtils
import com.brivetia.utils.formatDateString
import com.brivetia.utils.formatDateTime
import com.brivetia.utils.extension.setDrawableStart
import com.brivetia.utils.extension.setHorizontalGradient
import kotlinx.datetime.Instant
import com.brivetia.R
import mine.OnSubscribeClickInterface
import app.event.tracking.AnalyticsHub
import app.resources.ColorResources
import app.resources.StringResources
import java.util.Objects

class MemberCard : CardCallback {
    /**
     * These lateinit properties are assigned only in bind, so calling any other method before bind
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var fragment: Fragment
    private lateinit var mBinding: MineRootMemberCardItemBinding
    private lateinit var mUserViewModel: UserViewmodel
    private lateinit var mPayResultViewModel: PayResultViewModel
    private var clickInterface: OnSubscribeClickInterface? = null
    /**
     * This and the next two fields start as null, are set only by successful LiveData results and
     * are never cleared, so the card keeps showing the last values it received.
     */
    private var userInfo: UserInfo? = null
    private var subscriptionWrapper: SubscriptionWrapper? = null
    private var trialResponse: UserTrialResponse? = null

    /**
     * Must run before any other method, because it sets every lateinit property; it ends by
     * attaching the click listeners.
     */
    fun bind(
        fragment: Fragment,
        clickInterface: OnSubscribeClickInterface,
        binding: MineRootMemberCardItemBinding,
        userViewModel: UserViewmodel,
        payResultViewModel: PayResultViewModel
    ) {
        this.fragment = fragment
        this.clickInterface = clickInterface
        this.mBinding = binding
        this.mUserViewModel = userViewModel
        this.mPayResultViewModel = payResultViewModel
        initClick()
    }

    fun initClick() {
        // The whole card opens the product page, while the credits text has its own listener that
        // goes to the credit records.
        mBinding.root.setOnClickListener { onCardClick(it) }
        mBinding.tvMineUserVipIntegral.setOnClickListener { onCreditsClick(it) }
    }

    /**
     * Becoming selected reloads all card data; deselection does nothing.
     */
    override fun onSelectionChanged(selected: Boolean) {
        if (selected) {
           onCardDismiss()
        }
    }

    /**
     * The lambda's it is the non-null click interface, which shadows the View parameter; a click
     * is ignored only while clickInterface is null, which bind prevents.
     */
    private fun onCardClick(it : View){
        clickInterface?.let {
            onVipClick(it)
        }
    }
    private fun onCreditsClick(it : View){
        clickInterface?.toCreditsRecords()
    }

    /**
     * Only starts the five requests; their results reach the card only through the observers
     * registered in onCardClick(), so that method must also have run.
     */
    override fun onCardDismiss() {
        mUserViewModel.getUserinfo()
        mUserViewModel.getUserTrialExpiration()
        mUserViewModel.queryCredits()
        mUserViewModel.getMySubscription()
        mPayResultViewModel.getData()
    }

    /**
     * Registers four observers tied to the fragment's view lifecycle; a failed credits query
     * clears the credits text, while failures of the other three leave the cached values and the
     * card unchanged.
     */
    override fun onCardClick() {
        mUserViewModel.queryCreditsLiveData.observe(
            fragment.viewLifecycleOwner,
            onLoading = {

            },
            onSuccess = {
                updateCredits(it)
            },
            onError = {
                Objects.toString(it)
                updateCredits(null)
            }
        )
        mUserViewModel.userinfoLiveData.observe(
            fragment.viewLifecycleOwner,
            onLoading = {

            },
            onSuccess = {
                userInfo = it
                refreshCard()
            },
            onError = {

            }
        )
        mUserViewModel.userTrialLiveData.observe(
            fragment.viewLifecycleOwner,
            onLoading = {

            },
            onSuccess = {
                trialResponse = it
                refreshCard()
            },
            onError = {

            }
        )
        mUserViewModel.userSubscriptionLiveData.observe(
            fragment.viewLifecycleOwner,
            onLoading = {

            },
            onSuccess = {
                subscriptionWrapper = it
                refreshCard()
            },
            onError = {

            }
        )
    }

    /**
     * A null argument, sent when the credits query fails, blanks the text instead of leaving a
     * stale balance.
     */
    fun updateCredits(resultBean: UserCredits?) {
        if (resultBean != null) {
            mBinding.tvMineUserVipIntegral.text = resultBean.credits.toString()
        } else {
            mBinding.tvMineUserVipIntegral.text = ""
        }
    }

    fun onVipClick(invoke : OnSubscribeClickInterface){
        AnalyticsHub.productsTracks.trackClick()
        // Records the click as a me_page_element_click event with element_name upgrade_card before
        // navigating.
        Analytics.trackEvent("me_page_element_click"){
            put("element_name", "upgrade_card")
        }
        invoke.toProduct()
    }

    // Redraws the card only once user info, subscription and trial data have all arrived
    fun refreshCard(){
        // Copies the fields into locals so the null check below smart-casts them to non-null
        // types.
        val uInfo = userInfo
        val subscription = subscriptionWrapper
        val trial = trialResponse
        // Whichever of the three results arrives last triggers the first redraw, and any later
        // result redraws again with the other two cached values.
        if (uInfo == null || subscription == null || trial == null) {
            return
        }
        val planType = uInfo.subsPlan
        val validityText = getSubscriptionEndTime(uInfo, subscription, trial)

        when(planType){
            // The free plan uses a white-to-white gradient, which gives solid white text, and
            // shows a benefits string in place of validityText.
            PlanType.FREE -> {
                mBinding.clMineVip.setBackgroundResource(R.drawable.mine_bg_subscribe_free)
                mBinding.tvMineUserVipIntegral.setDrawableStart(R.drawable.mine_bg_credits_standard)
                mBinding.tvMineUserVipIntegral.setHorizontalGradient(*intArrayOf(ColorUtils.getColor(ColorResources.white), ColorUtils.getColor(ColorResources.white)))
                mBinding.tvMineUserVipType.setHorizontalGradient(*intArrayOf(ColorUtils.getColor(ColorResources.white), ColorUtils.getColor(ColorResources.white)))
                mBinding.tvMineUserVipType.setText(StringResources.mine_vip_free)
                mBinding.tvMineUserVipValidity.setText(StringResources.mine_vip_benefit)
            }
            PlanType.STANDARD -> {
                mBinding.clMineVip.setBackgroundResource(R.drawable.mine_bg_subscribe_standard)
                mBinding.tvMineUserVipIntegral.setDrawableStart(R.drawable.mine_bg_credits_standard)
                mBinding.tvMineUserVipIntegral.setHorizontalGradient(*intArrayOf(ColorUtils.getColor(ColorResources.c_d0e8ff), ColorUtils.getColor(ColorResources.c_7aa4ff)))
                mBinding.tvMineUserVipType.setHorizontalGradient(*intArrayOf(ColorUtils.getColor(ColorResources.c_d0e8ff), ColorUtils.getColor(ColorResources.c_7aa4ff)))
                mBinding.tvMineUserVipType.setText(StringResources.mine_vip_standard)
                mBinding.tvMineUserVipValidity.text = validityText
                // Converts 12 dp to pixels for the left and right padding, keeping the top and
                // bottom padding; at a density of 2.0 this gives (12 × 2.0).toInt() = 24 px.
                val paddingHorizontal = (12f * fragment.resources.displayMetrics.density).toInt()
                mBinding.clMineVip.setPadding(paddingHorizontal, mBinding.clMineVip.paddingTop, paddingHorizontal, mBinding.clMineVip.paddingBottom)

            }
            PlanType.PREMIUM -> {
                mBinding.clMineVip.setBackgroundResource(R.drawable.mine_bg_subscribe_professional)
                mBinding.tvMineUserVipIntegral.setDrawableStart(R.drawable.mine_bg_credits_professional)
                mBinding.tvMineUserVipIntegral.setHorizontalGradient(*intArrayOf(ColorUtils.getColor(ColorResources.c_f1e4ba), ColorUtils.getColor(ColorResources.c_bda26b)))
                mBinding.tvMineUserVipType.setHorizontalGradient(*intArrayOf(ColorUtils.getColor(ColorResources.c_f1e4ba), ColorUtils.getColor(ColorResources.c_bda26b)))
                mBinding.tvMineUserVipType.setText(StringResources.mine_vip_premium)
                mBinding.tvMineUserVipValidity.text = validityText
            }
            PlanType.ULTIMATE -> {
                mBinding.clMineVip.setBackgroundResource(R.drawable.mine_bg_subscribe_ultimate)
                mBinding.tvMineUserVipIntegral.setDrawableStart(R.drawable.mine_bg_credits_ultimate)
                mBinding.tvMineUserVipIntegral.setHorizontalGradient(*intArrayOf(ColorUtils.getColor(ColorResources.c_e0ddff), ColorUtils.getColor(ColorResources.c_b494f2)))
                mBinding.tvMineUserVipType.setHorizontalGradient(*intArrayOf(ColorUtils.getColor(ColorResources.c_e0ddff), ColorUtils.getColor(ColorResources.c_b494f2)))
                mBinding.tvMineUserVipType.setText(StringResources.mine_vip_ultimate)
                mBinding.tvMineUserVipValidity.text = validityText
            }
        }
    }

    fun getSubscriptionEndTime(info: UserInfo, wrapper: SubscriptionWrapper, response: UserTrialResponse): String? {
        // The paid subscription's end time takes priority over the trial end date.
        val endTime = wrapper.subscription?.endTime
        // An end time of 3000-01-01 marks a subscription without a real end date
        if (endTime != null && endTime != Instant.parse("3000-01-01T00:00:00Z")) {
            return endTime.formatDateTime()
        }
        // Fallback when there is no usable subscription end: for example, if endTime is null and
        // presentEndAt is set, the trial date formatted by formatDateString is shown.
        val presentEndAt = response.presentEndAt
        if (presentEndAt != null) {
            return presentEndAt.formatDateString()
        }
        // With neither date available the result is null, and the paid branches of refreshCard
        // then set the validity text to null.
        return null
    }
}
