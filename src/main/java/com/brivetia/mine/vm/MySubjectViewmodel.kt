/*
 * Fetches the user's subject labels and subject feed pages from the user service and publishes
 * each outcome through its own StateLiveData. Both fetches take the same path: post loading, call
 * the service, wrap the Retrofit response in ApiResponse, then post either success with mapped
 * data or an error. An empty body and any thrown exception both become error code -1, while an
 * unsuccessful HTTP response keeps its status code and message.
 */
package com.brivetia.mine.vm

import com.brivetia.log.VLog
import com.brivetia.model.EnumRefTagType
import com.brivetia.model.InspRefListItemResponse
import com.brivetia.model.RefTags
import com.brivetia.model.toMineRefListItem
import com.brivetia.network.RetrofitClient
import com.brivetia.utils.mvvm.livedata.StateLiveData
import com.brivetia.utils.mvvm.vm.BaseFrameViewModel
import kotlinx.coroutines.Job
import response.ApiResponse

/**
 * 主体管理ViewModel
 * 功能：管理用户的个人主体（Subject）数据，包括获取主体列表、标签等功能
 */
class MySubjectViewmodel : BaseFrameViewModel() {
    companion object {
        private const val TAG = "SubjectViewmodel_TAG"
    }

    /**
     * Created on first access, this holds one page of feed items along with the token for the next
     * page.
     */
    val mySubjectsElementsFeedLiveData by lazy {
        StateLiveData<InspRefListItemResponse>()
    }

    /**
     * For each getMySubjectsLabels call, observers see loading followed by one success or one
     * error.
     */
    val mySubjectsLabelsLiveData by lazy {
        StateLiveData<List<RefTags>>()
    }

    /**
     * 获取我的主体标签
     * @param nameLike 模糊搜索名称
     * @param page 页码
     * @param pageSize 每页数量（默认20）
     * @return Job
     */
    fun getMySubjectsLabels(nameLike: String? = null,
        page: Int = 0,
        pageToken: String? = null, pageSize: Int = 20): Job = launch {
        try {
            mySubjectsLabelsLiveData.postLoading()

            VLog.d(TAG, "开始请求我的主体标签列表, nameLike: $nameLike, page: $page")

            // The raw Retrofit response is rebuilt as an ApiResponse so that success, data, code
            // and message are read the same way in both fetches.
            val response = RetrofitClient.getUserService().getLabels(nameLike, page, pageToken, pageSize).let { ApiResponse(it.code(), it.body(), it.message(), it.headers(), it.errorBody()) }

            if (response.isSuccess) {
                val subjectLabels = response.data
                if (subjectLabels != null) {
                    val labels = subjectLabels.labels
                    VLog.d(TAG, "获取我的主体标签成功，数量: ${labels.size}")

                    // Each label becomes a RefTags tagged CATEGORY, keeping only its id and name.
                    val items = labels.map {
                        RefTags(it.id, it.name, EnumRefTagType.CATEGORY)
                    }

                    mySubjectsLabelsLiveData.postSuccess(items)
                } else {
                    VLog.w(TAG, "获取我的主体标签返回body为空")
                    mySubjectsLabelsLiveData.postError(-1, "数据为空")
                }
            } else {
                val errorMsg = "请求失败: ${response.code} - ${response.message}"
                VLog.e(TAG, errorMsg)
                // Posts the HTTP code and message; the composed errorMsg is only logged.
                mySubjectsLabelsLiveData.postError(response.code, response.message)
            }
        } catch (e: Exception) {
            VLog.e(TAG, "获取我的主体标签异常", e)
            mySubjectsLabelsLiveData.postError(-1, e.message ?: "未知错误")
        }
    }

    /**
     * 获取我的主体Feed列表
     * @param page 页码
     * @param pageSize 每页数量（默认10）
     * @return Job
     */
    fun getMySubjectsWithFeedFormat(
        absolutePaths: List<String>? = null,
        page: Int = 0,
        pageToken: String? = null,
        pageSize: Int = 10,
        feedFormat: Boolean? = true
    ): Job = launch {
        try {
            mySubjectsElementsFeedLiveData.postLoading()

            VLog.d(TAG, "开始请求我的主体Feed列表, page: $page, pageToken: $pageToken")

            // absolutePaths, page, pageToken, pageSize and feedFormat go to the service unchanged.
            val response = RetrofitClient.getUserService().getPersonalElements(absolutePaths, page, pageToken, pageSize, feedFormat).let { ApiResponse(it.code(), it.body(), it.message(), it.headers(), it.errorBody()) }

            if (response.isSuccess) {
                val subjects = response.data
                if (subjects != null) {
                    val elements = subjects.elements
                    val nextPageToken = subjects.nextPageToken

                    VLog.d(TAG, "获取我的主体Feed成功，数量: ${elements.size}, nextPageToken: $nextPageToken")

                    // 转换为RefItem
                    val items = elements.map { it.toMineRefListItem() }

                    // total counts only the items in this page, not an overall total: with 10
                    // elements it is 10. This local shadows the outer response only inside this
                    // branch.
                    val response = InspRefListItemResponse(
                        mineItems = items,
                        token = nextPageToken,
                        total = items.size,
                    )

                    mySubjectsElementsFeedLiveData.postSuccess(response)
                } else {
                    VLog.w(TAG, "获取我的主体Feed返回body为空")
                    mySubjectsElementsFeedLiveData.postError(-1, "数据为空")
                }
            } else {
                val errorMsg = "请求失败: ${response.code} - ${response.message}"
                VLog.e(TAG, errorMsg)
                mySubjectsElementsFeedLiveData.postError(response.code, response.message)
            }
        } catch (e: Exception) {
            VLog.e(TAG, "获取我的主体Feed异常", e)
            // A null exception message is replaced by a fixed fallback text, so the error always
            // carries a message.
            mySubjectsElementsFeedLiveData.postError(-1, e.message ?: "未知错误")
        }
    }
}
