/*
 * Creates creator-agent tasks and queries their credit cost through the account service, and
 * reports each task submission as an analytics event. createMiniTask sends the request and turns
 * every failure into a ViduException. Before it rethrows, it reports the failure through
 * reportCreateVideoSubmit. That method builds the event properties from the request and passes
 * them to trackCreateVideoClick. fetchTaskCreditsSync has a softer contract: any failure gives
 * null instead of an exception. Coroutine cancellation is rethrown untouched in both network
 * methods.
 */
package com.brivetia.creatoragent.repository

import analytics.Analytics
import app.creator.bottomsheet.ErrorMessageResolver
import com.brivetia.analytics.tracks.CreatorTools
import com.brivetia.creatortool.bean.TaskOptions
import com.brivetia.creatortool.bean.ViduException
import com.brivetia.creatortool.bean.ViduExceptionCode
import com.brivetia.creatortool.util.formatIsoTime
import com.brivetia.log.VLog
import com.brivetia.model.ErrorEntity
import com.brivetia.model.PromptType
import com.brivetia.model.RemixMode
import com.brivetia.model.Task
import com.brivetia.model.TaskCredits
import com.brivetia.model.TaskHDRequest
import com.brivetia.model.TaskType
import com.brivetia.network.RetrofitClient
import com.brivetia.utils.DEFAULT_JSON
import org.json.JSONObject
import kotlin.coroutines.cancellation.CancellationException

/**
 * CreatorAgent Repository
 * 用于创建任务（如 auto2video、video_remix）及查询任务积分
 */
class CreatorAgentRepository {

    companion object {}

    /**
     * 创建任务（根据 request.type 区分任务类型）
     * @param request TaskHDRequest 创建任务请求对象（包含 type 字段区分任务类型）
     * @param fromSubmitId 来源 submitId，仅用于埋点
     * @param mode 混剪模式，仅用于埋点
     * @return Task 任务信息
     */
    suspend fun createMiniTask(request: TaskHDRequest, fromSubmitId: String?, mode: RemixMode?): Task {
        // failReason is shared by the HTTP-failure branch and the outer catch block, so a failure
        // that was already reported is not reported again when its exception reaches the catch.
        var failReason: String? = null
        return try {
            VLog.d("CreatorAgentRepository", "开始创建Agent任务, type: ${request.type}, fromSubmitId: $fromSubmitId")

            val response = RetrofitClient
                .getAccountService()
                .createMiniTask(request)

            if (!response.isSuccessful) {
                val errorCode = response.code()
                var msg: String? = null
                // Only 400 and 429 bodies are parsed as ErrorEntity. Any other status keeps msg
                // null, so the thrown exception carries no resolved message.
                if (errorCode == 400 || errorCode == 429) {
                    response.errorBody()?.string()?.let { errorJson ->
                        try {
                            // A malformed body is only logged here, so failReason stays unset and
                            // falls back to the HTTP code below.
                            val errorResponse = DEFAULT_JSON.decodeFromString<ErrorEntity>(errorJson)
                            val state = errorResponse.reason
                            failReason = state
                            // The metadata end time goes through formatIsoTime before it reaches
                            // the resolver. When there is no metadata or end time, an empty string
                            // is passed instead.
                            val error = errorResponse.metadata?.endTime?.let { formatIsoTime(it) } ?: ""
                            msg = ErrorMessageResolver.getAuditMessage(state, error)
                        } catch (e : Exception) {
                            VLog.w("CreatorAgentRepository", "decodeFromString: $errorJson", e)
                        }
                    }
                }
                // For example, a 500 response gives "HTTP 500". A 429 whose body has reason
                // "CreditInsufficient" keeps that reason, and the report later maps it to the
                // no-credit label.
                if (failReason == null) failReason = "HTTP $errorCode"

                VLog.e(
                    "CreatorAgentRepository",
                    "创建任务失败: $errorCode - ${response.message()}, failReason: $failReason, msg: $msg"
                )
                // Analytics
                reportCreateVideoSubmit(request, fromSubmitId, failReason, null, mode)
                throw ViduException(
                    code = ViduExceptionCode.SERVER_ERROR,
                    message = msg,
                )
            }

            // A successful status with an empty body is still a failure. failReason is null on
            // this path, so the catch block does the reporting, using the exception message or, if
            // that is null, the class name.
            val task = response.body() ?: throw ViduException(
                code = ViduExceptionCode.SERVER_ERROR,
            )

            VLog.d("CreatorAgentRepository", "创建任务成功: taskId=${task.id}, state=${task.state}")
            // Analytics
            reportCreateVideoSubmit(request, fromSubmitId, null, task.id, mode)
            task
        } catch (e: CancellationException) {
            // Cancellation is rethrown before the generic handler so it is neither reported as a
            // failed submission nor wrapped in a ViduException.
            throw e
        } catch (e: Exception) {
            VLog.e("CreatorAgentRepository", "创建任务异常", e)
            if (failReason == null) {
                reportCreateVideoSubmit(request, fromSubmitId, e.message ?: e.javaClass.simpleName, null, mode)
            }
            // ViduExceptions already built above pass through unchanged. Anything else, such as a
            // network error from the call, is wrapped as UNKNOWN with the original exception as
            // its cause.
            if (e is ViduException) throw e
            throw ViduException(ViduExceptionCode.UNKNOWN, e.message, cause = e)
        }
    }

