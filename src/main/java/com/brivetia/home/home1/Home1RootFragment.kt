/*
 * Hosts the home screen's category pager: a ViewPager2 of per-category pages under a
 * MagicIndicator tab strip, both fed by the one list mCategoryData. initView builds the pager
 * adapter and the navigator around that list, and initData asks the view model for categories. The
 * observer then refills the list in place and notifies both adapters, so tabs and pages stay
 * aligned by index. Tab clicks log an analytics event and move the pager. refresh and scrollToTop
 * reach page fragments through their fragment-manager tags.
 */
package com.brivetia.home.home1

import analytics.Analytics
import android.annotation.SuppressLint
import android.content.Context
import android.util.TypedValue
import android.view.View
import com.brivetia.home.HomeTemplateListFragment
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import com.brivetia.home.base.HomeRootFragment
import com.brivetia.model.template.TemplateCategories
import com.brivetia.model.template.TemplateCategory
import com.brivetia.utils.AppInfoHelper
import com.brivetia.utils.ColorUtils
import com.brivetia.utils.ToastUtils
import com.brivetia.utils.UserSessionStore
import com.brivetia.utils.extension.attachIndicatorCallback
import com.brivetia.utils.mvvm.livedata.StateLiveData
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import app.resources.ColorResources
import app.resources.StringResources

class Home1RootFragment : HomeRootFragment() {
    /**
     * Always starts with an "All" entry whose id is null. The same list object is passed to the
     * pager adapter and read by the navigator adapter, so it has to be changed in place, not
     * replaced.
     */
    private val mCategoryData by lazy {
        arrayListOf(TemplateCategory(null, getString(StringResources.template_all)))
    }
    private var mCommonNavigator: CommonNavigator? = null
    private var mViewPager2Adapter: Home1ViewPagerAdapter? = null

    /**
     * Besides returning the navigator, this installs it on tbTemplateTobIndicator and links
     * vpTemplateList's page callbacks to it, so it needs the binding to exist.
     */
    private fun commonNavigator(): CommonNavigator {
        val commonNavigator = CommonNavigator(mContext)
        commonNavigator.leftPadding = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 4f,
            AppInfoHelper.application.resources.displayMetrics
        ).toInt()
        commonNavigator.rightPadding = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 4f,
            AppInfoHelper.application.resources.displayMetrics
        ).toInt()
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mCategoryData.size
            }

            // The click listener captures position and indexes mCategoryData when tapped, so the
            // logged name is whatever category sits at that index at click time.
            override fun getTitleView(context: Context, position: Int): IPagerTitleView {
                return Home1PagerTitleView(context).apply {
                    setText(mCategoryData[position])
                    setOnClickListener {
                        Analytics.trackEvent("templates_element_click") {
                            put("element_name", "tab_${mCategoryData[position].name}" )
                            put("group_name", UserSessionStore.getYouthModeVersion().toString())
                            put("position", "home")
                        }
                        // Smooth-scrolls the pager to the tapped page after the event is tracked.
                        mBinding.vpTemplateList.setCurrentItem(position, true)
                    }
                }
            }

            // Draws a 3dp line with 3dp rounded ends, offset 6dp, in the gradient_start to
            // gradient_end colours.
            override fun getIndicator(context: Context): IPagerIndicator {
                return LinePagerIndicator(context).apply {
                    lineHeight = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 3f,
                        AppInfoHelper.application.resources.displayMetrics
                    ).toFloat()
                    roundRadius = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 3f,
                        AppInfoHelper.application.resources.displayMetrics
                    ).toFloat()
                    yOffset = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 6f,
                        AppInfoHelper.application.resources.displayMetrics
                    ).toFloat()
                    setColors(
                        ColorUtils.getColor( ColorResources.gradient_start),
                        ColorUtils.getColor( ColorResources.gradient_end)
                    )
                    // Mode 1 is LinePagerIndicator's wrap-content mode, so the line spans each
                    // title's getContentLeft to getContentRight rather than its full width.
                    mode = 1
                }
            }
        }
        mBinding.tbTemplateTobIndicator.navigator = commonNavigator
        mBinding.vpTemplateList.attachIndicatorCallback(mBinding.tbTemplateTobIndicator)
        return commonNavigator
    }

    override fun initData() {
        super.initData()
        mTemplateViewmodel.getTemplateCategories()
    }

    @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
    override fun initObserver() {
        super.initObserver()
        // On success the list is rebuilt as "All" followed by the fetched categories, then both
        // adapters are notified. On error the fragment shows the error view and toasts the
        // message.
        mTemplateViewmodel.templateCategoriesLiveData.observe(viewLifecycleOwner, onLoading = {

        }, onSuccess = { templateCategories: TemplateCategories ->
            showCompleteView()
            mCategoryData.clear()
            mCategoryData.add(TemplateCategory(null, getString(StringResources.template_all)))
            mCategoryData.addAll(templateCategories.categories)
            mCommonNavigator?.notifyDataSetChanged()
            mViewPager2Adapter?.notifyDataSetChanged()
        }, onError = { error: StateLiveData.ErrorResponse ->
            showErrorView()
            ToastUtils.showError(error.msg)
        })
    }

    override fun initView() {
        super.initView()
        // This root shows the pager and hides rvTemplateList.
        mBinding.vpTemplateList.visibility = View.VISIBLE
        mBinding.rvTemplateList.visibility = View.GONE

        mViewPager2Adapter =
            Home1ViewPagerAdapter(childFragmentManager, viewLifecycleOwner.lifecycle, mCategoryData)
        // Until categories load, both adapters see only the "All" entry.
        mCommonNavigator = commonNavigator()
        mBinding.vpTemplateList.adapter = mViewPager2Adapter

    }

    /**
     * Reloads categories and home activities, then refreshes only the page fragment currently
     * shown.
     */
    override fun refresh() {
        mTemplateViewmodel.getTemplateCategories()
        mHomeViewModel.homeActivities()
        try {
            // Page fragments are tagged "f" followed by the item id
            val fragment:HomeTemplateListFragment? =  childFragmentManager.findFragmentByTag("f" + mCategoryData[mBinding.vpTemplateList.currentItem].hashCode()
                .toLong()) as? HomeTemplateListFragment
            fragment?.refresh()
        }catch (e:Exception){
            // Any exception, for example an index outside mCategoryData after the list changed, is
            // printed, and stopRefresh is called instead of refreshing the page.
            e.printStackTrace()
            stopRefresh()
        }
    }

    override fun scrollToTop() {
        // Does nothing unless the view is attached. Otherwise it expands the app bar and scrolls
        // every page fragment found by tag to the top. Pages whose fragment does not exist yet
        // give null and are skipped.
        if (isViewAttached) {
            mBinding.appBar.setExpanded(true, true)
            mCategoryData.forEachIndexed { index, _ ->
                (childFragmentManager.findFragmentByTag("f" + mCategoryData[index].hashCode()
                    .toLong()) as HomeTemplateListFragment?)?.scrollToTop()
            }
        }
    }
}
