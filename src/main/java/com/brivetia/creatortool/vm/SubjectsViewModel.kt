/*
 * Drives the subject (reference element) screens: most calls launch a coroutine against
 * SubjectsRepository or ExploreRepository, post loading, and then post success or error on their
 * own SingleLiveData, which the UI observes. Failures are turned into text the same way across
 * methods: a business error shows the server message, and any other error goes through
 * ErrorMessageResolver by reason code. preProcessSubject is the longest path: it optionally checks
 * the name, uploads local crop images, builds components and sends them for preprocessing. Feed
 * paging keeps a page token, a load-more guard and a generation counter in shared fields, so
 * loadMoreFeedList has nothing to fetch until getFeedList has stored a token.
 */
package com.brivetia.creatortool.vm

import com.brivetia.base.ui.mvvm.BaseMVVMViewModel
import com.brivetia.creatortool.R
import com.brivetia.log.VLog
import com.brivetia.model.CropResult
import com.brivetia.model.explore.EnumChannelType
import com.brivetia.model.explore.ExploreBean
import com.brivetia.model.subject.RectPoint
import com.brivetia.model.subject.SelectedRegion
import com.brivetia.model.subject.SubjectBean
import com.brivetia.model.subject.SubjectCheck
import com.brivetia.model.subject.SubjectComponent
import com.brivetia.model.subject.SubjectComponentType
import com.brivetia.model.subject.SubjectDelete
import com.brivetia.model.subject.SubjectElement
import com.brivetia.model.subject.SubjectElementWrapper
import com.brivetia.model.subject.SubjectLabel
import com.brivetia.model.subject.SubjectLabels
import com.brivetia.model.subject.UpdateSubjectBean
import com.brivetia.network.FileUploader
import com.brivetia.network.collectWithBlock
import com.brivetia.network.onResponseFailure
import com.brivetia.network.repository.ExploreRepository
import com.brivetia.network.repository.SubjectsRepository
import com.brivetia.utils.AppContext
import com.brivetia.utils.mvvm.livedata.SingleLiveData
import app.creator.bottomsheet.ErrorMessageResolver
import kotlinx.coroutines.Job
import androidx.lifecycle.viewModelScope
import com.brivetia.model.ObjectType
import com.brivetia.model.Vote
import com.brivetia.model.VoteRequest
import com.brivetia.network.ResponseException
import kotlinx.coroutines.launch
import java.util.Locale
import com.brivetia.creatortool.vm.checkSubjectCreate as requestSubjectCreateCheck
import com.brivetia.creatortool.vm.collectSubject as requestCollectSubject
import com.brivetia.creatortool.vm.getHistorySubjectById as requestHistorySubjectById
import com.brivetia.creatortool.vm.getSubjectById as requestSubjectById

class SubjectsViewModel : BaseMVVMViewModel() {
    /**
     * Lazily created on first access, so the observer and every later post share one instance for
     * the ViewModel's life.
     */
    val labelListLiveData by lazy { SingleLiveData<SubjectLabels>() }
    fun getLabelList() {
        launch {
            labelListLiveData.postLoading()
            SubjectsRepository.getLabelList().onResponseFailure {
                // Business errors carry a server message meant for display; any other failure is
                // turned into label-specific text from its reason code.
                labelListLiveData.postError(msg = if (it.isBusinessError()) it.message else ErrorMessageResolver.getLabelMessage(it.reason))
            }.collectWithBlock {
                labelListLiveData.postSuccess(it)
            }
        }
    }

    val labelLiveData by lazy { SingleLiveData<SubjectLabel>() }
    fun createLabel(label: String) {
        launch {
            labelLiveData.postLoading()
            SubjectsRepository.createLabel(label).onResponseFailure {
                labelLiveData.postError(msg = if (it.isBusinessError()) it.message else ErrorMessageResolver.getLabelMessage(it.reason))
            }.collectWithBlock {
                labelLiveData.postSuccess(it)
            }
        }
    }

