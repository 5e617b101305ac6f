/*
 * A pager tab title that keeps its parent's color transition and also shows bold text and a
 * selected-tab background, but only while it is the selected tab.
 */
package com.brivetia.inspiration.utils

import android.content.Context
import android.graphics.Typeface
import com.brivetia.R
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class SubInspirationTabTextView(context: Context) : ColorTransitionPagerTitleView(context) {

    override fun onSelected(index: Int, totalCount: Int) {
        super.onSelected(index, totalCount)
        setTypeface(null, Typeface.BOLD)
        setBackgroundResource(R.drawable.inspiration_holder_tab_selected_background)
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        super.onDeselected(index, totalCount)
        setTypeface(null, Typeface.NORMAL)
        // A null background removes the selected drawable, so a deselected tab has no background
        // of its own.
        background = null
    }
}
