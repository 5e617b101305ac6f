/*
 * Requests the hot and own subject lists only when the UI view model holds none; the passed scope
 * is unused.
 */
package com.brivetia.creatoragent.dialog

import com.brivetia.creatoragent.vm.CreatorDataVm
import com.brivetia.creatoragent.vm.CreatorUiVm
import com.brivetia.log.VLog
import kotlinx.coroutines.CoroutineScope

/**
 * 根据需要刷新热门/我的主体数据。
 */
class SubjectLoader(
    private val uiVm: CreatorUiVm,
    private val dataVm: CreatorDataVm,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = run()

    private fun run() {
        // Null and empty both count as missing, so an empty list is requested again on the next
        // run.
        if (uiVm.hotSubjects.isNullOrEmpty()) {
            VLog.d("SubjectDialog", "热门主体数据为空，发起请求")
            dataVm.refreshHotSubjects()
        } else {
            VLog.d("SubjectDialog", "热门主体数据已存在，数量: ${uiVm.hotSubjects?.size}")
        }
        // Checked independently, so one call can refresh both lists, one, or neither.
        if (uiVm.mySubjects.isNullOrEmpty()) {
            VLog.d("SubjectDialog", "我的主体数据为空，发起请求")
            dataVm.refreshMySubjects()
        } else {
            VLog.d("SubjectDialog", "我的主体数据已存在，数量: ${uiVm.mySubjects?.size}")
        }
    }
}
