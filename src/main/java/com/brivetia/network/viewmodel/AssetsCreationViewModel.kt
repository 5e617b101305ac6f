/*
 * Sends asset-library requests for listing, creating folders, moving, deleting, renaming and
 * favoriting through AssetsRepository.instance. Each method starts its request with launch. It
 * attaches onResponseFailure for request-level errors and handles the response in
 * collectWithBlock. Listing results and errors go to a single-event LiveData. Every other
 * operation reports back only through the success and failure callbacks its caller passes in.
 */
package com.brivetia.network.viewmodel

import com.brivetia.model.assets.AssetType
import com.brivetia.model.assets.AssetsCreateFolderResp
import com.brivetia.model.assets.AssetsFilterEnum
import com.brivetia.model.assets.AssetsItem
import com.brivetia.model.assets.AssetsResp
import com.brivetia.model.assets.AssetsUpdateFolderResp
import com.brivetia.model.assets.FavoriteItem
import com.brivetia.model.assets.OrderByEnum
import com.brivetia.model.assets.SortByEnum
import com.brivetia.model.TaskState
import com.brivetia.network.ErrorMessageMapper
import com.brivetia.network.collectWithBlock
import com.brivetia.network.onResponseFailure
import com.brivetia.network.repository.AssetsRepository
import com.brivetia.utils.mvvm.livedata.SingleLiveData
import com.brivetia.utils.mvvm.vm.BaseFrameViewModel

class AssetsCreationViewModel : BaseFrameViewModel() {

    /**
     * Receives both the success result and the error from getAssetsList. It is created lazily on
     * first access.
     */
    val assetsListLiveData by lazy { SingleLiveData<AssetsResp>() }

    fun getAssetsList(
        pageToken: String? = null,
        parentId: String? = null,
        id: String? = null,
        type: List<AssetsFilterEnum>? = null,
        isFavorite: Boolean? = null,
        modelName: List<AssetsFilterEnum>? = null,
        order: OrderByEnum? = null,
        taskType: List<AssetsFilterEnum>? = null,
        currentVersion: String? = "0",
        ratio: List<AssetsFilterEnum>? = null,
        clarity: List<AssetsFilterEnum>? = null,
        keyword: String? = null,
        sortBy: SortByEnum?= null,
        posted: AssetsFilterEnum? =null,
    ) = launch {
        AssetsRepository.instance.getAssetsList(
            pageToken = pageToken,
            parentId = parentId,
            type = type,
            isFavorite = isFavorite,
            modelName = modelName,
            order = order,
            taskType = taskType,
            ratio = ratio,
            clarity = clarity,
            keyword = keyword,
            sortBy = sortBy,
            posted = posted
        ).onResponseFailure { throwable ->
            assetsListLiveData.postError(throwable.errorCode, throwable.message)
        }.collectWithBlock { resp ->
            // Derive the task state shown in the list from the creation error code
            resp.nodes?.forEach { item ->
                if (item.creationTaskInfo?.creationErrInfo?.errCode == "Review") {
                    // Items whose creation error code is "Review" are marked REVIEW. Any item with
                    // a null creationTaskInfo is skipped by the safe calls.
                    item.creationTaskInfo?.taskState = TaskState.REVIEW
                } else if (item.creationTaskInfo?.creationErrInfo?.errCode == "CreationPolicyViolation" ||
                        item.creationTaskInfo?.creationErrInfo?.errCode == "failed") {
                    // "CreationPolicyViolation" and "failed" map to FAILED. Any other error code,
                    // or none, leaves the taskState as the server sent it.
                    item.creationTaskInfo?.taskState = TaskState.FAILED
                }
            }

            // Posted after the loop so observers receive the adjusted task states. When nodes is
            // null, the response is posted unchanged.
            assetsListLiveData.postSuccess(resp)
        }
    }

