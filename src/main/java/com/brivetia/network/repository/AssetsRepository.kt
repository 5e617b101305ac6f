/*
 * Wraps asset-storage endpoints of AssetsApi in suspend functions that build the request body and
 * hand the call to requestFlow, or to requestResponseFlow for batch favoriting. One API service,
 * created through RetrofitClient, is shared by every call, so methods need no setup or call order.
 */
package com.brivetia.network.repository

import sellero.AssetsApi
import com.brivetia.model.assets.AdEventRequest
import com.brivetia.model.assets.AssetType
import com.brivetia.model.assets.AssetsCreateFolderRequest
import com.brivetia.model.assets.AssetsDeleteRequest
import com.brivetia.model.assets.AssetsFilterEnum
import com.brivetia.model.assets.AssetsItem
import com.brivetia.model.assets.FavoriteItem
import com.brivetia.model.assets.AssetsMoveRequest
import com.brivetia.model.assets.AssetsUpdateItem
import com.brivetia.model.assets.FavoriteRequest
import com.brivetia.model.assets.OrderByEnum
import com.brivetia.model.assets.SortByEnum
import com.brivetia.network.RetrofitClient
import com.brivetia.network.requestFlow
import com.brivetia.network.requestResponseFlow

object AssetsRepository {
    /**
     * The service is built on first access rather than when the object loads; lazy's default mode
     * is synchronized, so concurrent first calls still create one instance.
     */
    private val api: AssetsApi by lazy { createApi() }

    private fun createApi(): AssetsApi {
        return RetrofitClient.createService(AssetsApi::class.java)
    }

     /**
      * Both page and pageToken are forwarded unchanged; nothing here chooses between them.
      */
     suspend fun getAssetsTree(parentId: String, orderBy: String?, page: Int, pageToken: String?, pageSize: Int) = requestFlow {
            api.getStorageTree(parentId, orderBy, page, pageToken, pageSize)
        }

    /**
     * 更新文件夹名称
     */
    suspend fun updateFolder(itemId: String, newName: String, type: AssetType) = requestFlow {
            // The same itemId is sent both as the path argument and inside the body.
            api.updateStorageItem(itemId, AssetsUpdateItem(itemId, newName, type))
        }

    suspend fun assetsMissionsQuota(spaceId: String) = requestFlow {
            api.getMissionQuota(spaceId)
        }

    /**
     * Every listed item is moved to the one target in a single request; an empty list is still
     * sent.
     */
    suspend fun moveAssets(assetsList: List<AssetsItem>, targetId: String) = requestFlow {
            api.moveStorageItems(AssetsMoveRequest(assetsList, targetId))
        }

    suspend fun missionsAdEvent(request:AdEventRequest) = requestFlow {
            api.reportAdEvent(request)
        }

    /**
     * A null parentItemID is forwarded as null in the request body.
     */
    suspend fun createFolder(parentItemID: String?, name: String) = requestFlow {
            api.createStorageFolder(AssetsCreateFolderRequest(parentItemID, name))
        }

    /**
     * One page of 20 storage items. Each enum is sent as its string field (filter, orderName or
     * sortName); a null list or enum stays null rather than becoming an empty list.
     */
    suspend fun getAssetsList(
        pageToken: String?,
        parentId: String?,
        type: List<AssetsFilterEnum>?,
        isFavorite: Boolean?,
        modelName: List<AssetsFilterEnum>?,
        order: OrderByEnum?,
        taskType: List<AssetsFilterEnum>?,
        ratio: List<AssetsFilterEnum>?,
        clarity: List<AssetsFilterEnum>?,
        keyword: String?,
        sortBy: SortByEnum?,
        posted: AssetsFilterEnum?,
    ) = requestFlow {
            // Arguments are positional, so adding or reordering a parameter in getStorageList
            // shifts every later value, and the fixed 20 or the nulls would land in the wrong
            // slot.
            api.getStorageList(
                null, null,
                type?.map { it.filter },
                isFavorite,
                modelName?.map { it.filter },
                order?.orderName,
                taskType?.map { it.filter },
                null, null, 20,
                pageToken,
                parentId,
                ratio?.map { it.filter },
                clarity?.map { it.filter },
                keyword,
                sortBy?.sortName,
                posted?.filter,
            )
        }

    suspend fun deleteAssets(assets: List<AssetsItem>) = requestFlow {
            api.deleteStorageItems(AssetsDeleteRequest(assets))
        }

    /**
     * The single isFavorite flag applies to every item in the batch.
     */
    suspend fun favorite(favoriteItems: List<FavoriteItem>, isFavorite: Boolean) = requestResponseFlow {
            api.batchFavor(FavoriteRequest(favoriteItems, isFavorite))
        }

    /**
     * Returns the object itself, for callers that reach the repository through an accessor.
     */
    val instance: AssetsRepository get() = this
}
