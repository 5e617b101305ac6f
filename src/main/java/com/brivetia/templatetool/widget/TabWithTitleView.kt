/*
 * Builds a vertical block made of a title and a row of equal-width tabs, one tab for each
 * TabItemModel. Tabs exist only after updateTabAndTitle runs; updateSelection just toggles
 * isSelected on those children. A tap selects the tab unless it needs VIP, and in every case the
 * tap passes the tab's index to the single registered listener.
 */
package com.brivetia.templatetool.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import app.resources.ColorResources
import com.brivetia.utils.DimenUtils
import com.brivetia.templatetool.DrawableIds
import com.brivetia.templatetool.LayoutIds
import com.brivetia.templatetool.databinding.ItemTabBinding
import com.brivetia.templatetool.databinding.LayoutTabWithTitleBinding
import com.brivetia.utils.extension.setDelayedClickListener

class TabWithTitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val mBinding: LayoutTabWithTitleBinding
    private var mTabSelectionListener: ((Int) -> Unit)? = null

    init {
        orientation = VERTICAL
        // Passing this as the root attaches the layout's children directly to this LinearLayout.
        mBinding = LayoutTabWithTitleBinding.inflate(LayoutInflater.from(context), this)
    }

    fun setOnTabSelectedListener(listener: (Int) -> Unit) {
        mTabSelectionListener = listener
    }

    /**
     * Only the child at position is marked selected; an out-of-range value such as -1 clears every
     * tab.
     */
    fun updateSelection(position: Int) {
        val layoutTab = mBinding.llItemTab
        for (i in 0..<layoutTab.childCount) {
            val tabView = layoutTab.getChildAt(i)
            tabView.isSelected = i == position
        }
    }


    fun updateTabAndTitle(tab: Array<TabItemModel>, title: String) {
        val layoutTab = mBinding.llItemTab
        // Old tabs are removed first, so repeated calls replace the row rather than append to it.
        layoutTab.removeAllViews()
        var index = 0
        mBinding.tvItemTitle.text = title
        for (model in tab) {
            val tabView = LayoutInflater.from(layoutTab.context)
                .inflate(LayoutIds.item_tab, layoutTab, false)
            val itemBinding = ItemTabBinding.bind(tabView)
            itemBinding.text.text = model.title
            // An icon of 0, the model default, leaves the tab with no left drawable.
            if (model.icon > 0) {
                itemBinding.text.setCompoundDrawablesWithIntrinsicBounds(model.icon, 0, 0, 0)
            }
            // A width of 0 with weight 1 splits the row evenly; three tabs each get a third of the
            // space left after margins.
            val params =
                LayoutParams(
                    0,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    1.0f
                )
            if (model.isNeedVip) {
                itemBinding.text.setTextColor(layoutTab.resources.getColor(ColorResources.c_vip_fg))
                itemBinding.root.setBackgroundResource(DrawableIds.selector_option_vip_bg)
            }
            // An 8dp gap follows every tab except the last, so the row ends flush.
            if (index == tab.size - 1) {
                params.marginEnd = 0
            } else {
                params.marginEnd = DimenUtils.dp2px(8f)
            }
            tabView.layoutParams = params
            // The lambda needs its own copy because a captured var index would show its final
            // value when clicked.
            val currentIndex = index
            tabView.setDelayedClickListener {
                // VIP tabs keep the current selection but still notify the listener.
                if (!model.isNeedVip) {
                    updateSelection(currentIndex)
                }
                mTabSelectionListener?.invoke(currentIndex)
            }
            layoutTab.addView(tabView)
            index++
        }
    }

}