    val deleteLabelLiveData by lazy { SingleLiveData<SubjectLabel>() }
    fun deleteLabel(label: SubjectLabel?) {
        launch {
            deleteLabelLiveData.postLoading()
            SubjectsRepository.deleteLabel(label?.id).onResponseFailure {
                deleteLabelLiveData.postError(msg = if (it.isBusinessError()) it.message else ErrorMessageResolver.getLabelMessage(it.reason))
            }.collectWithBlock {
                // Success posts the label that was passed in rather than the response body, so the
                // observer knows which entry to remove; a null label sends a null id.
                deleteLabelLiveData.postSuccess(label)
            }
        }
    }

    val detailsLabelLiveData by lazy { SingleLiveData<SubjectElementWrapper>() }

    /**
     * Returns the Job so callers can cancel or join it; the work is delegated to the imported
     * getHistorySubjectById extension, which is aliased so it does not clash with this method's
     * name.
     */
    fun getHistorySubjectById(id: String, version: String) =
        launch {
            requestHistorySubjectById(id, version)
        }

    fun getSubjectById(elementId: String) =
        launch {
            requestSubjectById(elementId)
        }

    val checkSubjectCreateLiveData by lazy { SingleLiveData<SubjectCheck>() }
    /**
     * Delegates to the aliased checkSubjectCreate extension; preProcessSubject does its own check
     * inline instead of calling this.
     */
    fun checkSubjectCreate(name: String) {
        launch {
            requestSubjectCreateCheck(name)
        }
    }

