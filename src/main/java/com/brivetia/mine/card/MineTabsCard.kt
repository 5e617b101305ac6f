/*
 * Builds the mine screen's three-tab strip (submit, likes, collect) in the tab layout and links it
 * to the view pager. bind stores the collaborators and builds the navigator at once, so it must be
 * the first call. A tab click moves the pager to that page without animation and reports an
 * ElementClick event through SharedViewModel. A click on the likes or collect tab also shows a
 * one-time bubble to logged-in users, recorded in UserSessionStore.
 */
package com.brivetia.mine.card

import android.content.Context
import android.util.TypedValue
import android.view.View
import androidx.fragment.app.Fragment
import app.resources.DrawableResources
import app.resources.StringResources
import com.brivetia.base.ui.dialog.BubbleUtils
import com.brivetia.mine.databinding.FragmentMineRootBinding
import com.brivetia.mine.ui.SubjectPagerTitleView
import com.brivetia.mine.vm.SharedViewModel
import com.brivetia.utils.AppInfoHelper
import com.brivetia.utils.UserSessionStore
import com.brivetia.utils.extension.attachIndicatorCallback
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class MineTabsCard : CardCallback {
    /**
     * Lazy, so the strings are read through fragment only when the adapter first asks for them,
     * after bind has set it. The order submit, likes, collect matches indices 0, 1 and 2 in
     * onTabClick.
     */
    private val tabTitles: List<String> by lazy { buildTabTitles() }

    override fun onCardDismiss() {
    }

    override fun onCardClick() {
    }

    override fun onSelectionChanged(selected: Boolean) {
        super.onSelectionChanged(selected)
    }

    private fun buildTabTitles(): List<String> {
        return listOf(
            fragment.getString(StringResources.mine_my_submit),
            fragment.getString(StringResources.mine_likes),
            fragment.getString(StringResources.mine_collect)
        )
    }

    private lateinit var fragment: Fragment
    private lateinit var binding: FragmentMineRootBinding
    private lateinit var sharedViewModel: SharedViewModel

    fun bind(fragment: Fragment, binding: FragmentMineRootBinding, sharedViewModel: SharedViewModel) {
        this.binding = binding
        this.fragment = fragment
        this.sharedViewModel = sharedViewModel

        setupTabs()
    }
    /**
     * bind ignores the returned navigator; the assignment to tabLayout.navigator is what takes
     * effect.
     */
    private fun setupTabs(): CommonNavigator {
        val context = fragment.requireContext()
        val commonNavigator = CommonNavigator(context)
        // Padding is 12 dp on each side, converted to pixels with the application's display
        // metrics, e.g. 36 px at density 3.0.
        commonNavigator.setRightPadding(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                12f,
                AppInfoHelper.application.resources.displayMetrics
            ).toInt()
        )
        commonNavigator.setLeftPadding(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                12f,
                AppInfoHelper.application.resources.displayMetrics
            ).toInt()
        )
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int = tabTitles.size
            override fun getTitleView(
                context: Context,
                index: Int,
            ): IPagerTitleView? {
                val titleView = SubjectPagerTitleView(context)
                titleView.setText(tabTitles[index])
                // Every tab except the first gets the locked icon with padding 6.
                if (index != 0) {
                    titleView.setIconResAndPadding(DrawableResources.ic_locked, 6)
                }
                titleView.setOnClickListener {
                    onTabClick(index, titleView, it)
                }
                return titleView
            }

            // Returning null means the strip draws no indicator; only the title views show the
            // tabs.
            override fun getIndicator(context: Context): IPagerIndicator? =
                null
        }

        binding.tabLayout.navigator = commonNavigator

        // associate viewPager with tabLayout.
        binding.vp2MineViewPager.attachIndicatorCallback(binding.tabLayout)
        return commonNavigator
    }

    private fun onTabClick(index: Int, titleView: SubjectPagerTitleView, view: View) {
        // false jumps straight to the page instead of scrolling to it.
        binding.vp2MineViewPager.setCurrentItem(index, false)

        // send data report event
        val mineTabName = when (index) {
            0 -> "published"
            else -> "liked"
        }
        sharedViewModel.sendEvent(
            SharedViewModel.UiEvent.ElementClick(
                mineTabName,
                titleView.hashCode()
            )
        )

        // Page switching and reporting happen for every tab, but only likes and collect have a
        // bubble.
        if (index == 1) {
            onLikeTabClick(view)
        }
        if (index == 2) {
            onCollectTabClick(view)
        }
    }

    /**
     * Shows bubble at collect tab if the bubble has never been shown.
     *
     * Collect bubble is only shown once and won't be shown for not-logged user.
     *
     * @param view The view which bubble view anchors on.
     */
    private fun onCollectTabClick(view: View) {
        // The bubble is shown first and then the flag is marked, so later clicks skip it while
        // isMineProfileCollectBubbleShown returns true.
        if (!UserSessionStore.isMineProfileCollectBubbleShown() && UserSessionStore.hasUserLogin()) {
            BubbleUtils.showFromResource(
                StringResources.mine_collect_bubble_text,
                view
            )

            // Marks mine profile collect bubble shown.
            UserSessionStore.markMineProfileCollectBubbleShown()
        }
    }

    /**
     * Shows bubble at like tab if the bubble has never been shown.
     */
    private fun onLikeTabClick(view: View) {
        if (!UserSessionStore.isMineProfileLikeBubbleShown() && UserSessionStore.hasUserLogin()) {
            BubbleUtils.showFromResource(
                StringResources.mine_like_bubble_text,
                view,
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    -40f,
                    AppInfoHelper.application.resources.displayMetrics
                ).toInt()
            )
            // Marks mine profile like bubble shown.
            UserSessionStore.markMineProfileLikeBubbleShown()
        }
    }
}
