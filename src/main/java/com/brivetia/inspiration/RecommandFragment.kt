/*
 * Serves as page 0 of InspirationRootFragment's pager and adds a second-level tab strip over its
 * own four-page ViewPager2. initView first builds a title navigator with no indicator and equal
 * weights, then installs a FragmentStateAdapter. The adapter maps the four titles to
 * InspirationFragment and ShortFilmFragment instances; onDestroyView drops it again. Page ids are
 * title hash codes, and containsItem checks against the same list, so titles and ids must stay in
 * step.
 */
package com.brivetia.inspiration

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.brivetia.base.ui.BaseBindingFragment
import com.brivetia.base.ui.view.CommonPagerTitleView
import com.brivetia.inspiration.databinding.FragmentInspirationHolderBinding
import com.brivetia.utils.AppContextHolder
import com.brivetia.utils.extension.attachIndicatorCallback
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import app.resources.StringResources

class RecommandFragment :
    BaseBindingFragment<FragmentInspirationHolderBinding>() {

    companion object {

        private const val TAG = "SubInspirationFragment_TAG"

        /**
         * 创建一个新的实例
         */
        fun newInstance(): RecommandFragment {
            // The arguments are an empty Bundle; nothing is put into it.
            val args = Bundle()
            val fragment = RecommandFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Set in initView and cleared in onDestroyView, so it exists only while the view does.
     */
    private var vp2Adapter: ViewPager2Adapter? = null

    //tab列表
    private val mTitle: List<String> by lazy {
        // Four titles. Their count drives both the navigator and the pager, and their hash codes
        // serve as the page ids.
        listOf(
            getString(StringResources.inspiration_tab_all),
            getString(StringResources.inspiration_tab_short_film),
            getString(StringResources.inspiration_tab_tutorials),
            getString(StringResources.inspiration_tab_inspiration)
        )
    }

    override fun initData() {

    }

    override fun initListener() {

    }

    override fun initObserver() {

    }

    override fun initView() {
        // The navigator is built first and reads mTitle, which needs the fragment attached. The
        // adapter then uses the same list.
        commonNavigator()
        vp2Adapter = ViewPager2Adapter(
            childFragmentManager,
            viewLifecycleOwner.lifecycle
        )
        mBinding.vp2InspirationHolder.adapter = vp2Adapter
    }

    override fun onDestroyView() {
        // Both the field and the pager's adapter are cleared before super.onDestroyView. The pager
        // therefore stops referencing the adapter before the view is destroyed.
        this@RecommandFragment.vp2Adapter = null
        mBinding.vp2InspirationHolder.adapter = null
        super.onDestroyView()
    }

    private fun commonNavigator(): CommonNavigator {
        val commonNavigator = CommonNavigator(mContext)
        // 16 dp on each side, converted to pixels with the application's display metrics and
        // truncated to Int.
        commonNavigator.leftPadding = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 16f,
            AppContextHolder.getApplication().resources.displayMetrics
        ).toInt()
        commonNavigator.rightPadding = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 16f,
            AppContextHolder.getApplication().resources.displayMetrics
        ).toInt()
        val adapter = object : CommonNavigatorAdapter() {
            override fun getIndicator(context: Context): IPagerIndicator? {
                // Returning null means no indicator is drawn under these tabs.
                return null
            }

            override fun getCount(): Int {
                return mTitle.size
            }

            override fun getTitleView(context: Context, position: Int): IPagerTitleView {
                val title = CommonPagerTitleView(context).apply {
                    setText(mTitle[position]) //设置文字
                    // A tap jumps to the page without animation; no other state changes here.
                    setOnClickListener {
                        mBinding.vp2InspirationHolder.setCurrentItem(position, false)
                    }
                }
                return title
            }

            // Every tab returns the same weight of 1, so weighted layout gives each tab an equal
            // share of the width.
            override fun getTitleWeight(context: Context, position: Int): Float {
                return 1f
            }
        }
        commonNavigator.setAdapter(adapter)
        // Binds the navigator to the indicator and passes the pager and indicator to
        // attachIndicatorCallback. mBinding must already be set when this runs.
        mBinding.tbTemplateTobIndicator.navigator = commonNavigator
        mBinding.vp2InspirationHolder.attachIndicatorCallback(mBinding.tbTemplateTobIndicator)
        return commonNavigator
    }

    inner class ViewPager2Adapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
        FragmentStateAdapter(fragmentManager, lifecycle) {
        override fun getItemCount(): Int = mTitle.size

        /**
         * Positions 0 and 3 come from InspirationFragment and positions 1 and 2 from
         * ShortFilmFragment, each through a different factory.
         */
        override fun createFragment(position: Int): Fragment {
            when (position) {
                0 -> {//all
                    return InspirationFragment.newAllFragment()
                }

                1 -> {//short film
                    return ShortFilmFragment.newShortFilmInstance()
                }

                2 -> {//Tutorials
                    return ShortFilmFragment.newTutorialInstance()
                }

                3 -> {//Inspiration
                    return InspirationFragment.newInspFragment()
                }

                else -> {
                    // With four titles, only positions 0 to 3 are requested. Any other position
                    // falls back to the all page.
                    return InspirationFragment.newAllFragment()
                }
            }
        }

        override fun getItemId(position: Int): Long {
            // The id is the title's hash code, so it follows the localized text, and duplicate
            // titles would collide.
            return mTitle[position].hashCode().toLong()
        }

        /**
         * Kept consistent with getItemId by scanning the same titles. An empty list reports no
         * items.
         */
        override fun containsItem(itemId: Long): Boolean {
            if (mTitle.isEmpty()) {
                return false
            }
            for (s in mTitle) {
                if (s.hashCode().toLong() == itemId) {
                    return true
                }
            }
            return false
        }
    }


}