    val preProcessSubjectLiveData by lazy { SingleLiveData<SubjectElement>() }
    /**
     * Validates the name when needCheck is set, turns up to three crop results into components and
     * sends them for preprocessing; each failing step posts an error and ends the job before the
     * server is called.
     */
    fun preProcessSubject(
        type: String?,
        name: String,
        mainSubject: CropResult?,
        firstAdditionalSubject: CropResult?,
        secondAdditionalSubject: CropResult?,
        label: SubjectLabel?,
        needCheck: Boolean,
    ) {
        launchIO {
            preProcessSubjectLiveData.postLoading()
            // Only a successful check response with ok set can make this true; every other outcome
            // leaves it false, and the return below stops the job.
            var checkResult = false
            if (needCheck) {
                SubjectsRepository.checkSubjectCreate(name).onResponseFailure {
                    checkResult = false
                    preProcessSubjectLiveData.postError(
                        msg =
                            (
                                if (it.isBusinessError()) it.message else AppContext.app().getString(
                                    R.string.c_create_name_toast_exist,
                                )
                            ),
                    )
                }.collectWithBlock {
                    checkResult = it.ok
                    if (!it.ok) {
                        preProcessSubjectLiveData.postError(msg = AppContext.app().getString(R.string.c_create_name_toast_exist))
                    }
                }
                // Returning here skips all uploads, so a name that is already taken never triggers
                // an upload.
                if (!checkResult) return@launchIO
            }
            // The order of appends fixes the component order: MAIN first, then the first and
            // second AUXILIARY when present; a null crop result adds nothing.
            val components = mutableListOf<SubjectComponent>()
            mainSubject?.let {
                val originalImageUrl: String?
                val croppedImageUrl: String?
                if (it.isLocal) {
                    originalImageUrl = FileUploader().upload(it.originalImagePath)
                    croppedImageUrl = FileUploader().upload(it.croppedImagePath)
                    if (originalImageUrl.isNullOrEmpty() || croppedImageUrl.isNullOrEmpty()) {
                        preProcessSubjectLiveData.postError(msg = AppContext.app().getString(R.string.c_img_upload_failed))
                        return@launchIO
                    }
                } else {
                    // Remote results already hold URLs, so the paths are used as they are; a null
                    // cropped path becomes an empty content string below.
                    originalImageUrl = it.originalImagePath.toString()
                    croppedImageUrl = it.croppedImagePath
                }
                // The crop rectangle is sent as its top-left and bottom-right corners, taken
                // directly from the crop result.
                val selectedRegion =
                    SelectedRegion(
                        RectPoint(it.cropLeftTopX, it.cropLeftTopY),
                        RectPoint(it.cropRightBottomX, it.cropRightBottomY)
                    )
                val component =
                    SubjectComponent(
                        content = croppedImageUrl ?: "",
                        selectedRegion = selectedRegion,
                        srcImg = originalImageUrl ?: "",
                        type = SubjectComponentType.MAIN,
                    )
                components += component
            }
            firstAdditionalSubject?.let {
                val originalImageUrl: String?
                val croppedImageUrl: String?
                if (it.isLocal) {
                    originalImageUrl = FileUploader().upload(it.originalImagePath)
                    croppedImageUrl = FileUploader().upload(it.croppedImagePath)
                    if (originalImageUrl.isNullOrEmpty() || croppedImageUrl.isNullOrEmpty()) {
                        preProcessSubjectLiveData.postError(msg = AppContext.app().getString(R.string.c_img_upload_failed))
                        return@launchIO
                    }
                } else {
                    originalImageUrl = it.originalImagePath.toString()
                    croppedImageUrl = it.croppedImagePath
                }
                // For a remote first additional image, this catches a null or empty path and ends
                // the job with the generic loading error; for local sources it cannot trigger,
                // because the upload check above has already returned.
                if (originalImageUrl.isNullOrEmpty() || croppedImageUrl.isNullOrEmpty()) {
                    preProcessSubjectLiveData.postError(msg = AppContext.app().getString(com.brivetia.R.string.loading_error))
                    return@launchIO
                } else {
                    val selectedRegion =
                        SelectedRegion(
                            RectPoint(it.cropLeftTopX, it.cropLeftTopY),
                            RectPoint(it.cropRightBottomX, it.cropRightBottomY)
                        )
                    val component =
                        SubjectComponent(
                            content = croppedImageUrl ?: "",
                            selectedRegion = selectedRegion,
                            srcImg = originalImageUrl ?: "",
                            type = SubjectComponentType.AUXILIARY,
                        )
                    components += component
                }
            }
            secondAdditionalSubject?.let {
                val originalImageUrl: String?
                val croppedImageUrl: String?
                if (it.isLocal) {
                    originalImageUrl = FileUploader().upload(it.originalImagePath)
                    croppedImageUrl = FileUploader().upload(it.croppedImagePath)
                    if (originalImageUrl.isNullOrEmpty() || croppedImageUrl.isNullOrEmpty()) {
                        preProcessSubjectLiveData.postError(msg = AppContext.app().getString(R.string.c_img_upload_failed))
                        return@launchIO
                    }
                } else {
                    originalImageUrl = it.originalImagePath.toString()
                    croppedImageUrl = it.croppedImagePath
                }
                val selectedRegion =
                    SelectedRegion(
                        RectPoint(it.cropLeftTopX, it.cropLeftTopY),
                        RectPoint(it.cropRightBottomX, it.cropRightBottomY)
                    )
                val component =
                    SubjectComponent(
                        content = croppedImageUrl ?: "",
                        selectedRegion = selectedRegion,
                        srcImg = originalImageUrl ?: "",
                        type = SubjectComponentType.AUXILIARY,
                    )
                components += component
            }
            // At most one label is sent; a null label gives an empty list rather than a null
            // field.
            val labels = if (label != null) listOf(label) else emptyList()
            val subjectBean = SubjectBean(type, name, components, labels)
            SubjectsRepository.preProcessSubject(subjectBean).onResponseFailure {
                preProcessSubjectLiveData.postError(msg = if (it.isBusinessError()) it.message else ErrorMessageResolver.getElementMessage(it.reason))
            }.collectWithBlock {
                preProcessSubjectLiveData.postSuccess(it)
            }
        }
    }

