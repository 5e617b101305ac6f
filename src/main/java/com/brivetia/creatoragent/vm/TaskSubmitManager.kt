/*
 * Tracks a video creation task that is either AUTO2VIDEO or VIDEO_REMIX: its type, the ids it came
 * from, a credit estimate held as Compose state, and per-preview remix relation records. initTask
 * must run first; it fixes the type and ids, clears credits and relation data, and starts a credit
 * fetch. While the user edits, recordRelation and movePreview fill the relation maps keyed by
 * preview id. submitTask then builds the request on the IO dispatcher: createTaskRequest checks
 * credits again, turns every preview into a prompt through generatePromptFromPreview and
 * buildRemixInfo, and the repository creates the task. The result or the error goes back through
 * the callbacks.
 */
package com.brivetia.creatoragent.vm

import preview.TextPreviewSyncManager
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import com.brivetia.creatoragent.repository.CreatorAgentRepository
import com.brivetia.creatortool.bean.TaskOptions
import com.brivetia.creatortool.bean.ViduException
import com.brivetia.creatortool.bean.ViduExceptionCode
import com.brivetia.creatortool.util.generateImageToVideoInput
import com.brivetia.log.VLog
import com.brivetia.model.Prompt
import com.brivetia.model.PromptRelation
import com.brivetia.model.PromptRelationAction
import com.brivetia.model.PromptRelationElement
import com.brivetia.model.PromptType
import com.brivetia.model.RemixInfo
import com.brivetia.model.RemixMode
import com.brivetia.model.ScheduleMode
import com.brivetia.model.Task
import com.brivetia.model.TaskCredits
import com.brivetia.model.TaskExtraParams
import com.brivetia.model.TaskHDRequest
import com.brivetia.model.TaskInput
import com.brivetia.model.TaskType
import com.brivetia.model.explore.ThemedEvent
import com.brivetia.model.subject.Styles
import com.brivetia.navigation.PickImage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mention.PreviewItem
import mention.PreviewType

/**
 * 任务提交管理器
 * 负责处理视频创作任务的提交逻辑,包括:
 * 1. 任务初始化(AUTO2VIDEO/REMIX2VIDEO)
 * 2. 任务提交
 */
