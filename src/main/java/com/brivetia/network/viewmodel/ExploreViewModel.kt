/*
 * Drives the explore, detail, voting and creation-submission screens. Most methods launch a
 * coroutine, post a loading state, and call ExploreRepository or TaskRepository. The failure
 * branch of onResponseFailure and the value from collectWithBlock go either to a LiveData or to
 * callbacks supplied by the caller. Submissions first measure the media (bitmap or video size,
 * video duration), and the short-film paths upload the cover and then the video through
 * FileUploader before the request is built. Several LiveData fields are shared by more than one
 * method. getCreationDetail and switchVote chain two requests by awaiting a CompletableDeferred
 * that the first request's callbacks complete.
 */
package com.brivetia.network.viewmodel

import com.brivetia.log.VLog
import com.brivetia.model.ActivitiesWorksVO
import com.brivetia.model.AllowTypesEnum
import com.brivetia.model.Creation
import com.brivetia.model.CreationDetailResponse
import com.brivetia.model.FeedbackRequest
import com.brivetia.model.InspirationResponse
import com.brivetia.model.MediaAssetsCreationVO
import com.brivetia.model.ObjectType
import com.brivetia.model.Prompt
import com.brivetia.model.PromptType
import com.brivetia.model.ShortFilmsCreationVO
import com.brivetia.model.SubmitTypeEnum
import com.brivetia.model.Vote
import com.brivetia.model.VoteRequest
import com.brivetia.model.VoteResponse
import com.brivetia.model.WrappedCreationDetailResponse
import com.brivetia.model.explore.EnumChannelType
import com.brivetia.model.explore.EnumSortType
import com.brivetia.model.explore.ExploreBean
import com.brivetia.model.explore.ExploreDetailProBean
import com.brivetia.model.explore.ExploreRelativeBean
import com.brivetia.model.explore.InspirationDetailResponse
import com.brivetia.model.explore.MediaAssetFeedResponse
import com.brivetia.model.explore.ThemedEvent
import com.brivetia.model.template.Size
import com.brivetia.network.FileUploader
import com.brivetia.network.ErrorMessageMapper
import com.brivetia.network.SceneEnum
import com.brivetia.network.onResponseFailure
import com.brivetia.network.collectWithBlock
import com.brivetia.network.repository.ExploreRepository
import com.brivetia.network.repository.TaskRepository
import com.brivetia.utils.ImageUtils
import com.brivetia.utils.VideoUtils
import com.brivetia.utils.extension.loadBitmapBlocking
import com.brivetia.utils.mvvm.livedata.SingleLiveData
import com.brivetia.utils.mvvm.livedata.StateLiveData
import com.brivetia.utils.mvvm.vm.BaseFrameViewModel

import android.graphics.Bitmap
import android.net.Uri

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch

import response.ApiResponse

/**
 * The optional SavedStateHandle is passed straight to BaseFrameViewModel.
 */
class ExploreViewModel(handle: SavedStateHandle? = null) : BaseFrameViewModel(handle) {

    /**
     * Receives the page from getMediaAssetFeed, with each inspiration already stamped with the
     * response's x-md-trace-id header value.
     */
    val mediaAssetFeedLiveData: SingleLiveData<MediaAssetFeedResponse> by lazy { SingleLiveData() }

    /**
     * Holds the whole ApiResponse rather than just its data, so observers can still read headers.
     * Success is posted only for code 200.
     */
    val inspirationDetailLiveData: SingleLiveData<ApiResponse<InspirationDetailResponse>> by lazy { SingleLiveData() }

    /**
     * Typed Any because activityMediaAssets, activityShortFilmsCreation, mediaAssets and
     * shortFilmsCreation all post their own response types here, so observers must cast. Error
     * posts carry both a display message and the raw message.
     */
    val creationLiveData: StateLiveData<Any> by lazy { StateLiveData() }

    /**
     * Success holds the creation's detail, plus the source creation's detail when
     * getCreationDetail managed to load one.
     */
    val creationDetailLiveData: SingleLiveData<ApiResponse<WrappedCreationDetailResponse>> by lazy { SingleLiveData() }

    val creationDetail2LiveData: SingleLiveData<CreationDetailResponse> by lazy { SingleLiveData() }