    val createSubjectLiveData by lazy { SingleLiveData<SubjectElement>() }
    fun createSubject(subjectElement: SubjectElement) {
        launch {
            createSubjectLiveData.postLoading()
            SubjectsRepository.createSubject(subjectElement).onResponseFailure {
                // The two monthly-limit reasons post code 1 with their own quota messages, so the
                // observer can tell a quota stop from other errors, which are posted without a
                // code.
                if (it.reason == "ElementFreeMonthLimitExceeded") {
                    createSubjectLiveData.postError(code = 1, msg = AppContext.app().getString(R.string.c_create_references_toast_limit))
                } else if (it.reason == "ElementPayMonthLimitExceeded") {
                    createSubjectLiveData.postError(code = 1, msg = AppContext.app().getString(R.string.c_create_references_toast_limit2))
                } else {
                    createSubjectLiveData.postError(
                        msg = (if (it.isBusinessError()) it.message else ErrorMessageResolver.getElementMessage(it.reason))
                    )
                }
            }.collectWithBlock {
                createSubjectLiveData.postSuccess(it)
            }
        }
    }

    val deleteSubjectLiveData by lazy { SingleLiveData<Any>() }
    fun deleteSubject(subjectId: String?) {
        launch {
            deleteSubjectLiveData.postLoading()
            // The API takes a list; a null id is sent as a one-element list that holds an empty
            // string.
            SubjectsRepository.deleteSubject(SubjectDelete(listOf(subjectId.orEmpty())))
                .onResponseFailure {
                    // The raw exception message is posted as it is, without resolver mapping.
                    deleteSubjectLiveData.postError(msg = it.message)
                }.collectWithBlock {
                    deleteSubjectLiveData.postSuccess(it)
                }
        }
    }

    fun updateSubject(elementId: String, subjectElement: SubjectElement) {
        launch {
            // This shares createSubjectLiveData with createSubject, so a screen observing creation
            // also receives the update's loading state, its errors and the updated element.
            createSubjectLiveData.postLoading()
            // A fixed comma-separated list of field names is sent alongside the element.
            SubjectsRepository.updateSubject(elementId, UpdateSubjectBean("name,components,voice,labels,recaption", subjectElement))
                .onResponseFailure {
                    createSubjectLiveData.postError(msg = if (it.isBusinessError()) it.message else ErrorMessageResolver.getElementMessage(it.reason))
                }.collectWithBlock {
                    createSubjectLiveData.postSuccess(it)
                }
        }
    }

    val likeSubjectLiveData by lazy { SingleLiveData<Boolean>() }
    /**
     * Convenience overload that takes the id first; it forwards to the state-first version below.
     */
    fun likeSubject(
        id: String,
        isLike: Boolean,
    ) = likeSubject(isLike, id)

    fun likeSubject(isLiked: Boolean, subjectId: String) {
        viewModelScope.launch {
            // isLiked is the current state: a liked subject is unvoted and posts false, otherwise
            // a LIKE vote is cast and posts true; Locale.ROOT keeps the lowercased strings the
            // same under every device locale.
            if (isLiked) {
                val voteFlow = ExploreRepository.unvote(
                    "SHARE_ELEMENT".lowercase(Locale.ROOT),
                    subjectId,
                    "LIKE".lowercase(Locale.ROOT)
                )
                voteFlow.onResponseFailure { e: ResponseException ->
                    likeSubjectLiveData.postError(msg = e.message)
                }.collectWithBlock { _ ->
                    likeSubjectLiveData.postSuccess(false)
                }
            } else {
                // Only the vote branch posts loading; the unvote branch goes straight to its
                // result.
                likeSubjectLiveData.postLoading()
                val voteFlow = ExploreRepository.vote(
                    "SHARE_ELEMENT".lowercase(Locale.ROOT),
                    subjectId,
                    VoteRequest(subjectId, ObjectType.SHARE_ELEMENT, Vote.LIKE)
                )
                voteFlow.onResponseFailure { e: ResponseException ->
                    likeSubjectLiveData.postError(msg = e.message)
                }.collectWithBlock { _ ->
                    likeSubjectLiveData.postSuccess(true)
                }
            }
        }
    }

