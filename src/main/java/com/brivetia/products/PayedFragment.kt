/*
 * Runs the subscription page for a user who already holds a plan. It loads products from the
 * payment API and turns the monthly standard, premium and ultimate subscriptions into PlanInfo
 * values in planInfoVm, which a three-page pager and a tab navigator show. Changing pages updates
 * curPlanType and restyles the screen through onPageChange and setPayInfo, while planInfoSuccess
 * and myPlanLiveData decide whether the bottom pay bar appears. Subscribing and buying credits
 * both create an order, pass its parameters to payVm.pay, then confirm with payVm.checkOrderState.
 * Page indexes 0, 1 and 2 stand for standard, premium and ultimate in every index-based when
 * block, so reordering tabs means changing all of them together.
 */
package com.brivetia.products

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.brivetia.base.ui.AppViewmodel
import com.brivetia.base.ui.BaseFragment
import com.brivetia.resource.activity.ExternalLinkWebViewActivity
import com.brivetia.base.ui.dialog.LoadingUtils
import com.brivetia.base.ui.view.ClickURLSpan
import com.brivetia.base.ui.view.GradientSpan
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import com.brivetia.base.ui.web.CommonWebActivity
import com.brivetia.log.VLog
import com.brivetia.model.BillingPeriod
import com.brivetia.model.ChangeSubscription
import com.brivetia.model.ChangeSubscriptionRequest
import com.brivetia.model.ChangeType
import com.brivetia.model.CreditsPurchaseProduct
import com.brivetia.model.OrderRequest
import com.brivetia.model.PayChannel
import com.brivetia.model.PlanType
import com.brivetia.model.Subscription
import com.brivetia.network.ViduApi as PaymentApi
import com.brivetia.network.RetrofitClient
import com.brivetia.products.databinding.FragmentPayedBinding
import com.brivetia.utils.AppInfoHelper
import com.brivetia.utils.ColorUtils
import com.brivetia.utils.FlowEventBus
import com.brivetia.utils.SpanUtils
import com.brivetia.utils.ToastUtils
import com.brivetia.utils.UserSession
import com.brivetia.utils.extension.bindViewPager
import com.brivetia.utils.extension.setSafeClickListener
import com.brivetia.utils.extension.startActivityWithParams
import com.brivetia.utils.extension.viewLifecycleOwnerLaunch
import com.brivetia.utils.extension.withContextMain
import response.data
import response.isSuccess
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule
import com.brivetia.R.string as AppStrings
import com.brivetia.R.string as ProductStrings
import app.resources.ColorResources
import app.router.PersonalPageRouter
import app.event.tracking.AnalyticsHub

