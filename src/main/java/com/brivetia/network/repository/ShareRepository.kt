package com.brivetia.network.repository

import com.brivetia.model.share.EnumViewMode
import com.brivetia.model.share.ShareChannel
import com.brivetia.network.RetrofitClient
import com.brivetia.network.ShareApi
import com.brivetia.network.requestFlow

object ShareRepository {

    /**
     * Created on first use rather than when the object loads; lazy's default locking gives every
     * caller the same instance.
     */
    private val service: ShareApi by lazy {
        RetrofitClient.getAuthService()
    }

    /**
     * The channel is sent as its toString text, so changing that text changes the request.
     */
    suspend fun getShareData(channel: ShareChannel, shareId: String, userId: String, badge: String, type: String) =
        requestFlow { service.getShareData(channel.toString(), shareId, userId, badge, type) }

    suspend fun getShareOptions(shareId: String, userId: String, taskId: String, mode : EnumViewMode) =
        requestFlow { service.getShareOptions(shareId, userId, taskId, mode.toString()) }

    suspend fun getPageConfig(shareIds: List<String?>, pageId: String) =
        requestFlow { service.getPageConfig(shareIds, pageId) }

    suspend fun getUserShareViralChlg(userId: String) =
        requestFlow { service.getViralChallenge(userId) }
}
