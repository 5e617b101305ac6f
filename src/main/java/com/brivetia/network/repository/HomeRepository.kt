/*
 * Fetches home-screen showcase templates and home activities through a lazily created account
 * service, wrapping each call in requestFlow.
 */
package com.brivetia.network.repository

import com.brivetia.network.RetrofitClient
import com.brivetia.network.ViduApi
import com.brivetia.network.requestFlow

object HomeRepository {

    private val serviceLazy = lazy { RetrofitClient.getAccountService() }

    suspend fun getHomeTemplates() = requestFlow {
        service.getShowcase()
    }

    suspend fun getHomeActivities() = requestFlow {
        service.getHomeActivities()
    }

    /**
     * Reading this builds the service on first use.
     */
    private val service: ViduApi
        get() = serviceLazy.value
}
