/*
 * Exposes activity endpoints (activity detail, paged works, work detail, like, unlike and feed
 * campaigns) as suspend functions that each wrap one call on a lazily created ActivityWorksApi.
 * Feed campaigns go through requestFlow and every other call through requestResponseFlow. The only
 * state shared between calls is the single service instance.
 */
package com.brivetia.network.repository

import sellero.ActivityWorksApi
import com.brivetia.network.RetrofitClient
import com.brivetia.network.requestFlow
import com.brivetia.network.requestResponseFlow

/**
 * 活动相关接口的 Repository：活动详情、活动作品流、作品详情、点赞 / 取消点赞、feed 活动轮播。
 *
 * 所有方法都经 [requestFlow] 包装。
 */
object ActivitiesRepository {

    /**
     * Creation waits until the first request reads service. Kotlin's default lazy mode is
     * synchronized, so concurrent first calls still build only one instance.
     */
    private val serviceLazy = lazy { RetrofitClient.getActivityWorksService() }

    /**
     * 活动详情。
     */
    suspend fun getActivityDetail(activityId: String) =
        requestResponseFlow { service.getActivityDetail(activityId) }

    /**
     * 活动作品流。featured、cursor、sort 默认不传，offset 默认 0，limit 默认 20。
     */
    suspend fun getActivityWorks(
        activityId: String,
        featured: Boolean? = null,
        cursor: String? = null,
        offset: Int = 0,
        sort: String? = null,
        limit: Int = 20,
    ) =
        requestResponseFlow {
            // Arguments are positional, so they follow the service method's parameter order rather
            // than this function's, with sort passed before offset and cursor.
            service.getActivityWorks(
                activityId,
                featured,
                sort,
                offset,
                cursor,
                limit,
            )
        }

    /**
     * 活动内的作品详情。
     */
    suspend fun getWorkDetail(
        workId: String,
        activityId: String?,
    ) =
        requestResponseFlow { service.getWorkDetail(workId, activityId) }

    /**
     * 活动点赞：workId 同时作为路径参数和请求体字段传出。
     */
    suspend fun likeWork(
        workId: String,
        activityId: String,
    ) =
        requestResponseFlow {
            // Both values are non-null, so the body map always holds exactly the two keys work_id
            // and activity_id.
            service.getWorkActivity(
                workId,
                mapOf(
                    "work_id" to workId,
                    "activity_id" to activityId,
                ),
            )
        }

    /**
     * 取消活动点赞。
     */
    suspend fun cancelLikeWork(
        workId: String,
        activityId: String,
    ) =
        requestResponseFlow { service.getWorkInActivity(workId, activityId) }

    /**
     * feed 顶部的活动轮播。
     */
    suspend fun getFeedCampaigns() =
        requestFlow { service.getCampaign("1") }

    /**
     * Reading this getter is what triggers the lazy creation, and it adds no caching of its own.
     */
    private val service: ActivityWorksApi
        get() = serviceLazy.value
}