    /**
     * Shared by vote and switchVote. The success value is a VoteResponse built from the call's own
     * arguments, not read from the server body.
     */
    val voteLiveData: SingleLiveData<VoteResponse> by lazy { SingleLiveData() }

    /**
     * Success from unvote always reports Vote.UNSPECIFIED as the object's new vote state.
     */
    val unvoteLiveData: SingleLiveData<VoteResponse> by lazy { SingleLiveData() }

    val feedbackLiveData: StateLiveData<Unit> by lazy { StateLiveData() }

    /**
     * Success carries the id that was deleted, which may be null because deleteCreation accepts a
     * null id.
     */
    val deleteCreationLiveData: StateLiveData<String?> by lazy { StateLiveData() }

    /**
     * Shared by getRecommendFeedList and getSubjectsFeedList, so overlapping loads show whichever
     * result posts last.
     */
    val feedListLiveData: StateLiveData<ExploreBean> by lazy { StateLiveData() }

    val feedRelativeListLiveData: StateLiveData<ExploreRelativeBean> by lazy { StateLiveData() }

    /**
     * Shared by the four inspiration list loaders (collected, mine, liked, another user's). If two
     * overlap, observers see whichever posts last.
     */
    val mineInspirationLiveData: StateLiveData<InspirationResponse> by lazy { StateLiveData() }

    /**
     * Only the failures of like are posted here. Its successes go through the onSuccess callback
     * instead.
     */
    val likeLiveData: SingleLiveData<Boolean> by lazy { SingleLiveData() }

    val collectLiveData: SingleLiveData<Boolean> by lazy { SingleLiveData() }

    /**
     * Submits media to an activity. videoUri and coverUri go into the Creation as given, with no
     * upload step here, unlike activityShortFilmsCreation. Only the measuring happens on the
     * device.
     */
    fun activityMediaAssets(
        activityId: String?,
        taskId: String?,
        creationId: String?,
        coverUri: String,
        videoUri: String,
        prompt: String?,
        isShare: Boolean,
        isPublic: Boolean,
        allowTypesEnum: AllowTypesEnum?
    ) = launchIO {
        creationLiveData.postLoading()

        // Both dimensions start at 0 and stay there if the image cannot be loaded; a null bitmap
        // yields Size(0, 0).
        var width = 0
        var height = 0
        // For IMAGE_ASSET the videoUri argument holds the image location, so it is decoded as a
        // bitmap. Every other type, including a null type, is measured as a video.
        if (allowTypesEnum == AllowTypesEnum.IMAGE_ASSET) {
            loadBitmapBlocking(data = videoUri).let {
                width = it?.width ?: 0
                height = it?.height ?: 0
            }
        } else {
            VideoUtils.getVideoDimensionsAsync(videoUri).let {
                width = it.first
                height = it.second
            }
        }

        val creation = Creation(
            uri = videoUri,
            coverUri = coverUri,
            size = Size(width, height)
        )

        val options = ActivitiesWorksVO.Options(isPublic, isShare)

        val request = ActivitiesWorksVO(
            activityId,
            creation,
            relatedTaskId = taskId,
            relatedCreationId = creationId,
            type = allowTypesEnum,
            description = prompt,
            options = options
        )
        // On a business error the shown message is mapped from errorType; any other failure shows
        // the raw message. The raw message is posted as well in both cases.
        ExploreRepository.createActivityWorks(request)
            .onResponseFailure {
                val msg = if (it.isBusinessError()) ErrorMessageMapper.mapInspirationCreateError(it.errorType) else it.message
                creationLiveData.postError(it.code, msg, it.message)
            }.collectWithBlock {
                creationLiveData.postSuccess(it)
            }
    }

