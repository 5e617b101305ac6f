/*
 * Wraps the explore and inspiration HTTP endpoints as suspend functions, each running one service
 * call inside the requestFlow, requestResponseFlow or requestWithHeadersFlow helper. Calls go to
 * one of three places: the main InspirationApi service, the account service, or an ExploreApi
 * service built anew on each call. getInspirationDetail reshapes its response into one
 * InspirationDetailResponse. The two header-aware calls copy the x-md-trace-id response header
 * onto their results.
 */
package com.brivetia.network.repository

import response.ApiResponse
import com.brivetia.model.ActivitiesWorksVO
import com.brivetia.model.CreationDetailResponse
import com.brivetia.model.FeedbackRequest
import com.brivetia.model.MediaAssetsCreationVO
import com.brivetia.model.ObjectType
import com.brivetia.model.Vote
import com.brivetia.model.ShortFilmsCreationVO
import com.brivetia.model.VoteRequest
import com.brivetia.model.explore.EnumChannelType
import com.brivetia.model.explore.EnumSortType
import com.brivetia.model.explore.ExploreBean
import com.brivetia.model.explore.InspirationDetailResponse
import com.brivetia.model.explore.toInspirationDetail
import com.brivetia.network.InspirationApi
import com.brivetia.network.RetrofitClient
import com.brivetia.network.requestFlow
import com.brivetia.network.requestResponseFlow
import com.brivetia.network.requestWithHeadersFlow
import okhttp3.Headers
import sellero.ExploreApi

/**
 * 灵感广场相关数据仓库。
 */
object ExploreRepository {
    private fun createApi(): InspirationApi = RetrofitClient.getMainService()

    /**
     * Kotlin's default lazy mode is synchronized, so the main service is created once on the first
     * access to api and then reused.
     */
    private val apiLazy = lazy(::createApi)

    private val api: InspirationApi get() = apiLazy.value

    suspend fun createMediaAssets(body: MediaAssetsCreationVO) =
        requestFlow {
            api.createMediaAssets(body)
        }

    suspend fun createActivityWorks(request: ActivitiesWorksVO) =
        requestFlow {
            // Works are submitted through the account service, not the main service used by most
            // other calls here.
            RetrofitClient.getAccountService().submitActivityWorks(request)
        }

    suspend fun getInspirationDetail(
        creationId: String,
        channelType: String?
    ) = requestFlow {
        val resp = api.getExploreDetail(creationId, channelType)
        // A non-success status returns an error result built from the status code and error body,
        // so the body is never parsed in that case.
        if (!resp.isSuccessful()) {
            return@requestFlow ApiResponse.error(resp.code(), resp.errorBody())
        }
        // A successful response with no body throws instead of returning an empty result.
        val exploreDetail = resp.body() ?: throw IllegalArgumentException("Empty body")

        // The branch order sets priority: if both a nested inspiration and a non-empty shortFilms
        // list are present, the inspiration branch wins and the short films are ignored.
        val inspirationDetail = when {
            exploreDetail.inspiration?.inspiration != null -> {
                // 有 inspiration 结构
                val inspiration = exploreDetail.inspiration?.inspiration!!
                val task = exploreDetail.inspiration?.task
                InspirationDetailResponse(inspiration, task)
            }

            exploreDetail.shortFilm?.shortFilms?.isNotEmpty() == true -> {
                // 只有 short_film，取第一个转换为标准格式
                val shortFilm = exploreDetail.shortFilm?.shortFilms?.firstOrNull()
                // A null first entry, or a null result from the conversion, also ends in an
                // exception.
                shortFilm?.toInspirationDetail() ?: throw IllegalArgumentException("Empty short film and inspiration")
            }

            else -> {
                // 数据结构异常
                throw IllegalArgumentException("Unexpected data structure")
            }
        }
        // The successful result keeps the response headers alongside the converted detail.
        return@requestFlow ApiResponse.success(inspirationDetail, resp.headers())
    }

    /**
     * Always passes a null channel type. The transform sets traceId to null when the x-md-trace-id
     * header is absent.
     */
    suspend fun getCreationDetailV2(creationId: String?) =
        requestWithHeadersFlow(
            transform = { data: CreationDetailResponse, headers: Headers ->
                data.traceId = headers["x-md-trace-id"]
                data
            },
            request = {
                api.getCreationDetail(creationId, null)
            }
        )

