/*
 * Extends a color-transition pager title so the selected tab's text is bold and a deselected tab
 * goes back to normal weight.
 */
package com.brivetia.inspiration.utils

import android.content.Context
import android.graphics.Typeface

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class InspirationTabTextView : ColorTransitionPagerTitleView {

    constructor(context: Context) : super(context)

    override fun onDeselected(index: Int, totalCount: Int) {
        super.onDeselected(index, totalCount)
        setTypeface(null, Typeface.NORMAL)
        // Deselection also removes any background, while selection sets none.
        background = null
    }

    override fun onSelected(index: Int, totalCount: Int) {
        super.onSelected(index, totalCount)
        setTypeface(null, Typeface.BOLD)
    }
}
