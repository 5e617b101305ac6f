package com.brivetia.creatortool.chooseSubject

import android.content.Context
import com.brivetia.inspiration.utils.SubjectPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/**
 * Label tabs of the subject picker pages: one title a name; a tap hands its index to [onTabClick].
 */
class SubjectTabAdapter(
    private val names: List<String>,
    private val onTabClick: (Int) -> Unit,
) : CommonNavigatorAdapter() {

    override fun getCount(): Int = names.size

    override fun getTitleView(context: Context, index: Int): IPagerTitleView =
        SubjectPagerTitleView(context).apply {
            setText(names[index])
            setOnClickListener { onTabClick(index) }
        }

    override fun getIndicator(context: Context): IPagerIndicator? = null
}
