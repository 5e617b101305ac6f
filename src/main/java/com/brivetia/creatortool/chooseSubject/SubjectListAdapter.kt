/*
 * Serves one SubjectListFragment for each of the user's subject labels, built from the label's id;
 * the page count follows whatever list setList last gave it.
 */
package com.brivetia.creatortool.chooseSubject

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.brivetia.model.subject.SubjectLabel

/**
 * One [SubjectListFragment] a label of the user's own subjects; empty until the labels arrive.
 */
class SubjectListAdapter(fm: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(fm, lifecycle) {

    private var labelList: List<SubjectLabel> = emptyList()

    /**
     * position indexes the current list, and the fragment receives only that label's id.
     */
    override fun createFragment(position: Int): Fragment = SubjectListFragment.newInstance(labelList[position].id)

    override fun getItemCount(): Int = labelList.size

    @SuppressLint("NotifyDataSetChanged")
    fun setList(labelList: List<SubjectLabel>) {
        // The whole list is replaced and every page refreshed, because no diff is computed.
        this.labelList = labelList
        notifyDataSetChanged()
    }
}
