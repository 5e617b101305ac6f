/*
 * Builds the tab strip for the paid-plan screen's pager, with one clickable title per entry in
 * titles and a rounded pill indicator behind the selected tab. The navigator asks getCount for the
 * number of tabs and getTitleView for each index. It asks getIndicator for the indicator. Tapping
 * a title moves the fragment's vpPlanInfo pager to that same index, so titles must be in the
 * pager's page order.
 */
package com.brivetia.products

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import com.brivetia.log.VLog
import com.brivetia.utils.AppInfoHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView

class PayedTabAdapter(
    val titles: Array<String>,
    val fragment: PayedFragment
) : CommonNavigatorAdapter() {

    /**
     * Tab count equals titles.size, and an empty array yields no tabs.
     */
    override fun getCount(): Int = titles.size

    override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
        val badgePagerTitleView = BadgePagerTitleView(context).apply {
            // No badge view is set, and turning off auto-cancel keeps selection from clearing
            // badges.
            setBadgeView(null)
            isAutoCancelBadge = false
        }
        val  simplePagerTitleView = ClipPagerTitleView(context).apply {
            text = titles[index]
            // Text and clip colors are both white, so only the indicator marks the selected tab.
            textColor = Color.WHITE
            clipColor = Color.WHITE
            // 14sp becomes pixels through the app context's display metrics, for example 42px at a
            // scaled density of 3.
            textSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                14f,
                AppInfoHelper.getAppContext().resources.displayMetrics
            )
            setOnClickListener {
                onTabClick(index, fragment, it)
            }
        }
        badgePagerTitleView.innerPagerTitleView = simplePagerTitleView
        return badgePagerTitleView
    }

    override fun getIndicator(context: Context): IPagerIndicator? {
        // A 3dp vertical offset for the indicator, converted to pixels and truncated to Int.
        val push1 = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            3f,
            AppInfoHelper.getAppContext().resources.displayMetrics
        ).toInt()
        // A 38dp line height makes the indicator a pill behind the title. For example, at density
        // 2 it is 76px tall with a 38px corner radius, which gives fully rounded ends.
        val lineHeight = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            38f,
            AppInfoHelper.getAppContext().resources.displayMetrics
        ).toInt()
        val indicator = LinePagerIndicator(context).apply {
            setLineHeight(lineHeight.toFloat())
            setRoundRadius(lineHeight.toFloat()/2)
            yOffset = push1.toFloat()

            // The same colour is given twice, so the indicator keeps one colour on every tab.
            // requireContext throws if the fragment is detached.
            setColors(
                ContextCompat.getColor(fragment.requireContext(), R.color.font_sub_std),
                ContextCompat.getColor(fragment.requireContext(), R.color.font_sub_std)
            )
        }
        return indicator
    }

    private fun onTabClick(i: Int, fragment: PayedFragment, view: View?) {
        VLog.d("UnPayFragment", "tabSelected: $i")
        fragment.binding.vpPlanInfo.setCurrentItem(i, true)
    }
}