    suspend fun getCreationDetail(
        creationId: String,
        channelType: String?
    ) = requestResponseFlow {
        api.getCreationDetail(creationId, channelType)
    }

    suspend fun vote(
        inspirationId: String,
        creationId: String,
        request: VoteRequest
    ) = requestResponseFlow {
        api.vote(inspirationId, creationId, request)
    }

    internal suspend fun createFeedback(
        channelId: String,
        creationId: String,
        request: FeedbackRequest
    ) = requestResponseFlow {
        api.submitFeedback(channelId, creationId, request)
    }

    /**
     * The page size is fixed at 20. Enum filters are sent as their lowercased names, so a constant
     * named FOO goes out as "foo", and a null filter stays null. The trace id is written onto
     * every list item as well as onto the bean itself.
     */
    suspend fun getFeedList(
        pageToken: String? = null,
        sortType: EnumSortType? = null,
        channelType: EnumChannelType? = null,
        elementId: String? = null,
        seriesFeed: Boolean? = null,
        underReview: Boolean? = null
    ) =
        requestWithHeadersFlow(
            transform = { data: ExploreBean, headers: Headers ->
                val traceId = headers["x-md-trace-id"]
                data.list.forEach { it.traceId = traceId }
                data.traceId = traceId
                data
            },
            request = {
                RetrofitClient.createService(ExploreApi::class.java).getFeedList(pageToken, 20, sortType?.name?.lowercase(), channelType?.name?.lowercase(), elementId, seriesFeed, underReview)
            }
        )

    /**
     * 获取 Pro 详情。
     */
    suspend fun getExplorePro(
        id: String?
    ) = requestFlow {
        // This local api shadows the property, so the call goes to ExploreApi rather than
        // InspirationApi.
        val api = RetrofitClient.createService(ExploreApi::class.java)
        api.getExploreProDetail(id)
    }

    suspend fun getFeedRelativeList(
        feedId: String?,
        relativeId: String?
    ) =
        requestFlow {
            // A page of 10 after the page token relativeId.
            RetrofitClient.createService(ExploreApi::class.java).getRelativeMiniVideos(feedId, relativeId, 10)
        }

    suspend fun deleteCreation(
        id: String?
    ) =
        requestResponseFlow {
            RetrofitClient.createService(ExploreApi::class.java).getCreation(id)
        }

    suspend fun follow(
        userId: String?
    ) = requestFlow {
        // The user id is sent twice: as a direct argument and in the body map under target_uid.
        val params = mapOf(
            "target_uid" to userId
        )
        RetrofitClient.createService(ExploreApi::class.java).followUser(userId, params)
    }

    suspend fun cancelFollow(
        userId: String?
    ) = requestFlow {
        RetrofitClient.createService(ExploreApi::class.java).unfollowUser(userId)
    }

    /** Collects an item that isn't collected (a collect vote), or takes the collect vote of a collected one back. */
    suspend fun collect(id: String, type: ObjectType, isCollect: Boolean) =
        if (!isCollect) vote(type.name.lowercase(), id, VoteRequest(id, type, Vote.COLLECT))
        else unvote(type.name.lowercase(), id, Vote.COLLECT.name.lowercase())

    suspend fun unvote(
        inspirationId: String,
        creationId: String,
        token: String
    ) = requestResponseFlow {
        // When called from collect, inspirationId holds the lowercased object type name, and token
        // holds the lowercased COLLECT vote name.
        api.cancelVote(inspirationId, creationId, token)
    }

    suspend fun getMediaAssetFeed(
        page: Int,
        pageToken: String?,
        pageSize: Int,
        sortType: String?,
        channelType: String?,
        lang: String?,
        seriesFeed: Boolean?
    ) = requestResponseFlow {
        // The arguments are positional, and lang is passed before sortType and channelType. This
        // order differs from this function's own parameter order, so it must match the api
        // method's signature.
        api.getFeed(page, pageToken, pageSize, lang, sortType, channelType, seriesFeed)
    }

    suspend fun miniVideoSubmit(creationId: String?) =
        requestFlow {
            // A null creationId is still put into the map under related_creation_id.
            val params = mapOf(
                "related_creation_id" to creationId
            )
            RetrofitClient.createService(ExploreApi::class.java).getMiniVideoInspirations(params)
        }

    suspend fun createShortFilms(request: ShortFilmsCreationVO) =
        requestFlow {
            // Uses the lazily created main service, like createMediaAssets.
            api.createShortFilms(request)
        }
}
