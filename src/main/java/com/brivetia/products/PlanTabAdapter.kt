/*
 * Feeds a tab-strip navigator one clipping white title per entry in titles and a single rounded
 * line indicator. Tapping a title moves the fragment's vpPlanInfo pager to the same index, so
 * titles must match the pager's pages one-to-one and in order.
 */
package com.brivetia.products

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import androidx.core.content.ContextCompat
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import com.brivetia.utils.AppInfoHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView

/**
 * PlanTabAdapter.kt
 *
 * 套餐页签的导航适配器：点击标题时切换 vpPlanInfo 到对应页面。
 */
class PlanTabAdapter(
    private val titles: Array<String>,
    private val fragment: UnPayFragment
) : CommonNavigatorAdapter() {
    override fun getCount(): Int = titles.size

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        return ClipPagerTitleView(context).apply {
            text = titles[index]
            setTextColor(Color.WHITE)
            clipColor = Color.WHITE
            // The size is 14sp converted to pixels with the application's display metrics, e.g. 28
            // px at a scaled density of 2.0.
            setTextSize(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP,
                    14f,
                    AppInfoHelper.application.resources.displayMetrics
                )
            )
            setOnClickListener { 
                com.brivetia.log.VLog.d("UnPayFragment","tabSelected: $index")
                // The second argument animates the page change instead of jumping.
                fragment.binding.vpPlanInfo.setCurrentItem(index, true)
            }
        }
    }

    override fun getIndicator(context: Context): IPagerIndicator {
        // 3dp converted to pixels and truncated to Int, e.g. 3dp at density 2.75 gives 8.25,
        // stored as 8.
        val yOffset = java.lang.Float.valueOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, AppInfoHelper.application.resources.displayMetrics)).toInt()
        // The indicator line is 38dp tall, again truncated to whole pixels.
        val lineHeight = java.lang.Float.valueOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 38f, AppInfoHelper.application.resources.displayMetrics)).toInt()
        return LinePagerIndicator(context).apply {
            this.setLineHeight(lineHeight.toFloat())
            // A radius of half the height gives the line fully rounded ends.
            this.setRoundRadius(lineHeight.toFloat() / 2)
            this.yOffset = yOffset.toFloat()
            // Both colors are the same, so the indicator keeps one color whichever tab is
            // selected; requireContext needs the fragment to be attached.
            setColors(ContextCompat.getColor(fragment.requireContext(), R.color.font_sub_std), ContextCompat.getColor(fragment.requireContext(),
                R.color.font_sub_std))
        }
    }
}
