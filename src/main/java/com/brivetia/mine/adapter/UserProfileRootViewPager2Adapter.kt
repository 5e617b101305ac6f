package com.brivetia.mine.adapter

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.fragment.app.Fragment
import com.brivetia.mine.MineTaskListFragment
import com.brivetia.utils.UserSession

class UserProfileRootViewPager2Adapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val tabs: List<Int>,
    private var userId: String,
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    companion object {
        const val TAG = "UserProfileRootViewPager2Adapter_TAG"
    }

    /**
     * Provide a new Fragment associated with the specified position.
     */
    override fun createFragment(position: Int): Fragment {
        val tab = tabs[position]
        val userInfo = UserSession.getUserInfo()
        // Passes null for the signed-in user's own profile, else the viewed id; signed out always
        // passes userId.
        return MineTaskListFragment.newInstance(tab, if (userInfo?.id != userId) userId else null)
    }

    /**
     * Returns the total number of items in the data set held by the adapter.
     *
     * @return The total number of items in this adapter.
     */
    override fun getItemCount(): Int {
        return tabs.size
    }

    override fun getItemId(position: Int): Long {
        // Adds the userId hash so ids change when setUserId is called, e.g. tab 1 gives 1 + hash.
        // FragmentStateAdapter then rebuilds pages instead of reusing old ones.
        return tabs[position].hashCode().toLong() + userId.hashCode()
    }

    override fun containsItem(itemId: Long): Boolean {
        return tabs.any { it.hashCode().toLong() + userId.hashCode() == itemId }
    }

    fun setUserId(userId: String) {
        this@UserProfileRootViewPager2Adapter.userId = userId
        // Forces ViewPager2 to re-read item ids and recreate pages for the new user.
        notifyDataSetChanged()
    }

}
