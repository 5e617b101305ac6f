/*
 * Builds a tab strip in the given MagicIndicator when the card is constructed, with one title view
 * per title and no indicator view. The indicator holds the selection state, and onCardClick and
 * onCardDismiss do nothing.
 */
package com.brivetia.mine.card

import android.content.Context
import com.brivetia.mine.ui.SubjectPagerTitleView
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/**
 * The top tabs of the Mine screen (creative assets / content assets): a tap selects the tab and
 * hands its index to [onTab].
 */
class TabIndicatorCard(
    context: Context,
    private val titles: List<String>,
    private val indicator: MagicIndicator,
    private val onTab: (Int) -> Unit = {},
) : CardCallback {

    init {
        val navigator = CommonNavigator(context)
        navigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int = titles.size

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val titleView = SubjectPagerTitleView(context)
                titleView.setText(titles[index])
                // Each title view captures its own index, so a tap always selects the tab that
                // view was built for.
                titleView.setOnClickListener { select(index) }
                return titleView
            }

            override fun getIndicator(context: Context): IPagerIndicator? = null
        }
        indicator.navigator = navigator
        // The first tab is marked selected here without calling onTab, because onTab runs only on
        // taps.
        indicator.onPageSelected(0)
    }

    private fun select(index: Int) {
        // The strip is updated first, then the index is handed on.
        indicator.onPageSelected(index)
        onTab(index)
    }

    override fun onCardClick() {
    }

    override fun onCardDismiss() {
    }
}
