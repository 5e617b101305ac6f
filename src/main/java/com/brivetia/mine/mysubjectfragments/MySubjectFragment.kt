/*
 * Shows the user's subject tags as a row of tab titles above a ViewPager2 that holds one
 * MySubjectListFragment per tag. The navigator adapter and the pager adapter both read the same
 * mRefTagsList, so every change to that list must be followed by notifyDataSetChanged and a
 * rebuilt navigator. Label data arrives through the observer in initObserver, which merges it into
 * the list via updateTitles. refreshData sets shouldReplaceAll before it requests labels again, so
 * the next response replaces the tags instead of appending to them. An "All" tag with an empty
 * code is kept at index 0 throughout.
 */
package com.brivetia.mine.mysubjectfragments

import android.content.Context
import android.util.TypedValue
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.brivetia.base.ui.ActionNotice
import com.brivetia.base.ui.ActionNoticeEnum
import com.brivetia.base.ui.AppViewmodel
import com.brivetia.base.ui.BaseBindingFragment
import com.brivetia.log.VLog
import com.brivetia.mine.databinding.FragmentMySubjectBinding
import com.brivetia.mine.ui.SubjectPagerTitleView
import com.brivetia.mine.vm.MySubjectViewmodel
import com.brivetia.model.EnumRefTagType
import com.brivetia.model.RefTags
import com.brivetia.model.subject.SubjectElement
import com.brivetia.utils.AppInfoHelper
import com.brivetia.utils.extension.attachIndicatorCallback
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import org.json.JSONObject
import com.brivetia.R
import app.resources.StringResources
import app.router.ToolRouterHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import analytics.Analytics
import analytics.Analytics.Companion.trackEvent

class MySubjectFragment : BaseBindingFragment<FragmentMySubjectBinding>() {

