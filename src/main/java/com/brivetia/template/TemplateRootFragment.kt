/*
 * Shows template categories as a row of tabs over a swipeable pager of template lists. initData
 * asks the view model for categories, and the observer rebuilds mCategoryData with an "all" entry
 * first before refreshing both the tab navigator and the pager adapter. The pager adapter, the
 * navigator adapter and the page-change callback all index into that one list, so a list position
 * is both a tab and a page. A failed load shows the error view, whose retry button calls initData
 * again. onDestroyView drops every view-bound reference so a new view starts from scratch.
 */
package com.brivetia.template

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import com.brivetia.base.ui.BaseBindingFragment
import com.brivetia.base.ui.view.LinePagerIndicator
import com.brivetia.base.ui.weiget.CommonViewEmpty
import com.brivetia.base.ui.weiget.CommonViewError
import com.brivetia.model.TemplateCategories
import com.brivetia.network.ResponseException
import com.brivetia.network.viewmodel.TemplateViewmodel
import com.brivetia.template.databinding.FragmentTemplateRootBinding
import com.brivetia.utils.AppContext
import com.brivetia.utils.ColorHelper
import com.brivetia.utils.MessageUtils
import com.brivetia.utils.MultiPageControlManager
import com.brivetia.utils.extension.bindViewPager2
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import tracking.trackEvent

/**
 * 模板根列表
 */
@SensorsDataFragmentTitle(
    title = "templates"
)
class TemplateRootFragment : BaseBindingFragment<FragmentTemplateRootBinding>() {

    private val mTemplateViewmodel by viewModels<TemplateViewmodel>()
    /**
     * Both adapters and the page callback read this list by position, so its order sets the order
     * of the tabs and the pages.
     */
    private var mCategoryData = mutableListOf<TemplateCategories.Category>()

    private var mViewPager2Adapter: ViewPager2Adapter? = null

    private var mCommonNavigator: CommonNavigator? = null

    private var errorDataView: CommonViewError? = null

    private var emptyDataView: CommonViewEmpty? = null

    private var mMultiPageControlManager: MultiPageControlManager? = null

    override fun initData() {
        // Starts the category fetch, whose result reaches the observer set up in initObserver; the
        // retry button calls this again.
        mTemplateViewmodel.getTemplateCategories()
    }

    override fun initView() {
        errorDataView = CommonViewError(mContext).apply {
            // Converts 180 dp to pixels and rounds to the nearest pixel: at density 2.0 this gives
            // 360 + 0.5 = 360.5, which truncates to 360.
            seMarginTop((180 * AppContext.getContext().resources.displayMetrics.density + 0.5f).toInt())
            setOnRetryListener {
                initData()
            }
        }

        emptyDataView = CommonViewEmpty(mContext).apply {
            seMarginTop((180 * AppContext.getContext().resources.displayMetrics.density + 0.5f).toInt())
        }

        // The manager swaps the content area between the content, error and empty states; the
        // views passed here are the ones built just above.
        mMultiPageControlManager = MultiPageControlManager().attach(
            this@TemplateRootFragment.viewLifecycleOwner,
            mBinding.flTemplateContent,
            errorView = errorDataView!!,
            emptyView = emptyDataView!!
        )

        mViewPager2Adapter = ViewPager2Adapter(
            childFragmentManager,
            viewLifecycleOwner.lifecycle
        )

        // Builds the tab strip and binds it to the pager, so mBinding must already be inflated at
        // this point.
        mCommonNavigator = commonNavigator()

        mBinding.vp2Template.adapter = mViewPager2Adapter
    }