    val collectSubjectLiveData by lazy { SingleLiveData<Boolean>() }
    fun collectSubject(
        id: String,
        isCollect: Boolean,
    ) = launch {
        // isCollect is the current state: the request toggles it and posts the new state.
        requestCollectSubject(isCollect, id)
    }

    val feedListLiveData by lazy { SingleLiveData<ExploreBean>() }
    val feedListLoadMoreLiveData by lazy { SingleLiveData<ExploreBean>() }

    /**
     * Null means there is no next page; it is cleared on refresh and replaced by each page's
     * nextPageToken.
     */
    private var currentFeedPageToken: String? = null
    // 添加防抖标志，防止重复请求
    private var isFeedLoadingMore = false
    /**
     * Incremented on every refresh; a load-more compares the value it captured with this one and
     * drops its result if a refresh happened in between.
     */
    private var feedGeneration = 0

    fun getFeedList(
        elementId: String,
    ) = launch {
        feedListLiveData.postLoading()
        currentFeedPageToken = null // 重置token
        // This flag is cleared here too, because the callbacks of a stale load-more return early
        // without clearing it.
        isFeedLoadingMore = false
        feedGeneration++
        ExploreRepository.getFeedList(
            pageToken = null,
            channelType = EnumChannelType.POPULAR_ELEMENT,
            elementId = elementId,
        ).onResponseFailure {
            feedListLiveData.postError(msg = it.message)
        }.collectWithBlock {
            // A response without a next token leaves the token null, so loadMoreFeedList and
            // hasMoreFeedData then report no more pages.
            currentFeedPageToken = it?.nextPageToken
            feedListLiveData.postSuccess(it)
        }
    }

    fun loadMoreFeedList(
        elementId: String,
    ): Job {
       return launch {
            // Without a token there is either no next page or no first page yet, so nothing is
            // fetched and no loading state is posted.
            if (currentFeedPageToken.isNullOrEmpty()) {
                return@launch
            }
            
            // 防止重复加载
            if (isFeedLoadingMore) {
                VLog.d("SubjectsViewModel", "Feed 正在加载中，跳过重复请求")
                return@launch
            }
            
            // Set before the request and cleared only in a current-generation callback, so a
            // second call made while a page is in flight returns early. Example: a refresh raises
            // feedGeneration from 3 to 4 while a load-more that captured 3 is pending; its
            // response is ignored and the refreshed token is kept.
            isFeedLoadingMore = true
            val generation = feedGeneration
            feedListLoadMoreLiveData.postLoading()
            ExploreRepository.getFeedList(
                pageToken = currentFeedPageToken,
                channelType = EnumChannelType.POPULAR_ELEMENT,
                elementId = elementId,
            ).onResponseFailure {
                if (generation != feedGeneration) return@onResponseFailure
                isFeedLoadingMore = false
                feedListLoadMoreLiveData.postError(msg = it.message)
            }.collectWithBlock {
                if (generation != feedGeneration) return@collectWithBlock
                isFeedLoadingMore = false
                currentFeedPageToken = it?.nextPageToken
                feedListLoadMoreLiveData.postSuccess(it)
            }
        }
    }

    // 获取当前feed的pageToken
    fun getCurrentFeedPageToken() = currentFeedPageToken

    // 设置当前feed的pageToken
    fun setCurrentFeedPageToken(token: String?) {
        // Lets the screen restore a saved token; a null or empty token makes hasMoreFeedData
        // return false.
        currentFeedPageToken = token
    }

    // 判断是否还有更多feed数据可以加载
    fun hasMoreFeedData(): Boolean = !currentFeedPageToken.isNullOrEmpty()
}
