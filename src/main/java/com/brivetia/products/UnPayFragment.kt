/*
 * Shows a subscription page where the user swipes between three plan tiers, buys a subscription or
 * credits, and opens policy pages. On the first view creation the fragment fetches products and
 * keeps one monthly offer per tier in PlanInfoVM LiveData and the credit products in UnPayVM. It
 * then styles the page for the standard tier. Page swipes and the subscribe button both read the
 * pager's current position, mapping 0, 1 and 2 to standard, premium and ultimate, so the tab
 * titles, pager adapter and these mappings must keep that order. Payments go through a PayVM
 * shared with the parent fragment, and open dialogs are kept in fields so that back presses close
 * them before leaving the page.
 */
package com.brivetia.products

import app.event.tracking.AnalyticsHub
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.text.inSpans
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.brivetia.base.ui.BaseFragment
import com.brivetia.resource.activity.ExternalLinkWebViewActivity
import com.brivetia.base.ui.dialog.LoadingUtils
import com.brivetia.base.ui.view.ClickURLSpan
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import com.brivetia.log.VLog
import com.brivetia.model.BillingPeriod
import com.brivetia.model.CreditsPurchaseProduct
import com.brivetia.model.OrderRequest
import com.brivetia.model.PlanType
import com.brivetia.model.SubscriptionProduct
import com.brivetia.network.RetrofitClient
import com.brivetia.products.databinding.FragmentUnpayBinding
import com.brivetia.utils.AppContextHolder
import com.brivetia.utils.ColorUtils
import com.brivetia.utils.SpanUtils
import com.brivetia.utils.ToastUtils
import com.brivetia.utils.UserSession
import com.brivetia.utils.extension.bindViewPager
import com.brivetia.utils.extension.setSafeClickListener
import com.brivetia.utils.extension.startActivityWithParams
import com.brivetia.utils.extension.viewLifecycleOwnerLaunch
import com.brivetia.utils.extension.withContextMain
import com.brivetia.utils.postSafely
import response.data
import response.isSuccess
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import app.resources.ColorResources
import com.brivetia.R.color as Colors
import com.brivetia.R.drawable as Drawables
import app.resources.StringResources
import app.router.PersonalPageRouter

/**
 * Must be attached as a child fragment, because payVm is looked up through
 * requireParentFragment(), which throws when there is no parent fragment.
 */