class TaskSubmitManager(
    private val repository: CreatorAgentRepository,
    private val viewModelScope: CoroutineScope
) {
    // 任务类型
    var taskType: TaskType = TaskType.UNSPECIFIED
        /**
         * Written only by initTask. createTaskRequest, buildRemixInfo and fetchTaskCredits read it
         * to pick request fields and credit options.
         */
        private set

    // 原始提交id
    var fromSubmitId: String? = null
        /**
         * Non-null only after a VIDEO_REMIX initTask. It is passed to repository.createMiniTask
         * beside the request, read at submit time.
         */
        private set

    // 原始任务ID（编辑V2V时使用）
    var creationId: String? = null
        /**
         * Copied into TaskInput only when taskType is VIDEO_REMIX, so for AUTO2VIDEO it is null
         * both here and in the request.
         */
        private set
    
    // 原始父任务ID（编辑V2V时使用）
    var parentId: String? = null
        /**
         * Set from the argument for VIDEO_REMIX and null otherwise. No method shown here reads it.
         */
        private set
    
    // 积分消耗（响应式状态）
    private val creditsState = mutableStateOf<TaskCredits?>(null)
    /**
     * Read-only view of creditsState, so Compose readers recompose when updateCredits changes it.
     * A non-null value also makes fetchTaskCredits skip its request.
     */
    val credits: TaskCredits? by creditsState
    
    // 防止重复请求的标志
    private var isFetching = false

    // 当前积分请求的序号，只有最新的请求可以写入结果
    @Volatile
    private var fetchGeneration = 0
    
    // REMIX relation 映射：previewId -> PromptRelation（仅 REMIX 任务使用）
    private val relations = mutableMapOf<String, PromptRelation>()
    
    // 保存 elementInfo：previewId -> PromptRelationElement（用于构建 REPLACE relation）
    private val elementsByPreviewId = mutableMapOf<String, PromptRelationElement>()
    
    // 标记哪些素材是替换后的新素材（previewId）
    private val replacedPreviewIds = mutableSetOf<String>()
    
    /**
     * 初始化任务
     */
    fun initTask(
        type: TaskType,
        creationId: String?,
        parentId: String?,
        submitId: String?,
    ) {
        // 校验任务类型
        val validatedTaskType = if (type == TaskType.AUTO2VIDEO 
            || type == TaskType.VIDEO_REMIX) {
            type
        } else {
            // Any other type, UNSPECIFIED included, is logged and replaced. After this call
            // taskType is therefore always one of the two supported types.
            VLog.e(TAG, "不支持的任务类型: $type, 使用默认值 AUTO2VIDEO")
            TaskType.AUTO2VIDEO
        }
        
        this.taskType = validatedTaskType
        
        when (validatedTaskType) {
            TaskType.AUTO2VIDEO -> {
                // AUTO2VIDEO 不需要 creationId/parentId，清空相关字段
                this.creationId = null
                this.parentId = null
                // The ids are cleared so that a remix set up earlier cannot pass its creationId or
                // submit id into a later AUTO2VIDEO request.
                this.fromSubmitId = null
                VLog.d(TAG, "初始化 AUTO2VIDEO 任务")
            }
            TaskType.VIDEO_REMIX -> {
                // REMIX2VIDEO 需要 creationId/parentId，存储相关字段
                this.creationId = creationId
                this.parentId = parentId
                // Stored as given, nulls included. A null creationId still yields a remix request,
                // just without that id.
                this.fromSubmitId = submitId
                VLog.d(TAG, "初始化 REMIX2VIDEO 任务, creationId = $creationId, fromSubmitId = $submitId")
            }
            else -> {
                // 其他类型不支持，清空相关字段
                this.creationId = null
                this.parentId = null
                this.fromSubmitId = null
                VLog.e(TAG, "初始化任务异常，不支持的类型 $validatedTaskType")
            }
        }

        // 清除之前的积分数据
        updateCredits(null)
        // 重置正在获取标志，确保新任务可以重新请求
        isFetching = false
        // The order matters because fetchTaskCredits returns early when isFetching is true or
        // credits is non-null. Without the two resets, a new task could keep the credits of the
        // old type, or be blocked by a fetch still in flight. That older fetch is then discarded
        // through fetchGeneration.
        fetchTaskCredits()
        
        // 清除 relation 相关数据（新任务开始时）
        relations.clear()
        // Clearing the maps means every preview of the new task gets an ADD relation in
        // buildRemixInfo until recordRelation or movePreview adds records.
        elementsByPreviewId.clear()
        replacedPreviewIds.clear()
        VLog.d(TAG, "已清除 REMIX relation 数据")
    }
    
    /**
     * 提交任务
     */
    fun submitTask(
        promptText: String,
        previews: List<PreviewItem>,
        imageUrl: String?,
        imgIdName: String?,
        presetPromptIds: Array<String>?,
        remixMode: RemixMode?,
        selectedThemedEvent: ThemedEvent?,
        styleTransferStyle: Styles?,
        onSuccess: (Task) -> Unit,
        onError: (Exception) -> Unit
    ) {
        // Runs on viewModelScope, so both callbacks are invoked after withContext returns, on that
        // scope's dispatcher and not on IO. Any exception from building or creating the task
        // reaches onError.
        viewModelScope.launch {
            try {
                VLog.d(TAG, "开始提交任务")
                // 在 IO 线程上创建任务
                val result = withContext(Dispatchers.IO) {
                    val prepared = createTaskRequest(
                        promptText,
                        previews,
                        imageUrl,
                        imgIdName,
                        remixMode,
                        presetPromptIds,
                        selectedThemedEvent,
                        styleTransferStyle
                    )
                    VLog.d(
                        TAG,
                        "任务请求创建成功: type=${prepared.type}, prompts=${prepared.input?.prompts?.size}, presetPromptIds=${presetPromptIds?.size}, themedEventId=${selectedThemedEvent?.id}"
                    )
                    // Receives the finished request together with fromSubmitId and the remixMode
                    // argument. remixMode is passed here even for AUTO2VIDEO, where TaskInput
                    // drops it.
                    repository.createMiniTask(prepared,fromSubmitId,remixMode)
                }
                VLog.d(TAG, "任务创建成功: taskId=${result.id}, state=${result.state}")
                onSuccess.invoke(result)
            } catch (e: Exception) {
                VLog.e(TAG, "提交任务异常", e)
                onError.invoke(e)
            }
        }
    }
    
    /**
     * 创建任务请求（在 IO 线程执行）
     */
    private suspend fun createTaskRequest(
        prompt: String,
        previewItems: List<PreviewItem>,
        imageUrl: String?,
        imgIdName: String?,
        remixMode: RemixMode?,
        presetPromptIds: Array<String>?,
        selectedThemedEvent: ThemedEvent?,
        styleTransferStyle: Styles?,
    ): TaskHDRequest {
        try {
            val prompts = mutableListOf<Prompt>()
            // Credits are fetched again synchronously instead of using the cached credits state,
            // with the same TaskOptions as fetchTaskCredits. The check therefore reflects the
            // server's answer at submit time.
            val credit = repository.fetchTaskCreditsSync(
                options = TaskOptions(taskType, 1, ScheduleMode.UNSPECIFIED, null, 5, null, "", "", "")
            )
            // A null result counts as not allowed, so it also ends in NOT_ENOUGH_CREDIT before any
            // image is uploaded.
            if (credit?.canSubmit != true) {
                throw ViduException(ViduExceptionCode.NOT_ENOUGH_CREDIT)
            }
            // Previews are handled one after another, so uploads run in sequence. An upload that
            // fails with no fallback URL throws and aborts the whole submit.
            for (previewItem in previewItems) {
                // 为每个预览项生成对应的 Prompt（包含 relation）
                val previewPrompt = generatePromptFromPreview(previewItem)
                // A null prompt, such as a SUBJECT preview without material, is skipped rather
                // than failing the request.
                previewPrompt?.let { prompts.add(it) }
            }
            val tempPrompts = mutableListOf<Prompt>()
            // 只有当文本内容在去除所有标签后仍然存在时，才添加文本 prompt
            val originalPrompt = prompt.trim()
            if (originalPrompt.isNotEmpty()) {
                // Every hashTagRegex match is removed from the trimmed text. If nothing is left,
                // no TEXT prompt is added, but a themed event prompt can still follow.
                val processedText = originalPrompt.replace(TextPreviewSyncManager.hashTagRegex, "")
                if (processedText.isNotEmpty()) {
                    tempPrompts.add(Prompt(type = PromptType.TEXT, content = processedText))
                }
                // The tag is searched in the text before removal. A themed event prompt needs both
                // a selected event and at least one tag match.
                val hasThemedEventTag = TextPreviewSyncManager.hashTagRegex.containsMatchIn(originalPrompt)

                if (selectedThemedEvent != null && hasThemedEventTag) {
                    VLog.d(
                        TAG,
                        "带话题prompt提交任务，话题名： ${selectedThemedEvent.name}"
                    )
                    // A null event name becomes empty content. The description is dropped from the
                    // copy sent with the request.
                    tempPrompts.add(
                        Prompt(
                            type = PromptType.THEMED_EVENT,
                            content = selectedThemedEvent.name ?: "",
                            themedEvent = selectedThemedEvent.copy(description = null)
                        )
                    )
                }
            }
            // 如果有选中的风格，则添加to prompts
            if (taskType == TaskType.VIDEO_REMIX && remixMode == RemixMode.STYLE_TRANSFER && styleTransferStyle != null) {
                // Added only for a VIDEO_REMIX task in STYLE_TRANSFER mode with a style chosen.
                // Final prompt order: text, themed event, style, then the previews.
                tempPrompts.add(
                    Prompt(
                        type = PromptType.REMIX_STYLE,
                        content = styleTransferStyle.name,
                        remixStyle = styleTransferStyle
                    )
                )
            }
            // 预览素材 prompt 放在最后
            tempPrompts.addAll(prompts)

            // The remix-only fields creationId and remixMode are set to null unless the task is
            // VIDEO_REMIX. The image name, URL and preset ids go into TaskExtraParams as given.
            return TaskHDRequest(
                TaskInput(
                    creationId = if (taskType == TaskType.VIDEO_REMIX) creationId else null,
                    prompts = tempPrompts,
                    enhance = true,
                    remixMode = if (taskType == TaskType.VIDEO_REMIX) remixMode else null
                ),
                null,
                taskType,
                false,
                TaskExtraParams(imgIdName, imageUrl, presetPromptIds = presetPromptIds)
            )
        } catch (e: Exception) {
            // A ViduException, such as NOT_ENOUGH_CREDIT or one rethrown from an upload, passes
            // through unchanged. Any other exception becomes UNKNOWN and keeps only its message.
            if (e is ViduException) {
                throw e
            }
            throw ViduException(ViduExceptionCode.UNKNOWN, e.message)
        }
    }
    
    /**
     * 记录 relation
     * @param previewId 预览素材 ID
     * @param relation PromptRelation
     * @param elementInfo PromptRelationElement（用于构建 REPLACE relation 的 source）
     */
    fun recordRelation(previewId: String, relation: PromptRelation, elementInfo: PromptRelationElement) {
        // A second call with the same previewId overwrites both the relation and the element. It
        // does not touch replacedPreviewIds.
        relations[previewId] = relation
        elementsByPreviewId[previewId] = elementInfo
        VLog.d(TAG, "记录 REMIX relation: previewId=$previewId, source=${relation.source?.name}, action=${relation.action}, elementInfo=(type=${elementInfo.type}, name=${elementInfo.name}, id=${elementInfo.id})")
    }

    /**
     * 更新积分
     */
    fun updateCredits(credits: TaskCredits?) {
        // Writing the state triggers recomposition of credits readers. Passing null also lets the
        // next fetchTaskCredits call go ahead.
        creditsState.value = credits
    }
    
    /**
     * Moves the records of the old preview to the new id. Example: after recordRelation("p1") and
     * movePreview("p1", "p2"), buildRemixInfo("p2") gives REPLACE with p1's element as source, and
     * buildRemixInfo("p1") gives ADD.
     */
    fun movePreview(oldPreviewId: String, newPreviewId: String) {
        relations[oldPreviewId]?.let {
            relations[newPreviewId] = it
            relations.remove(oldPreviewId)
            VLog.d(TAG, "转移 REMIX relation: $oldPreviewId -> $newPreviewId")
        }
        elementsByPreviewId[oldPreviewId]?.let {
            elementsByPreviewId[newPreviewId] = it
            elementsByPreviewId.remove(oldPreviewId)
            VLog.d(TAG, "转移素材信息: $oldPreviewId -> $newPreviewId")
        }
        // The new id is marked even when the old id had no relation. With no relation,
        // buildRemixInfo still answers ADD for it, so the mark only matters when a relation was
        // moved.
        replacedPreviewIds.add(newPreviewId)
        VLog.d(TAG, "标记素材已替换: $newPreviewId")
    }
    
    /**
     * 获取积分（带防重复机制）
     */
    fun fetchTaskCredits() {
        // 如果正在获取或已有积分数据，则跳过（防止重复请求）
        if (isFetching || credits != null) {
            VLog.d(TAG, "跳过积分请求: isFetching=$isFetching, hasCredits=${credits != null}")
            return
        }
        
        // Each launch captures its own number. initTask's reset plus a new fetch makes any earlier
        // fetch stale.
        val generation = ++fetchGeneration
        isFetching = true
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val creditsResult = repository.fetchTaskCreditsSync(
                    TaskOptions(taskType, 1, ScheduleMode.UNSPECIFIED, null, 5, null, "", "", "")
                )
                // A stale response is dropped, so it cannot overwrite credits that belong to a
                // newer task type.
                if (generation != fetchGeneration) return@launch
                updateCredits(creditsResult)
                VLog.d(
                    TAG,
                    "积分请求成功: costCredits=${creditsResult?.costCredits}, canSubmit=${creditsResult?.canSubmit}"
                )
            } catch (e: Exception) {
                VLog.e(TAG, "积分请求失败", e)
                // 请求失败时清空积分
                if (generation == fetchGeneration) updateCredits(null)
            } finally {
                // For the latest request, the flag is cleared on success and failure alike, so a
                // failed request never blocks later fetches.
                if (generation == fetchGeneration) isFetching = false
            }
        }
    }
    
    /**
     * 构建 RemixInfo relation
     * 根据素材的状态决定 relation 类型：
     * - action == "replace" && 用户主动替换：使用保存的 elementInfo 构建 REPLACE relation
     * - action == "reuse" && 用户没有操作：action = "reuse"
     * - 其他：action = "add"
     */
    fun buildRemixInfo(previewId: String?): RemixInfo? {
        // Non-remix tasks carry no remix info, so their prompts have a null remix field.
        if (taskType != TaskType.VIDEO_REMIX) {
            return null
        }
        
        // A null previewId finds no entry in any of the maps, so it falls through to ADD.
        val relation = relations[previewId]
        val elementInfo = elementsByPreviewId[previewId]
        val isReplaced = replacedPreviewIds.contains(previewId)
        
        val finalRelation = when {
            // action == "replace" && 用户主动替换：使用保存的 elementInfo 构建 REPLACE relation
            relation != null && isReplaced -> {
                // The source is the element saved by recordRelation. The action and source of the
                // stored relation are not used; only its presence counts.
                if (elementInfo != null) {
                    VLog.d(TAG, "构建 REPLACE relation: previewId=$previewId, source=(type=${elementInfo.type}, name=${elementInfo.name}, id=${elementInfo.id})")
                    PromptRelation(
                        source = elementInfo,
                        action = PromptRelationAction.REPLACE
                    )
                } else {
                    // 如果 elementInfo 为 null，这是一个异常情况，记录错误日志
                    VLog.e(TAG, "构建 REPLACE relation 失败: previewId=$previewId, elementInfo 为 null")
                    // The REPLACE action is kept even when no element was saved, and a placeholder
                    // element of type UNSPECIFIED stands in as the source.
                    PromptRelation(
                        source = PromptRelationElement(PromptType.UNSPECIFIED, "", "", ""),
                        action = PromptRelationAction.REPLACE
                    )
                }
            }
            // action == "reuse" && 用户没有操作：action = "reuse"
            relation != null && !isReplaced -> {
                // A relation that was recorded and never moved means the original material is kept
                // unchanged. That yields REUSE with no source.
                VLog.d(TAG, "构建 REUSE relation: previewId=$previewId")
                PromptRelation(
                    source = null,
                    action = PromptRelationAction.REUSE
                )
            }
            // 其他：action = "add"
            else -> {
                VLog.d(TAG, "构建 ADD relation: previewId=$previewId")
                PromptRelation(
                    source = null,
                    action = PromptRelationAction.ADD
                )
            }
        }
        // removedAfterRemix is always false for relations built here.
        return RemixInfo(
            relation = finalRelation,
            removedAfterRemix = false
        )
    }

    /**
     * 从预览项生成 Prompt
     */
    private suspend fun generatePromptFromPreview(previewItem: PreviewItem) : Prompt? {
        // Computed once, before any upload, so the same remix info goes on the prompt whether the
        // upload succeeds or the fallback URL is used.
        val relationInfo = buildRemixInfo(previewItem.id)
        return when (previewItem.type) {
            PreviewType.IMAGE -> {
                // With a local URI the image is uploaded through generateImageToVideoInput.
                // Without one, the existing imageUrl is used directly, even when it is empty.
                previewItem.localUri?.let { uri ->
                    try {
                        val pickImage = PickImage(uri, null, previewItem.name, "FREE")
                        VLog.d(TAG, "开始上传图片: ${previewItem.name}")
                        val basePrompt = pickImage.generateImageToVideoInput()
                        VLog.d(TAG, "图片上传成功: ${previewItem.name}")
                        // 添加 infoRemix
                        basePrompt.copy(remix = relationInfo)
                    } catch (e: Exception) {
                        VLog.e(TAG, "图片上传失败: ${previewItem.name}", e)
                        // 上传失败时，使用备用逻辑
                        if (previewItem.imageUrl.isNotEmpty()) {
                            VLog.w(TAG, "使用备用 imgUrl: ${previewItem.imageUrl}")
                            Prompt(
                                type = PromptType.IMAGE,
                                content = previewItem.imageUrl,
                                name = previewItem.name,
                                remix = relationInfo
                            )
                        } else {
                            throw e
                        }
                    }
                } ?: Prompt(
                    type = PromptType.IMAGE,
                    content = previewItem.imageUrl,
                    name = previewItem.name,
                    remix = relationInfo
                )

            }
            // Only the first entry of material.contents is used. An empty contents list throws,
            // and createTaskRequest turns that into UNKNOWN. Null material yields a null prompt,
            // which is skipped.
            PreviewType.SUBJECT -> previewItem.material?.let { material ->
                Prompt(
                    type = PromptType.MATERIAL,
                    content = material.contents.first(),
                    name = previewItem.name,
                    remix = relationInfo,
                    material = material
                )
            }
        }
    }
    
    companion object {
        /**
         * Log tag shared by every VLog call in this class.
         */
        private const val TAG = "TaskSubmitManager"
    }
}
