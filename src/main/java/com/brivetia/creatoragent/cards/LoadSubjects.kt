package com.brivetia.creatoragent.cards

import com.brivetia.creatoragent.vm.CreatorDataVm
import com.brivetia.creatoragent.vm.CreatorUiVm
import com.brivetia.log.VLog

/**
 * Ensures subject caches are primed before user interaction with the grid.
 *
 * @param uiVm UI state container carrying cached subject data.
 * @param dataVm Data hub capable of loading hot and my subjects.
 */
suspend fun loadSubjects(
    uiVm: CreatorUiVm,
    dataVm: CreatorDataVm,
) {
    val hotSubjects = uiVm.hotSubjects
    // Null and empty both trigger a refresh, so a list that loaded empty is requested again on
    // every call.
    if (hotSubjects.isNullOrEmpty()) {
        VLog.d("SubjectDialog", "热门主体数据为空，发起请求")
        dataVm.refreshHotSubjects()
    } else {
        VLog.d("SubjectDialog", "热门主体数据已存在，数量: ${hotSubjects.size}")
    }

    // Checked on its own: cached hot subjects never skip refreshing my subjects.
    val mySubjects = uiVm.mySubjects
    if (mySubjects.isNullOrEmpty()) {
        VLog.d("SubjectDialog", "我的主体数据为空，发起请求")
        dataVm.refreshMySubjects()
    } else {
        VLog.d("SubjectDialog", "我的主体数据已存在，数量: ${mySubjects.size}")
    }
}
