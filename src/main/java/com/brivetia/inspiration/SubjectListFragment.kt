/*
 * Hosts a tab strip and a ViewPager2 whose pages are SubSubjectListFragment instances, one per tag
 * in mRefTagsList. initView seeds two fixed tabs, trending and all, then builds the navigator and
 * the pager adapter. The observer in initObserver merges tags from the view model through
 * updateTitles, refreshes the adapter, rebuilds the navigator and jumps once to the tab requested
 * by sourceType. mRefTagsList is the shared state read by both the navigator adapter and the pager
 * adapter, so both must be refreshed after every change to it.
 */
package com.brivetia.inspiration

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import app.resources.StringResources
import app.router.ToolRouterHelper
import com.brivetia.base.ui.ActionNotice
import com.brivetia.base.ui.ActionNoticeEnum
import com.brivetia.base.ui.AppViewmodel
import com.brivetia.base.ui.BaseBindingFragment
import com.brivetia.inspiration.databinding.FragmentInspirationHolderBinding
import com.brivetia.inspiration.utils.SubjectPagerTitleView
import com.brivetia.inspiration.vm.SubjectViewmodel
import com.brivetia.log.VLog
import com.brivetia.model.EnumRefTagType
import com.brivetia.model.RefTags
import com.brivetia.utils.AppInfoHelper
import com.brivetia.utils.extension.attachIndicatorCallback
import com.brivetia.utils.extension.setSafeClickListener
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import org.json.JSONObject
import analytics.Analytics
import analytics.Analytics.Companion.trackEvent

class SubjectListFragment : BaseBindingFragment<FragmentInspirationHolderBinding>() {
    /**
     * Set to null in onDestroyView, which is why the observer reaches it with a safe call.
     */
    private var vp2Adapter: ViewPager2Adapter? = null
    private val mSubjectViewModel by viewModels<SubjectViewmodel>()
    val subjectViewModel
        get() = mSubjectViewModel

    private val appViewmodel by activityViewModels<AppViewmodel>()

    /**
     * Tab index i in the navigator and page position i in the pager both read this list, so they
     * stay in step. As a fragment field it outlives a destroyed view.
     */
    private var mRefTagsList: MutableList<RefTags> = mutableListOf()

    /**
     * Passed unchanged to every page created by the pager adapter.
     */
    private var apiType: String = API_TYPE_HOT
    /**
     * A one-shot request to open a tab, cleared to "" after the first successful load so later
     * reloads do not jump again.
     */
    private var sourceType: String? = ""

    /**
     * Creates a new navigator on every call and attaches it to the indicator as a side effect. The
     * returned value is not used by either caller.
     */
    private fun commonNavigator(): CommonNavigator {
        val commonNavigator = CommonNavigator(mContext)
        // 计算 16dp 对应的像素值
        val paddingInPixels = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            16f,
            AppInfoHelper.application.resources.displayMetrics
        ).toInt()

