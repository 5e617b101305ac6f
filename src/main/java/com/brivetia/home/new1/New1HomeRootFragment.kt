/*
 * Hosts a home screen whose pages sit in a ViewPager2 with swiping turned off. HomeAdapter
 * supplies those pages, which for now is a single recommend page at position 0. commonNavigator
 * builds a tab strip from mTitle and links it to the pager, so tab clicks and page scrolls stay in
 * step. On every resume, if a user is logged in, the user view model reloads the user info and
 * credits.
 */
package com.brivetia.home.new1

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.brivetia.R
import app.resources.ColorResources
import com.brivetia.base.ui.BaseBindingFragment
import com.brivetia.home.databinding.FragmentNew1HomeRootBinding
import com.brivetia.network.viewmodel.HomeViewmodel
import com.brivetia.network.viewmodel.UserViewmodel
import com.brivetia.utils.AppContextHolder
import com.brivetia.utils.ColorUtils
import com.brivetia.utils.UserSession
import com.brivetia.utils.extension.attachIndicatorCallback
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class New1HomeRootFragment : BaseBindingFragment<FragmentNew1HomeRootBinding>() {
    val mHomeViewModel: HomeViewmodel by viewModels()
    /**
     * Scoped to this fragment by viewModels(), so it lives as long as the fragment does; onResume
     * drives its refresh calls.
     */
    val mUserViewmodel: UserViewmodel by viewModels()

    /**
     * Lazy because getString needs an attached context, so first use must come after attachment;
     * its size sets the navigator's tab count.
     */
    private val mTitle by lazy {
        arrayOf(
            getString(R.string.home_recommend_title)
        )
    }

    /**
     * Passing this fragment ties the hosted pages to its child fragment manager and lifecycle.
     */
    private val mHomeAdapter by lazy {
        HomeAdapter(this)
    }

    private var mCommonNavigator: CommonNavigator? = null

    override fun initViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentNew1HomeRootBinding =
        FragmentNew1HomeRootBinding.inflate(inflater, container, false)


    class HomeAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
        override fun getItemCount(): Int {
            // Fixed at one page, matching the single title in mTitle.
            return 1
        }

        override fun createFragment(position: Int): Fragment {
            return when (position) {
                // Only position 0 maps to a real page; any other position gets a blank Fragment.
                0 -> {
                    New1HomeRecommendFragment.newInstance()
                }

                else -> Fragment()
            }
        }
    }

    override fun initView() {
        // With swiping off, pages change only from code, such as the tab click listener in
        // commonNavigator.
        mBinding.vp2Home.isUserInputEnabled = false
        mBinding.vp2Home.adapter = mHomeAdapter
        mBinding.vp2Home.setCurrentItem(2, false)
    }

    override fun initListener() {

    }

    override fun initData() {

    }

    @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
    override fun initObserver() {

    }

    /**
     * Touches mBinding, so it may only run while the view binding exists, between view creation
     * and onDestroyView.
     */
    private fun commonNavigator(): CommonNavigator {
        // Converts dp to pixels and truncates, so at density 2.0 this gives 8 px of side padding.
        val mDp4 = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            4f,
            AppContextHolder.getApplication().resources.displayMetrics
        ).toInt()
        val mCommonNavigator = CommonNavigator(mContext).apply {
            this.leftPadding = mDp4
            this.rightPadding = mDp4
            adapter = object : CommonNavigatorAdapter() {
                override fun getCount(): Int {
                    return mTitle.size
                }

                override fun getIndicator(context: Context): IPagerIndicator {
                    return LinePagerIndicator(context).apply {
                        // Makes the line as wide as the title's content rather than the whole tab.
                        mode = LinePagerIndicator.MODE_WRAP_CONTENT
                        val lineH = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            3f,
                            AppContextHolder.getApplication().resources.displayMetrics
                        ).toInt()
                        // Truncated to an int before becoming a float, so at density 2.625 the 3
                        // dp line is 7 px, not 7.875.
                        lineHeight = lineH.toFloat()
                        setColors(ColorUtils.getColor(ColorResources.white))
                    }
                }

                override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                    // Adds 16 dp on each side of a title, while its own top and bottom padding are
                    // kept.
                    val widthPadding = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        16f,
                        AppContextHolder.getApplication().resources.displayMetrics
                    ).toInt()
                    return ColorTransitionPagerTitleView(context).apply {
                        setPadding(widthPadding, paddingTop, widthPadding, paddingBottom)
                        textSize = 18f
                        setTypeface(typeface, Typeface.BOLD)
                        text = mTitle[index]

                        // Shadow with radius 5 and a 2 px downward offset, in black at alpha 82 of
                        // 255 (about 32% opacity).
                        paint.setShadowLayer(5f, 0f, 2f, Color.argb(82, 0, 0, 0))
                        selectedColor = ColorUtils.getColor(ColorResources.white)
                        // The title view blends between normalColor and selectedColor as the pager
                        // scrolls.
                        normalColor = ColorUtils.getColor(ColorResources.trans60)
                        setOnClickListener {
                            // Animates to the tapped page, since the user cannot swipe there.
                            mBinding.vp2Home.setCurrentItem(index, true)
                        }
                    }
                }
            }
        }
        mBinding.tbHomeTobIndicator.setNavigator(mCommonNavigator)
        mBinding.vp2Home.attachIndicatorCallback(mBinding.tbHomeTobIndicator)
        return mCommonNavigator
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only on first creation, so coming back to this screen fetches
        // user info and credits again.
        if (UserSession.hasUserLogin()) {
            mUserViewmodel.getUserinfo()
            mUserViewmodel.queryCredits()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
