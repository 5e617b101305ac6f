/*
 * Supplies one ViewPager2 page fragment per task type, building each through a factory that
 * receives the task type and an optional user id. Page ids come from the task type's hash rather
 * than its position. As a result, a page keeps its fragment when the list changes, and
 * containsItem tells FragmentStateAdapter which saved fragments still belong to the list.
 */
package com.brivetia.mine.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import callback.ComposeSetter
import callback.TaskPageFactory

class TaskListAdapter : FragmentStateAdapter {
    private val taskTypes: List<String>
    private val fragmentFactory: ComposeSetter
    /**
     * Stays null when the adapter is built from a TaskPageFactory.
     */
    private val userId: String?

    constructor(
        fragmentManager: FragmentManager,
        lifecycle: Lifecycle,
        taskTypes: List<String>,
        fragmentFactory: ComposeSetter,
        userId: String? = null
    ) : super(fragmentManager, lifecycle) {
        this.taskTypes = taskTypes
        this.fragmentFactory = fragmentFactory
        this.userId = userId
    }

    /**
     * Adapts a factory that takes only the task type into the two-argument form; the user id is
     * ignored and passed as null.
     */
    constructor(
        fragmentManager: FragmentManager,
        lifecycle: Lifecycle,
        taskTypes: List<String>,
        fragmentFactory: TaskPageFactory
    ) : this(fragmentManager, lifecycle, taskTypes, { taskType, _ ->
        fragmentFactory.invoke(
            taskType
        )
    }, null)

    /**
     * Provide a new Fragment associated with the specified position.
     */
    override fun createFragment(position: Int): Fragment {
        return fragmentFactory.invoke(
            taskTypes[position],
            userId
        )
    }

    /**
     * Returns the total number of items in the data set held by the adapter.
     *
     * @return The total number of items in this adapter.
     */
    override fun getItemCount(): Int {
        return taskTypes.size
    }

    override fun getItemId(position: Int): Long {
        return taskTypes[position].hashCode().toLong()
    }

    override fun containsItem(itemId: Long): Boolean {
        return taskTypes.any { it.hashCode().toLong() == itemId }
    }

}