        // 设置左右边距
        commonNavigator.leftPadding = paddingInPixels
        commonNavigator.rightPadding = paddingInPixels

        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            // Read live, so a rebuilt navigator reflects the current list size.
            override fun getCount(): Int = mRefTagsList.size

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val pagerTitleView = SubjectPagerTitleView(context)
                pagerTitleView.setText(mRefTagsList[index].name)
                pagerTitleView.setOnClickListener {
                    // Looked up when the tab is clicked, so it reads the list contents at click
                    // time.
                    val clickItem = mRefTagsList[index]
                    Analytics.trackEvent("element_tag_click", JSONObject().apply {
                        put("element_tag_id", clickItem.code)
                        put("element_name", clickItem.name)
                    })
                    // The false argument switches without a scroll animation.
                    mBinding.vp2InspirationHolder.setCurrentItem(index, false)
                }
                return pagerTitleView
            }

            override fun getTitleWeight(context: Context?, index: Int) = 1.0f

            // Returning null draws no underline indicator under the titles.
            override fun getIndicator(context: Context?): IPagerIndicator? = null
        }
        mBinding.tbTemplateTobIndicator.navigator = commonNavigator
        // Links pager page changes to the indicator so the selected title follows swipes.
        mBinding.vp2InspirationHolder.attachIndicatorCallback(mBinding.tbTemplateTobIndicator)

        return commonNavigator
    }

    override fun initView() {
        // Falls back to the hot list when no argument was given.
        apiType = arguments?.getString(ARG_API_TYPE) ?: API_TYPE_HOT
        sourceType = arguments?.getString(SOURCE_TYPE) ?: ""
        // 初始化选项卡数据
        if (mRefTagsList.isEmpty()) {
            // 添加"热门"选项
            mRefTagsList.add(RefTags("", getString(StringResources.inspiration_tab_trending), EnumRefTagType.TRENDING))
            // 添加"全部"选项
            mRefTagsList.add(RefTags("", getString(StringResources.inspiration_tab_all), EnumRefTagType.ALL))
        }
        commonNavigator()

        // Uses childFragmentManager and the view lifecycle so that the pages are tied to this
        // fragment's view.
        vp2Adapter = ViewPager2Adapter(childFragmentManager, viewLifecycleOwner.lifecycle)
        mBinding.vp2InspirationHolder.adapter = vp2Adapter

        // The button starts hidden even though initListener still wires its click.
        mBinding.btnCreateSubject.visibility = View.GONE
    }

    override fun initListener() {
        mBinding.btnCreateSubject.setSafeClickListener {
            // The router returns an element or null. Only a non-null result is broadcast through
            // the activity-scoped AppViewmodel.
            ToolRouterHelper.openSubjectElement(requireContext(), null) { element ->
                if (element != null) {
                    appViewmodel.actionSuccess(
                        ActionNotice(ActionNoticeEnum.SUBMIT_SUCCESS, element.id)
                    )
                }
            }
        }
    }

    override fun initData() {
    }

    override fun initObserver() {
        // Runs on every successful emission. Each one merges tags into the list rather than
        // replacing it.
        mSubjectViewModel.shareElementsRefTagsLiveData.observe(viewLifecycleOwner, {}, onSuccess = {
            VLog.d(TAG, "成功获取热门主体分类数据，数量: ${it.size}")
            // 更新标题数据，合并新数据和固定数据
            updateTitles(it)

            vp2Adapter?.notifyDataSetChanged()
            commonNavigator()
            mBinding.vp2InspirationHolder.attachIndicatorCallback(mBinding.tbTemplateTobIndicator)

            // 根据 sourceType 跳转到对应的标签页
            sourceType?.let { source ->
                val targetType = when (source) {
                    "all" -> EnumRefTagType.ALL
                    "trending" -> EnumRefTagType.TRENDING
                    else -> null
                }
                
                // Only "all" and "trending" map to a type, so "" and other values cause no jump.
                // For example, with the list [TRENDING, ALL, a, b], "all" resolves to index 1.
                targetType?.let { type ->
                    val targetIndex = mRefTagsList.indexOfFirst { it.type == type }
                    // A negative index means no tag of that type exists, and the current page is
                    // left unchanged.
                    if (targetIndex >= 0) {
                        mBinding.vp2InspirationHolder.setCurrentItem(targetIndex, false)
                    }
                }
            }
            // 清空 sourceType，避免重复跳转
            sourceType = ""
        }, onError = {
            VLog.e(TAG, "获取热门主体分类数据失败: ${it.statusCode}, ${it.msg}")
        })
    }

    override fun initLazyData() {
        // Sent when the base class triggers lazy data loading.
        trackEvent("page_view") {
            put("page_name", "hot_elements")
        }
    }


    override fun onDestroyView() {
        vp2Adapter = null
        // Detaches the adapter before super tears down the view, so ViewPager2 releases its pages
        // along with the view.
        mBinding.vp2InspirationHolder.adapter = null
        super.onDestroyView()
    }

    /**
     * 更新标题数据，合并新数据和固定数据
     * @param newList 新获取的数据
     */
    private fun updateTitles(newList: List<RefTags>) {
        // 当前标题中已有的分类编码
        val existingSubjectTags = mRefTagsList.map { it.code }.toSet()
        
        // 从新数据中过滤出不存在的主体分类
        val newTags = newList.filter { it.code !in existingSubjectTags }
        
        // 确保固定的 热门 和 全部 标签存在且在正确位置
        val hasTrending = mRefTagsList.isNotEmpty() && mRefTagsList[0].type == EnumRefTagType.TRENDING
        // When the first tag is not TRENDING, any TRENDING or ALL tags anywhere in the list are
        // removed and both are put back at the front. For example, [a, ALL] becomes [a] and then
        // [TRENDING, ALL, a]. newTags is filtered against codes taken before this step. The fixed
        // tags use code "", so incoming tags with an empty code are always dropped.
        if (!hasTrending) {
            val fixedTags = listOf(
                RefTags("", getString(StringResources.inspiration_tab_trending), EnumRefTagType.TRENDING),
                RefTags("", getString(StringResources.inspiration_tab_all), EnumRefTagType.ALL)
            )
            mRefTagsList.removeAll { tag -> fixedTags.map { it.type }.contains(tag.type) }
            mRefTagsList.addAll(0, fixedTags)
        }
        
        // 将新的主体分类添加到列表末尾
        if (!newTags.isEmpty()) {
            // New tags are appended in the order received, and existing tags keep their positions.
            // Only codes already in the list are filtered out, so repeated codes within one
            // newList are all added.
            mRefTagsList.addAll(newTags)
            VLog.d(TAG, "合并新的标题数据，新增: ${newTags.size}，总数: ${mRefTagsList.size}")
        } else {
            VLog.d(TAG, "没有新的标题数据需要合并，当前总数: ${mRefTagsList.size}")
        }
    }


    inner class ViewPager2Adapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
        FragmentStateAdapter(fragmentManager, lifecycle) {

        override fun getItemCount(): Int {
            return mRefTagsList.size
        }

        override fun createFragment(position: Int): Fragment {
            // An out-of-range position yields a page with empty code and name and the default tag
            // type.
            if (position < 0 || position >= mRefTagsList.size) {
                // 返回默认 Fragment
                return SubSubjectListFragment.newInstance("", "", apiType = apiType)
            }
            val item = mRefTagsList[position]
            return SubSubjectListFragment.newInstance(item.code, item.name, item.type, apiType)
        }

        override fun containsItem(itemId: Long): Boolean {
            // Must agree with getItemId. When no current tag hashes to a stored id,
            // FragmentStateAdapter discards that page's saved state.
            return mRefTagsList.any { it.hashCode().toLong() == itemId }
        }

        override fun getItemId(position: Int): Long {
            // Item ids come from each tag's hashCode rather than its position, which keeps the
            // pages matched to their tags across list changes.
            return mRefTagsList[position].hashCode().toLong()
        }
    }

    companion object {
        private val TAG = "SubjectListFragment_TAG"
        private const val ARG_API_TYPE = "api_type"
        private const val SOURCE_TYPE = "source_type"
        const val API_TYPE_HOT = "hot"
        const val API_TYPE_MINE = "mine"

        /**
         * A null sourceType is stored as-is, and initView turns a missing value into "".
         */
        fun newInstance(apiType: String = API_TYPE_HOT, sourceType: String? = null): SubjectListFragment {
            val fragment = SubjectListFragment()
            val args = Bundle()
            args.putString(ARG_API_TYPE, apiType)
            args.putString(SOURCE_TYPE, sourceType)
            fragment.arguments = args
            return fragment
        }
    }
}