    /**
     * 同步获取任务积分信息
     * @param options 任务配置参数
     * @return TaskCredits? 任务积分信息，失败时返回 null
     */
    suspend fun fetchTaskCreditsSync(options: TaskOptions): TaskCredits? {
        return try {
            VLog.d("CreatorAgentRepository", "开始请求任务积分信息, type: ${options.type.typeName}")

            val response = RetrofitClient
                .getAccountService()
                .queryTaskCredits(
                    options.type.typeName,
                    options.sampleCount,
                    options.scheduleMode.modeName,
                    options.style,
                    options.duration,
                    options.aspectRatio,
                    options.modelVersion,
                    options.resolution,
                    options.movementAmplitude,
                    options.modelPrefer
                )

            // A non-2xx status, an empty body and an exception all give null, so callers cannot
            // tell these cases apart.
            if (!response.isSuccessful) {
                VLog.e("CreatorAgentRepository", "获取任务积分失败: ${response.code()} - ${response.message()}")
                return null
            }

            val credits = response.body()
            VLog.d("CreatorAgentRepository", "获取任务积分成功: $credits")
            credits
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            VLog.e("CreatorAgentRepository", "获取任务积分异常", e)
            null
        }
    }

    /**
     * 埋点：点击创建视频按钮
     * 事件名 create_video_click
     */
    fun trackCreateVideoClick(
        clickPage: CreatorTools.CreatorPage,
        imageCount: Int?,
        prompt: String?,
        isSuccess: Boolean,
        failReason: String?,
        taskId: String?,
        taskType: String?,
        masterSubmitId: String?,
        materialCount: Int?,
        mode: String?
    ) {
        // With org.json, putting a null value removes the key, so each null argument is left out
        // of the event rather than sent as null.
        val properties = JSONObject()
        properties.put("click_page", clickPage.pageName())
        properties.put("image_count", imageCount)
        properties.put("prompt", prompt)
        properties.put("is_success", isSuccess)
        properties.put("fail_reason", failReason)
        properties.put("task_id", taskId)
        properties.put("task_type", taskType)
        if (masterSubmitId != null) {
            properties.put("inspiration_id", masterSubmitId)
        }
        properties.put("element_count", materialCount)
        properties.put("task_feature", mode)
        Analytics.trackEvent("create_video_click", properties)
    }

    /**
     * Builds the create_video_click properties from the request itself. A null failReason means
     * success, and a non-null taskId is sent only on success.
     */
    fun reportCreateVideoSubmit(
        request: TaskHDRequest,
        masterSubmitId: String? = null,
        failReason: String? = null,
        taskId: String? = null,
        mode: RemixMode? = null
    ) {
        // 根据 TaskType 确定 clickPage
        // TaskType.AUTO2VIDEO -> MINI_VIDEO
        // TaskType.VIDEO_REMIX -> REMIX_VIDEO
        val clickPage = when (request.type) {
            TaskType.AUTO2VIDEO -> CreatorTools.CreatorPage.MINI_VIDEO
            TaskType.VIDEO_REMIX -> CreatorTools.CreatorPage.REMIX_VIDEO
            else -> {
                VLog.w("CreatorAgentRepository", "未知的 TaskType: ${request.type}, 使用默认值 MINI_VIDEO")
                // Any type other than the two agent types is still reported, under MINI_VIDEO.
                CreatorTools.CreatorPage.MINI_VIDEO
            }
        }

        // 根据 TaskType 确定 masterSubmitId
        // 仅 VIDEO_REMIX 上报 masterSubmitId
         val finalMasterSubmitId = if (request.type == TaskType.VIDEO_REMIX) {
            masterSubmitId
        } else {
            null // 其他类型不上报 masterSubmitId
        }

        // Raw server reasons are grouped into three fixed labels. Any other non-null reason,
        // including "HTTP 500" or an exception message, falls into the catch-all label.
        val failReasonStr = when (failReason) {
            null -> null
            "AuditSubmitIllegal" -> "审核导致"
            "CreditInsufficient" -> "没积分"
            "nonPeakTaskSubmitLimitExceeded" -> "超负荷"
            else -> "其他原因"
        }

        val modeStr = when (mode) {
            RemixMode.REPLACE -> "ref_replacement"
            RemixMode.ADD -> "add_ref"
            RemixMode.EXTEND -> "content_extension"
            // A null mode, or any mode not listed, leaves task_feature out of the event.
            RemixMode.STYLE_TRANSFER -> "style_transfer"
            else -> null
        }

        // For prompts [IMAGE, IMAGE, TEXT "cat", MATERIAL] this gives imageCount 2, promptText
        // "cat" and materialCount 1. Null input or prompts gives counts of 0 and no prompt text.
        val imageCount = request.input?.prompts?.count { it.type == PromptType.IMAGE } ?: 0
        val promptText = request.input?.prompts?.find { it.type == PromptType.TEXT }?.content
        // Success is decided from the raw failReason, not the mapped label.
        val success = failReason == null
        val materialCount = request.input?.prompts?.count { it.type == PromptType.MATERIAL } ?: 0
        trackCreateVideoClick(clickPage, imageCount, promptText, success, failReasonStr, taskId, request.type?.typeName, finalMasterSubmitId, materialCount, modeStr)
    }
}
