/*
 * Shows a screen with an All tab and a Favorite tab above a ViewPager2 whose swiping is turned
 * off. The tab click listeners are what restyle both tabs and move the pager. The page-change
 * callback sends each change back through those same clicks, so the tab styling and the shown page
 * stay in step. initData selects All by clicking it, which only has an effect once initListener
 * has attached the tab listeners.
 */
package com.brivetia.setting.background

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.resources.ColorResources
import com.brivetia.base.ui.BaseFrameActivity
import com.brivetia.setting.databinding.FragmentBackgroundSelectCreationsBinding
import com.brivetia.utils.ColorUtils
import com.brivetia.utils.extension.setDelayedClickListener
import com.brivetia.utils.extension.setHorizontalGradient

class BackgroundSelectCreationsActivity :
    BaseFrameActivity<FragmentBackgroundSelectCreationsBinding>() {

    /**
     * Holds the pager adapter; it is null until initView creates it.
     */
    private var viewPager2Adapter: ViewPager2Adapter? = null

    override fun initData() {
        mBinding.tvAll.performClick()
    }

    override fun initListener() {
        mBinding.ivBack.setDelayedClickListener {
            finish()
        }

        // Turns a page change into a click on the matching tab. That click calls setCurrentItem
        // for the page already shown, which an idle ViewPager2 ignores, so this does not loop.
        mBinding.vp2Creations.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                if (position == 0) {
                    mBinding.tvAll.performClick()
                } else {
                    mBinding.tvFavorite.performClick()
                }
            }
        })

        // Marks All as selected with a gradient frame, a translucent background and gradient text.
        // Favorite gets a frame with the same color at both ends and a plain text color.
        mBinding.tvAll.setDelayedClickListener {
            mBinding.slAll.setGradientColor(
                ColorUtils.getColor(ColorResources.gradient_start),
                ColorUtils.getColor(ColorResources.gradient_end)
            )
            mBinding.tvAll.setBackgroundResource(ColorResources.trans10)
            mBinding.tvAll.setHorizontalGradient(
                ColorUtils.getColor(ColorResources.gradient_start),
                ColorUtils.getColor(ColorResources.gradient_end)
            )
            mBinding.slFavorite.setGradientColor(
                ColorUtils.getColor(ColorResources.c_ff191d25),
                ColorUtils.getColor(ColorResources.c_ff191d25)
            )
            mBinding.tvFavorite.setBackgroundResource(ColorResources.c_ff191d25)
            mBinding.tvFavorite.setTextColor(ColorUtils.getColor(ColorResources.c_ffc3cbc5))
            // A shader on the paint overrides the text color, so it must be cleared for the
            // setTextColor call above to show.
            mBinding.tvFavorite.paint.shader = null
            // Passing false jumps to page 0 without a scroll animation.
            mBinding.vp2Creations.setCurrentItem(0, false)
        }
        // Does the same as the All listener with the two tabs swapped, and shows page 1.
        mBinding.tvFavorite.setDelayedClickListener {
            mBinding.slFavorite.setGradientColor(
                ColorUtils.getColor(ColorResources.gradient_start),
                ColorUtils.getColor(ColorResources.gradient_end)
            )
            mBinding.tvFavorite.setBackgroundResource(ColorResources.trans10)
            mBinding.tvFavorite.setHorizontalGradient(
                ColorUtils.getColor(ColorResources.gradient_start),
                ColorUtils.getColor(ColorResources.gradient_end)
            )
            mBinding.slAll.setGradientColor(
                ColorUtils.getColor(ColorResources.c_ff191d25),
                ColorUtils.getColor(ColorResources.c_ff191d25)
            )
            mBinding.tvAll.setBackgroundResource(ColorResources.c_ff191d25)
            mBinding.tvAll.setTextColor(ColorUtils.getColor(ColorResources.c_ffc3cbc5))
            mBinding.tvAll.paint.shader = null
            mBinding.vp2Creations.setCurrentItem(1, false)
        }

    }

    override fun initObserver() = Unit

    override fun initView() {
        // 设置vp2
        mBinding.vp2Creations.isUserInputEnabled = false
        viewPager2Adapter = ViewPager2Adapter()
        mBinding.vp2Creations.adapter = viewPager2Adapter
        mBinding.vp2Creations.isUserInputEnabled = false
    }


    /**
     * Builds two pages, each a new list fragment. Position 0 passes false for All, and any other
     * position passes true for Favorite.
     */
    inner class ViewPager2Adapter : FragmentStateAdapter(this@BackgroundSelectCreationsActivity) {
        override fun getItemCount() = 2

        override fun createFragment(position: Int): Fragment = if (position == 0) {
            BackgroundSelectCreationsListFragment.newInstance(false)
        } else {
            BackgroundSelectCreationsListFragment.newInstance(true)
        }
    }

    companion object Launcher {
        /**
         * Opens this screen with a plain intent that carries no extras.
         */
        fun start(context: Context) {
            val intent = Intent(context, BackgroundSelectCreationsActivity::class.java)
            context.startActivity(intent)
        }
    }
}