    fun createFolder(
        parentID: String?,
        name: String,
        onSuccess: (AssetsCreateFolderResp) -> Unit,
        onFailure: (Int?, String?) -> Unit
    ) = launch {
        // On failure, the message passed to onFailure is built by
        // ErrorMessageMapper.mapInspirationError from the error type and raw message. The raw
        // message is not forwarded directly.
        AssetsRepository.instance.createFolder(
            parentItemID = parentID,
            name = name
        ).onResponseFailure { throwable ->
            onFailure.invoke(
                throwable.errorCode,
                ErrorMessageMapper.mapInspirationError(
                    throwable.errorType,
                    throwable.errorMessage
                )
            )
        }.collectWithBlock {
            onSuccess.invoke(it)
        }
    }

    fun moveAssets(
        items: List<AssetsItem>,
        targetId: String,
        onMove: (List<String>) -> Unit,
        onSuccess: () -> Unit,
        onFailure: (Int?, String?, List<String?>?, Boolean) -> Unit,
    ) = launch {
        AssetsRepository.instance.moveAssets(
            assetsList = items,
            targetId = targetId
        ).onResponseFailure { throwable ->
            onFailure.invoke(
                throwable.errorCode,
                throwable.errorMessage,
                throwable.errorType?.let {
                    // A whole-request failure reports the error type as a one-element reason list,
                    // or null when there is no type. The final flag is false because nothing is
                    // known to have moved.
                    listOf(it)
                },
                false
            )
        }.collectWithBlock {
            // onMove runs first, even on partial failure, so the caller can update the items that
            // did move before any error handling.
            onMove.invoke(it.successIds)
            // The outcome is split by failedIds. For example, moving three items with two
            // successes and one failure calls onMove with two IDs. It then calls onFailure(0,
            // null, [thatReason], true).
            if (it.failedIds.isEmpty()) {
                onSuccess.invoke()
            } else {
                // The error code is 0 and the message is null here. The reasons list has one entry
                // per failed ID. The last argument is true when at least one item moved.
                onFailure.invoke(
                    0,
                    null,
                    it.failedIds.map { item -> item.reason },
                    it.successIds.isNotEmpty()
                )
            }
        }
    }

    fun deleteAssets(
        items: List<AssetsItem>,
        onSuccess: () -> Unit,
        onFailure: (Int?, String?) -> Unit
    ) = launch {
        // The failure callback receives errorType in its String slot, not errorMessage.
        AssetsRepository.instance.deleteAssets(
            assets = items
        ).onResponseFailure { throwable ->
            onFailure.invoke(throwable.errorCode, throwable.errorType)
        }.collectWithBlock {
            onSuccess()
        }
    }

    fun renameFolder(
        id: String,
        name: String,
        type: AssetType,
        onSuccess: (AssetsUpdateFolderResp) -> Unit,
        onFailure: (Int?, String?) -> Unit
    ) = launch {
        // Failure messages go through the same ErrorMessageMapper mapping as createFolder.
        AssetsRepository.instance.updateFolder(
            itemId = id,
            newName = name,
            type = type,
        ).onResponseFailure { throwable ->
            onFailure.invoke(
                throwable.errorCode,
                ErrorMessageMapper.mapInspirationError(
                    throwable.errorType,
                    throwable.errorMessage
                )
            )
        }.collectWithBlock {
            onSuccess.invoke(it)
        }
    }

    fun favorite(
        favorites: List<FavoriteItem>,
        isFavorite: Boolean,
        onSuccess: () -> Unit,
        onFailure: (Int?, String?) -> Unit,
    ) = launch {
        // Both adding and removing favorites use this call, depending on isFavorite. The failure
        // callback gets the raw error message without any mapping.
        AssetsRepository.instance.favorite(
            favoriteItems = favorites,
            isFavorite = isFavorite
        ).onResponseFailure { throwable ->
            onFailure.invoke(throwable.errorCode, throwable.errorMessage)
        }.collectWithBlock {
            onSuccess()
        }
    }

}