    /**
     * Takes a local video Uri and uploads the cover and then the video, sending the keys they
     * return. A Bitmap cover is compressed before upload, a Uri cover is uploaded as is, and any
     * other value gives an empty cover string.
     */
    fun activityShortFilmsCreation(
        activityId: String?,
        title: String?,
        taskId: String?,
        prompt: String?,
        coverUri: Any?,
        videoUri: Uri?
    ) = launchIO {
        creationLiveData.postLoading()

        // A null videoUri is measured as Uri.EMPTY rather than stopping the submission here.
        val (width, height) = VideoUtils.getVideoSize(videoUri ?: Uri.EMPTY)
        val duration = VideoUtils.getVideoDuration(videoUri ?: Uri.EMPTY)
        val coverUrl = when (coverUri) {
            is Bitmap -> FileUploader().upload(
                ImageUtils.compress(coverUri, maxFileSize = 1048576, format = true)
            )

            is Uri -> FileUploader().upload(coverUri)
            else -> ""
        }
        // The upload uses scene SCENE_VI_DU, and the key it returns becomes the creation's uri.
        val fileKey = FileUploader().upload(videoUri ?: Uri.parse(""), SceneEnum.SCENE_VI_DU)

        val creation = Creation(
            uri = fileKey,
            coverUri = coverUrl,
            size = Size(width, height),
            duration = duration
        )

        // No Options are passed and relatedCreationId is omitted, so both keep ActivitiesWorksVO's
        // defaults.
        val request = ActivitiesWorksVO(
            activityId,
            creation,
            relatedTaskId = taskId,
            description = prompt,
            title = title,
            type = AllowTypesEnum.SHORT_FILM
        )

        // Failures use the same business-error message mapping as activityMediaAssets.
        ExploreRepository.createActivityWorks(request)
            .onResponseFailure {
                val msg = if (it.isBusinessError()) ErrorMessageMapper.mapInspirationCreateError(it.errorType) else it.message
                creationLiveData.postError(it.code, msg, it.message)
            }.collectWithBlock {
                creationLiveData.postSuccess(it)
            }
    }

    fun collect(id: String, type: ObjectType, isCollect: Boolean,
                onFailure: (Int, String) -> Unit = { _, _ -> },
                onSuccess: (Boolean) -> Unit = {}
    ) = launch {
        // The outcome reaches the caller only through onFailure and onSuccess; collectLiveData
        // gets only the loading state here. isCollect is the item's current state, echoed to onSuccess.
        collectLiveData.postLoading()
        ExploreRepository.collect(id, type, isCollect)
            .onResponseFailure {
                it.printStackTrace()
                onFailure(it.code, it.message)
            }.collectWithBlock {
                onSuccess(isCollect)
            }
    }

    /**
     * 创建反馈请求
     */
    fun createFeedback(
        recaptchaToken: String,
        requestId: String,
        objType: String,
        objId: String,
        type: String,
        content: String,
        createdAt: String
    ) = viewModelScope.launch {
        // A non-200 code that arrives in the success branch is still posted as an error, with the
        // server's code and message.
        feedbackLiveData.postLoading()
        // The recaptcha token and request id are sent beside the body, not inside FeedbackRequest;
        // createdAt is passed through as given.
        val feedbackRequest = FeedbackRequest(
            objType,
            objId,
            type,
            content,
            createdAt
        )
        
        ExploreRepository.createFeedback(recaptchaToken, requestId, feedbackRequest)
            .onResponseFailure { 
                feedbackLiveData.postError(it.code, it.message)
            }
            .collectWithBlock { response ->
                if (response.code == 200) {
                    feedbackLiveData.postSuccess(response.data!!)
                } else {
                    feedbackLiveData.postError(response.code, response.message)
                }
            }
    }

    /**
     * In both branches the callback runs before the LiveData post, so a caller using both is
     * notified through the callback first.
     */
    fun deleteCreation(creationId: String?, onSuccess: () -> Unit, onFailure: (Int, String) -> Unit) = launch {
        deleteCreationLiveData.postLoading()
        ExploreRepository.deleteCreation(creationId)
            .onResponseFailure {
               onFailure(it.code, it.message)
                deleteCreationLiveData.postError(it.code, it.message)
            }
            .collectWithBlock {
                onSuccess()
                deleteCreationLiveData.postSuccess(creationId)
            }
    }

    /**
     * Delegates wholly to FollowTask. A null failure message from it reaches onFailure as an empty
     * string.
     */
    fun follow(userName: String?, isFollow: Boolean, onFailure: (Int, String) -> Unit = { _, _ -> }, onSuccess: (Boolean) -> Unit = {}) = launch {
        // isFollow is the callers' "unfollow" flag: true cancels the follow. onSuccess receives
        // the new follow state.
        FollowTask(isFollow, userName, { code, msg -> onFailure(code, msg.orEmpty()) }, onSuccess).run()
    }