class PayedFragment : BaseFragment<FragmentPayedBinding>(
    LayoutRes.fragment_payed, true, false, true, true
) {

    companion object {
        private const val TAG = "UnPayFragment"
    }

    /**
     * Scoped to the parent fragment, so this screen and its parent share one PayVM, which lives as
     * long as the parent does.
     */
    private val payVm: PayVM by viewModels({ requireParentFragment() })
    private val planInfoVm: PlanInfoVM by viewModels()
    internal val vm: PayedVM by viewModels()
    private val mAppViewmodel: AppViewmodel by activityViewModels()

    private var api: PaymentApi = RetrofitClient.accountService
    /**
     * Kept on the fragment instance rather than the view, so the first load in onViewCreated runs
     * once even when the view is recreated.
     */
    private var isInit = false

    /**
     * Starts as STANDARD to match pager page 0. onPageSelected rewrites it, and the
     * planInfoSuccess observer reads it to style the pay button.
     */
    private var curPlanType = PlanType.STANDARD

    /**
     * Buys a credit bundle in four steps: create an order for product.id, pay with the returned
     * paramsStr, check the order state, then report the result. Any exception along the way,
     * including one from the pay step, ends in the create-order-failed toast.
     */
    private fun buy(product: CreditsPurchaseProduct) {
        viewLifecycleOwnerLaunch {
            try {

                val req = OrderRequest(productId = product.id)

                val resp = api.createOrder(req)
                if (!resp.isSuccess || resp.data == null) {
                    ToastUtils.showToast(AppStrings.p_create_order_failed)
                    return@viewLifecycleOwnerLaunch
                }
                // Cannot be null, because the check above returns when data is null.
                val orderInfo = resp.data!!
                VLog.d(TAG, "orderStr==> ${orderInfo.paramsStr}")
                val payResult = payVm.pay(orderInfo.paramsStr)


                // Only the literal status "9000" continues to the server check. Every other status
                // counts as a failed payment and skips checkOrderState.
                if ("9000" != payResult.resultStatus) {
                    ToastUtils.showToast(AppStrings.p_pay_failed)
                    AnalyticsHub.productsTracks.trackPayFailed()
                    return@viewLifecycleOwnerLaunch
                }

                val result = payVm.checkOrderState(orderInfo.orderId)

                withContextMain(this@PayedFragment) {

                    if (result) {
                        ToastUtils.showToast(AppStrings.p_pay_success)
                        AnalyticsHub.productsTracks.trackPaySuccess()
                    } else {
                        ToastUtils.showToast(AppStrings.p_pay_failed)
                        AnalyticsHub.productsTracks.trackPayFailed()

                    }
                    // Posted whether the check passed or failed, so listeners refresh order state
                    // in both cases.
                    FlowEventBus.post(ProductsConstants.EVENT_KEY_ORDER_UPDATE, true)
                }

            } catch (e: Exception) {
                VLog.e(TAG, "err: ${e}")
                ToastUtils.showToast(AppStrings.p_create_order_failed)
            }

        }
    }

    /**
     * Loads credit bundles and monthly subscription plans and hides the loading indicator on every
     * path: success, a failed response, or an exception. The request names only the "alipay"
     * channel.
     */
    private suspend fun getData() {
        try {
            val resp = api.getProducts(listOf("alipay"))
            if (!resp.isSuccess) {
                ToastUtils.showToast(AppStrings.p_get_products_failed)
            } else {
                val allProducts = resp.data

                // Drops bundles whose available flag is false or null. A null product list leaves
                // vm.creditList empty, which is what the purchase dialog then receives.
                val juicesBaoList =
                    allProducts?.creditsPurchaseProducts?.filter { it.available == true }
                        ?: emptyList()
                vm.creditList = juicesBaoList

                val subs = allProducts?.subscriptionProducts ?: emptyList()

                // Takes the first monthly entry of this tier in list order. A yearly-only tier
                // gives null, so its LiveData becomes null and that page cannot show the pay bar.
                // A null price is formatted as 0, but the price field keeps the null.
                val standardSub = subs.firstOrNull {
                    it.planType == PlanType.STANDARD && it.billingPeriod == BillingPeriod.MONTHLY
                }?.let {
                    PlanInfo(id = it.id,
                        localPrice = BillingPeriodLabels.formatPrice(requireContext(), it.currency, it.price ?: 0),
                        billingPeriod = it.billingPeriod,
                        price = it.price,
                        currency = it.currency,
                        available = it.available,
                        changeType = it.changeType,
                        subChangeId = it.subChangeId
                    )
                }


                val premSub = subs.firstOrNull {
                    it.planType == PlanType.PREMIUM && it.billingPeriod == BillingPeriod.MONTHLY
                }?.let {
                    PlanInfo(id = it.id,
                        localPrice = BillingPeriodLabels.formatPrice(requireContext(), it.currency, it.price ?: 0),
                        billingPeriod = it.billingPeriod,
                        price = it.price,
                        currency = it.currency,
                        available = it.available,
                        changeType = it.changeType,
                        subChangeId = it.subChangeId
                    )
                }

                val ultSub = subs.firstOrNull {
                    it.planType == PlanType.ULTIMATE && it.billingPeriod == BillingPeriod.MONTHLY
                }?.let {
                    PlanInfo(id = it.id,
                        localPrice = BillingPeriodLabels.formatPrice(requireContext(), it.currency, it.price ?: 0),
                        billingPeriod = it.billingPeriod,
                        price = it.price,
                        currency = it.currency,
                        available = it.available,
                        changeType = it.changeType,
                        subChangeId = it.subChangeId
                    )
                }

                // The three values are set synchronously on the main thread before planInfoSuccess
                // is posted. The success observer therefore always reads the fresh plans.
                withContextMain(this@PayedFragment) {
                    planInfoVm.stdLiveData.value = standardSub
                    planInfoVm.premLiveData.value = premSub
                    planInfoVm.ultLiveData.value = ultSub
                }
                planInfoVm.planInfoSuccess.postValue(true)

            }

        } catch (e: Exception) {
            VLog.e(TAG, "err: ${e}")
            ToastUtils.showToast(AppStrings.p_get_products_failed)
        }
        LoadingUtils.hideLoading()
    }

    /**
     * Maps the visible page to a target tier and compares it with the current plan. Page 1 with
     * PREMIUM fails, page 1 with ULTIMATE downgrades, and anything else upgrades. Page 2 with
     * ULTIMATE fails, otherwise it upgrades. Page 0 with STANDARD fails, otherwise it downgrades.
     * For example, a STANDARD user on page 2 goes to upgradePlan. A null plan type upgrades on
     * pages 1 and 2 and downgrades on page 0.
     */
    private fun changePlan() {
        viewLifecycleOwnerLaunch {
            val index = binding.vpPlanInfo.currentItem
            val myPlanType = vm.planTypeLiveData.value
            val isOk = when (index) {
                1 -> when (myPlanType) {
                    PlanType.PREMIUM -> false
                    PlanType.ULTIMATE -> downgradePlan()
                    else -> upgradePlan()
                }

                2 -> when (myPlanType) {
                    PlanType.ULTIMATE -> false
                    else -> upgradePlan()
                }

                else -> when (myPlanType) {
                    PlanType.STANDARD -> false
                    else -> downgradePlan()
                }
            }
            if (!isOk) {
                ToastUtils.showToast(AppStrings.p_pay_failed)
            } else {
                withContextMain(this@PayedFragment) { }

                // Reloads products and the user's plan after a successful change, so changeType,
                // button labels and badges reflect the new plan.
                getData()
                vm.getData()
                ToastUtils.showToast(AppStrings.p_pay_success)
            }
            // Re-enables the button that the click handler disabled, on both the success and the
            // failure path.
            withContextMain(this@PayedFragment) { binding.btnSubscribe.isEnabled = true }

        }
    }

    /**
     * Upgrades to the tier on the current page. It needs the target PlanInfo, the current
     * Subscription and its id; if any of these is missing it returns false without a request. A
     * change order is then created, paid and checked the same way buy does it. Only a confirmed
     * check returns true and is tracked. Exceptions are printed and give false.
     */
    private suspend fun upgradePlan(): Boolean {
        VLog.d(TAG, "upgradePlan: ${binding.vpPlanInfo.currentItem}")
        val planInfo = when (binding.vpPlanInfo.currentItem) {
            1 -> planInfoVm.premLiveData.value
            2 -> planInfoVm.ultLiveData.value
            else -> planInfoVm.stdLiveData.value
        } ?: return false
        var sub = vm.myPlanLiveData.value as? Subscription ?: return false

        try {
            val resp = api.changeSubscription(ChangeSubscriptionRequest(planInfo.id, sub.id ?: return false))

            if (!resp.isSuccess) {
                return false
            }
            val changeSub = resp.data as? ChangeSubscription ?: return false


            val payResult = payVm.pay(changeSub.paramsStr)


            if ("9000" != payResult.resultStatus) {
                return false
            }

            val result = payVm.checkOrderState(changeSub.orderId)

            if (result) {
                AnalyticsHub.productsTracks.trackUpgradeSuccess()
            }

            return result

        } catch (e: Exception) {
            e.printStackTrace()
        }


        return false
    }

    private fun downgradePlan(): Boolean {
        VLog.d(TAG, "downgradePlan")
        return false
    }

    /**
     * Builds the clickable policy links in the bottom bar. Each label is one ClickURLSpan over the
     * whole string that opens ExternalLinkWebViewActivity with the url as the "endpoint" extra.
     * LinkMovementMethod is what lets a TextView deliver taps to its spans, and the transparent
     * highlight hides the tap flash.
     */
    private fun initBottomPrivacy() {


        binding.cbPayPrivacy.movementMethod = LinkMovementMethod.getInstance()
        // Only logs. Whether the user agreed is read from isChecked when Subscribe is tapped.
        binding.cbPayPrivacy.setOnCheckedChangeListener { buttonView, isChecked ->

            VLog.d(TAG, "pay privacy isChecked:${isChecked}")
        }


        binding.bottomLayout.tvPrivacyPolicy.highlightColor = Color.TRANSPARENT
        binding.bottomLayout.tvPrivacyPolicy.movementMethod = LinkMovementMethod.getInstance()
        // The builder is empty, so start is 0 and the span covers exactly the appended label.
        // SPAN_INCLUSIVE_EXCLUSIVE would not extend the span to text appended after it.
        binding.bottomLayout.tvPrivacyPolicy.text = SpannedString(SpannableStringBuilder().apply {
            val start = this.length
            val span = ClickURLSpan(
                "https://www.app.example/privacy?headless=false", ContextCompat.getColor(requireContext(), ColorResources.grey80)
            ) { url ->
                // 处理点击事件
                VLog.d(TAG, "privacy policy url: ${url}")
                startActivityWithParams(activity!!, ExternalLinkWebViewActivity::class.java, "endpoint" to url)
            }
            append(ContextCompat.getString(requireContext(), AppStrings.p_privacy_policy))
            setSpan(span, start, this.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        })
        // The paid service agreement view is hidden, but its text and link are still built below.
        binding.bottomLayout.d2.isVisible = false
        binding.bottomLayout.tvPaidServiceAgreement.isVisible = false
        binding.bottomLayout.tvPaidServiceAgreement.highlightColor = Color.TRANSPARENT
        binding.bottomLayout.tvPaidServiceAgreement.movementMethod = LinkMovementMethod.getInstance()
        binding.bottomLayout.tvPaidServiceAgreement.text = SpannedString(SpannableStringBuilder().apply {
            val start = length
            val span = ClickURLSpan(
                "https://www.app.example/payment-policy?headless=false", ContextCompat.getColor(requireContext(), ColorResources.grey80)
            ) { url ->
                // 处理点击事件
                VLog.d(TAG, "paid service url: ${url}")
                startActivityWithParams(activity!!, ExternalLinkWebViewActivity::class.java, "endpoint" to url)
            }
            append(ContextCompat.getString(requireContext(), AppStrings.p_paid_service_agreement))
            setSpan(span, start, this.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        })

        binding.bottomLayout.tvTermOfService.highlightColor = Color.TRANSPARENT
        binding.bottomLayout.tvTermOfService.movementMethod = LinkMovementMethod.getInstance()
        binding.bottomLayout.tvTermOfService.text = SpannedString(SpannableStringBuilder().apply {
            val start = this.length
            val span = ClickURLSpan(
                "https://www.app.example/terms?headless=false", ContextCompat.getColor(requireContext(), ColorResources.grey80)
            ) { url ->
                // 处理点击事件
                VLog.d(TAG, "term of service url: ${url}")
                startActivityWithParams(activity!!, ExternalLinkWebViewActivity::class.java, "endpoint" to url)
            }
            append(ContextCompat.getString(requireContext(), AppStrings.p_term_of_service))
            setSpan(span, start, this.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        })
    }

    /**
     * Wires the data-binding variables, the top buttons, the tab navigator and the plan pager, the
     * Subscribe flow, and page-change styling.
     */
    private fun initView() {
        binding.vm = vm
        binding.userInfo = UserSession.userInfo

        binding.ivClose.setOnClickListener {

            AnalyticsHub.productsTracks.trackClose()

            // Posts the same "update_user_info" event as the back handler, so closing by either
            // route lets listeners refresh user data.
            FlowEventBus.post("update_user_info", true)

            requireActivity().finish()
        }

        binding.tvOrders.setSafeClickListener {

            AnalyticsHub.productsTracks.trackOrdersClick()

            OrdersActivity.start(requireContext())

        }

        binding.tvCredit.setSafeClickListener {

            PersonalPageRouter.openCredits(requireContext())
        }

        binding.tvPurchase.setSafeClickListener {
            AnalyticsHub.productsTracks.trackPurchaseClick()

            // Shows whatever vm.creditList holds when tapped, which is empty until getData
            // succeeds. The tracking label is the currency string followed by the price.
            creditDialog = showBuyCreditDialog(
                vm.creditList
            ) { p ->
                AnalyticsHub.productsTracks.trackCreditBuy(ContextCompat.getString(requireContext(), BillingPeriodLabels.currencyRes(p.currency)) + p.price.toString())
                buy(p)

                creditDialog = null
            }
        }

        // Title order standard, premium, ultimate must match pager positions 0 to 2, and
        // planTierRank is used to index these titles.
        commonNavigator.setAdapter(
            PayedTabAdapter(
                arrayOf(
                    ContextCompat.getString(requireContext(), AppStrings.p_plan_standard),
                    ContextCompat.getString(requireContext(), AppStrings.p_plan_premium),
                    ContextCompat.getString(requireContext(), AppStrings.p_plan_ultimate)
                ), this
            )
        )
        binding.indicator.setNavigator(commonNavigator)
        binding.vpPlanInfo.adapter = PlanInfoVpAdapter(
            childFragmentManager, viewLifecycleOwner.lifecycle
        )

        binding.indicator.bindViewPager(binding.vpPlanInfo)

        // Disables the button at once so repeated taps cannot start parallel changes. changePlan
        // turns it back on when it finishes. Without agreement, any earlier agreement dialog is
        // dismissed first so only one is tracked. Consenting ticks the box and then runs the same
        // changePlan.
        binding.btnSubscribe.setSafeClickListener { btn ->
            btn.isEnabled = false
            if (binding.cbPayPrivacy.isChecked) {
                // 已勾选，直接支付
                changePlan()
            } else {
                // 未勾选，显示协议弹窗
                agreementDialog?.dismiss()
                agreementDialog = showAgreementDialog {
                    // 勾选并支付
                    VLog.d(TAG, "showAgreementDialog")

                    binding.cbPayPrivacy.isChecked = true
                    changePlan()
                }
            }
        }
        initBottomPrivacy()

        binding.vpPlanInfo.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Any position of 2 or more maps to ULTIMATE.
                curPlanType = when (position) {
                    0 -> PlanType.STANDARD
                    1 -> PlanType.PREMIUM
                    else -> PlanType.ULTIMATE
                }
                onPageChange(curPlanType)

            }
        })
    }

    /**
     * A non-null value means the back handler treats that dialog as open and dismisses it instead
     * of leaving the page.
     */
    private var agreementDialog: CustomDialog? = null
    private var creditDialog: CustomDialog? = null

    /**
     * Created lazily once per fragment, so it outlives each view. That is why onDestroyView
     * detaches it from the indicator and clears its adapter.
     */
    private val commonNavigator: CommonNavigator by lazy {
        CommonNavigator(requireContext()).apply {
            setAdjustMode(true)
            isSmoothScroll = true
            setBackgroundResource(DrawableIds.shape_indicator_bg)
        }
    }

    private fun initObserve() {
        // Clears every title's badge, then puts the current-plan badge on the title at
        // planTierRank of the user's plan. The badge sits at the right edge of the title content
        // and is offset 3dp from the top, which is 6 px at a density of 2.0.
        vm.planTypeLiveData.observe(viewLifecycleOwner) {

            for (i in 0..commonNavigator.childCount) {
                (commonNavigator.getPagerTitleView(i) as? BadgePagerTitleView)?.setBadgeView(null)
            }
            val pageTitle = commonNavigator.getPagerTitleView(BillingPeriodLabels.planTierRank(it!!)) as? BadgePagerTitleView
            pageTitle?.setBadgeView(
                LayoutInflater.from(requireContext()).inflate(LayoutRes.badge_current_plan, pageTitle, false)
            )
            pageTitle?.setXBadgeRule(
                BadgeRule(
                    BadgeAnchor.CONTENT_RIGHT, 0
                )
            )
            pageTitle?.setYBadgeRule(
                BadgeRule(
                    BadgeAnchor.TOP, TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 3f, AppInfoHelper.application.resources.displayMetrics
                    ).toInt()
                )
            )
        }

        vm.myPlanLiveData.observe(
            viewLifecycleOwner
        ) {
            // Buying is allowed only when the current subscription was paid through the ALIPAY
            // channel. onPageChange reads this flag for the pay bar.
            planInfoVm.canBuyLiveData.postValue(PayChannel.ALIPAY == it.payChannel)
        }

        // Runs after getData publishes plans. The bar shows only when loading succeeded and the
        // current page's plan has available == true, so a null plan or a null flag hides it.
        // Unlike onPageChange, this check does not consult canBuyLiveData.
        planInfoVm.planInfoSuccess.observe(viewLifecycleOwner) { isSuccess ->
            val value = when (binding.vpPlanInfo.currentItem) {
                1 -> planInfoVm.premLiveData.value
                2 -> planInfoVm.ultLiveData.value
                else -> planInfoVm.stdLiveData.value
            }
            binding.clBottomPay.isVisible = isSuccess && value?.available == true
            setPayInfo(curPlanType, value)
        }
    }

    /**
     * Styles the checkbox and Subscribe button by tier and labels the button by changeType.
     * UNSPECIFIED gives subscribe_now, IMMEDIATE gives subscribe_upgrade, and END_OF_PERIOD gives
     * subscribe_downgrade. A null plan or any other value gives the empty string.
     */
    private fun setPayInfo(type: PlanType, planInfo: PlanInfo?) {
        binding.cbPayPrivacy.setButtonDrawable(
            when (type) {
                PlanType.PREMIUM -> DrawableIds.pay_privacy_prem_checkbox
                PlanType.ULTIMATE -> DrawableIds.pay_privacy_ult_checkbox
                else -> DrawableIds.pay_privacy_std_checkbox
            }
        )

        binding.btnSubscribe.setBackgroundResource(
            when (type) {
                PlanType.PREMIUM -> DrawableIds.shape_btn_prem_gradient
                PlanType.ULTIMATE -> DrawableIds.shape_btn_ult_gradient
                else -> DrawableIds.shape_btn_std_gradient
            }
        )
        binding.btnSubscribe.text = ContextCompat.getString(
            requireContext(),
            when (planInfo?.changeType) {
                ChangeType.UNSPECIFIED -> ProductStrings.subscribe_now
                ChangeType.IMMEDIATE -> ProductStrings.subscribe_upgrade
                ChangeType.END_OF_PERIOD -> ProductStrings.subscribe_downgrade
                else -> AppStrings.empty
            }
        )
    }

    /**
     * Restyles the whole screen for the selected tier: purchase label gradient, indicator line,
     * background, pay bar visibility, agreement text, credit logo and pay button.
     */
    private fun onPageChange(type: PlanType) {
        VLog.d(TAG, "onPageChange: ${type}")
        binding.tvPurchase.text = SpannedString(SpannableStringBuilder().apply {
            val start = this.length

            val colors: IntArray = when (type) {
                PlanType.PREMIUM -> {
                    intArrayOf(
                        ContextCompat.getColor(requireContext(), ColorResources.text_color_premium_start), ContextCompat.getColor(requireContext(), ColorResources.text_color_premium_end)
                    )
                }

                PlanType.ULTIMATE -> {
                    intArrayOf(
                        ContextCompat.getColor(requireContext(), ColorResources.text_color_ultimate_start), ContextCompat.getColor(requireContext(), ColorResources.text_color_ultimate_end)
                    )
                }

                else -> {
                    intArrayOf(
                        ContextCompat.getColor(requireContext(), ColorResources.text_color_standard_start), ContextCompat.getColor(requireContext(), ColorResources.text_color_standard_end)
                    )
                }
            }
            // The gradient covers only the purchase word. The zero-width space is appended after
            // setSpan, so it stays outside the span.
            val span = GradientSpan(colors)


            append(ContextCompat.getString(requireContext(), ProductStrings.purchase))
            setSpan(span, start, this.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            append("\u200b") // Zero-width space
        })

        (commonNavigator.pagerIndicator as? LinePagerIndicator)?.setColors(
            *when (type) {
                PlanType.PREMIUM -> {
                    // Both stops are the same color, so the indicator line is a solid tier color.
                    // The spread passes them to the vararg setColors.
                    arrayOf(
                        ContextCompat.getColor(requireContext(), ColorRes.font_sub_prem), ContextCompat.getColor(requireContext(), ColorRes.font_sub_prem)
                    )
                }

                PlanType.ULTIMATE -> {
                    arrayOf(
                        ContextCompat.getColor(requireContext(), ColorRes.font_sub_ult), ContextCompat.getColor(requireContext(), ColorRes.font_sub_ult)
                    )
                }

                else -> {
                    arrayOf(
                        ContextCompat.getColor(requireContext(), ColorRes.font_sub_std), ContextCompat.getColor(requireContext(), ColorRes.font_sub_std)
                    )
                }
            }
        )
        binding.vipBg.setBackgroundResource(
            when (type) {
                PlanType.PREMIUM -> DrawableIds.shape_premuim_bg
                PlanType.ULTIMATE -> DrawableIds.shape_ultimate_bg
                else -> DrawableIds.shape_standard_bg
            }
        )
        val value = when (type) {
            PlanType.PREMIUM -> planInfoVm.premLiveData.value
            PlanType.ULTIMATE -> planInfoVm.ultLiveData.value
            else -> planInfoVm.stdLiveData.value
        }
        // Both canBuyLiveData and the plan's available flag must be true. Before myPlanLiveData
        // has posted, the canBuy value is null and the bar stays hidden.
        binding.clBottomPay.isVisible = planInfoVm.canBuyLiveData.value == true && value?.available == true


        binding.cbPayPrivacy.apply {
            // 设置超链接可点击
            movementMethod = LinkMovementMethod.getInstance()

            val fontPrivacy = when (type) {
                PlanType.PREMIUM -> ColorRes.font_privacy_prem
                PlanType.ULTIMATE -> ColorRes.font_privacy_ult
                else -> ColorRes.font_privacy_std
            }
            // Text is content3 plain, then content2 as a link in the tier's color, then a
            // full-width comma and content4. start equals the length of content3, so the link
            // covers only content2.
            text = SpannedString(SpannableStringBuilder().apply {
                append(ContextCompat.getString(requireContext(), ProductStrings.p_pay_privacy_content3))
                val start = length
                append(ContextCompat.getString(requireContext(), ProductStrings.p_pay_privacy_content2))
                setSpan(
                    ClickURLSpan("https://www.app.example/payment-policy?headless=false", ContextCompat.getColor(requireContext(), fontPrivacy)) { url -> // 处理点击事件
                        VLog.d(TAG, "pay privacy url: ${url}")
                        startActivityWithParams(activity!!, ExternalLinkWebViewActivity::class.java, "endpoint" to url)
                    }, start, this.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                append("，")
                append(ContextCompat.getString(requireContext(), ProductStrings.p_pay_privacy_content4))
            })
        }
        binding.ivCreditLogo.setImageResource(
            when (type) {
                PlanType.PREMIUM -> DrawableIds.credit_premium
                PlanType.ULTIMATE -> DrawableIds.credit_ultimate
                else -> DrawableIds.credit_standard
            }
        )

        setPayInfo(type, value)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsHub.extraTracks.trackPageView("sub_page")
        // Registered with this fragment as lifecycle owner, so the callback is active only while
        // the fragment is started. The credit dialog closes first, then the agreement dialog, and
        // only when neither is tracked does it post "update_user_info" and finish the activity.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (creditDialog != null) {
                    creditDialog?.dismiss()
                    creditDialog = null
                    return
                }
                if (agreementDialog != null) {
                    agreementDialog?.dismiss()
                    agreementDialog = null
                    return
                }
                FlowEventBus.post("update_user_info", true)
                requireActivity().finish()
            }
        })
    }


    override fun onDestroy() {
        // Dismisses any dialog still on screen so it does not outlive the fragment. The fields
        // themselves are not cleared here.
        agreementDialog?.dismiss()
        creditDialog?.dismiss()
        super.onDestroy()
    }

    override fun onDestroyView() {

        // The navigator and pager adapter would otherwise keep references into the destroyed view.
        // The pager adapter was built with viewLifecycleOwner.lifecycle, which ends with this
        // view.
        binding.indicator.setNavigator(null)
        commonNavigator.setAdapter(null)
        binding.vpPlanInfo.adapter = null
        super.onDestroyView()

    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // initView runs before initObserve, so the navigator adapter and pager exist when
        // observers first fire. On view recreation, the LiveData values are delivered again to the
        // new observers.
        initView()
        initObserve()

        if (!isInit) {
            isInit = true

            viewLifecycleOwnerLaunch {
                getData()
                vm.getData()
                withContextMain(this@PayedFragment) {
                }
            }
        }

    }

    // 显示订阅协议弹窗
    private fun showAgreementDialog(onConsent: () -> Unit): CustomDialog {
        // Bottom-aligned dialog with a translucent black mask. Its text ends in a brand-blue link
        // that opens CommonWebActivity and closes the dialog.
        return CustomDialog.show(object : OnBindView<CustomDialog>(LayoutRes.dialog_buy_agreement) {
            override fun onBind(dialog: CustomDialog?, v: View) {
                SpanUtils.with(v.findViewById<TextView>(ViewIds.tvContent))
                    .append(getString(AppStrings.login_privacy_content1))
                    .append(getString(ProductStrings.p_pay_privacy_content2)).setForegroundColor(ColorUtils.getColor(ColorResources.c_brand_blue)).setClickSpan({ tvLoginPrivacy ->

                        CommonWebActivity.start(
                            requireContext(), "https://www.app.example/payment-policy?headless=false"
                        )
                        dialog?.dismiss()


                    }).create()
                v.findViewById<View>(ViewIds.ivClose).setSafeClickListener {
                    dialog?.dismiss()
                }
                // Consent runs the callback before dismissing, so changePlan starts while the
                // dialog is still closing. The close and decline buttons only dismiss.
                v.findViewById<View>(ViewIds.tvConsent).setSafeClickListener {
                    onConsent()
                    dialog?.dismiss()
                }
                v.findViewById<View>(ViewIds.tvNoConsent).setSafeClickListener {
                    dialog?.dismiss()
                }
            }
        }).setMaskColor(
                ContextCompat.getColor(
                    AppInfoHelper.application, ColorResources.trans50Black
                )
            )
            .setAlign(CustomDialog.ALIGN.BOTTOM)
    }

}
