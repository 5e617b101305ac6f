/*
 * Exposes share lookups as suspend functions that each wrap one call on an authenticated ShareApi
 * service in requestResponseFlow, sending enum arguments as their toString() text.
 */
package com.brivetia.network.repository

import com.brivetia.model.share.EnumViewMode
import com.brivetia.model.share.ShareChannel
import com.brivetia.network.RetrofitClient
import com.brivetia.network.ShareApi
import com.brivetia.network.requestFlow
import com.brivetia.network.requestResponseFlow

object ShareRepository {
    /** The object itself, for callers that reach it as an instance. */
    val instance: ShareRepository get() = this


    /**
     * The service is fetched from RetrofitClient on first use by any method here and then reused;
     * Kotlin's default lazy makes that first fetch synchronized.
     */
    private val service: ShareApi by lazy {
        RetrofitClient.getAuthService()
    }

    /**
     * objectScene may be null and is passed through unchanged.
     */
    suspend fun getShareData(shareChannel: ShareChannel, bizId: String, objectId: String, objectScene: String?, objectType: String) =
        requestResponseFlow { service.getShareData(shareChannel.toString(), bizId, objectId, objectScene, objectType) }

    suspend fun getShareOptions(shareId: String, userId: String, taskId: String, mode : EnumViewMode) =
        requestResponseFlow { service.getShareOptions(shareId, userId, taskId, mode.toString()) }

    /**
     * The list may contain nulls and is passed as given.
     */
    suspend fun getPageConfig(shareIds: List<String?>, pageId: String?) =
        requestResponseFlow { service.getPageConfig(shareIds, pageId) }

    suspend fun getUserShareViralChlg(userId: String) =
        requestResponseFlow { service.getViralChallenge(userId) }
}
