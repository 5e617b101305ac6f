/*
 * Shows a row of tag titles over a ViewPager2 with one SubReferencesFragment page per tag, and
 * both read the same mRefTagsList. initView puts in a leading "all" tab, builds the title
 * navigator and attaches the pager adapter. Tags that later arrive from the ViewModel's LiveData
 * are merged into that list. The code then notifies the adapter and rebuilds the navigator, so
 * each title index still matches its page index. onDestroyView drops the adapter, and the list
 * itself lives on as a fragment field.
 */
package com.brivetia.inspiration

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import app.resources.StringResources
import com.brivetia.base.ui.BaseBindingFragment
import com.brivetia.base.ui.view.CommonPagerTitleView
import com.brivetia.inspiration.databinding.FragmentInspirationHolderBinding
import com.brivetia.inspiration.vm.RefViewmodel
import com.brivetia.log.VLog
import com.brivetia.model.EnumRefTagType
import com.brivetia.model.RefTags
import com.brivetia.utils.AppInfoHelper
import com.brivetia.utils.extension.attachIndicatorCallback
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class ReferencesFragment : BaseBindingFragment<FragmentInspirationHolderBinding>() {

    /**
     * Scoped to this fragment by viewModels(), so the instance survives view recreation along with
     * mRefTagsList.
     */
    private val mRefViewModel: RefViewmodel by viewModels()

    val refViewModel: RefViewmodel
        get() = mRefViewModel

    /** 顶部标签列表 */
    private val mRefTagsList: ArrayList<RefTags> = ArrayList()

    /**
     * Nullable because onDestroyView clears it and initView creates a new one for each view.
     */
    private var vp2Adapter: ViewPager2Adapter? = null

    override fun initData() {
    }

    override fun initListener() {
    }

    /**
     * Order matters in onSuccess: the list is merged before notifyDataSetChanged, because the
     * adapter reads its size and item ids from that list.
     */
    override fun initObserver() {
        // 监听ViewModel的分类数据
        mRefViewModel.shareElementsRefTagsLiveData.observe(viewLifecycleOwner,
            onLoading = {
                VLog.d(TAG, "开始加载分类数据")
            },
            onSuccess = { tagsList ->
                VLog.d(TAG, "成功获取分类数据，数量: ${tagsList.size}")
                
                // 合并新的标题数据到现有数据中，而不是重新创建整个列表
                updateTitles(tagsList)
                // 通知Adapter数据变化
                vp2Adapter?.notifyDataSetChanged()
                // 更新导航
                commonNavigator()
                // 确保导航指示器正确工作
                mBinding.vp2InspirationHolder.attachIndicatorCallback(
                    mBinding.tbTemplateTobIndicator
                )
            },
            onError = { error ->
                VLog.e(TAG, "获取分类数据失败: ${error.statusCode}, ${error.msg}")
            }
        )
    }

    override fun initView() {
        // The list is a field that outlives the view, so on view recreation it already holds the
        // "all" tab plus merged tags, and this guard keeps a second "all" tab out.
        if (mRefTagsList.isEmpty()) {
            mRefTagsList.add(
                RefTags(
                    code = "",
                    name = getString(StringResources.inspiration_tab_all),
                    type = EnumRefTagType.ALL
                )
            )
        }
        commonNavigator()
        // The pages use childFragmentManager and the view lifecycle, so they go away with this
        // view rather than the whole fragment.
        vp2Adapter = ViewPager2Adapter(childFragmentManager, viewLifecycleOwner.lifecycle)
        mBinding.vp2InspirationHolder.adapter = vp2Adapter
    }

    private fun commonNavigator(): CommonNavigator {
        val commonNavigator = CommonNavigator(mContext)
        // 16dp is turned into pixels with the application's display metrics; at a density of 3.0
        // this gives 48 pixels on each side.
        commonNavigator.leftPadding = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            16f,
            AppInfoHelper.application.resources.displayMetrics
        ).toInt()
        commonNavigator.rightPadding = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            16f,
            AppInfoHelper.application.resources.displayMetrics
        ).toInt()
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                // Reads the shared list, so the number of titles always equals the adapter's
                // getItemCount.
                return mRefTagsList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val clipPagerTitleView = CommonPagerTitleView(context)
                clipPagerTitleView.setText(mRefTagsList[index].name)
                //pagerTitleView的点击事件
                clipPagerTitleView.setOnClickListener {
                    // Passing false jumps straight to the page without the scroll animation.
                    mBinding.vp2InspirationHolder.setCurrentItem(index, false)
                }
                return clipPagerTitleView
            }

            override fun getTitleWeight(context: Context, index: Int): Float {
                // Every title gets the same weight.
                return 1.0f
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                // Returning null means no indicator is drawn under the titles.
                return null
            }

        }
        mBinding.tbTemplateTobIndicator.navigator = commonNavigator
        mBinding.vp2InspirationHolder.attachIndicatorCallback(mBinding.tbTemplateTobIndicator)
        return commonNavigator
    }

    /**
     * 更新标题列表，合并新的标题数据到现有数据中
     * @param newRefTags 新的标题数据
     */
    private fun updateTitles(newRefTags: List<RefTags>) {
        
        // 获取现有标签代码集合，用于比较
        val existingCodes = mRefTagsList.map { it.code }.toSet()
        
        // 过滤出新增的标签
        val newTags = newRefTags.filter { it.code !in existingCodes }

        // 如果列表为空或第一个不是"全部"标签，则重新创建全部标签
        if (mRefTagsList.isEmpty() || mRefTagsList[0].type != EnumRefTagType.ALL) {
            //  添加"全部"标签作为第一个选项
            mRefTagsList.add(
                0, RefTags(
                    code = "",
                    name = getString(StringResources.inspiration_tab_all),
                    type = EnumRefTagType.ALL
                )
            )
        }
        
        // 添加新标签到列表
        if (newTags.isNotEmpty()) {
            // New tags are appended after the current ones, so the existing tabs keep their
            // indexes. For example, if the list is all, X, Y and the response holds X and Z, only
            // Z is added and the list ends as all, X, Y, Z.
            mRefTagsList.addAll(newTags)
            VLog.d(TAG, "合并新的标题数据，新增: ${newTags.size}，总数: ${mRefTagsList.size}")
        } else {
            VLog.d(TAG, "没有新的标题数据需要合并，当前总数: ${mRefTagsList.size}")
        }
    }

    override fun onDestroyView() {
        // The pager's adapter is cleared before super.onDestroyView so it holds no reference to
        // the destroyed view.
        vp2Adapter = null
        mBinding.vp2InspirationHolder.adapter = null
        super.onDestroyView()
    }

    inner class ViewPager2Adapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
        FragmentStateAdapter(fragmentManager, lifecycle) {
        /**
         * The id comes from the tag's hashCode, and containsItem uses the same formula;
         * FragmentStateAdapter compares these ids to decide which page fragments to keep after a
         * data change, so the two must change together.
         */
        override fun getItemId(position: Int) = mRefTagsList[position].hashCode().toLong()

        override fun containsItem(itemId: Long): Boolean {
            return mRefTagsList.any { item -> item.hashCode().toLong() == itemId }
        }

        override fun createFragment(position: Int): Fragment {
            // A position outside the list gets a page with an empty code and name.
            if (position < 0 || position >= mRefTagsList.size) {
                return SubReferencesFragment.newInstance(
                    cTagCode = "",
                    cTagName = ""
                )
            }
            val refTags = mRefTagsList[position]
            return SubReferencesFragment.newInstance(
                cTagCode = refTags.code,
                cTagName = refTags.name,
                cType = refTags.type
            )
        }

        override fun getItemCount(): Int {
            return mRefTagsList.size
        }

    }

    /**
     * ReferencesFragment的伴生对象
     * 用于创建ReferencesFragment的实例
     */
    companion object {
        private const val TAG = "ReferencesFragment_TAG"

        /**
         * 创建ReferencesFragment实例
         */
        fun newInstance(): ReferencesFragment {
            val args = Bundle()
            val fragment = ReferencesFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
