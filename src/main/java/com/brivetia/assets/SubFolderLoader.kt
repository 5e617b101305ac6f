/*
 * Fetches every subfolder of a folder by requesting pages of 100 from
 * AssetsRepository.getAssetsTree and following nextPageToken until none comes back, accumulating
 * the results into one list. Any other failure returns null. Coroutine cancellation and a NotFound
 * ResponseException are rethrown to the caller instead.
 */
package com.brivetia.assets

import com.brivetia.log.VLog
import com.brivetia.model.assets.AssetsInfo
import com.brivetia.network.ResponseException
import com.brivetia.network.collectWithBlock
import com.brivetia.network.onResponseFailure
import com.brivetia.network.repository.AssetsRepository
import kotlin.coroutines.cancellation.CancellationException

@Suppress("TooGenericExceptionCaught")
// 分页加载所有子文件夹，直到获取全部数据为止（自动加载所有的数据）
internal suspend fun loadSubFolders(data: AssetsInfo?): List<AssetsInfo>? {
    val result = mutableListOf<AssetsInfo>()
    var pageToken: String? = null
    try {
        do {
            var folders: List<AssetsInfo>? = null
            var nextToken: String? = null
            AssetsRepository.getAssetsTree(
                data?.id.orEmpty(),
                null,
                0,
                pageToken,
                100
            ).onResponseFailure { e ->
                VLog.e("AssetsCreationFragment", "Failed to load sub folders: ${e.message}")
                // Rethrowing from the failure handler ends the paging loop and lands in the catch
                // below.
                throw e
            }.collectWithBlock { response ->
                folders = response.folder
                nextToken = response.nextPageToken
            }
            folders?.let { result.addAll(it) }
            // A null token and an empty token both end the loop.
            pageToken = if (nextToken.isNullOrEmpty()) null else nextToken
        } while (pageToken != null) // 当为 NULL 时停止加载
        return result
    } catch (e: Exception) {
        // Cancellation must propagate so the coroutine actually stops instead of returning null.
        if (e is CancellationException) throw e
        VLog.e("AssetsCreationFragment", "Error loading sub folders", e)
        // If it's a NotFound error, throw it to let the caller handle it
        if (e is ResponseException && e.errorType == "NotFound") {
            throw e
        }
        // Pages already gathered are discarded; null marks a failure, distinct from an empty list
        // for a folder without subfolders.
        return null
    }
}
