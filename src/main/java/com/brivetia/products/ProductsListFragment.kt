/*
 * Runs a subscription purchase screen. It lists products, shows the benefits of the selected plan,
 * creates a server order, hands it to a payment handler and confirms the order with the server.
 * onCreate builds both adapters. onViewCreated wires the views, then creates the PayHandler. The
 * handler's init callback triggers getData, which fills the list. The buy button leads to
 * createOrder and pay.pay. The handler's result callback runs checkAndFinish, which polls the
 * order state and then calls goSuccess on the parent ProductsFragment. The loading dialog is shown
 * in initData and buy, and each completion path dismisses it.
 */
package com.brivetia.products

import android.graphics.Color
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.fragment.app.viewModels
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import com.brivetia.R
import com.brivetia.base.ui.BaseFragment
import com.brivetia.resource.activity.ExternalLinkWebViewActivity
import com.brivetia.base.ui.dialog.MessageDialogs
import com.brivetia.base.ui.dialog.LoadingUtils as LoadingDialog
import com.brivetia.base.ui.view.ClickURLSpan
import com.brivetia.log.VLog
import com.brivetia.model.AckOrderRequest
import com.brivetia.model.OrderRequest
import com.brivetia.model.OrderState
import com.brivetia.model.PayChannel
import com.brivetia.model.PlanType
import com.brivetia.model.SubscriptionProduct
import com.brivetia.navigation.navigator
import com.brivetia.network.ApiProvider
import com.brivetia.products.adapter.EquityAdapter
import com.brivetia.products.adapter.ProductAdapter
import com.brivetia.products.databinding.FragmentProductsListBinding
import com.brivetia.utils.AccountManager
import com.brivetia.utils.FlagChecker
import com.brivetia.utils.ToastUtils
import com.brivetia.utils.extension.viewLifecycleOwnerMain as launchSafely
import com.brivetia.utils.extension.startActivityWithParams as openWebView
import com.brivetia.utils.extension.withContextMain
import com.brivetia.utils.DEFAULT_JSON as json
import app.event.tracking.AnalyticsHub
import kotlinx.coroutines.delay
import kotlinx.serialization.encodeToString
import payment.BillResult
import payment.IPayListener
import payment.PayFactory
import payment.PayHandler
import payment.PayRequest
import purchase.PurchaseReporter
import response.data
import response.isSuccess
import com.brivetia.R.layout as LayoutIds

/**
 * Log tag used by every VLog call in this file.
 */
private const val TAG = "ProductsListFragment"