    /**
     * Loads a creation and, when its task input names a source creation, loads that too before
     * posting. The first request's callbacks complete detailDeferred with (response, needsSource),
     * and awaiting it makes the second request start only after the first has settled. Example:
     * creationId "abc" gives (response, true), and the source is fetched. A creationId of "0" or
     * null gives (response, false), posts success at once and ends.
     */
    fun getCreationDetail(id: String, token: String? = null) = viewModelScope.launch {
        creationDetailLiveData.postLoading()
        // 第一个值为作品详情，第二个值表示是否还需要请求来源作品
        val detailDeferred = CompletableDeferred<Pair<ApiResponse<CreationDetailResponse>?, Boolean>>()
        ExploreRepository.getCreationDetail(id, token)
            .onResponseFailure {
                it.printStackTrace()
                detailDeferred.complete(Pair(null, false))
                creationDetailLiveData.postError(it.code, it.message)
            }
            .collectWithBlock { response ->
                if (response.code == 200 && response.data != null) {
                    // A missing creationId is treated the same as "0", meaning there is no source
                    // to merge.
                    val creationId = response.data?.task?.input?.creationId ?: "0"
                    if (creationId != "0") {
                        detailDeferred.complete(Pair(response, true))
                    } else {
                        detailDeferred.complete(Pair(response, false))
                        creationDetailLiveData.postSuccess(
                            ApiResponse.success(WrappedCreationDetailResponse(response.data!!), response.headers)
                        )
                    }
                } else {
                    detailDeferred.complete(Pair(null, false))
                    creationDetailLiveData.postError(response.code, response.message)
                }
            }

        // Errors and the no-source success were already posted in the callbacks, so only the
        // (response, true) case goes on past this point.
        val (detailResponse, hasSource) = detailDeferred.await()
        if (!hasSource || detailResponse == null) {
            return@launch
        }

        // 请求来源作品详情，用于合并任务设置
        val sourceId = detailResponse.data?.creation?.originCreation?.id
            ?: detailResponse.data?.task?.input?.creationId
            ?: "0"
        // When originCreation.id is present it takes precedence over the task's creationId as the
        // source to fetch.
        val sourceDeferred = CompletableDeferred<ApiResponse<CreationDetailResponse>?>()
        ExploreRepository.getCreationDetail(sourceId, token)
            .onResponseFailure {
                it.printStackTrace()
                sourceDeferred.complete(null)
            }
            .collectWithBlock { response ->
                if (response.code == 200) {
                    sourceDeferred.complete(response)
                } else {
                    sourceDeferred.complete(null)
                }
            }

        // If the source request fails or returns a non-200 code, the detail is posted alone so the
        // screen still gets data. The source failure itself is never posted.
        val sourceResponse = sourceDeferred.await()
        if (sourceResponse?.data != null) {
            val detail = detailResponse.data
            if (detail != null) {
                // The headers attached here come from the source response, not from the main
                // detail response.
                creationDetailLiveData.postSuccess(
                    ApiResponse.success(
                        WrappedCreationDetailResponse(detail, sourceResponse.data!!),
                        sourceResponse.headers
                    )
                )
            } else {
                creationDetailLiveData.postError(detailResponse.code, "Failed to merge task settings")
            }
        } else {
            creationDetailLiveData.postSuccess(
                ApiResponse.success(WrappedCreationDetailResponse(detailResponse.data!!), detailResponse.headers)
            )
        }
    }

    /**
     * Uses the V2 endpoint and posts the repository value directly, without the code check or
     * wrapping done in getCreationDetail. It returns Unit rather than the launched job.
     */
    fun getCreationDetail2(id: String?) {
        launch {
            creationDetail2LiveData.postLoading()
            ExploreRepository.getCreationDetailV2(id)
                .onResponseFailure { creationDetail2LiveData.postError(it.code, it.message) }
                .collectWithBlock {
                    creationDetail2LiveData.postSuccess(it)
                }
        }
    }

