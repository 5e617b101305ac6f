/*
 * Supplies one page fragment per label for a ViewPager2. Each page is created through
 * ShareSubjectListFragment.newInstance with the label at that position. setList replaces the whole
 * list, and an empty list yields zero pages.
 */
package com.brivetia.creatortool.chooseSubject

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.brivetia.model.RefTags

class ShareSubjectListAdapter(fm: FragmentManager, lifecycle: Lifecycle)
    : FragmentStateAdapter(fm, lifecycle) {

    private var labelList: List<RefTags> = emptyList()

    override fun createFragment(position: Int): Fragment {
        return ShareSubjectListFragment.newInstance(labelList[position])
    }

    override fun getItemCount(): Int {
        return labelList.size
    }

    /**
     * The whole list is swapped without diffing, so every page is invalidated rather than only the
     * changed ones.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setList(labelList: List<RefTags>) {
        this.labelList = labelList
        notifyDataSetChanged()
    }
}
