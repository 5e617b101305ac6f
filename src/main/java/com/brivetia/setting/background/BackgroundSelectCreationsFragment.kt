/*
 * Shows a two-page ViewPager2 whose swiping is turned off, so the tvAll and tvFavorite views act
 * as its tab buttons. Each tab's click handler makes its own tab look selected, greys out the
 * other tab and jumps the pager to its page without animation. The page-change callback sends any
 * page change back through the matching tab click, so styling and page stay in step. initData
 * clicks tvAll once so the screen opens styled for page 0, and onDestroyView drops the adapter.
 */
package com.brivetia.setting.background

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.brivetia.base.ui.BaseBindingFragment
import com.brivetia.navigation.NavigationHelper
import com.brivetia.setting.databinding.FragmentBackgroundSelectCreationsBinding
import com.brivetia.utils.ColorUtils
import com.brivetia.utils.extension.setGradientColors
import com.brivetia.utils.extension.setThrottleClick
import com.brivetia.R

class BackgroundSelectCreationsFragment : BaseBindingFragment<FragmentBackgroundSelectCreationsBinding>() {

    /**
     * Nullable because it exists only between initView and onDestroyView, which clears it along
     * with the pager's adapter.
     */
    private var viewPager2Adapter: ViewPager2Adapter? = null

    override fun initView() {
        // 设置全屏边距
        setScreenPadding(true)

        mBinding.vp2Creations.isUserInputEnabled=false
        // Using childFragmentManager and the view lifecycle ties the page fragments to this
        // fragment's view, so they are torn down when the view is destroyed rather than when the
        // fragment is.
        viewPager2Adapter = ViewPager2Adapter(childFragmentManager, viewLifecycleOwner.lifecycle)
        mBinding.vp2Creations.adapter=viewPager2Adapter
        mBinding.vp2Creations.isUserInputEnabled = false

    }

    override fun initData() {
        // Runs the tvAll click handler so both tabs get their starting colours, and page 0 is
        // selected, before the user touches anything.
        mBinding.tvAll.performClick()
    }

    override fun onDestroyView() {
        // Detaching the adapter before super lets the pager release its page fragments while the
        // binding is still reachable.
        mBinding.vp2Creations.adapter = null
        viewPager2Adapter = null
        super.onDestroyView()
    }

    override fun initObserver() {
    }

    override fun initListener() {
        mBinding.ivBack.setThrottleClick {
            NavigationHelper.getNavigator(this)?.back()
        }
        // Clicking a tab that points at the page already shown does not change the page, so this
        // callback does not keep firing itself in a loop.
        mBinding.vp2Creations.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                if (position == 0){
                    mBinding.tvAll.performClick()
                }else{
                    mBinding.tvFavorite.performClick()
                }
            }
        })
        // The selected tab gets the gradient on both its container and its text; the other tab's
        // text shader is removed, so plain setTextColor is visible again.
        mBinding.tvAll.setThrottleClick {
            mBinding.slAll.setGradientColor(ColorUtils.getColor(R.color.gradient_start),ColorUtils.getColor(R.color.gradient_end))
            mBinding.tvAll.setBackgroundResource(R.color.trans10)
            mBinding.tvAll.setGradientColors(ColorUtils.getColor(R.color.gradient_start),ColorUtils.getColor(R.color.gradient_end))

            mBinding.slFavorite.setGradientColor(ColorUtils.getColor(R.color.c_ff191d25),ColorUtils.getColor(R.color.c_ff191d25))
            mBinding.tvFavorite.setBackgroundResource(R.color.c_ff191d25)
            mBinding.tvFavorite.setTextColor(ColorUtils.getColor(R.color.c_ffc3cbc5))
            // 清除Favorite的渐变效果
            mBinding.tvFavorite.paint.shader = null
            mBinding.vp2Creations.setCurrentItem(0, false)
        }
        mBinding.tvFavorite.setThrottleClick {
            mBinding.slFavorite.setGradientColor(ColorUtils.getColor(R.color.gradient_start),ColorUtils.getColor(R.color.gradient_end))
            mBinding.tvFavorite.setBackgroundResource(R.color.trans10)
            mBinding.tvFavorite.setGradientColors(ColorUtils.getColor(R.color.gradient_start),ColorUtils.getColor(R.color.gradient_end))

            mBinding.slAll.setGradientColor(ColorUtils.getColor(R.color.c_ff191d25),ColorUtils.getColor(R.color.c_ff191d25))
            mBinding.tvAll.setBackgroundResource(R.color.c_ff191d25)
            mBinding.tvAll.setTextColor(ColorUtils.getColor(R.color.c_ffc3cbc5))
            // 清除All的渐变效果
            mBinding.tvAll.paint.shader = null
            mBinding.vp2Creations.setCurrentItem(1, false)
        }
    }

    /**
     * Holds exactly two pages built from the same list fragment: position 0 passes false and
     * position 1 passes true.
     */
    inner class ViewPager2Adapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(fragmentManager, lifecycle){
        override fun getItemCount(): Int {
            return 2
        }

        override fun createFragment(position: Int): Fragment {
            return if (position == 0) {
                BackgroundSelectCreationsListFragment.newInstance(false)
            }else{
                BackgroundSelectCreationsListFragment.newInstance(true)
            }
        }
    }
}
