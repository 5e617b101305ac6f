/*
 * Exposes user and profile network calls as suspend functions. Each function forwards its
 * arguments unchanged to one method of a shared ShareElementService and wraps that call in
 * requestResponseFlow. The trial expiration call is the exception and uses requestFlow.
 */
package com.brivetia.network.repository

import com.brivetia.network.RetrofitClient
import com.brivetia.network.ShareElementService
import com.brivetia.network.requestFlow
import com.brivetia.network.requestResponseFlow

/**
 * 用户及个人中心相关仓库
 */
object UserProfileRepository {
    /**
     * The service is built on first access by any method, so nothing is created until a request is
     * made. Kotlin's default lazy mode synchronizes that first initialization across threads.
     */
    private val api: ShareElementService by lazy { RetrofitClient.getShareElementService() }

    suspend fun getShareElementsFeed(text: String?, hasImageElements: Boolean?, hasVideoElements: Boolean?, 
                                     colorFilter: String?, qualityFilter: String?, triggerWord: String?, 
                                     executionCountFilter: Int, elementCountFilter: String?, sortOrder: Int) = requestResponseFlow { 
        // All nine arguments reach the service in declaration order, and nulls are forwarded as
        // they are rather than replaced with defaults.
        api.getShareElementFeed(
            text,
            hasImageElements,
            hasVideoElements,
            colorFilter,
            qualityFilter,
            triggerWord,
            executionCountFilter,
            elementCountFilter,
            sortOrder
        ) 
    }

    suspend fun getMyElementsV2(
        tagIds: List<String>?, quality: String?, total: Int, type: String?, page: Int,
    ) = requestResponseFlow { api.getMyLabeledElements(tagIds, quality, total, type, page) }

    suspend fun getPersonaShareElements(userId: String?, type: String?, offset: Int, toast: String?, limit: Int) = requestResponseFlow { 
        api.getPersonaShareElements(userId, type, offset, toast, limit) 
    }

    suspend fun getMyStatistics() = requestResponseFlow { api.getMineStatistic() }

    suspend fun getUserProfile(userId: String?) = requestResponseFlow { api.getUserPersona(userId) }

    suspend fun getMyShareElementsV2(state: String?, offset: Int, type: String?, limit: Int) = requestResponseFlow {
        api.getMyShareElements(state, offset, type, limit)
    }

    /**
     * Unlike every other method here, this one wraps the call in requestFlow rather than
     * requestResponseFlow.
     */
    suspend fun getUserTrialExpiration() = requestFlow { api.getTrialSubExpiration() }

}
