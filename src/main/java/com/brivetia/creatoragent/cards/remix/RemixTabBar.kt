/*
 * Puts a MagicIndicator tab strip into Compose through AndroidView, with four fixed tab titles and
 * a white underline indicator. The selected tab follows the index parameter. The factory builds
 * the navigator once and selects index, and update selects it again on later recompositions. A tap
 * on a title moves the indicator at once and then reports the tab position through onTabClick, so
 * the caller is expected to pass that position back as index to keep the two in step.
 */
package com.brivetia.creatoragent.cards.remix

import android.content.Context
import android.view.ViewGroup
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import com.brivetia.creatoragent.CreatorAgentStrings
import com.brivetia.creatoragent.view.TabTextView
import com.brivetia.utils.ColorUtils
import com.brivetia.utils.DimenUtils
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import app.resources.ColorResources

@Composable
fun RemixTabBar(
    index: Int = 0,
    onTabClick: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
  val context = LocalContext.current

  // The titles are resolved once and kept by remember. The adapter captures this list, so getCount
  // and getTitleView both read the same four entries.
  val tabs = remember {
    listOf(
      context.getString(CreatorAgentStrings.vidu_creator_agent_tab_replace),
      context.getString(CreatorAgentStrings.vidu_creator_agent_tab_add),
      context.getString(CreatorAgentStrings.vidu_creator_agent_tab_extend),
      context.getString(CreatorAgentStrings.vidu_creator_agent_tab_transfer),
    )
  }

  // The factory creates the view, and update runs after it and again on recomposition. This lets
  // an index set by the caller show up even when it differs from the last tapped tab.
  AndroidView(
    factory = { ctx ->
      MagicIndicator(ctx).apply {
        // The height is 30dp converted to pixels, matching the Compose height modifier, while the
        // width wraps the tabs.
        layoutParams = ViewGroup.LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT,
          DimenUtils.dpToPx(30f)
        )

        val commonNavigator = CommonNavigator(ctx)
        // With adjust mode off, each tab keeps its own width (its text plus 12dp of padding on
        // each side) rather than being spread evenly across the view.
        commonNavigator.isAdjustMode = false

        commonNavigator.adapter = object : CommonNavigatorAdapter() {
          override fun getCount(): Int = tabs.size

          override fun getTitleView(context: Context, index: Int): IPagerTitleView {
            val titleView = TabTextView(context)
            titleView.text = tabs[index]
            titleView.textSize = 14f
            titleView.setNormalColor(ColorUtils.getColor(ColorResources.trans50))
            titleView.setSelectedColor(ColorUtils.getColor(ColorResources.c_white))
            titleView.setPadding(
              DimenUtils.dpToPx(12f),
              0,
              DimenUtils.dpToPx(12f),
              0
            )

            // A tap selects the tab on the navigator and scrolls with zero offset so the indicator
            // snaps to it, and only then calls the caller. No pager is bound here, so the
            // indicator moves only through explicit calls like these.
            titleView.setOnClickListener {
              commonNavigator.onPageSelected(index)
              commonNavigator.onPageScrolled(index, 0f, 0)
              onTabClick(index)
            }

            return titleView
          }

          override fun getIndicator(context: Context): IPagerIndicator? {
            val indicator = LinePagerIndicator(context)
            indicator.setLineHeight(DimenUtils.dpToPx(2f).toFloat())
            indicator.setRoundRadius(DimenUtils.dpToPx(2f).toFloat())
            // Both colors are white, so the line looks the same whichever tab is selected.
            indicator.setColors(
              ColorUtils.getColor(ColorResources.c_white),
              ColorUtils.getColor(ColorResources.c_white),
            )
            indicator.setMode(1)
            return indicator
          }
        }

        setNavigator(commonNavigator)
        // The initial selection comes from index. Scrolling with offset 0 places the indicator
        // exactly on that tab, with no partial slide.
        onPageSelected(index)
        onPageScrolled(index, 0f, 0)
      }
    },
    modifier = modifier.height(30.dp),
    update = { indicatorView ->
      indicatorView.onPageSelected(index)
      indicatorView.onPageScrolled(index, 0f, 0)
    }
  )
}
