/*
 * Supplies ViewPager2 with four fragment pages, building a new fragment for a position whenever
 * the FragmentStateAdapter asks for one.
 */
package com.brivetia.creatortool.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.brivetia.creatortool.ImgVideoFragment
import com.brivetia.creatortool.RefImageFragment
import com.brivetia.creatortool.RefVideoFragment
import com.brivetia.creatortool.TxtVideoFragment

class VP2Adapter(fm: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(fm, lifecycle) {

    override fun createFragment(position: Int): Fragment {
        // Because getItemCount returns 4, positions run from 0 to 3; any other position falls back
        // to TxtVideoFragment.
        return when(position) {
            0 -> RefVideoFragment()
            1 -> ImgVideoFragment()
            2 -> TxtVideoFragment()
            3 -> RefImageFragment()
            else -> TxtVideoFragment()
        }
    }

    override fun getItemCount(): Int = 4
}