    /**
     * Scoped to this fragment; its label LiveData is what initObserver listens to.
     */
    private val mSubjectViewModel by viewModels<MySubjectViewmodel>()
    /**
     * Scoped to the activity, so the success notice sent in refreshData reaches other screens that
     * share it.
     */
    private val appViewmodel by activityViewModels<AppViewmodel>()
    /**
     * Cleared in onDestroyView so the fragment holds no adapter tied to the destroyed view's
     * lifecycle.
     */
    private var vp2Adapter: ViewPager2Adapter? = null
    // 存储所有标题数据
    private val mRefTagsList: MutableList<RefTags> = mutableListOf()
    /**
     * Each call builds a new navigator and binds it to the indicator. getCount reads mRefTagsList
     * live, so calling this after the list changes makes the titles match. The 12dp side paddings
     * are converted to pixels with the application's display metrics.
     */
    private fun commonNavigator() : CommonNavigator {
        val commonNavigator = CommonNavigator(mContext)
        commonNavigator.let {
            it.leftPadding =
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f,AppInfoHelper.application.resources.displayMetrics)
                    .toInt()
            it.rightPadding =
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f,AppInfoHelper.application.resources.displayMetrics)
                    .toInt()
        }
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mRefTagsList.size
            }

            // Each title reads its name by index, so the index must still be valid in mRefTagsList
            // when this view is built.
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val titleView = SubjectPagerTitleView(context)
                titleView.setText(mRefTagsList[index].name)
                // The list is read again at click time, so the analytics event reports the tag now
                // at that index. Then the pager jumps to it without a smooth scroll.
                titleView.setOnClickListener {
                    val item  = mRefTagsList[index]
                    Analytics.trackEvent("element_tag_click", JSONObject().apply {
                        put("element_tag_id", item.code)
                        put("element_name", item.name)
                    })
                    mBinding.vpMySubject.setCurrentItem(index, false)
                }
                return titleView
            }

            override fun getIndicator(context: Context): IPagerIndicator? = null

            // A weight of 1 for every title splits the bar evenly among all tags.
            override fun getTitleWeight(context: Context, index: Int): Float = 1f
        }
        mBinding.tbTemplateTobIndicator.setNavigator(commonNavigator)
        mBinding.vpMySubject.attachIndicatorCallback(mBinding.tbTemplateTobIndicator)
        return commonNavigator
    }

    // 更新标题数据
    private fun updateTitles(newTitles: List<RefTags>, hasChanged: Boolean = false) {
        // In replace mode the existing "All" object is reused rather than recreated, so its
        // hashCode, and with it its pager item ID and page, stays the same. For example, with
        // [All, A, B] and new [B, C], the list becomes [All, B, C].
        if (hasChanged) {
            // 找到当前已存在的"全部"标题
            val currentAllTitle = mRefTagsList.find { it.type == EnumRefTagType.ALL }
            
            // 清空所有数据
            mRefTagsList.clear()
            
            // 如果原来有"全部"标题就使用原来的，否则创建新的
            if (currentAllTitle != null) {
                mRefTagsList.add(currentAllTitle)
            } else {
                mRefTagsList.add(RefTags("", getString(StringResources.inspiration_tab_all), EnumRefTagType.ALL))
            }
            
            // 添加所有其他标签
            mRefTagsList.addAll(newTitles)
            
            VLog.d(TAG, "完全替换标题数据，总数: ${mRefTagsList.size}")
        } else {
            // 增量更新：找出新增的标签
            val existingCodes = mRefTagsList.map { it.code }.toSet()
            val newTagsToAdd = newTitles.filter { !existingCodes.contains(it.code) }

            // 只有在列表为空或第一个不是"全部"标签时才添加
            if (mRefTagsList.isEmpty() || mRefTagsList[0].type != EnumRefTagType.ALL) {
                mRefTagsList.add(0, RefTags("", getString(StringResources.inspiration_tab_all), EnumRefTagType.ALL))
            }

            // 添加新标签
            if (newTagsToAdd.isNotEmpty()) {
                mRefTagsList.addAll(newTagsToAdd)
                VLog.d(TAG, "合并新的标题数据，新增: ${newTagsToAdd.size}，总数: ${mRefTagsList.size}")
            } else {
                VLog.d(TAG, "没有新的标题数据需要合并，当前总数: ${mRefTagsList.size}")
            }
        }
    }

    /**
     * The empty first lambda and the error lambda only log. Only the success branch changes the
     * tabs.
     */
    override fun initObserver() {
        mSubjectViewModel.mySubjectsLabelsLiveData.observe(viewLifecycleOwner, {}, { refTags ->
            VLog.d(TAG, "成功获取我的主体标签数据，数量: ${refTags.size}")
            // 智能更新标题：第一次加载直接添加，后续刷新使用增量更新
            val hasChanged = mRefTagsList.isEmpty() ||
                           (mRefTagsList.size == 1 && mRefTagsList[0].type == EnumRefTagType.ALL) ||
                           shouldReplaceAll // 如果 shouldReplaceAll 为 true，强制替换所有标签
            // After initView the list holds only "All", so the first response takes the replace
            // path. Later responses merge unless refreshData set the flag.
            updateTitles(refTags, hasChanged)

            // 重置替换标志
            shouldReplaceAll = false

            // 通知适配器数据已更新
            vp2Adapter?.notifyDataSetChanged()

            // Rebuilt only after the adapter is notified, so the titles and the pages reflect the
            // same list.
            commonNavigator()
            mBinding.vpMySubject.attachIndicatorCallback(mBinding.tbTemplateTobIndicator)
        }) { error ->
            VLog.e(TAG, "获取我的主体标签数据失败: ${error.statusCode}, ${error.msg}")
        }
    }

    companion object {
        fun create(): MySubjectFragment {
            return MySubjectFragment()
        }

        private const val TAG = "SubjectListFragment_TAG"
    }

    /**
     * Only the tag labels are requested here. Each MySubjectListFragment loads its own rows from
     * the code, name and type it is given.
     */
    override fun initData() {
        // 只请求我的主体标签数据，列表数据由各个Fragment自己管理
        mSubjectViewModel.getMySubjectsLabels()
    }

    /**
     * Runs from the lazy-load hook, so the page view is tracked separately from the label request
     * in initData.
     */
    override fun initLazyData() {
        trackEvent("page_view") { put("page_name", "my_elements") }
    }

    override fun initView() {
        // 预先初始化"全部"标签，避免后续重复添加
        if (mRefTagsList.isEmpty()) {
            // "All" must be present before commonNavigator() and the adapter are created, because
            // both size themselves from this list.
            mRefTagsList.add(RefTags("", getString(StringResources.inspiration_tab_all), EnumRefTagType.ALL))
        }
        commonNavigator()
        // Uses childFragmentManager and the view lifecycle, so the page fragments are tied to this
        // fragment's view.
        vp2Adapter = ViewPager2Adapter(childFragmentManager, viewLifecycleOwner.lifecycle)
        mBinding.vpMySubject.adapter = vp2Adapter

        // 设置创建按钮图标
        val iconSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13f,AppInfoHelper.application.resources.displayMetrics).toInt()
        val iconDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.common_ic_plus)
        iconDrawable?.let {
            // setCompoundDrawables draws using the drawable's own bounds, so they are set to 13dp
            // square first.
            it.setBounds(0, 0, iconSize, iconSize)
            mBinding.tvCreateSubject.setCompoundDrawables(it, null, null, null)
        }
    }

    /**
     * 获取主体ViewModel的方法
     * @return MySubjectViewmodel主体相关的ViewModel
     */
    fun getSubjectViewModel(): MySubjectViewmodel {
        // Returns the same instance initObserver observes, so label requests made through it
        // update these tabs.
        return mSubjectViewModel
    }

    override fun initListener() {
        // 设置创建按钮点击事件
        mBinding.tvCreateSubject.setOnClickListener {
            // 跳转到创建主体页面
            ToolRouterHelper.openSubjectElement(
                requireContext(), null
            ) { element ->
                // 创建主体完成后的回调 - 刷新数据
                val subjectElement = element as SubjectElement?
                if (subjectElement != null) {
                    // 使用公共的刷新方法，传递主体ID和动作通知
                    refreshData(subjectElement.id)
                }
            }
        }
    }

    override fun onDestroyView() {
        vp2Adapter = null
        mBinding.vpMySubject.adapter = null
        super.onDestroyView()
    }

    // 为 true 时，下次收到标签数据将完全替换现有标签
    private var shouldReplaceAll = false

    /**
     * An inner class, so it reads the outer mRefTagsList directly instead of keeping its own copy.
     */
    inner class ViewPager2Adapter(
        fragmentManager: FragmentManager,
        lifecycle: Lifecycle
    ) : FragmentStateAdapter(fragmentManager, lifecycle) {

        /**
         * If an index falls outside the list, this returns a list fragment with empty code and
         * name instead of throwing.
         */
        override fun createFragment(position: Int): Fragment {
            // 确保 position 在有效范围内
            if (position < 0 || position >= mRefTagsList.size) {
                return MySubjectListFragment.newInstance("", "")
            }
            
            val item = mRefTagsList[position]
            return MySubjectListFragment.newInstance(item.code, item.name, item.type)
        }

        override fun getItemCount(): Int = mRefTagsList.size

        // 重写getItemId方法，使用标签的hashCode作为ID
        override fun getItemId(position: Int): Long {
            // 使用标签的hashCode确保同一数据内容始终生成相同的ID
            return mRefTagsList[position].hashCode().toLong()
        }

        /**
         * Paired with getItemId. FragmentStateAdapter uses this to decide which saved page
         * fragments to keep after notifyDataSetChanged, so a tag that stays in the list keeps its
         * page and a removed tag loses it.
         */
        override fun containsItem(itemId: Long): Boolean {
            // 检查mRefTagsList中是否包含指定的itemId
            return mRefTagsList.any { it.hashCode().toLong() == itemId }
        }
    }

    /**
     * 重新获取标签数据并发送提交成功通知
     * @param subjectId 主体ID，随通知一起发送
     */
    fun refreshData(subjectId: String? = null) {
        // Set before the request so the response it triggers replaces every tag. The observer
        // clears it afterwards.
        shouldReplaceAll = true
        // 重新获取主体标签数据
        mSubjectViewModel.getMySubjectsLabels()
        // Sent right away, without waiting for the label request. The subject ID may be null.
        appViewmodel.actionSuccess(
            ActionNotice(
                ActionNoticeEnum.SUBMIT_SUCCESS,
                subjectId
            )
        )
    }
}