    /**
     * Callback-only: nothing is posted to any LiveData, not even a loading state.
     */
    fun getExplorePro(filter: String?, onSuccess: (ExploreDetailProBean) -> Unit, onFailure: (Int, String) -> Unit) = launch {
        ExploreRepository.getExplorePro(filter)
            .onResponseFailure {
                onFailure(it.code,it.message)
            }.collectWithBlock {
                onSuccess(it)
            }
    }

    /**
     * 获取拓展列表
     */
    fun getFeedRelativeList(
        page: String?, filter: String? = null,
        onSuccess: (ExploreRelativeBean) -> Unit,
        onFailure: (Int, String) -> Unit) = launch {
        // Results go only to the two callbacks, with no loading state posted.
        ExploreRepository.getFeedRelativeList(page, filter)
            .onResponseFailure {
                onFailure(it.code, it.message)
            }.collectWithBlock {
                onSuccess(it)
            }
    }

    /**
     * A 200 code posts the full response, headers included. Any other code in the success branch
     * is posted as an error with the server's message.
     */
    fun getInspirationDetail(id: String, token: String? = null) = launch {
        inspirationDetailLiveData.postLoading()
        ExploreRepository.getInspirationDetail(id, token)
            .onResponseFailure {
                it.printStackTrace()
                inspirationDetailLiveData.postError(it.code, it.message)
            }.collectWithBlock { response ->
                if (response.code == 200) {
                    inspirationDetailLiveData.postSuccess(response)
                } else {
                    inspirationDetailLiveData.postError(response.code, response.message)
                }
            }
    }

    /**
     * page and pageToken are both forwarded unchanged, so the caller chooses which form of paging
     * to use.
     */
    fun getMediaAssetFeed(page: Int = 0, pageToken: String? = null, pageSize: Int = 10,
                          feedType: String, filterTag: String? = null) = launch {
        mediaAssetFeedLiveData.postLoading()

        // 将页面类型转换为接口所需的资源类型与排序方式
        val prompts = when(feedType) {
            "all" -> "mixed"
            "tutorial" -> "tutorial"
            "insp" -> "media_asset"
            "shortFilm" -> "short_film"
            else -> ""
        }
        // Only "insp" asks for recommended order. Example: "shortFilm" sends prompts "short_film",
        // orderBy "unspecified", and true as the trailing argument; every other feedType sends
        // null there. An unknown feedType sends an empty prompts string.
        val orderBy = if (feedType == "insp") "recommended" else "unspecified"

        ExploreRepository.getMediaAssetFeed(page,pageToken,pageSize,orderBy,prompts,
            filterTag,if (feedType.equals("shortFilm")) true else null
        ).onResponseFailure {
            mediaAssetFeedLiveData.postError(it.code, it.message)
        }.collectWithBlock { response ->

            val md = response.headers["x-md-trace-id"] ?: ""

            // The header's trace id, or an empty string when it is absent, is copied into every
            // inspiration, so each item carries the id of the response it came from.
            if (response.data == null) {
                // A missing body is reported with code 0 and the literal message "null".
                mediaAssetFeedLiveData.postError(0, "null")
            } else {
                val data = response.data!!
                val items = data.inspirations.map {
                    it.copy(traceId = md)
                }
                mediaAssetFeedLiveData.postSuccess(data.copy(inspirations = items))
            }
        }
    }

    /**
     * 获取我收藏的灵感列表
     */
    fun getMyCollectedInspirations(
        page: Int = 0,
        pageSize: Int = 36,
        expand: List<String>? = null
    ) = launch {
        // Two nulls are passed around page, so only page, pageSize and expand vary. Unlike
        // getMediaAssetFeed, a non-200 code in the success branch is also posted as an error.
        mineInspirationLiveData.postLoading()
        TaskRepository.getMyCollectedInspirations(
            null,
            page,
            null,
            pageSize,
            expand
        ).onResponseFailure {
            mineInspirationLiveData.postError(it.code, it.message)
        }.collectWithBlock { response ->

            val md = response.headers["x-md-trace-id"] ?: ""

            if (response.code == 200 && response.data != null) {
                val data = response.data!!
                val items = data.inspirations.map {
                    it.copy(traceId = md)
                }
                mineInspirationLiveData.postSuccess(data.copy(inspirations = items))
            } else {
                mineInspirationLiveData.postError(response.code, response.message)
            }
        }
    }

