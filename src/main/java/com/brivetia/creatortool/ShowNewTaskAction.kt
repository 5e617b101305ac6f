/*
 * Puts a new task at the top of the list, scrolls to it and collapses the bottom sheet.
 */
package com.brivetia.creatortool

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.brivetia.model.Task

internal suspend fun CreatorToolFragment.showNewTaskAction(task: Task) {
    adapter.add(0, task)
    binding.rvTasks.scrollToPosition(0)
    behavior?.setState(BottomSheetBehavior.STATE_COLLAPSED)
}
