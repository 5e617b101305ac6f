/*
 * Hosts a two-page ViewPager2 with a MagicIndicator tab strip above it and a submit button that is
 * visible only while page 0 is selected. initView builds the navigator, installs the adapter, and
 * registers a page-change callback that keeps showSubmit and the button's visibility in step.
 * onDestroyView detaches the adapter again. Each time the page is hidden, it logs how long it
 * stayed visible. A submit tap sends users without a login to ActivityRouter, and only logged-in
 * users reach the submit dialog.
 */
package com.brivetia.inspiration

import analytics.Analytics
import android.content.Context
import android.util.TypedValue
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.brivetia.base.ui.ActivityRouter
import com.brivetia.base.ui.BaseBindingFragment
import com.brivetia.base.ui.dialog.SubmitPopupDialog
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import com.brivetia.inspiration.databinding.FragmentInspirationRootBinding
import com.brivetia.inspiration.utils.InspirationTabTextView
import com.brivetia.utils.AppContextHolder
import com.brivetia.utils.ColorUtils
import com.brivetia.utils.UserSessionStore
import com.brivetia.utils.extension.attachIndicatorCallback
import com.brivetia.utils.extension.setDelayedClickListener
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import app.resources.ColorResources
import app.resources.StringResources

class InspirationRootFragment :
    BaseBindingFragment<FragmentInspirationRootBinding>() {
    /**
     * Exists only between initView and onDestroyView. It is set to null there so the fragment
     * keeps no adapter tied to a destroyed view's lifecycle.
     */
    private var vp2Adapter: InspirationRootFragment.ViewPager2Adapter? = null
    /**
     * Reset each time the page becomes visible. It also starts at construction time, so a hide
     * before any show measures from when the fragment was created.
     */
    private var startTime = System.currentTimeMillis()
    private var endTime = startTime
    /**
     * Lives on the fragment, not the view, so initView restores the button state of the last
     * selected page. True means page 0.
     */
    private var showSubmit = true

    /**
     * Read lazily because getString needs an attached fragment, and the first read comes from
     * initView. The number of entries fixes the tab count and the pager size, and their text fixes
     * the item ids.
     */
    private val mTitle: List<String> by lazy {
        listOf(
            getString(StringResources.inspiration_holder_tab_recommended),
            getString(StringResources.inspiration_holder_tab_references)
        )
    }

    private fun commonNavigator(): CommonNavigator {
        val commonNavigator = CommonNavigator(mContext)

        // 10 dp is converted to pixels with the application's display metrics and then truncated.
        // For example, at density 2.75 it gives 27.5, which is stored as 27.
        commonNavigator.leftPadding = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 10f,
            AppContextHolder.getApplication().resources.displayMetrics
        ).toInt()
        commonNavigator.rightPadding = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 10f,
            AppContextHolder.getApplication().resources.displayMetrics
        ).toInt()
        commonNavigator.setAdapter(object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mTitle.size
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                //下横线
                val indicator = LinePagerIndicator(context).apply {
                    // Line height and corner radius both use 3 dp converted to pixels. Unlike the
                    // paddings, they are kept as floats rather than truncated.
                    lineHeight = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 3f,
                        AppContextHolder.getApplication().resources.displayMetrics
                    ).toFloat()
                    roundRadius = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 3f,
                        AppContextHolder.getApplication().resources.displayMetrics
                    ).toFloat()
                    val startColor = ColorUtils.getColor(ColorResources.gradient_start)
                    val middleColor = ColorUtils.getColor(ColorResources.gradient_end)
                    setColors(startColor, middleColor)
                    mode = 1
                }
                return indicator
            }

            override fun getTitleView(context: Context, position: Int): IPagerTitleView {
                val simplePagerTitleView = InspirationTabTextView(context)
                simplePagerTitleView.apply {
                    text = mTitle[position]
                    textSize = 16F
                    normalColor = ColorUtils.getColor(ColorResources.trans50)
                    selectedColor = ColorUtils.getColor(ColorResources.c_white)
                    // A tap jumps straight to the page without animation and sets showSubmit and
                    // the button directly. The page-change callback registered in initView applies
                    // the same page-0 rule when the user swipes.
                    setOnClickListener {
                        mBinding.vp2Inspiration.setCurrentItem(position, false)
                        showSubmit = position == 0
                        if (showSubmit) {
                            mBinding.slSubmit.visibility = View.VISIBLE
                        } else {
                            mBinding.slSubmit.visibility = View.GONE
                        }
                    }
                }
                return simplePagerTitleView

            }
        })
        // Binds the navigator to the indicator view, then hands the pager and indicator to
        // attachIndicatorCallback. This needs mBinding, so the method can only run after the view
        // is bound, as it does in initView. initView ignores the returned navigator.
        mBinding.tbTemplateTobIndicator.navigator = commonNavigator
        mBinding.vp2Inspiration.attachIndicatorCallback(mBinding.tbTemplateTobIndicator)
        return commonNavigator
    }

    override fun initListener() {
        // Users without a login get a login_page_exposure event tagged explore_submit and are
        // dispatched by ActivityRouter. The early return means submit() runs only for logged-in
        // users.
        mBinding.slSubmit.setDelayedClickListener {
            if (!UserSessionStore.hasUserLogin()) {
                Analytics.trackEvent("login_page_exposure") {
                    put("refer_element", "explore_submit")
                }
                ActivityRouter.dispatchToCurrentActivity()
                return@setDelayedClickListener
            }
            submit()
        }
    }

    override fun initObserver() {

    }

    override fun initView() {
        setScreenPadding(true, false)
        // Runs before the adapter is created. Both read mTitle, which is resolved here on first
        // use.
        commonNavigator()
        vp2Adapter = ViewPager2Adapter(
            childFragmentManager,
            viewLifecycleOwner.lifecycle
        )
        mBinding.vp2Inspiration.adapter = vp2Adapter
        mBinding.vp2Inspiration.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                showSubmit = position == 0
                mBinding.slSubmit.visibility = if (showSubmit) View.VISIBLE else View.GONE
            }
        })
        // Applies the stored showSubmit. A recreated view therefore shows the button only if page
        // 0 was the last page selected.
        if (showSubmit) {
            mBinding.slSubmit.visibility = View.VISIBLE
        } else {
            mBinding.slSubmit.visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        // The pager's adapter is cleared before super.onDestroyView, so the pager stops
        // referencing the adapter before the view goes away.
        mBinding.vp2Inspiration.adapter = null
        this@InspirationRootFragment.vp2Adapter = null
        super.onDestroyView()
    }

    /**
     * Stay time is end minus start. For example, shown at 10000 ms and hidden at 13500 ms logs
     * page_stay_time of 3500 for page explore.
     */
    override fun onVisibleChanged(isVisible: Boolean) {
        if (isVisible) {
            startTime = System.currentTimeMillis()
        } else {
            endTime = System.currentTimeMillis()
            val stayTime = endTime - startTime
            Analytics.trackEvent("page_stay_time") {
                put("page_name", "explore")
                put("time_ms", stayTime)
            }
        }
    }

    inner class ViewPager2Adapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
        FragmentStateAdapter(fragmentManager, lifecycle) {
        /**
         * Two pages, one per title.
         */
        override fun getItemCount(): Int = mTitle.size

        override fun createFragment(position: Int): Fragment {
            when (position) {
                0 -> {
                    return RecommandFragment.newInstance()
                }

                1 -> {
                    return ReferencesFragment.newInstance()
                }

                else -> {
                    // With an item count of two, only positions 0 and 1 are requested. Any other
                    // position falls back to the recommended page.
                    return RecommandFragment.newInstance()
                }
            }
        }

        /**
         * Must agree with getItemId. An id counts as present only if it equals the hash code of
         * one of the current titles; an empty title list has no items.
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

        override fun getItemId(position: Int): Long {
            // Ids come from the title text's hash code. They change when the localized strings
            // change, and two titles with equal hashes would share an id.
            return mTitle[position].hashCode().toLong()
        }
    }

    /**
     * Logs submit_click with position explore_submit, then opens the submit popup anchored on
     * dialogAncher.
     */
    private fun submit() {
        Analytics.trackEvent("submit_click") {
            put("submit_position", "explore_submit")
        }
        SubmitPopupDialog.show(this, mBinding.dialogAncher, true)
    }


}
