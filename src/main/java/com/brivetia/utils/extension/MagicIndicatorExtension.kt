/*
 * Keeps a MagicIndicator in step with a ViewPager2 by registering a page-change callback that
 * passes scroll state, scroll offsets and page selection on to the indicator. bindViewPager makes
 * the same link, called from the indicator side.
 */
package com.brivetia.utils.extension

import androidx.viewpager2.widget.ViewPager2
import net.lucode.hackware.magicindicator.MagicIndicator

/**
 * 将 ViewPager2 的页面回调转发给 MagicIndicator，使指示器与页面切换同步。
 */
fun ViewPager2.attachIndicatorCallback(magicIndicator: MagicIndicator) {
    // Each call registers a new callback and nothing here removes it, so binding the same pair
    // twice sends every event to the indicator twice.
    registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
        /**
         * 滚动状态转发给指示器
         */
        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
            magicIndicator.onPageScrollStateChanged(state)
        }
        
        /**
         * 页面滚动过程转发给指示器
         */
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }
        
        /**
         * 页面选中状态转发给指示器
         */
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            magicIndicator.onPageSelected(position)
        }
    })
}

/**
 * 从 MagicIndicator 一侧绑定 ViewPager2
 */
fun MagicIndicator.bindViewPager(viewPager: ViewPager2) {
    viewPager.attachIndicatorCallback(this)
}
