/*
 * Supplies three plan pages for a ViewPager2, creating each fragment on demand from its position.
 * FragmentStateAdapter saves and restores those pages through the given fragment manager and
 * lifecycle.
 */
package com.brivetia.products

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class PlanInfoVpAdapter(fm: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fm, lifecycle) {

    override fun getItemCount(): Int {
        return 3
    }

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> {
                PlanInfoStdFragment()
            }
            1 -> {
                PlanInfoPremFragment()
            }
            else -> {
                PlanInfoUltFragment()
            }
        }
    }

}