    /**
     * 获取我发布的灵感列表
     */
    fun getMyInspirations(
        page: Int = 0,
        pageSize: Int = 36,
        expand: List<String>? = null
    ) = launch {
        // Same request shape, trace-id stamping and code check as getMyCollectedInspirations,
        // against the endpoint for the user's own inspirations.
        mineInspirationLiveData.postLoading()
        TaskRepository.getMyInspirations(
            null,
            page,
            null,
            pageSize,
            expand
        ).onResponseFailure {
            mineInspirationLiveData.postError(it.code, it.message)
        }.collectWithBlock { response ->

            val md = response.headers["x-md-trace-id"] ?: ""

            if (response.code == 200 && response.data != null) {
                val data = response.data!!
                val items = data.inspirations.map {
                    it.copy(traceId = md)
                }
                mineInspirationLiveData.postSuccess(data.copy(inspirations = items))
            } else {
                mineInspirationLiveData.postError(response.code, response.message)
            }
        }
    }

    /**
     * Liked inspirations, loaded with the same flow as the other list loaders and posted to the
     * same shared LiveData.
     */
    fun getMyLikeInspirations(
        page: Int = 0,
        pageSize: Int = 36,
        expand: List<String>? = null
    ) = launch{
        mineInspirationLiveData.postLoading()
        TaskRepository.getMyLikeInspirations(
            null,
            page,
            null,
            pageSize,
            expand
        ).onResponseFailure {
            mineInspirationLiveData.postError(it.code, it.message)
        }.collectWithBlock { response ->

            val md = response.headers["x-md-trace-id"] ?: ""

            if (response.code == 200 && response.data != null) {
                val data = response.data!!
                val items = data.inspirations.map {
                    it.copy(traceId = md)
                }
                mineInspirationLiveData.postSuccess(data.copy(inspirations = items))
            } else {
                mineInspirationLiveData.postError(response.code, response.message)
            }
        }
    }

    /**
     * 获取推荐列表
     */
    fun getRecommendFeedList(page: String? = null, random: Boolean? = null) = launch {
        // random is forwarded as the repository's underReview argument. The sort is fixed to
        // RECOMMENDED and the channel to MINI_VIDEO.
        feedListLiveData.postLoading()
        ExploreRepository.getFeedList(
            page, EnumSortType.RECOMMENDED, EnumChannelType.MINI_VIDEO,
            underReview = random)
            .onResponseFailure {
                feedListLiveData.postError(it.code, it.message)
            }
            .collectWithBlock {
                feedListLiveData.postSuccess(it)
            }
    }

    /**
     * 获取Subjects下的ContentList
     */
    fun getSubjectsFeedList(iconEvent: String?, page: String?) = launch {
        // Loads the POPULAR_ELEMENT channel filtered by iconEvent as the element id. Errors post
        // only the message, so the code is left to postError's default.
        feedListLiveData.postLoading()
        ExploreRepository.getFeedList(
            page, channelType = EnumChannelType.POPULAR_ELEMENT,
            elementId = iconEvent)
            .onResponseFailure {
                feedListLiveData.postError(msg = it.message)
            }
            .collectWithBlock {
                feedListLiveData.postSuccess(it)
            }
    }

    /**
     * Returns the themedEvent of the first prompt of type THEMED_EVENT. It gives null when the
     * list is null, when no such prompt exists, or when the lookup throws. It runs synchronously,
     * unlike the other methods.
     */
    fun getThemeData(prompts: MutableList<Prompt>?): ThemedEvent? = runCatching {
        prompts?.find { it.type == PromptType.THEMED_EVENT }?.themedEvent
    }.getOrNull()

