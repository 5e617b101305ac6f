package com.brivetia.network.repository

import sellero.AssetsApi
import com.brivetia.model.assets.AdEventRequest
import com.brivetia.model.assets.AssetType
import com.brivetia.model.assets.AssetsCreateFolderRequest
import com.brivetia.model.assets.AssetsDeleteRequest
import com.brivetia.model.assets.AssetsFilterEnum
import com.brivetia.model.assets.AssetsMoveRequest
import com.brivetia.model.assets.AssetsUpdateItem
import com.brivetia.model.assets.FavoriteRequest
import com.brivetia.model.assets.OrderByEnum
import com.brivetia.model.assets.SortByEnum
import com.brivetia.network.RetrofitClient
import com.brivetia.network.requestFlow

object AssetsRepository {
    /**
     * The service is built on first use and reused afterwards; Kotlin's lazy is synchronized, so
     * concurrent first calls still create it once.
     */
    private val api: AssetsApi by lazy { createApi() }

    private fun createApi(): AssetsApi {
        return RetrofitClient.createService(AssetsApi::class.java)
    }

     suspend fun getAssetsTree(spaceId: String,folderId: String, page: Int, keyword: String,pageSize: Int) = requestFlow {
            api.getStorageTree(spaceId, folderId, page, keyword,pageSize)
        }

    /**
     * 更新文件夹名称
     */
    suspend fun updateFolder(id: String, name: String,type:AssetType) = requestFlow {
            // The id goes both as its own argument and inside the body item.
            api.updateStorageItem(id, AssetsUpdateItem(id, name,type))
        }

    suspend fun assetsMissionsQuota(spaceId: String) = requestFlow {
            api.getMissionQuota(spaceId)
        }

    suspend fun moveAssets(ids: List<String>,targetFolderId: String) = requestFlow {
            api.moveStorageItems(AssetsMoveRequest(ids,targetFolderId))
        }

    suspend fun missionsAdEvent(request:AdEventRequest) = requestFlow {
            api.reportAdEvent(request)
        }

    suspend fun createFolder(spaceId: String,name:String) = requestFlow {
            api.createStorageFolder(AssetsCreateFolderRequest(spaceId,name))
        }

    /**
     * creator has no default, unlike every other filter, so each caller must pass it explicitly,
     * even as null. page defaults to 0 and pageSize to 20.
     */
    suspend fun assetsList(
        spaceId: String? = null,
        folderId: String? = null,
        types: List<AssetsFilterEnum>? = null,
        favorite: Boolean? = null,
        excludeTypes: List<AssetsFilterEnum>? = null,
        orderBy: OrderByEnum? = null,
        statuses: List<AssetsFilterEnum>? = null,
        keyword: String? = null,
        page: Int = 0,
        pageSize: Int = 20,
        name: String? = null,
        creator: String?,
        sources: List<AssetsFilterEnum>? = null,
        excludeSources: List<AssetsFilterEnum>? = null,
        tag: String? = null,
        sortBy: SortByEnum? = null,
        filter: AssetsFilterEnum? = null,
    ) = requestFlow {
            // Each enum is sent as its string field (filter, orderName or sortName). A null list
            // or enum stays null rather than becoming an empty list.
            api.getStorageList(
                spaceId = spaceId,
                folderId = folderId,
                types = types?.map { it.filter },
                favorite = favorite,
                excludeTypes = excludeTypes?.map { it.filter },
                orderBy = orderBy?.orderName,
                statuses = statuses?.map { it.filter },
                keyword = keyword,
                page = page,
                pageSize = pageSize,
                name = name,
                creator = creator,
                sources = sources?.map { it.filter },
                excludeSources = excludeSources?.map { it.filter },
                tag = tag,
                sortBy = sortBy?.sortName,
                filter = filter?.filter,
            )
        }

    /**
     * The ids are forwarded as given, with no check here for an empty list or duplicates.
     */
    suspend fun deleteAssets(ids: List<String>) = requestFlow {
            api.deleteStorageItems(AssetsDeleteRequest(ids))
        }

    suspend fun favorite(ids: List<String>, favorite: Boolean) = requestFlow {
            api.batchFavor(FavoriteRequest(ids, favorite))
        }
}
