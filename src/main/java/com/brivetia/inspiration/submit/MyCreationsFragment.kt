/*
 * Shows a two-page creations screen in a ViewPager2 with a MagicIndicator tab strip above it. Each
 * page is a MyCreationsListFragment for the same activityId; page 0 gets flag false and page 1
 * gets flag true. commonNavigator builds the strip from mCategoryData, so tapping title i jumps
 * straight to page i. Swiping is disabled, so tab taps are the only way to change pages. initView
 * builds the strip before attaching the adapter, and onDestroyView detaches the adapter before the
 * view goes away.
 */
package com.brivetia.inspiration.submit

import android.content.Context
import android.util.TypedValue
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.brivetia.base.ui.BaseBindingFragment
import com.brivetia.base.ui.view.HomePagerTitleView
import com.brivetia.submit.databinding.ActivityMyCreationsBinding as FragmentMyCreationsBinding
import com.brivetia.navigation.findNavigator
import com.brivetia.utils.AppContext
import com.brivetia.utils.extension.bindMagicIndicator
import com.brivetia.utils.extension.setOnSafeClickListener
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import com.brivetia.R
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class MyCreationsFragment : BaseBindingFragment<FragmentMyCreationsBinding>() {

    /**
     * Read once from the arguments on first access; null when there are no arguments or no such
     * key, and passed unchanged to both pages.
     */
    private val activityId: String? by lazy { arguments?.getString("activityId") }
    /**
     * Stable page ids by position: position 0 maps to id 0 and position 1 maps to id 1.
     * containsItem checks the same list, so the adapter can match restored fragments to pages.
     */
    private val itemIds: MutableList<Long> = mutableListOf(0, 1)

    private var viewPager2Adapter: ViewPager2Adapter? = null

    /**
     * Tab titles in page order: index 0 labels page 0.
     */
    private val mCategoryData by lazy {
        mutableListOf<String>(
            getString(R.string.inspiration_all),
            getString(R.string.inspiration_collect)
        )
    }

    /**
     * Declared inner so it can read activityId and itemIds from the enclosing fragment.
     */
    inner class ViewPager2Adapter constructor(
        fragmentManager: FragmentManager,
        lifecycle: Lifecycle
    ) : FragmentStateAdapter(fragmentManager, lifecycle) {

        override fun containsItem(itemId: Long): Boolean {
            return itemIds.contains(itemId)
        }

        override fun getItemId(position: Int): Long {
            return itemIds[position]
        }


        /**
         * Fixed at 2 and must stay in step with itemIds, since getItemId indexes that list by
         * position.
         */
        override fun getItemCount(): Int {
            return 2
        }

        /**
         * Position 0 gets flag false; every other position gets true.
         */
        override fun createFragment(position: Int): Fragment {
            return if (position == 0) {
                MyCreationsListFragment.newInstance(
                    activityId,
                    false
                )
            } else {
                MyCreationsListFragment.newInstance(activityId, true)
            }
        }
    }

    private fun commonNavigator(): CommonNavigator {
        val commonNavigator = CommonNavigator(mContext)
        commonNavigator.scrollPivotX = 0.85f
        // Converts 10 dp to pixels and truncates to int; for example, a density of 2.75 gives
        // 27.5, which becomes 27 px.
        commonNavigator.leftPadding =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 10f,
                AppContext.context.resources.displayMetrics
            )
                .toInt()
        commonNavigator.rightPadding =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 10f,
                AppContext.context.resources.displayMetrics
            )
                .toInt()

        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int = mCategoryData.size

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val pagerTitleView = HomePagerTitleView(context)
                pagerTitleView.setText(mCategoryData[index])
                // Passing false as the smooth-scroll argument jumps to the page without animation.
                pagerTitleView.setOnClickListener {
                    mBinding.vp2Creations.setCurrentItem(index, false)
                }
                return pagerTitleView
            }

            // Returning null means no indicator is drawn under the titles.
            override fun getIndicator(context: Context): IPagerIndicator? {
                return null
            }
        }
        mBinding.tbTemplateTobIndicator.navigator = commonNavigator

        mBinding.vp2Creations.bindMagicIndicator(mBinding.tbTemplateTobIndicator)
        return commonNavigator
    }

    override fun initData() {

    }

    override fun initListener() {
        mBinding.ivBack.setOnSafeClickListener {
            (this@MyCreationsFragment).findNavigator()?.navigateBack()
        }
    }

    override fun initObserver() {

    }

    override fun initView() {
        setScreenPadding(true)
        commonNavigator()
        mBinding.vp2Creations.isUserInputEnabled = false
        // Using the child fragment manager and the view lifecycle ties the page fragments to this
        // fragment's view rather than to the fragment itself.
        viewPager2Adapter = ViewPager2Adapter(childFragmentManager, viewLifecycleOwner.lifecycle)
        mBinding.vp2Creations.adapter = viewPager2Adapter
    }

    override fun onDestroyView() {
        // Clearing the adapter before super lets FragmentStateAdapter detach from the pager and
        // lifecycle first.
        mBinding.vp2Creations.adapter = null
        viewPager2Adapter = null
        super.onDestroyView()
    }
}