    /**
     * 获取用户发布的灵感作品列表
     */
    fun getUserInspirations(
        userName: String?,
        page: Int = 0,
        pageSize: Int = 36,
        expand: List<String>? = null
    ) = launch {
        // Same flow as the other list loaders, scoped to another user's name.
        mineInspirationLiveData.postLoading()
        TaskRepository.getUserInspirations(
            userName ?: "", // 如果为null则使用空字符串
            null,
            page,
            null,
            pageSize,
            expand
        ).onResponseFailure {
            mineInspirationLiveData.postError(it.code, it.message)
        }.collectWithBlock { response ->

            val md = response.headers["x-md-trace-id"] ?: ""

            if (response.code == 200 && response.data != null) {
                val data = response.data!!
                val items = data.inspirations.map {
                    it.copy(traceId = md)
                }
                mineInspirationLiveData.postSuccess(data.copy(inspirations = items))
            } else {
                mineInspirationLiveData.postError(response.code, response.message)
            }
        }
    }

    /**
     * Both branches use the lowercased enum name of type as the path segment. Unvoting passes the
     * vote as the string "like", while voting sends a VoteRequest with Vote.LIKE. No loading state
     * is posted.
     */
    fun like(id: String, type: ObjectType, isFollow: Boolean,
             onFailure: (Int, String) -> Unit = { _, _ -> },
             onSuccess: (Boolean) -> Unit = {}
    ) = launch {
        // isFollow is the item's current liked state: a liked item takes the like back, an unliked
        // one is voted. Failures go to both likeLiveData and onFailure; success goes only to onSuccess.
        (if (!isFollow) ExploreRepository.vote(type.name.lowercase(), id, VoteRequest(id, type, Vote.LIKE))
        else ExploreRepository.unvote(type.name.lowercase(), id, Vote.LIKE.name.lowercase()))
            .onResponseFailure {
                likeLiveData.postError(it.code, it.message)
                onFailure(it.code, it.message)
            }.collectWithBlock {
                onSuccess(isFollow)
            }
    }

    /**
     * Measures the media the same way as activityMediaAssets, but submits it as a standalone media
     * asset. The uris are used as given, with no upload.
     */
    fun mediaAssets(creationId: String? = null, coverUri: String, videoUri: String,
                    prompt: String? = null, isPublic: Boolean = false,
                    allowTypesEnum: AllowTypesEnum? = null
    ) = launchIO {
        creationLiveData.postLoading()

        var width = 0
        var height = 0
        if (allowTypesEnum == AllowTypesEnum.IMAGE_ASSET) {
            loadBitmapBlocking(data = videoUri).let {
                width = it?.width ?: 0
                height = it?.height ?: 0
            }
        } else {
            VideoUtils.getVideoDimensionsAsync(videoUri).let {
                width = it.first
                height = it.second
            }
        }

        val creation = Creation(
            uri = videoUri,
            coverUri = coverUri,
            size = Size(width, height)
        )

        // The brief carries the prompt text; the material is shown only when the user chose so.
        val request = MediaAssetsCreationVO(
            brief = prompt,
            creation = creation,
            related_creation_id = creationId,
            materialPublicVisibility = isPublic,
            type = allowTypesEnum
        )
        // Failures use the same business-error message mapping as activityMediaAssets.
        ExploreRepository.createMediaAssets(request)
            .onResponseFailure {
                val msg = if (it.isBusinessError()) ErrorMessageMapper.mapInspirationCreateError(it.errorType) else it.message
                creationLiveData.postError(it.code, msg, it.message)
            }.collectWithBlock {
                creationLiveData.postSuccess(it)
            }
    }

    /**
     * Callback-only: just the prompt is sent, and no LiveData is touched.
     */
    fun miniVideosSubmit(prompt: String?, onFailure: (Int, String) -> Unit, onSuccess: () -> Unit) = launch {
        ExploreRepository.miniVideoSubmit(prompt)
            .onResponseFailure {
                onFailure(it.code,it.message)
            }.collectWithBlock {
                onSuccess()
            }
    }

