/*
 * Builds the square page from three view-model sources: a carousel of spotlight items, a pager of
 * trending references with hand-built dot indicators, and a two-column grid of hot videos.
 * initData starts both requests, and initObserver renders whatever each source emits. Every
 * observer path, success or error, ends the pull-to-refresh so the spinner never stays up. A
 * refresh comes from pulling down or from a "youth_start" event on the bus. The source string kept
 * from the references result is handed on when the "more" row is tapped.
 */
package com.brivetia.inspiration.square

import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager2.widget.ViewPager2
import analytics.Analytics
import app.event.tracking.TrackingEvents
import app.resources.ColorResources
import com.brivetia.base.ui.BaseBindingFragment
import com.brivetia.creatortool.util.GridSpaceItemDecoration
import com.brivetia.inspiration.InspirationDrawables
import com.brivetia.inspiration.SubjectActivity
import com.brivetia.inspiration.adapter.ActBannerAdapter
import com.brivetia.inspiration.databinding.FragmentSquareRootBinding
import com.brivetia.log.VLog
import com.brivetia.model.SpotLight
import com.brivetia.model.SpotLightTypesEnum
import com.brivetia.utils.AppInfoHelper
import com.brivetia.utils.AppInitializer
import com.brivetia.utils.ColorUtils
import com.brivetia.utils.DeviceIdHelper
import com.brivetia.utils.DimenUtils
import com.brivetia.utils.FlowEventBus
import com.brivetia.utils.UserSessionStore
import com.brivetia.utils.toDpPx
import com.youth.banner.Banner
import com.youth.banner.transformer.AlphaPageTransformer
import com.youth.banner.transformer.DepthPageTransformer
import app.update.ReviewGate
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class SquareFragment : BaseBindingFragment<FragmentSquareRootBinding>() {

    private val mSquareViewModel by viewModels<SquareViewmodel>()
    /**
     * Set on each references delivery; until the first one arrives, tapping "more" passes an empty
     * string.
     */
    private var source: String = ""

    private val trendingPageCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            updateTrendingIndicators(position)
        }
    }

    companion object {
        /**
         * Milliseconds between automatic banner page turns, passed to setLoopTime.
         */
        private const val BANNER_LOOP_TIME = 5000L

        /**
         * Dp width of the neighbouring pages shown beside the current one; converted to pixels
         * with TypedValue before setBannerGalleryEffect.
         */
        private const val GALLERY_PREVIEW_OFFSET_DP = 15
        private const val GALLERY_SCALE_RATIO = 0.7f
    }

    override fun initView() {
        Analytics.trackEvent("page_view") { put("page_name", "events") }
        // Re-runs both requests; the spinner is stopped later by whichever observer callback
        // fires.
        mBinding.swipeRefresh.setOnRefreshListener {
            initData()
        }
    }

    override fun initData() {
        mSquareViewModel.getSquareContent()
        mSquareViewModel.getFeedList()
    }

    override fun initObserver() {

        // Each emitted list re-checks youth mode before anything is drawn, so the same list can
        // produce either layout.
        viewLifecycleOwner.lifecycleScope.launch {
            mSquareViewModel.hotActivityData.collect(object : FlowCollector<List<SpotLight>> {
                override suspend fun emit(value: List<SpotLight>) {
                    // Youth mode shows a static banner instead of the activity carousel
                    val isYouthMode = DeviceIdHelper.getBrand() == "OPPO" && AppInitializer.isDomestic() &&
                                ReviewGate.isUnderReview() && UserSessionStore.hasYouthModePassword()
                    // All four conditions must hold; then the carousel and its indicator are
                    // hidden, the static image is shown and the emitted list is ignored.
                    if (isYouthMode) {
                        mBinding.apply {
                            tvSubjectTitle.visibility = View.VISIBLE
                            ivYouthModeBanner.visibility = View.VISIBLE
                            bannerAct.visibility = View.GONE
                            indicator.visibility = View.GONE
                        }
                        return
                    }

                    // Outside youth mode the static image is always hidden, even when the list is
                    // empty and no carousel is built.
                    mBinding.ivYouthModeBanner.visibility = View.GONE
                    if (value.isEmpty()) {
                        return
                    }
                    // A failure while building the carousel is printed and swallowed, so the
                    // collector keeps receiving later emissions.
                    try {
                        initActBanner(value)
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }

            })
        }

        // The first lambda does nothing, the second renders the data and stops refreshing, the
        // third only stops refreshing.
        mSquareViewModel.shareElementsFeedLiveData.observe(viewLifecycleOwner, {}, {
            mBinding.moreLl.visibility = if (!it.mineItems.isEmpty()) View.VISIBLE else View.GONE
            mBinding.vpTrendingReferences.visibility =
                if (!it.mineItems.isEmpty()) View.VISIBLE else View.GONE
            mBinding.trendingIndicators.visibility =
                if (!it.mineItems.isEmpty()) View.VISIBLE else View.GONE
            source = it.source ?: ""

            if (it.mineItems.isNotEmpty()) {
                // Taking three items and then chunking by four always yields a single page; for
                // example seven items become one page of three, so one indicator dot is built.
                val topItems = it.mineItems.take(3) // Take the first 3
                val items =
                    topItems.chunked(4) // Paginate into pages of up to 4

                mBinding.vpTrendingReferences.adapter =
                    ReferencesPagerAdapter(this@SquareFragment, items)

                // Setup indicators
                setupTrendingIndicators(items.size)

                // Page changes keep the dot widths and colours in step with the visible page.
                mBinding.vpTrendingReferences.unregisterOnPageChangeCallback(trendingPageCallback)
                mBinding.vpTrendingReferences.registerOnPageChangeCallback(trendingPageCallback)
            }
            mBinding.swipeRefresh.finishRefresh()

        }, {
            mBinding.swipeRefresh.finishRefresh()
        })

        mSquareViewModel.feedListLiveData.observe(viewLifecycleOwner, {}, {
            mBinding.hoVideoTv.visibility = if (it.list.isNotEmpty()) View.VISIBLE else View.GONE
            mBinding.rvHotVideo.visibility = if (it.list.isEmpty()) View.GONE else View.VISIBLE
            mBinding.rvHotVideo.apply {
                layoutManager = GridLayoutManager(context, 2)
                // Checked because this block runs on every delivery; without it the spacing
                // decoration would be added again each refresh.
                if (itemDecorationCount == 0) {
                    addItemDecoration(
                        GridSpaceItemDecoration(
                            spanCount = 2, horizontalSpace = 4.toDpPx(), verticalSpace = 8.toDpPx()
                        )
                    )
                }
                itemAnimator = null
                setHasFixedSize(true)
                // A new adapter is built from each delivered list rather than updating the old
                // one.
                adapter = HotVideoAdapter(it.list)
            }
            mBinding.swipeRefresh.finishRefresh()
        }, {
            mBinding.swipeRefresh.finishRefresh()
        })
    }

    override fun initListener() {
        mBinding.moreLl.setOnClickListener {
            SubjectActivity.start(requireContext(), source)
            TrackingEvents.reportReferenceClick("", "more")
        }
        // The handler runs only while the fragment is at least STARTED; autoRefresh shows the
        // spinner and fires the refresh listener, which calls initData.
        FlowEventBus.subscribe("youth_start", this, Lifecycle.State.STARTED) { _: Boolean ->
            mBinding.swipeRefresh.autoRefresh()
        }
    }

    /**
     * The selected dot is 12dp wide and the rest 4dp; layoutParams is reassigned after editing so
     * the new width is laid out.
     */
    private fun updateTrendingIndicators(position: Int) {
        for (i in 0 until mBinding.trendingIndicators.childCount) {
            val indicator = mBinding.trendingIndicators.getChildAt(i)
            val params = indicator.layoutParams as LinearLayout.LayoutParams
            if (i == position) {
                params.width = 12.toDpPx()
                indicator.setBackgroundResource(InspirationDrawables.bg_indicator_active)
            } else {
                params.width = 4.toDpPx()
                indicator.setBackgroundResource(InspirationDrawables.bg_indicator_inactive)
            }
            indicator.layoutParams = params
        }
    }

    /**
     * Rebuilds the dots from scratch so their number matches the page count; the first is drawn
     * active, using the same sizes that updateTrendingIndicators applies.
     */
    private fun setupTrendingIndicators(count: Int) {
        mBinding.trendingIndicators.removeAllViews()
        for (i in 0 until count) {
            val indicator = View(context)
            val params =
                LinearLayout.LayoutParams(if (i == 0) 12.toDpPx() else 4.toDpPx(), 4.toDpPx())
            params.marginEnd = 4.toDpPx()
            indicator.layoutParams = params
            indicator.setBackgroundResource(if (i == 0) InspirationDrawables.bg_indicator_active else InspirationDrawables.bg_indicator_inactive)
            mBinding.trendingIndicators.addView(indicator)
        }
    }

    private fun initActBanner(list: List<SpotLight>) {
        @Suppress("UNCHECKED_CAST")
        val banner = mBinding.bannerAct as Banner<SpotLight, ActBannerAdapter>
        mBinding.tvSubjectTitle.visibility = View.VISIBLE
        banner.visibility = View.VISIBLE
        // The indicator is only shown when there are two or more items; this method never hides
        // it.
        if (list.isNotEmpty() && list.size > 1) {
            mBinding.indicator.visibility = View.VISIBLE
        }
        // Posted so it runs after layout, when measuredWidth is known; the height keeps a 343:136
        // ratio, e.g. 686px wide gives 272px high.
        banner.post {
            val measureWidht = mBinding.bannerAct.measuredWidth
            val realHeight = measureWidht.toFloat() / 343 * 136
            VLog.d("measureWidht: $measureWidht  --- realHeight:  $realHeight")
            mBinding.bannerAct.layoutParams = mBinding.bannerAct.run {
                layoutParams.apply {
                    height = realHeight.toInt()
                }
            }
        }
        // Clicks are routed to the view model by spotlight type; null items and any other type do
        // nothing.
        banner.setAdapter(ActBannerAdapter(banner.context, list) { spotLight ->
            when (spotLight?.type) {
                SpotLightTypesEnum.PRESET_PROMPT -> {
                    mSquareViewModel.handlePresetPromptType(banner.context, spotLight)
                }

                SpotLightTypesEnum.THEMED_EVENT -> {
                    mSquareViewModel.handleThemedEventType(
                        banner.context,
                        spotLight
                    )
                }

                SpotLightTypesEnum.USER_GUIDE -> {
                    mSquareViewModel.handleUserGuideEventType(
                        banner.context,
                        spotLight
                    )
                }

                else -> {}
            }
        })
        // 添加生命周期观察者
        banner.addBannerLifecycleObserver(this)

        // 自定义指示器
        banner.setIndicator(mBinding.indicator, false)
        // The carousel dots use the same 4dp normal, 12dp selected and 4dp height as the trending
        // dots.
        val indicator = mBinding.indicator.indicatorConfig
        val app = AppInfoHelper.getApplication()
        indicator.setNormalWidth(DimenUtils.dpToPx(4f, app))
        indicator.setSelectedWidth(DimenUtils.dpToPx(12f, app))
        indicator.setRadius(DimenUtils.dpToPx(2f, app))
        indicator.setNormalColor(ColorUtils.getColor(ColorResources.trans50))
        indicator.setSelectedColor(ColorUtils.getColor(ColorResources.c_white))
        indicator.setHeight(DimenUtils.dpToPx(4f, app))

        // 设置轮播时间
        banner.setLoopTime(BANNER_LOOP_TIME)

        // 添加页面转换动画
        banner.addPageTransformer(AlphaPageTransformer())
        // Both transformers are added, so each page change applies the alpha and the depth
        // animation together.
        banner.addPageTransformer(DepthPageTransformer())
        // 设置轮播间距和缩放
        banner.setBannerGalleryEffect(
            0, TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, GALLERY_PREVIEW_OFFSET_DP.toFloat(),
                app.getResources().getDisplayMetrics()
            ).toInt(), GALLERY_SCALE_RATIO
        )
    }

    /**
     * Only delegates to the base class.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
