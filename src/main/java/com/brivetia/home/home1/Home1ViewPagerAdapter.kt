/*
 * Supplies a ViewPager2 with one HomeTemplateListFragment page per TemplateCategory, in list
 * order, and passes each page the category id. Each page's id comes from its category's hashCode.
 * getItemId and containsItem must agree on those ids so the pager can keep or drop existing
 * fragments when the list changes.
 */
package com.brivetia.home.home1

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.brivetia.home.HomeTemplateListFragment
import com.brivetia.model.template.TemplateCategory

class Home1ViewPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    val mCategoryData: ArrayList<TemplateCategory>
) :
    FragmentStateAdapter(fragmentManager, lifecycle) {
    /**
     * Scans every category for a matching hash. A false result lets FragmentStateAdapter discard
     * the saved fragment for an id whose category is no longer in the list.
     */
    override fun containsItem(itemId: Long): Boolean {
        if(mCategoryData.isEmpty()){
            return false
        }
        mCategoryData.forEach {
            if (it.hashCode().toLong() == itemId) {
                return true
            }
        }
       return false
    }

    override fun createFragment(position: Int): Fragment {
        return HomeTemplateListFragment.newInstance(mCategoryData[position].id)
    }

    override fun getItemCount(): Int {
        return mCategoryData.size
    }

    /**
     * This is the same hash that containsItem compares against.
     */
    override fun getItemId(position: Int): Long {
        return mCategoryData[position].hashCode().toLong()
    }
}