    /**
     * Standalone counterpart of activityShortFilmsCreation, with the same measuring and the same
     * cover-then-video upload order. The prompt goes into detail, and submitType may be null.
     */
    fun shortFilmsCreation(title: String, prompt: String?, coverUri: Any?,
                           videoUri: Uri?, submitType: SubmitTypeEnum? = null
    ) = launchIO {
        creationLiveData.postLoading()

        val (width, height) = VideoUtils.getVideoSize(videoUri ?: Uri.EMPTY)
        val duration = VideoUtils.getVideoDuration(videoUri ?: Uri.EMPTY)
        val coverUrl = when (coverUri) {
            is Bitmap -> {
                val bytes = ImageUtils.compress(coverUri, maxFileSize = 1048576, format = true)
                VLog.d("coverUrl", bytes.size)
                FileUploader().upload(bytes)
            }

            is Uri -> FileUploader().upload(coverUri)
            else -> ""
        }
        // A null videoUri is uploaded as an empty parsed Uri, and the returned key becomes the
        // creation's uri.
        val fileKey = FileUploader().upload(videoUri ?: Uri.parse(""), SceneEnum.SCENE_VI_DU)
        

        val creation = Creation(
            uri = fileKey,
            coverUri = coverUrl,
            size = Size(width, height),
            duration = duration
        )

        val request = ShortFilmsCreationVO(
            creation = creation,
            title = title,
            detail = prompt,
            type = submitType
        )

        // Failures use the same business-error message mapping as the other submission methods.
        ExploreRepository.createShortFilms(request)
            .onResponseFailure {
                val msg = if (it.isBusinessError()) ErrorMessageMapper.mapInspirationCreateError(it.errorType) else it.message
                creationLiveData.postError(it.code, msg, it.message)
            }.collectWithBlock {
                creationLiveData.postSuccess(it)
            }
    }
    
    /**
     * 切换点赞/取消赞
     * @param objType 对象类型
     * @param objId 对象ID
     * @param fromVoteType 原始投票类型
     * @param toVoteType 目标投票类型
     */
    fun switchVote(objType: ObjectType, objId: String, fromVoteType: Vote, toVoteType: Vote) = viewModelScope.launch {
        voteLiveData.postLoading()

        // 先取消原投票，成功后再投新票
        val unvoteResult = CompletableDeferred<Boolean>()
        ExploreRepository.unvote(
            objType.toString().lowercase(),
            objId,
            fromVoteType.toString().lowercase()
        ).onResponseFailure {
            voteLiveData.postError(it.code, it.message)
            unvoteResult.complete(false)
        }.collectWithBlock {
            unvoteResult.complete(true)
        }

        // If removing the old vote failed, that error has already been posted and no new vote is
        // sent.
        if (!unvoteResult.await()) {
            return@launch
        }

        val request = VoteRequest(objId, objType, toVoteType)
        ExploreRepository.vote(objType.toString().lowercase(), objId, request)
            .onResponseFailure {
                voteLiveData.postError(it.code, it.message)
            }
            .collectWithBlock { response ->
                if (response.code == 200) {
                    // The success value carries toVoteType from the arguments, not a state read
                    // back from the server.
                    voteLiveData.postSuccess(VoteResponse(objType, objId, toVoteType))
                } else {
                    voteLiveData.postError(response.code, response.message)
                }
            }
    }

    /**
     * 取消投票
     */
    fun unvote(objType: ObjectType, objId: String, voteType: Vote) = viewModelScope.launch {
        // Unlike vote, no response code is checked in the success branch. Any value from
        // collectWithBlock counts as success.
        unvoteLiveData.postLoading()
        ExploreRepository.unvote(
            objType.toString().lowercase(), objId, voteType.toString().lowercase()
        ).onResponseFailure {
            unvoteLiveData.postError(it.code, it.message)
        }.collectWithBlock {
            unvoteLiveData.postSuccess(VoteResponse(objType, objId, Vote.UNSPECIFIED))
        }
    }

    /**
     * 投票
     */
    fun vote(objType: ObjectType, objId: String, voteType: Vote) = viewModelScope.launch {
        // A non-200 code inside the success branch is still posted as an error, with the server's
        // code and message.
        voteLiveData.postLoading()
        val request = VoteRequest(objId, objType, voteType)
        ExploreRepository.vote(objType.toString().lowercase(), objId, request)
            .onResponseFailure {
                voteLiveData.postError(it.code, it.message)
            }
            .collectWithBlock {response ->
                if (response.code == 200) {
                    voteLiveData.postSuccess(VoteResponse(objType, objId, voteType))
                } else {
                    voteLiveData.postError(response.code, response.message)
                }
            }
    }
}
