/*
 * Hosts a two-tab subject screen: a tab strip linked to a ViewPager2 of child fragments, plus an
 * activity banner filled from view model data. initView builds the tab navigator and the pager
 * adapter, and initData asks the view model to load content. initObserver collects hotActivityData
 * and builds the banner from each non-empty list. Visibility changes record start and end times
 * and report how long the page stayed visible. onDestroyView detaches the pager adapter before the
 * view is torn down.
 */
package com.brivetia.inspiration

import analytics.Analytics
import android.content.Context
import android.util.TypedValue
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.resources.ColorResources
import app.resources.StringResources
import com.brivetia.base.ui.BaseBindingFragment
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import com.brivetia.inspiration.adapter.ActBannerAdapter
import com.brivetia.inspiration.databinding.FragmentSubjectRootBinding
import com.brivetia.inspiration.utils.InspirationTabTextView
import com.brivetia.inspiration.vm.SubjectViewmodel
import com.brivetia.log.VLog
import com.brivetia.model.SpotLight
import com.brivetia.model.SpotLightTypesEnum
import com.brivetia.utils.AppInfoHelper
import com.brivetia.utils.ColorUtils
import com.brivetia.utils.DimenUtils
import com.brivetia.utils.extension.attachIndicatorCallback
import com.youth.banner.transformer.AlphaPageTransformer
import com.youth.banner.transformer.DepthPageTransformer
import kotlinx.coroutines.launch
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class SubjectRootFragment : BaseBindingFragment<FragmentSubjectRootBinding>() {


    /**
     * Created in initView and cleared in onDestroyView, so it exists only while the view does.
     */
    private var vp2Adapter: ViewPager2Adapter? = null
    private val mSubjectViewModel by viewModels<SubjectViewmodel>()
    /**
     * Both times start at construction; startTime is reset each time the page becomes visible.
     */
    private var startTime = System.currentTimeMillis()
    private var endTime = startTime


    companion object {
        /**
         * Auto-scroll interval in milliseconds, passed to setLoopTime.
         */
        private const val BANNER_LOOP_TIME = 5000L

        /**
         * Used twice in initActBanner: as the raw first gallery argument, and converted to pixels
         * for the second.
         */
        private const val GALLERY_PREVIEW_OFFSET_DP = 15
        private const val GALLERY_SCALE_RATIO = 0.7f

    }

    /**
     * Lazy because getString needs an attached context. Its size sets both the tab count and the
     * pager item count, and each title's hashCode serves as its page's item id.
     */
    private val mTitle by lazy {
        listOf(
            getString(StringResources.subject_tab_hot), getString(StringResources.subject_tab_mine)
        )
    }

    /**
     * Builds the tab strip, sets it on the indicator view and links the pager's page changes to
     * it. The returned navigator is not used by initView.
     */
    private fun commonNavigator(): CommonNavigator {
        val commonNavigator = CommonNavigator(mContext)
        // With adjust mode off, tabs keep their own widths instead of being stretched to share the
        // strip.
        commonNavigator.isAdjustMode = false

        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mTitle.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = InspirationTabTextView(context)
                simplePagerTitleView.setText(mTitle[index])
                simplePagerTitleView.setTextSize(16f)
                simplePagerTitleView.setNormalColor(ColorUtils.getColor(ColorResources.trans50))
                simplePagerTitleView.setSelectedColor(ColorUtils.getColor(ColorResources.c_white))

                // 16 dp of horizontal padding, converted to pixels with the application's display
                // metrics.
                val padding =
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        16f, AppInfoHelper.application.resources.displayMetrics
                    )
                        .toInt()
                simplePagerTitleView.setPadding(padding, 0, padding, 0)

                // A tab click jumps the pager to that page without a scroll animation.
                simplePagerTitleView.setOnClickListener {
                    mBinding.vp2Subject.setCurrentItem(index, false)
                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.lineHeight = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 3f, AppInfoHelper.application.resources.displayMetrics
                )
                    .toFloat()
                indicator.roundRadius = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 3f, AppInfoHelper.application.resources.displayMetrics
                )
                    .toFloat()
                indicator.setColors(
                    ColorUtils.getColor(ColorResources.c_white), ColorUtils.getColor(ColorResources.c_white)
                )
                indicator.mode = 1
                return indicator
            }
        }
        mBinding.tbSubjectIndicator.setNavigator(commonNavigator)
        mBinding.vp2Subject.attachIndicatorCallback(mBinding.tbSubjectIndicator)
        return commonNavigator
    }

    fun initActBanner(data: List<SpotLight>) {
        val banner = mBinding.bannerAct
        mBinding.tvSubjectTitle.visibility = View.VISIBLE
        banner.visibility = View.VISIBLE
        // The dot indicator appears only for more than one item. Nothing here hides it again when
        // a later list is shorter.
        if (data.isNotEmpty() && data.size > 1) {
            mBinding.indicator.visibility = View.VISIBLE
        }
        // Posting defers the read until after layout, when measuredWidth is known. For example,
        // 686 px wide gives 686 / 343 × 136 = 272 px high.
        banner.post {
            val measureWidht = mBinding.bannerAct.measuredWidth

            // Keep the banner at a 343:136 aspect ratio
            val realHeight = measureWidht.toFloat() / 343 * 136
            VLog.d("measureWidht: ${mBinding.bannerAct.measuredWidth}  --- realHeight:  $realHeight")

            mBinding.bannerAct.layoutParams.apply {
                height = realHeight.toInt()
                banner.layoutParams = this
            }
        }

        // Clicks are routed by type: preset prompts and themed events go to the view model
        // handlers, while null or any other type does nothing.
        val adapter = ActBannerAdapter(banner.context, data) { spotLight ->
            when (spotLight?.type) {
                SpotLightTypesEnum.PRESET_PROMPT -> {
                    mSubjectViewModel.handlePresetPromptType(banner.context, spotLight)
                }

                SpotLightTypesEnum.THEMED_EVENT -> {
                    mSubjectViewModel.handleThemedEventType(banner.context, spotLight)
                }

                else -> {

                }
            }

        }
        // The lifecycle observer ties the banner's auto-play to this fragment. The external
        // indicator is styled with thin normal dots and a wider selected one.
        with(banner) {
            setAdapter(adapter)
            addBannerLifecycleObserver(this@SubjectRootFragment)
            setIndicator(mBinding.indicator, false)
            with(mBinding.indicator.indicatorConfig) {
                setNormalWidth(DimenUtils.dpToPx(4f, AppInfoHelper.application))
                setSelectedWidth(DimenUtils.dpToPx(14f, AppInfoHelper.application))
                setNormalColor(ColorUtils.getColor(ColorResources.trans50))
                setSelectedColor(ColorUtils.getColor(ColorResources.c_white))
                setHeight(DimenUtils.dpToPx(2f, AppInfoHelper.application))
            }
            setLoopTime(BANNER_LOOP_TIME)
            addPageTransformer(AlphaPageTransformer())
            addPageTransformer(DepthPageTransformer())
            // Converts the gallery offset to pixels; for example, 15 dp at density 2.0 gives 30
            // px.
            val pagePx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                GALLERY_PREVIEW_OFFSET_DP.toFloat(),
                AppInfoHelper.application.resources.displayMetrics).toInt()
            setBannerGalleryEffect(GALLERY_PREVIEW_OFFSET_DP, pagePx, GALLERY_SCALE_RATIO)

        }
    }

    override fun initData() {
        mSubjectViewModel.getSquareContent()
    }

    override fun initListener() {

    }

    override fun initObserver() {
        // Runs in the view lifecycle scope, so collection stops when the view is destroyed. Each
        // non-empty emission rebuilds the banner and empty ones are skipped. A failure inside
        // initActBanner is printed rather than ending the collection.
        viewLifecycleOwner.lifecycleScope.launch {
            mSubjectViewModel.hotActivityData.collect { list ->
                if (list.isNotEmpty()) {
                    runCatching {
                        initActBanner(list)
                    }.onFailure { throwable ->
                        throwable.printStackTrace()
                    }
                }
            }
        }
    }

    override fun initView() {
        setScreenPadding(true, false)
        commonNavigator()
        // Using childFragmentManager and the view lifecycle makes the pages belong to this
        // fragment's current view.
        vp2Adapter = ViewPager2Adapter(childFragmentManager, viewLifecycleOwner.lifecycle)
        mBinding.vp2Subject.adapter = vp2Adapter
    }

    override fun onDestroyView() {
        // Detaching the adapter before super lets the pager drop its references to the fragment
        // state adapter while the view still exists.
        mBinding.vp2Subject.adapter = null
        vp2Adapter = null
        super.onDestroyView()
    }

    inner class ViewPager2Adapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
        FragmentStateAdapter(fragmentManager, lifecycle) {
        /**
         * Must agree with getItemId: a saved page is kept only if its id equals the hash of a
         * current title.
         */
        override fun containsItem(itemId: Long): Boolean {
            return mTitle.any { it.hashCode().toLong() == itemId }
        }

        override fun createFragment(position: Int): Fragment {
            // Positions 0 and 1 map to the hot and mine lists. The else branch is reached only if
            // mTitle has more than two entries.
            when (position) {
                0 -> {
                    return SubjectListFragment.newInstance("hot")
                }

                1 -> {
                    return SubjectListFragment.newInstance("mine")
                }

                else -> {
                    return RecommandFragment.newInstance()
                }
            }
        }

        override fun getItemId(position: Int): Long {
            return mTitle[position].hashCode().toLong()
        }

        override fun getItemCount(): Int {
            return mTitle.size
        }
    }

    /**
     * On hide, the time since the last show is reported in milliseconds. For example, shown at
     * 10,000 and hidden at 13,500 reports 3500. If no show came first, the duration counts from
     * construction.
     */
    override fun onVisibleChanged(isVisible: Boolean) {

        if (isVisible) {
            startTime = System.currentTimeMillis()
        } else {
            endTime = System.currentTimeMillis()
            val duration = endTime - startTime
            // Report how long the page stayed visible
            Analytics.trackEvent("page_stay_time") {
                put("page_name", "subject")
                put("time_ms", duration)
            }
        }
    }
}