    override fun initListener() {
        mBinding.vp2Template.registerOnPageChangeCallback(onPageChangeCallback)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initObserver() {
        mTemplateViewmodel.templateCategoriesLiveData.observe(
            this@TemplateRootFragment.viewLifecycleOwner,
            {
                //此处处理加载中
            },
            {
                mCategoryData.clear()
                // Tab 0 is always "all", with a null id, which is passed to the list page it
                // creates; if the server returns 3 categories, the pager shows 4 tabs.
                mCategoryData.add(TemplateCategories.Category(null, getString(R.string.template_all)))
                mCategoryData.addAll(it.categories)
                mMultiPageControlManager?.showContent()
                // Both adapters read the same list, so both are notified; otherwise the tab titles
                // and the pages would fall out of step.
                mCommonNavigator?.notifyDataSetChanged()

                mViewPager2Adapter?.notifyDataSetChanged()
            },
            {
                mMultiPageControlManager?.hideLoading()
                mMultiPageControlManager?.showError()
                // The safe cast yields null for any other error type, and that case falls through
                // to the generic message below.
                val errorCode = (it.error as? ResponseException)?.errorCode
                if ("TemplateCategoryNotFound" == errorCode) {
                    MessageUtils.showToast(R.string.template_error_removed)
                } else {
                    MessageUtils.showMessage(it.message)
                }
            }
        )
    }

    override fun onDestroyView() {
        // The fragment can outlive its view, so the callback, adapter and views are released here
        // and rebuilt by initView on the next view.
        mBinding.vp2Template.unregisterOnPageChangeCallback(onPageChangeCallback)
        mBinding.vp2Template.adapter = null
        mViewPager2Adapter = null
        mCommonNavigator = null
        errorDataView = null
        emptyDataView = null
        mMultiPageControlManager = null
        super.onDestroyView()
    }

    inner class ViewPager2Adapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
        FragmentStateAdapter(fragmentManager, lifecycle) {
        /**
         * FragmentStateAdapter calls this after a data change to decide which saved page fragments
         * to keep; an id counts as live only if some current category has that hash code.
         */
        override fun containsItem(itemId: Long): Boolean {
            if (mCategoryData.isNullOrEmpty()) {
                return false
            }
            mCategoryData.forEach {
                if (it.hashCode().toLong() == itemId) {
                    return true
                }
            }

            return false
        }

        override fun createFragment(position: Int): Fragment {
            // Each page is a list fragment for one category; position 0 gets the null id of the
            // "all" entry.
            return TemplateListFragment.newInstance(mCategoryData[position].id)
        }

        override fun getItemCount(): Int {
            return mCategoryData.size
        }

        override fun getItemId(position: Int): Long {
            // Ids come from the category's hashCode and must match what containsItem checks, so
            // that a page stays tied to its category when the list changes.
            return mCategoryData[position].hashCode().toLong()
        }
    }

    private val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // Records an analytics event for each selected page, named from the tab, for example
            // "tab_" followed by the category name.
            trackEvent("templates_element_click") {
                put("element_name", "tab_${mCategoryData[position].name}")
            }
        }

        // Only forwards to the base class and adds no behaviour.
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        // Also only forwards to the base class.
        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
        }
    }

    private fun commonNavigator(): CommonNavigator {
        val commonNavigator = CommonNavigator(mContext)
        // 10 dp of side padding, using the same rounding as above: at density 3.0, 30.5 truncates
        // to 30.
        commonNavigator.leftPadding = (10 * AppContext.getContext().resources.displayMetrics.density + 0.5f).toInt()
        commonNavigator.rightPadding = (10 * AppContext.getContext().resources.displayMetrics.density + 0.5f).toInt()

        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mCategoryData.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val colorTransitionPagerTitleView = ColorTransitionPagerTitleView(context)
                // Title views are created per index from mCategoryData, so the navigator must be
                // notified whenever that list changes.
                colorTransitionPagerTitleView.text = mCategoryData[index].name
                colorTransitionPagerTitleView.apply {
                    textSize = 14f
                    setTypeface(null, Typeface.BOLD)
                    normalColor = ColorHelper.getColor(R.color.trans50)
                    selectedColor = ColorHelper.getColor(R.color.c_white)
                    setOnClickListener {
                        // Jumps straight to the page without a smooth scroll; onPageSelected then
                        // logs the tab.
                        this@TemplateRootFragment.mBinding.vp2Template.setCurrentItem(index, false)
                    }
                }
                return colorTransitionPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val linePagerIndicator = LinePagerIndicator(context)
                linePagerIndicator.apply {
                    // Line height and corner radius are both 3 dp, converted with the same
                    // rounding rule.
                    lineHeight = (3 * AppContext.getContext().resources.displayMetrics.density + 0.5f).toInt()
                    roundRadius = (3 * AppContext.getContext().resources.displayMetrics.density + 0.5f).toInt()
                    setColors(
                        ColorHelper.getColor(R.color.gradient_start),
                        ColorHelper.getColor(R.color.gradient_end)
                    )
                    mode = 1
                }
                return linePagerIndicator
            }
        }

        // Attaches the navigator to the indicator view, then links it to the pager so that swiping
        // moves the tab highlight.
        mBinding.tbTemplateTobIndicator.navigator = commonNavigator
        mBinding.vp2Template.bindViewPager2(mBinding.tbTemplateTobIndicator)
        return commonNavigator
    }
}
