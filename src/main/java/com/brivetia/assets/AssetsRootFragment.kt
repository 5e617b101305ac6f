/*
 * Hosts a two-tab assets screen: a ViewPager2 with a creations page and a references page, driven
 * by a custom tab strip whose titles come from string resources. Event-bus subscriptions set up in
 * initData toggle the top and bottom bars, rebuild the pager when a different user logs in, and
 * keep the select-all label in step with the creations page's selection. The menu button and the
 * bottom-bar actions pass their work to the creations page through mAssetsCreationFragment. That
 * field is set both when the adapter creates page 0 and when the child fragment manager attaches
 * any AssetsCreationFragment.
 */
package com.brivetia.assets

import android.content.Context
import android.util.TypedValue
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.brivetia.assets.databinding.FragmentAssetsRootBinding
import com.brivetia.assets.dialog.DialogAssetsMenu
import com.brivetia.inspiration.utils.InspirationTabTextView
import com.brivetia.base.ui.AppViewmodel
import com.brivetia.base.ui.BaseBindingFragment
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import com.brivetia.model.TaskState
import com.brivetia.model.UserLogin
import com.brivetia.model.assets.AssetType
import com.brivetia.utils.AppInfoHelper
import com.brivetia.utils.ColorUtils
import com.brivetia.utils.FlowEventBus
import com.brivetia.utils.UserSession
import com.brivetia.utils.extension.attachIndicatorCallback
import com.brivetia.utils.extension.setClickListener
import com.brivetia.utils.extension.setDelayedClickListener
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import app.resources.ColorResources
import app.resources.StringResources
import com.brivetia.assets.StringResources as AssetsStrings
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class AssetsRootFragment :
    BaseBindingFragment<FragmentAssetsRootBinding>() {

    /**
     * Replaced when a login event carries a user id different from the one this adapter captured,
     * and set to null in onDestroyView.
     */
    private var vp2Adapter: ViewPager2Adapter? = null
    /**
     * Stays null until the creations page is created or attached, so every use goes through ?. and
     * falls back to a default such as depth 0 or a count of 0.
     */
    var mAssetsCreationFragment: AssetsCreationFragment? = null

    /**
     * Built once, on first access, through getString, so it is first read while the fragment has a
     * context. Its size of 2 sets both the tab count and the page count, and index 0 and index 1
     * must line up with the positions in createFragment.
     */
    private val mTitle: List<String> by lazy {
        Array<String>(2) { "" }.apply {
            this[0] = getString(StringResources.assets_tab_my_creations)
            this[1] = getString(StringResources.assets_tab_references)
        }.toList()
    }

    private val mAppViewmodel: AppViewmodel by activityViewModels()

    /**
     * Builds the tab strip, installs it on the indicator view and links it to the pager. initView
     * ignores the returned navigator.
     */
    private fun commonNavigator(): CommonNavigator {
        val commonNavigator = CommonNavigator(mContext)

        // 10 dp is converted to pixels with the app's display metrics, for example 30 px at
        // density 3.0, and applied to both sides.
        val padding = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            10f,
            AppInfoHelper.getApp().resources.displayMetrics
        ).toInt()
        commonNavigator.leftPadding = padding
        commonNavigator.rightPadding = padding

        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int = mTitle.size

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                //自定义标题
                return InspirationTabTextView(context).apply {
                    text = mTitle[index]
                    textSize = 16f
                    normalColor = ColorUtils.getColor(ColorResources.trans50)
                    selectedColor = ColorUtils.getColor(ColorResources.c_white)

                    setOnClickListener {
                        // A tapped tab jumps straight to its page with no smooth scroll.
                        switchToPage(index, it)
                    }
                }
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.apply {
                    // Each 3 dp value is truncated to whole pixels before it is turned back into a
                    // float, so at density 2.75 it becomes 8.25, then 8, then 8f.
                    roundRadius = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        3f,
                        AppInfoHelper.getApp().resources.displayMetrics
                    ).toInt().toFloat()
                    yOffset = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        3f,
                        AppInfoHelper.getApp().resources.displayMetrics
                    ).toInt().toFloat()
                    lineHeight = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        3f,
                        AppInfoHelper.getApp().resources.displayMetrics
                    ).toInt().toFloat()
                    setColors(
                        ColorUtils.getColor(ColorResources.gradient_start),
                        ColorUtils.getColor(ColorResources.gradient_end)
                    )
                }

                indicator.mode = 1
                return indicator
            }
        }

        mBinding.tbTemplateTobIndicator.navigator = commonNavigator
        mBinding.vp2Inspiration.attachIndicatorCallback(mBinding.tbTemplateTobIndicator)

        return  commonNavigator
    }

    private fun switchToPage(index: Int, view: View) {
        mBinding.vp2Inspiration.setCurrentItem(index, false)
    }

    override fun initData() {

        // A true value, meaning search has focus, hides the top bar and stops swiping between
        // pages. A false value restores both.
        FlowEventBus.subscribe<Boolean>("search_focus", this) {
            mBinding.tbTemplateTop.isVisible = !it
            mBinding.vp2Inspiration.isUserInputEnabled = it.not()
        }

        FlowEventBus.subscribe<UserLogin>("login_success", this) {
            // Compares against the id captured when the current adapter was built. On a mismatch,
            // a fresh adapter re-reads the session, creates new pages and the pager returns to the
            // first tab. The same user keeps the existing pages.
            if (vp2Adapter?.userId != it.user.id) {
                vp2Adapter = ViewPager2Adapter(childFragmentManager, viewLifecycleOwner.lifecycle)
                mBinding.vp2Inspiration.adapter = vp2Adapter
                mBinding.vp2Inspiration.setCurrentItem(0, false)
            }
        }

        // 监听是否开启多选
        FlowEventBus.subscribe<Boolean>("select_mode", this) {
            // Select mode swaps the top bar for the bottom action bar, and leaving select mode
            // swaps them back.
            if (it) {
                mBinding.tbTemplateBottom.isVisible = true
                mBinding.tbTemplateTop.isVisible = false
            } else {
                mBinding.tbTemplateBottom.isVisible = false
                mBinding.tbTemplateTop.isVisible = true
            }
        }

        FlowEventBus.subscribe<Boolean>("flow_event_select_change", this) {
            // Only items whose task succeeded, plus folders, count as selectable. For example, 3
            // succeeded tasks and 1 folder give 4, so 4 selected shows cancel-select-all and 3
            // shows select-all. With no items, 0 >= 0 also shows cancel-select-all, and exactly 99
            // selected shows it whatever the size.
            val selectSize = mAssetsCreationFragment?.mAdapter?.selectedItems?.size ?: 0
            val size =
                mAssetsCreationFragment?.mAdapter?.items?.filter { it.creationTaskInfo?.taskState == TaskState.SUCCESS || it.type == AssetType.FOLDER }?.size
                    ?: 0

            if (selectSize == 99 || selectSize >= size) {
                mBinding.tvSelectAll.text =
                    getString(AssetsStrings.assets_cancel_select_all)
            } else {
                mBinding.tvSelectAll.text =
                    getString(AssetsStrings.assets_select_all)
            }
        }
    }

    override fun initListener() {
        // The menu gets the current folder depth, 0 when no creations page exists, and four
        // callbacks passed by position: create folder, enter select mode, grid mode and list mode.
        mBinding.ivMenu.setDelayedClickListener { it ->
            DialogAssetsMenu.show(
                mContext,
                it,
                mAssetsCreationFragment?.depth ?: 0,
                // 按钮回调接口
                { mAssetsCreationFragment?.createFolder() },
                {
                    // Entering select mode first locks swiping and resets the label, then asks the
                    // page to start selecting.
                    mBinding.vp2Inspiration.isUserInputEnabled = false
                    mBinding.tvSelectAll.text =
                        getString(AssetsStrings.assets_select_all)
                    mAssetsCreationFragment?.select()
                },
                {
                    mAssetsCreationFragment?.gridMode()
                },
                {
                    mAssetsCreationFragment?.listMode()
                }
            )
        }

        mBinding.tvSelectAll.setClickListener {
            // The label text itself holds the state. If it matches the select-all string,
            // everything is selected, otherwise the selection is cleared, and the label then
            // flips.
            if (mBinding.tvSelectAll.text == getString(AssetsStrings.assets_select_all)) {
                mAssetsCreationFragment?.selectAll()
                mBinding.tvSelectAll.text =
                    getString(AssetsStrings.assets_cancel_select_all)
            } else {
                mAssetsCreationFragment?.unSelectAll()
                mBinding.tvSelectAll.text =
                    getString(AssetsStrings.assets_select_all)
            }
        }

        // Cancel only tells the page and unlocks swiping. The bottom bar is hidden only when a
        // select_mode event arrives.
        mBinding.tvCancel.setClickListener {
            mAssetsCreationFragment?.cancel()
            mBinding.vp2Inspiration.isUserInputEnabled = true
        }
    }

    override fun initObserver() {
    }

    override fun initView() {
        setScreenPadding(true, false)

        commonNavigator()
        vp2Adapter = ViewPager2Adapter(childFragmentManager, viewLifecycleOwner.lifecycle)
        mBinding.vp2Inspiration.adapter = vp2Adapter
    }

    override fun onDestroyView() {
        // The adapter is detached from the pager before the view is torn down, and the field is
        // cleared as well.
        mBinding.vp2Inspiration.adapter = null
        vp2Adapter = null
        super.onDestroyView()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Pages restored by the pager are attached without createFragment, so the first page is
        // also picked up here.
        childFragmentManager.addFragmentOnAttachListener { _, fragment ->
            if (fragment is AssetsCreationFragment) {
                mAssetsCreationFragment = fragment
            }
        }
    }

    /**
     * An inner class, so it can read mTitle and write mAssetsCreationFragment on the enclosing
     * fragment.
     */
    inner class ViewPager2Adapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
        FragmentStateAdapter(fragmentManager, lifecycle) {

        /**
         * Read once, when the adapter is built. The login handler compares new logins against this
         * value.
         */
        val userId = UserSession.userLogin?.user?.id

        override fun getItemId(position: Int): Long {
            // Item ids are the hash of each title, so they change whenever the title text changes,
            // for example with another locale. containsItem applies the same rule, so saved pages
            // are matched to current titles.
            return mTitle[position].hashCode().toLong() // 使用标题的哈希码作为 ID
        }

        // 检查指定 ID 的项是否存在
        override fun containsItem(id: Long): Boolean {
            return mTitle.any { it.hashCode().toLong() == id } // 检查是否存在匹配的标题
        }

        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> {
                    // Only page 0 is recorded, and page 1 is not tracked. Positions above 1 throw
                    // an exception, but getItemCount limits positions to 0 and 1.
                    mAssetsCreationFragment = AssetsCreationFragment.newInstance()
                    mAssetsCreationFragment!!
                }

                1 -> {
                    AssetsReferencesFragment.createFragment()
                }

                else -> throw IllegalArgumentException("Unknown position: $position")
            }
        }

        override fun getItemCount(): Int { return mTitle.size }
    }

    companion object {
        const val TAG = "AssetsRootFragment_TAG"
    }
}
