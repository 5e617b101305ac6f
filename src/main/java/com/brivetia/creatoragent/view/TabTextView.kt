/*
 * Tab title that keeps the parent's colour transition between states and also switches the title
 * to bold when selected and back to normal weight when deselected.
 */
package com.brivetia.creatoragent.view

import android.content.Context
import android.graphics.Typeface
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

/**
 * Tab 文字 View，通过 [onSelected] / [onDeselected] 回调切换字重（加粗/正常）
 */
class TabTextView(context: Context) : ColorTransitionPagerTitleView(context)
{
    override fun onDeselected(index: Int, totalCount: Int)
    {
        super.onDeselected(index, totalCount)
        // Passing null keeps the current typeface family and changes only the style; deselection
        // also clears any background.
        setTypeface(null, Typeface.NORMAL)
        setBackground(null)
    }

    override fun onSelected(index: Int, totalCount: Int)
    {
        super.onSelected(index, totalCount)
        setTypeface(null, Typeface.BOLD)
    }
}
