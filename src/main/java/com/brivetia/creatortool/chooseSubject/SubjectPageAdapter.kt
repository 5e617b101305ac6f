package com.brivetia.creatortool.chooseSubject

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * The two pages of [ChooseSubjectDialog], in the order of its tab titles: the user's own subjects,
 * then the shared ones.
 */
class SubjectPageAdapter(fm: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(fm, lifecycle) {

    override fun createFragment(position: Int): Fragment =
        if (position == 0) MySubjectFragment() else ShareSubjectFragment()

    override fun getItemCount(): Int = 2
}
