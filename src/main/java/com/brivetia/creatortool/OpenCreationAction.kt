/*
 * Navigates from the creator tool to the video player for a creation and its task.
 */
package com.brivetia.creatortool

import com.brivetia.model.Creation
import com.brivetia.model.Task
import com.brivetia.navigation.NavigationUtils

internal suspend fun CreatorToolFragment.openCreationAction(creation: Creation, task: Task) {
    // Without a navigator nothing happens, and a null creation id is passed as an empty string.
    NavigationUtils.getNavigator(this)?.navigate(
        null,
        creationId = creation.id.orEmpty(),
        page = "MINE_FRAGMENT",
        creation = creation,
        task = task,
        action = com.brivetia.R.id.action_creator_tool_to_videoPlayerFragment
    )
}
