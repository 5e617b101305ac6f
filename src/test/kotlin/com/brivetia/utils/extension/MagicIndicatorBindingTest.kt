/*
 * Checks the bindViewPager extension by wiring a three-title MagicIndicator to a three-page
 * ViewPager2 in a plain activity, turning the pager and reading each title's text colour. The
 * navigator adapter collects every title view it creates. That lets the test check how many titles
 * were laid out and which one carries the selected colour.
 */
package com.brivetia.utils.extension

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** A tab row bound with bindViewPager lays out its titles and marks the page the pager turns to. */
@RunWith(RobolectricTestRunner::class)
class MagicIndicatorBindingTest {
    @Test
    fun boundTitlesFollowThePager() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val titles = mutableListOf<ColorTransitionPagerTitleView>()
        val indicator = MagicIndicator(activity).apply {
            navigator = CommonNavigator(activity).apply {
                adapter = object : CommonNavigatorAdapter() {
                    override fun getCount() = 3
                    // Each title is grey when not selected and red when selected, so its current
                    // colour shows the selection.
                    override fun getTitleView(context: Context, index: Int) = ColorTransitionPagerTitleView(context).apply {
                        text = "tab $index"
                        normalColor = Color.GRAY
                        selectedColor = Color.RED
                        titles += this
                    }
                    // No indicator line is drawn, since only title colours are checked.
                    override fun getIndicator(context: Context): IPagerIndicator? = null
                }
            }
        }
        val pager = ViewPager2(activity).apply {
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun getItemCount() = 3
                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
                // ViewPager2 requires its pages to fill it, hence match_parent (-1) in both
                // directions.
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                    View(parent.context).apply { layoutParams = ViewGroup.LayoutParams(-1, -1) }) {}
            }
        }
        activity.setContentView(LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            addView(indicator, LinearLayout.LayoutParams(-1, 100))
            addView(pager, LinearLayout.LayoutParams(-1, 600))
        })
        // The binding happens after the views are in the layout, then the looper is idled so
        // posted layout and callbacks run.
        indicator.bindViewPager(pager)
        ShadowLooper.idleMainLooper()
        // Turning without smooth scroll selects the page at once, and idling lets the change reach
        // the titles.
        pager.setCurrentItem(2, false)
        ShadowLooper.idleMainLooper()
        assertEquals(3, titles.size)
        assertEquals(Color.RED, titles[2].currentTextColor)
        pager.setCurrentItem(1, false)
        ShadowLooper.idleMainLooper()
        // Moving back to page 1 must also clear page 2's red.
        assertEquals(listOf(Color.GRAY, Color.RED, Color.GRAY), titles.map { it.currentTextColor })
    }
}