class UnPayFragment :
    BaseFragment<FragmentUnpayBinding>(LayoutRes.fragment_unpay,
        showLoading = true,
        showError = false,
        hasSlideBar = true,
        shouldPassClick = true
    ) {

    companion object {
        private const val TAG = "UnPayFragment"
    }

    /**
     * Scoped to the parent fragment, so payment state is shared with it rather than kept by this
     * fragment's own view model store.
     */
    internal val payVm by viewModels<PayVM>(ownerProducer = { requireParentFragment() })
    /**
     * vm and planInfoVm are scoped to this fragment, so their LiveData survives view recreation;
     * this is why products are fetched only once (see isInit).
     */
    private val vm by viewModels<UnPayVM>()
    private val planInfoVm by viewModels<PlanInfoVM>()
    /**
     * All order and product requests below go through this field, and because it is a var it can
     * be replaced before those calls run.
     */
    internal var api = RetrofitClient.accountService
    /**
     * Lives on the fragment instance rather than on the view, so a view rebuilt from the back
     * stack reuses the loaded data instead of fetching again.
     */
    private var isInit = false
    /**
     * Held so that a back press, a new subscribe tap or onDestroy can dismiss the open dialog;
     * null means no agreement dialog is tracked.
     */
    private var agreementDialog: CustomDialog? = null
    /**
     * Set when the credit list dialog opens and cleared once an item is chosen or the dialog is
     * closed by a back press.
     */
    private var creditDialog: CustomDialog? = null

    /**
     * Runs three steps in order: create an order on the server, pass its paramsStr to payVm.pay,
     * then ask payVm to check the order by its orderId. Each step must succeed before the next one
     * starts. A failed result shows a toast and stops the flow. Any exception from the three calls
     * shows the create-order-failed toast, whichever step threw it.
     */
    private fun buy(planInfo: PlanInfo) {
        viewLifecycleOwnerLaunch {
            try {
                val result = api.createOrder(OrderRequest(planInfo.id))

                // A failed status and a successful response without data both stop here, and the
                // later !! reads of result.data rely on this.
                if (!result.isSuccess() || result.data == null) {
                    ToastUtils.show(StringResources.p_create_order_failed)
                    return@viewLifecycleOwnerLaunch
                }

                val payResult = payVm.pay(result.data!!.paramsStr)

                // Anything other than the exact string "9000" counts as failure, including an
                // empty or null status.
                if (payResult.resultStatus != "9000") {
                    ToastUtils.show(StringResources.p_pay_failed)
                    return@viewLifecycleOwnerLaunch
                }
                // Only reached after the payment reports success, and it uses the order id from
                // the same create-order response.
                payVm.checkOrderState(result.data!!.orderId)
            } catch (e: Exception) {
                VLog.e(TAG, "err: $e")
                ToastUtils.show(StringResources.p_create_order_failed)
            }
        }
    }

    /**
     * Runs the same create, pay and check sequence as buy, but for a credit product. It also sends
     * a failure event to analytics when payment fails and triggers a main-thread relayout when the
     * order check succeeds.
     */
    private fun buyCredit(creditProduct: CreditsPurchaseProduct) {
        viewLifecycleOwnerLaunch {
            try {
                val result = api.createOrder(OrderRequest(creditProduct.id))

                if (!result.isSuccess() || result.data == null) {
                    ToastUtils.show(StringResources.p_create_order_failed)
                    return@viewLifecycleOwnerLaunch
                }

                val orderStr = result.data!!.paramsStr
                VLog.d(TAG, "orderStr==> $orderStr")
                val platFormStr = payVm.pay(orderStr)

                if (platFormStr.resultStatus != "9000") {
                    ToastUtils.show(StringResources.p_pay_failed)
                    AnalyticsHub.productsTracks.trackPayFailed()
                    return@viewLifecycleOwnerLaunch
                }
                // checkOrderState returns a Boolean here. The view access that follows must run on
                // the main thread, which is why it is wrapped in withContextMain.
                val isSuccess = payVm.checkOrderState(result.data!!.orderId)
                withContextMain(this@UnPayFragment) {
                    if (isSuccess) {
                        binding.cbPayPrivacy.requestLayout()
                    }
                }
            } catch (e: Exception) {
                VLog.e(TAG, "err: $e")
                ToastUtils.show(StringResources.p_create_order_failed)
            }
        }
    }

    /**
     * Wraps loadProducts so that any thrown error becomes a toast. LoadingUtils.hide sits outside
     * the try, so the loader is hidden on success, on a failed response and on an exception alike.
     */
    private suspend fun getData() {
        try {
                loadProducts()
        } catch (e: Exception) {
            VLog.e(TAG, "err: $e")
            ToastUtils.show(StringResources.p_get_products_failed)
        }
        LoadingUtils.hide()
    }

    /**
     * Fetches products for the single channel "alipay" and splits them: available credit products
     * go to vm.creditList, and for each tier the first MONTHLY subscription becomes that tier's
     * PlanInfo. A tier without a monthly entry gets null, which later hides the pay bar on that
     * tab. On a failed response nothing is stored and no restyle happens.
     */
    private suspend fun loadProducts() {
        val result = api.getProducts(
            listOf("alipay")
        )
        if (!result.isSuccess()) {
            ToastUtils.show(StringResources.p_get_products_failed)
            return
        }

        // Keeps only products whose available is exactly true, so null counts as unavailable.
        // Missing data gives an empty list rather than null.
        val creditList =
            result.data?.creditsPurchaseProducts?.filter { it.available == true } ?: listOf()
        vm.creditList = creditList

        val subscriptionProducts = result.data?.subscriptionProducts ?: listOf()

        // Order matters here: for [STANDARD YEARLY, STANDARD MONTHLY, STANDARD MONTHLY],
        // firstOrNull returns the second entry, the first monthly match.
        val stdDefault =
            subscriptionProducts.firstOrNull {
                it.planType == PlanType.STANDARD && it.billingPeriod == BillingPeriod.MONTHLY
            }
        val planInfoStd = stdDefault?.toPlanInfo()

        val premDefault =
            subscriptionProducts.firstOrNull {
                it.planType == PlanType.PREMIUM && it.billingPeriod == BillingPeriod.MONTHLY
            }
        val planInfoPrem = premDefault?.toPlanInfo()

        val ultDefault =
            subscriptionProducts.firstOrNull {
                it.planType == PlanType.ULTIMATE && it.billingPeriod == BillingPeriod.MONTHLY
            }
        val planInfoUlt = ultDefault?.toPlanInfo()

        // LiveData.value may only be set on the main thread, so all four writes and the restyle
        // are switched there. The standard plan is also written to vm.productLiveData so the bound
        // layout shows it before any swipe, and onPageChange(STANDARD) matches the pager's
        // starting position 0.
        withContextMain(this@UnPayFragment) {
            planInfoVm.stdLiveData.value = planInfoStd
            vm.productLiveData.value = planInfoStd
            planInfoVm.premLiveData.value = planInfoPrem
            planInfoVm.ultLiveData.value = planInfoUlt
            onPageChange(PlanType.STANDARD)
        }
    }

    /**
     * Formats the display price with a null price treated as 0, while the PlanInfo keeps the raw
     * nullable price. The other fields are copied unchanged. Needs an attached context because of
     * requireContext.
     */
    private fun SubscriptionProduct.toPlanInfo(): PlanInfo {
        val localizedPrice = BillingPeriodLabels.formatPrice(requireContext(), currency, price ?: 0)
        return PlanInfo(
            id = id,
            localPrice = localizedPrice,
            billingPeriod = billingPeriod,
            price = price,
            currency = currency,
            available = available,
            changeType = changeType,
            subChangeId = subChangeId,
            extraGrantCredit = extraGrantCredit
        )
    }

    /**
     * Sets up the consent checkbox and the three footer links. Each link is a ClickURLSpan whose
     * click opens ExternalLinkWebViewActivity with the URL under the "endpoint" extra. activity!!
     * throws if the fragment is detached when a link is tapped.
     */
    private fun initBottomPrivacy() {
        // Without LinkMovementMethod, taps on clickable spans in this view's text are not
        // delivered. onPageChange later replaces the checkbox text but keeps this method.
        binding.cbPayPrivacy.movementMethod = LinkMovementMethod.getInstance()
        binding.cbPayPrivacy.setOnCheckedChangeListener { _, isChecked ->
            VLog.d(TAG, "pay privacy isChecked:$isChecked")
        }
        with(binding.bottomLayout.tvPrivacyPolicy) {
            // A transparent highlight keeps the tapped span from getting a colored background.
            highlightColor = Color.TRANSPARENT
            movementMethod = LinkMovementMethod.getInstance()
            text = SpannedString(SpannableStringBuilder().apply {
                inSpans(
                    ClickURLSpan(
                        url = "https://www.service.example/privacy?headless=false",
                        color = ContextCompat.getColor(requireContext(), ColorResources.grey80),
                        click = { url ->
                            VLog.d(TAG, "privacy policy url: $url")
                            startActivityWithParams(activity!!,
                                ExternalLinkWebViewActivity::class.java,
                                "endpoint" to url
                            )
                        }
                    )
                ) {
                    append(ContextCompat.getString(requireContext(), StringResources.p_privacy_policy))
                }
            })
        }

        // The divider and the paid-service link are hidden, but the link is still configured
        // below, so showing it only needs a visibility change.
        binding.bottomLayout.d2.visibility = View.GONE
        binding.bottomLayout.tvPaidServiceAgreement.visibility = View.GONE
        with(binding.bottomLayout.tvPaidServiceAgreement) {
            highlightColor = Color.TRANSPARENT
            movementMethod = LinkMovementMethod.getInstance()
            text = SpannedString(SpannableStringBuilder().apply {
                inSpans(
                    ClickURLSpan(
                        url = "https://www.service.example/payment-policy?headless=false",
                        color = ContextCompat.getColor(requireContext(), ColorResources.grey80),
                        click = { url ->
                            VLog.d(TAG, "paid service url: $url")
                            startActivityWithParams(activity!!,
                                ExternalLinkWebViewActivity::class.java,
                                "endpoint" to url
                            )
                        }
                    )
                ) {
                    append(ContextCompat.getString(requireContext(), StringResources.p_paid_service_agreement))
                }
            })
        }
        with(binding.bottomLayout.tvTermOfService) {
            highlightColor = Color.TRANSPARENT
            movementMethod = LinkMovementMethod.getInstance()

            text = SpannedString(SpannableStringBuilder().apply {
                inSpans(
                    ClickURLSpan(
                        url = "https://www.service.example/terms?headless=false",
                        color = ContextCompat.getColor(requireContext(), ColorResources.grey80),
                        click = { url ->
                            VLog.d(TAG, "term of service url: $url")
                            startActivityWithParams(activity!!,
                                ExternalLinkWebViewActivity::class.java,
                                "endpoint" to url
                            )
                        }
                    )
                ) {
                    append(ContextCompat.getString(requireContext(), StringResources.p_term_of_service))
                }
            })
        }
        VLog.d(TAG, "init bottom privacy")
    }

    private fun initObserve() {
    }

    /**
     * Binds view-model data, then wires the header buttons, the tab indicator, the plan pager and
     * the subscribe button, followed by the footer and the page-change listener. Runs on every
     * view creation, so it must not depend on products already being loaded.
     */
    private fun initView() {
        binding.vm = vm
        binding.userInfo = UserSession.userInfo

        // Routes through the dispatcher so the callback registered in onCreate decides whether to
        // close a dialog or finish the activity.
        binding.ivClose.setSafeClickListener {
            AnalyticsHub.productsTracks.trackBack()
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        binding.tvCredit.setSafeClickListener {
            PersonalPageRouter.navigate(requireContext())
        }

        binding.tvPurchase.setSafeClickListener {
            AnalyticsHub.productsTracks.trackCreditClick()

            // Keeps the returned dialog so a back press can close it. Choosing an item starts
            // buyCredit and clears the reference. The analytics label is the currency string
            // followed by the price, so a label L and a price of 30 give L30.
            creditDialog = showBuyCreditDialog(vm.creditList) { item ->
                AnalyticsHub.productsTracks.trackCreditItem(
                    ContextCompat.getString(
                        requireContext(), BillingPeriodLabels.currencyRes(item.currency)
                    ) + item.price
                )
                buyCredit(item)
                creditDialog = null
            }
        }
        binding.tvOrders.setSafeClickListener {
            AnalyticsHub.productsTracks.trackOrdersClick()
            OrdersActivity.start(requireContext())
        }

        binding.tvCredit.text = String.format("%s", UserSession.userCredits?.credits)


        // 初始化plan info viewpager和tab
        val planTitles = arrayOf(
            ContextCompat.getString(requireContext(), StringResources.p_plan_standard),
            ContextCompat.getString(requireContext(), StringResources.p_plan_premium),
            ContextCompat.getString(requireContext(), StringResources.p_plan_ultimate)
        )
        // Titles are ordered standard, premium, ultimate, matching pager positions 0 to 2 as used
        // by onPageSelected and subscribeClicked.
        commonNavigator.adapter = PlanTabAdapter(planTitles, this)
        binding.indicator.navigator = commonNavigator
        binding.vpPlanInfo.adapter = PlanInfoVpAdapter(childFragmentManager, viewLifecycleOwner.lifecycle)
        binding.indicator.bindViewPager(binding.vpPlanInfo)
        binding.btnSubscribe.setSafeClickListener {
            subscribeClicked()
        }

        initBottomPrivacy()

        binding.vpPlanInfo.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            // Position 1 maps to premium, 2 to ultimate, and 0 or any other value to standard.
            // Styling is skipped while vm.productLiveData holds null. That happens before products
            // load, and it can also follow a swipe to a tier with no plan, because onPageChange
            // posts that tier's value.
            override fun onPageSelected(position: Int) {
                VLog.d(TAG, "onPageSelected: $position")
                // 切换VIP
                if (vm.productLiveData.value != null) {
                    onPageChange(
                        if (position == 1) {
                            PlanType.PREMIUM
                        } else if (position == 2) {
                            PlanType.ULTIMATE
                        } else {
                            PlanType.STANDARD
                        }
                    )
                }
            }
        })
    }

    /**
     * Disables the button at once so repeated taps do not start several purchases, then picks the
     * plan for the pager's current position. If consent is already checked, the purchase starts
     * right away; otherwise an agreement dialog asks first and ticks the box on consent. If the
     * tier has no plan, the button is re-enabled here; in the other branches this method leaves it
     * disabled.
     */
    private fun subscribeClicked() {
        binding.btnSubscribe.isEnabled = false
        VLog.d(TAG, "btnSubscribe.isEnabled = false")
        val planInfo = when (binding.vpPlanInfo.currentItem) {
            1 -> {
                planInfoVm.premLiveData.value
            }
            2 -> {
                planInfoVm.ultLiveData.value
            }
            else -> {
                planInfoVm.stdLiveData.value
            }
        }
        if (planInfo != null) {
            VLog.d(TAG, "isChecked: ${binding.cbPayPrivacy.isChecked}")
            if (binding.cbPayPrivacy.isChecked) {
                AnalyticsHub.productsTracks.trackPrivacyChecked()
                viewLifecycleOwnerLaunch { PurchaseFlow(planInfo, this@UnPayFragment).purchase() }
            } else {
                // Dismissing any earlier dialog first keeps at most one agreement dialog open,
                // with the field pointing at the visible one.
                agreementDialog?.dismiss()
                agreementDialog = showAgreementDialog {
                    binding.cbPayPrivacy.isChecked = true
                    AnalyticsHub.productsTracks.trackPrivacyChecked()
                    viewLifecycleOwnerLaunch { PurchaseFlow(planInfo, this@UnPayFragment).purchase() }
                }
            }
        } else {
            binding.btnSubscribe.isEnabled = true
            VLog.d(TAG, "btnSubscribe.isEnabled = true")
        }

    }

    /**
     * Created lazily on first access and kept on the fragment, so it outlives a destroyed view.
     * onDestroyView detaches it, and initView reattaches it with a new adapter.
     */
    private val commonNavigator by lazy {
        CommonNavigator(requireContext()).apply {
            isAdjustMode = true
            isSmoothScroll = true
            setBackgroundResource(Drawables.shape_indicator_bg)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AnalyticsHub.extraTracks.trackPageView("sub_page")

        // Registered with the fragment as owner, so it only receives back presses while this
        // fragment is at least started, and it is removed when the fragment is destroyed. Each
        // press closes one dialog, the credit dialog before the agreement dialog. With neither
        // open, the whole activity finishes.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (creditDialog != null) {
                        creditDialog?.dismiss()
                        creditDialog = null
                    } else if (agreementDialog != null) {
                        agreementDialog?.dismiss()
                        agreementDialog = null
                    } else {
                        requireActivity().finish()
                    }
                }
            })
    }

    /**
     * The dialogs are not tied to the view, so they are dismissed here to keep them from outliving
     * the fragment.
     */
    override fun onDestroy() {
        agreementDialog?.dismiss()
        creditDialog?.dismiss()
        super.onDestroy()
    }

    /**
     * Clears the navigator's and the pager's references to adapters before the binding goes away,
     * because commonNavigator and the fragment outlive the view.
     */
    override fun onDestroyView() {
        binding.indicator.navigator = null
        commonNavigator.adapter = null
        binding.vpPlanInfo.adapter = null
        super.onDestroyView()
    }

    /**
     * initView must run before any loading, because loadProducts ends in onPageChange, which reads
     * binding and commonNavigator.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initObserve()
        if (!isInit) {
            isInit = true
            viewLifecycleOwnerLaunch {
                getData()
            }
        }
    }

    /**
     * Restyles the page for one tier: indicator color, page and button backgrounds, checkbox
     * drawable and text, credit logo, pay bar visibility and the current product. Any plan type
     * other than premium or ultimate falls back to the standard resources.
     */
    private fun onPageChange(planType: PlanType) {
        VLog.d(TAG, "onPageChange: $planType")

        // The indicator color is set only when the navigator's pager indicator is a
        // LinePagerIndicator; otherwise this step is skipped.
        val indicator = commonNavigator.pagerIndicator
        if (indicator is LinePagerIndicator) {
            val indicatorColorRes = when (planType) {
                PlanType.PREMIUM -> Colors.font_sub_prem
                PlanType.ULTIMATE -> Colors.font_sub_ult
                PlanType.STANDARD -> Colors.font_sub_std
                else -> {
                    Colors.font_sub_std
                }
            }

            val color = ContextCompat.getColor(requireContext(), indicatorColorRes)
            // The same color is passed twice, so the line is drawn in a single tier color.
            indicator.setColors(color, color)
        }

        // change bg
        val bgRes = when (planType) {
            PlanType.PREMIUM -> Drawables.shape_premuim_bg
            PlanType.ULTIMATE -> Drawables.shape_ultimate_bg
            PlanType.STANDARD -> Drawables.shape_standard_bg
            else -> Drawables.shape_standard_bg
        }
        binding.vipBg.setBackgroundResource(bgRes)

        // change sub btn bg
        val subBtnBgRes = when (planType) {
            PlanType.PREMIUM -> Drawables.shape_btn_prem_gradient
            PlanType.ULTIMATE -> Drawables.shape_btn_ult_gradient
            PlanType.STANDARD -> Drawables.shape_btn_std_gradient
            else -> Drawables.shape_btn_std_gradient
        }
        binding.btnSubscribe.setBackgroundResource(subBtnBgRes)

        val privacyCheckboxRes = when (planType) {
            PlanType.PREMIUM -> Drawables.pay_privacy_prem_checkbox
            PlanType.ULTIMATE -> Drawables.pay_privacy_ult_checkbox
            PlanType.STANDARD -> Drawables.pay_privacy_std_checkbox
            else -> Drawables.pay_privacy_std_checkbox
        }
        binding.cbPayPrivacy.setButtonDrawable(privacyCheckboxRes)

        // 重写协议和隐私政策部分内容
        with(binding.cbPayPrivacy) {
            // Builds the text as content3, then content2 as a link colored for the tier, then a
            // full-width comma and content4. It is rebuilt on every page change so the link color
            // follows the tier.
            text = SpannedString(SpannableStringBuilder().apply {
                append(ContextCompat.getString(requireContext(), StringIds.p_pay_privacy_content3))
                inSpans(
                    ClickURLSpan(
                        url = "https://www.service.example/payment-policy?headless=false",
                        color = when (planType) {
                            PlanType.PREMIUM -> {
                                ContextCompat.getColor(requireContext(), Colors.font_privacy_prem)
                            }
                            PlanType.ULTIMATE -> {
                                ContextCompat.getColor(requireContext(), Colors.font_privacy_ult)
                            }
                            else -> {
                                ContextCompat.getColor(requireContext(), Colors.font_privacy_std)
                            }
                        },
                        click = { url ->
                            VLog.d(TAG, "pay privacy url: $url")
                            startActivityWithParams(activity!!,
                                ExternalLinkWebViewActivity::class.java,
                                "endpoint" to url
                            )
                        }
                    )
                ) {
                    append(ContextCompat.getString(requireContext(), StringIds.p_pay_privacy_content2))
                }
                append("，")
                append(ContextCompat.getString(requireContext(), StringIds.p_pay_privacy_content4))
            })
        }

        // The relayout is posted so it runs after the new text and button drawable have been
        // applied.
        binding.cbPayPrivacy.postSafely { binding.cbPayPrivacy.requestLayout() }

        // 设置积分logo
        binding.ivCreditLogo.setImageResource(
            when (planType) {
                PlanType.PREMIUM -> Drawables.credit_premium
                PlanType.ULTIMATE -> Drawables.credit_ultimate
                else -> Drawables.credit_standard
            }
        )

        val curPlanInfo = when (planType) {
            PlanType.PREMIUM -> planInfoVm.premLiveData.value
            PlanType.ULTIMATE -> planInfoVm.ultLiveData.value
            else -> planInfoVm.stdLiveData.value
        }

        // The pay bar shows only when the tier's plan exists and its available flag is exactly
        // true; a null plan or a null flag hides it.
        binding.clBottomPay.visibility = if (curPlanInfo?.available == true) View.VISIBLE else View.GONE
        // postValue applies the value later on the main thread, so reads made right after this
        // call still see the previous value.
        vm.productLiveData.postValue(curPlanInfo)
    }

    /**
     * Shows a dialog aligned to the bottom over a half-transparent mask and returns it for the
     * caller to keep. Consent runs the callback before dismissing. Close, decline and the policy
     * link only dismiss, and the link also opens the payment policy page.
     */
    private fun showAgreementDialog(consent: () -> Unit): CustomDialog {
        return CustomDialog.show(object : OnBindView<CustomDialog>(LayoutRes.dialog_buy_agreement) {
            override fun onBind(dialog: CustomDialog?, v: View) {
                SpanUtils.of(v.findViewById(ViewIds.tvContent))
                    .append(getString(StringResources.login_privacy_content1))
                    .append(getString(StringIds.p_pay_privacy_content2)).setForegroundColor(
                        ColorUtils.getColor(ColorResources.c_brand_blue)
                    ).setClickListener {
                    dialog?.dismiss()
                    startActivityWithParams(this@UnPayFragment.activity!!,
                        ExternalLinkWebViewActivity::class.java,
                        "endpoint" to  "https://www.service.example/payment-policy?headless=false"
                    )
                }.build()
                v.findViewById<View>(ViewIds.ivClose).setSafeClickListener {
                    dialog?.dismiss()
                }
                v.findViewById<View>(ViewIds.tvConsent).setSafeClickListener {
                    consent()
                    dialog?.dismiss()
                }
                v.findViewById<View>(ViewIds.tvNoConsent).setSafeClickListener {
                    dialog?.dismiss()
                }
            }
        }).setMaskColor(
            ContextCompat.getColor(
                AppContextHolder.application,
                ColorResources.trans50Black
            )
        )
            .setAlign(CustomDialog.ALIGN.BOTTOM)
    }

}