@SensorsDataFragmentTitle(title = "sub_page")
class ProductsListFragment :
    BaseFragment<FragmentProductsListBinding>(LayoutIds.fragment_products_list, true, true, true, true) {

    /**
     * One API instance per fragment, shared by buy, checkOrderState and getData.
     */
    private var api = ApiProvider.createApi()
    private val vm: PlanInfoVM by viewModels()
    lateinit var productsAdapter: ProductAdapter

    private lateinit var equityAdapter: EquityAdapter

    /**
     * Read once when the fragment is constructed; when there is no user, buy sends an empty string
     * as the uid.
     */
    private val uid: String? = AccountManager.getUserInfo()?.id
    /**
     * Assigned in initData and replaced on every view creation; onDestroy assumes it has been
     * assigned.
     */
    private lateinit var pay: PayHandler

    /**
     * Payment callbacks drive the rest of the flow: init starts product loading, and a result
     * either confirms the order or reports failure.
     */
    private val iPayListener = object : IPayListener {

        // Products are only requested after the payment environment reports ready, because getData
        // needs pay.queryPrice. On failure, the dialog's only action leaves the screen.
        override fun onPayInit(success: Boolean) {
            if (success) {
                launchSafely {
                    getData()
                }
            } else {
                LoadingDialog.dismiss()
                MessageDialogs.showConfirm(
                    ContextCompat.getString(requireContext(), R.string.p_error),
                    ContextCompat.getString(requireContext(), R.string.p_pay_env_error),
                    ContextCompat.getString(requireContext(), R.string.p_pay_exit)
                ) {
                    navigator()?.navigateBack()
                }
            }
        }

        override fun onPayResult(
            billResult: BillResult,
            orderId: String,
            payChannel: PayChannel,
            product: SubscriptionProduct?
        ) {
            when (billResult) {
                is BillResult.Success -> {
                    // Revenue is tracked only when the request carried a product; confirmation
                    // with the server proceeds either way.
                    product?.let {
                        PurchaseReporter.trackPurchase(it.price, it.currency.name)
                    }
                    launchSafely {
                        // The request pairs the bill's own orderId and channel with the server
                        // order id that createOrder returned.
                        checkAndFinish(
                            AckOrderRequest(billResult.orderId, payChannel, orderId)
                        )
                    }
                }

                is BillResult.Failed -> {
                    // A failed bill ends the flow here, so the loading shown by buy must be
                    // dismissed on this path.
                    LoadingDialog.dismiss()
                    VLog.w(TAG, "BillResult.Failed, ${billResult.reason}")
                    ToastUtils.showToast(R.string.p_pay_failed)
                    AnalyticsHub.productsTracks.trackPayFailed()
                }
            }
        }

    }

    /**
     * Creates the server order first, then starts payment with its params; the loading dialog is
     * shown only once an order exists. Null priceId or uid become empty strings.
     */
    private fun buy(product: SubscriptionProduct) {
        launchSafely {
            try {
                val resp = api.createOrder(OrderRequest(productId = product.id))
                if (resp.isSuccess() && resp.data != null) {
                    val order = resp.data!!
                    VLog.d(TAG, "orderStr==> ${order.paramsStr}")
                    LoadingDialog.show()
                    pay.pay(
                        PayRequest(
                            productId = product.priceId ?: "",
                            uid = uid ?: "",
                            orderId = order.orderId,
                            payParam = order.paramsStr,
                            product = product
                        )
                    )
                } else {
                    // Covers both a non-success response and a success response with no data.
                    ToastUtils.showToast(R.string.p_create_order_failed)
                }
            } catch (e: Exception) {
                VLog.e(TAG, "err: $e")
                ToastUtils.showToast(R.string.p_create_order_failed)
            }
        }
    }

    /**
     * Polls at most twice and stops once the state is SUCCESS. Example with two non-success
     * replies: the first attempt waits 1000 ms, the second waits 2000 ms, then false is returned.
     * A thrown exception skips that attempt's delay.
     */
    private suspend fun checkOrderState(req: AckOrderRequest): Boolean {
        var ok = false
        repeat(2) { i ->
            if (!ok) {   // 订单成功则跳出循环
                try {
                    val resp = api.checkOrderState(req)
                    if (resp.isSuccess()) {
                        // A success response whose data is null or in any other state leaves ok
                        // false.
                        ok = resp.data?.state == OrderState.SUCCESS
                    }
                    if (!ok) {
                        delay((i + 1) * 1000L)
                    }
                } catch (e: Exception) {
                    VLog.e(TAG, "err: $e")
                }
            }
        }
        return ok
    }

    /**
     * The network polling runs on the caller's context; dismissing the loading dialog, tracking
     * and navigation are switched to main.
     */
    private suspend fun checkAndFinish(req: AckOrderRequest) {
        val success = checkOrderState(req)
        withContextMain(this@ProductsListFragment) {
            LoadingDialog.dismiss()
            if (success) {
                AnalyticsHub.productsTracks.trackPaySuccess()
                // The host activity gets result code 200 before the parent switches to its success
                // view; parentFragment must be a ProductsFragment or the cast throws.
                requireActivity().setResult(200)
                (parentFragment as ProductsFragment).goSuccess()
            } else {
                ToastUtils.showToast(R.string.p_pay_failed)
                AnalyticsHub.productsTracks.trackPayFailed()
            }
        }
    }

    /**
     * Fetches the products for PayFactory's ids and keeps only STANDARD plans. Those plans get
     * store prices, with a local fallback, and PayFactory.allProducts() are appended with local
     * prices. The loading dialog is dismissed on every exit path.
     */
    suspend fun getData() {
        try {
            val resp = api.getProducts(PayFactory.productIds())
            if (resp.isSuccess()) {
                val origin = resp.data
                val products = origin?.subscriptionProducts ?: emptyList()
                val availableProducts = products.filter {
                    it.planType == PlanType.STANDARD
                }
                // 标准版商品均不可用时直接跳转成功页
                if (availableProducts.all { it.available == false }) {
                    LoadingDialog.dismiss()
                    (parentFragment as ProductsFragment).goSuccess()
                    return
                }
                val futures: List<ProductItem> = availableProducts.map {
                    val productId = it.priceId ?: ""
                    // Prefers the price string from the payment handler; formatPrice is used when
                    // queryPrice returns null.
                    val price = pay.queryPrice(productId) ?: formatPrice(it)
                    ProductItem(it, price)
                }
                val allFutures: List<ProductItem> = PayFactory.allProducts().map {
                    val price = formatPrice(it)
                    ProductItem(it, price)
                }
                withContextMain(this@ProductsListFragment) {
                    // Items are added only to an empty adapter, so a later getData, for example
                    // after the view is recreated, does not duplicate the list.
                    if (productsAdapter.itemCount == 0) {
                        productsAdapter.addAll(futures + allFutures)
                    }
                    val product: ProductItem? = productsAdapter.getCheckedProduct()
                    // Sync the benefit list and buy state with whatever item the adapter reports
                    // as checked.
                    setEquity(product?.product)
                }
            } else {
                ToastUtils.showToast(R.string.p_get_products_failed)
            }
        } catch (e: Exception) {
            VLog.e(TAG, "err: $e")
            ToastUtils.showToast(R.string.p_get_products_failed)
        }
        LoadingDialog.dismiss()
    }

    /**
     * The currency label string becomes the format prefix, and price is divided by 100. For
     * example, price 1999 with a "$" label gives "$19.99", and a null price gives "$0.00".
     */
    private fun formatPrice(product: SubscriptionProduct) =
        String.format(
            ContextCompat.getString(requireContext(), BillingPeriodLabels.currencyRes(product.currency)) + "%.2f",
            (product.price ?: 0) / 100f
        )

    /**
     * Shows loading until getData or the init-failure path dismisses it. Any earlier handler is
     * destroyed before a new one is created with this fragment's listener.
     */
    private fun initData() {
        LoadingDialog.show()
        if (::pay.isInitialized) {
            pay.destroy()
        }
        pay = PayFactory.create(requireActivity() as AppCompatActivity, iPayListener)
    }

    /**
     * Binds the view model and region flag, and sets up the clickable link texts and the buy
     * button. It reads equityAdapter and productsAdapter, so onCreate must already have run.
     */
    private fun initView() {
        binding.apply {
            vm = this@ProductsListFragment.vm
            isChina = FlagChecker.isChina()
            ivClose.setOnClickListener {
                AnalyticsHub.productsTracks.trackClose()
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            // Transparent highlight avoids a colored flash on tap; LinkMovementMethod is required
            // for ClickURLSpan clicks to fire.
            bottomLayout.tvPrivacyPolicy.highlightColor = Color.TRANSPARENT
            bottomLayout.tvPrivacyPolicy.movementMethod = LinkMovementMethod.getInstance()
            bottomLayout.tvPrivacyPolicy.text = buildSpannedString {
                inSpans(
                    ClickURLSpan(
                        "https://www.app.example/privacy?headless=false",
                        ContextCompat.getColor(requireContext(), R.color.grey80)
                    ) {
                        openLink(it, "privacy policy url: ")
                    }
                ) {
                    append(ContextCompat.getString(requireContext(), R.string.p_privacy_policy))
                }
            }

            // The paid service agreement and its divider d2 only show when FlagChecker.isChina()
            // is true.
            val agreementVisibility = if (FlagChecker.isChina()) View.VISIBLE else View.GONE
            bottomLayout.d2.visibility = agreementVisibility
            bottomLayout.tvPaidServiceAgreement.visibility = agreementVisibility
            bottomLayout.tvPaidServiceAgreement.highlightColor = Color.TRANSPARENT
            bottomLayout.tvPaidServiceAgreement.movementMethod = LinkMovementMethod.getInstance()
            bottomLayout.tvPaidServiceAgreement.text = buildSpannedString {
                inSpans(
                    ClickURLSpan(
                        "https://www.app.example/payment-policy?headless=false",
                        ContextCompat.getColor(requireContext(), R.color.grey80)
                    ) {
                        openLink(it, "paid service url: ")
                    }
                ) {
                    append(ContextCompat.getString(requireContext(), R.string.p_paid_service_agreement))
                }
            }

            bottomLayout.tvTermOfService.highlightColor = Color.TRANSPARENT
            bottomLayout.tvTermOfService.movementMethod = LinkMovementMethod.getInstance()
            bottomLayout.tvTermOfService.text = buildSpannedString {
                inSpans(
                    ClickURLSpan(
                        "https://www.app.example/terms?headless=false",
                        ContextCompat.getColor(requireContext(), R.color.grey80)
                    ) {
                        openLink(it, "term of service url: ")
                    }
                ) {
                    append(ContextCompat.getString(requireContext(), R.string.p_term_of_service))
                }
            }
            tvLearMore.movementMethod = LinkMovementMethod.getInstance()
            tvLearMore.highlightColor = Color.TRANSPARENT
            tvLearMore.text = buildSpannedString {
                append(ContextCompat.getString(requireContext(), R.string.p_subscribe_desc))
                inSpans(
                    ClickURLSpan(
                        "https://docs.app.example/docx/subscription-guide",
                        ContextCompat.getColor(requireContext(), R.color.brand_blue)
                    ) {
                        openLink(it, "url: ")
                    }
                ) {
                    append(ContextCompat.getString(requireContext(), R.string.p_learn_more))
                }
            }
            rvEquity.adapter = equityAdapter
            rvProducts.adapter = productsAdapter
            // Nothing happens unless a product is checked and its available is exactly true.
            btnVerify.setOnClickListener {
                val product: ProductItem? = productsAdapter.getCheckedProduct()
                VLog.d(TAG, "product: ${json.encodeToString(product)}")
                if (product?.product == null || product.product.available != true) {
                    return@setOnClickListener
                }
                // When the isChina flag is set and the consent box is unchecked, the purchase
                // waits for PayPrivacyDialog, whose callback ticks the box before buying.
                if (FlagChecker.isChina() && !binding.cbPayPrivacy.isChecked) {
                    PayPrivacyDialog {
                        binding.cbPayPrivacy.isChecked = true
                        AnalyticsHub.productsTracks.onSubscriptionClicked()
                        buy(product.product)
                    }.show(childFragmentManager, "PayPrivacyDialog")
                } else {
                    AnalyticsHub.productsTracks.onSubscriptionClicked()
                    buy(product.product)
                }

            }
            // The array must hold at least three entries: text before the link, the link text, and
            // trailing text.
            val unsupported =
                resources.getStringArray(R.array.p_unsupported)
            tvUnupported.movementMethod = LinkMovementMethod.getInstance()
            tvUnupported.text = buildSpannedString {
                append(unsupported[0])
                inSpans(
                    ClickURLSpan(
                        "https://www.app.example",
                        ContextCompat.getColor(requireContext(), R.color.brand_blue)
                    ) {
                        openLink(it, "office website url: ")
                    }
                ) {
                    append(unsupported[1])
                }
                append(unsupported[2])
            }
            cbPayPrivacy.movementMethod = LinkMovementMethod.getInstance()
            cbPayPrivacy.text = buildSpannedString {
                append(
                    ContextCompat.getString(
                        requireContext(),
                        com.brivetia.products.R.string.p_pay_privacy_content3
                    )
                )
                inSpans(
                    ClickURLSpan(
                        "https://www.app.example/payment-policy?headless=false",
                        ContextCompat.getColor(requireContext(), R.color.brand_blue)
                    ) {
                        openLink(it, "pay privacy url: ")
                    }
                ) {
                    append(
                        ContextCompat.getString(
                            requireContext(),
                            com.brivetia.products.R.string.p_pay_privacy_content2
                        )
                    )
                }
            }
            // Only logs changes; the check state itself is read when buy is pressed.
            cbPayPrivacy.setOnCheckedChangeListener { _, isChecked ->
                VLog.d(TAG, "pay privacy isChecked:$isChecked")
            }
        }
    }

    /**
     * Logs the URL with its label, then opens it in ExternalLinkWebViewActivity under the
     * "endpoint" extra; it needs an attached activity.
     */
    private fun openLink(url: String, prefix: String) {
        VLog.d(TAG, "$prefix$url")
        openWebView(
            activity!!, ExternalLinkWebViewActivity::class.java, "endpoint" to url
        )
    }


    /**
     * canBuyLiveData is true only for a non-null product with available == true. postValue lets
     * this run from any thread.
     */
    fun setEquity(product: SubscriptionProduct?) {
        vm.canBuyLiveData.postValue(product != null && product.available == true)
        equityAdapter.submitList(
            when (product?.planType) {
                PlanType.PREMIUM -> {
                    resources.getStringArray(R.array.p_equity_premium).toList()
                }

                PlanType.ULTIMATE -> {
                    resources.getStringArray(R.array.p_equity_ultimate).toList()
                }

                else -> {
                    resources.getStringArray(R.array.p_equity_standard).toList()
                }
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The click callback re-reads the checked item and refreshes benefits, keeping them in
        // step with the selection.
        productsAdapter = ProductAdapter {
            val product: ProductItem? = productsAdapter.getCheckedProduct()
            VLog.d(TAG, "product: ${json.encodeToString(product)}")
            setEquity(product?.product)
        }
        // Starts with standard benefits so the list has content before any product is checked.
        equityAdapter = EquityAdapter(
            resources.getStringArray(R.array.p_equity_standard).toList()
        )
    }

    /**
     * Releases the payment handler with the fragment, not the view, since it is reused until
     * initData replaces it.
     */
    override fun onDestroy() {
        pay.destroy()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Keeps the loading dialog from outliving the view when it is torn down mid-request.
        LoadingDialog.dismiss()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // initView runs first so the adapters are attached before any payment callback can run
        // getData.
        initData()
    }
}
