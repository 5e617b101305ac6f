package com.brivetia.creatoragent.vm

import android.net.Uri
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivetia.creatoragent.repository.CreatorAgentRepository
import com.brivetia.creatortool.R
import com.brivetia.log.VLog
import com.brivetia.model.PromptExpandParam
import com.brivetia.model.PromptRelation
import com.brivetia.model.PromptRelationAction
import com.brivetia.model.PromptType
import com.brivetia.model.RemixMode
import com.brivetia.model.TaskCredits
import com.brivetia.model.TaskType
import com.brivetia.model.Task
import com.brivetia.model.explore.ThemedEvent
import com.brivetia.model.subject.Prompt
import com.brivetia.model.subject.Styles
import com.brivetia.model.subject.SubjectElement
import com.brivetia.utils.AppInfoHelper
import com.brivetia.utils.Debouncer
import com.brivetia.utils.UserSessionStore
import app.imagepicker.ImagePickerRepository
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import mention.MentionManager
import mention.PreviewItem
import mention.PreviewType
import mention.SubjectPanelState
import mention.SubjectPreviewData
import com.brivetia.creatortool.util.subjectToPrompt
import preview.generatePreviewId
import preview.cleanText
import preview.TextPreviewSyncManager

/**
 * UI 状态管理 ViewModel
 *
 * 专门处理 UI 层面的状态和操作：
 * - 预览列表（PreviewItem 的 UI 表示）
 * - 文本编辑和 @ 提及功能
 * - 联想触发逻辑
 * - 图片选择和处理
 */
class CreatorUiVm(
    private val imagePickerRepository: ImagePickerRepository,
    private val repository: CreatorAgentRepository,

    ) : ViewModel() {

    companion object {
        private const val TAG = "CreatorUiVm"
    }

    /**
     * Builds the candidate pool that updateEditorText hands to syncFromText for resolving tags.
     * The sources are added in a fixed order: items already in the sync manager, the current
     * selection, the external subject, then recommended, hot and my subjects. An id that is
     * already in the list is skipped, so the first source wins. For example, if a recommended
     * subject shares id "s1" with an item already in the sync manager, the synced item is kept
     * along with its own callbacks.
     */
    private fun getAllAvailablePreviews(): List<PreviewItem> {
        val all = mutableListOf<PreviewItem>()
        // 从同步管理器获取预览项
        syncManager.previews.forEach { preview ->
            if (!all.any { it.id == preview.id }) {
                all.add(preview)
            }
        }

        // 当前选中的预览项
        getSelectedPreviews()?.forEach { preview ->
            if (!all.any { it.id == preview.id }) {
                all.add(preview)
            }
        }

        // 添加外部传入的主体预览项（优先级高于推荐和热门）
        externalSubjectPreview?.let { extPreview ->
            if (!all.any { it.id == extPreview.id }) {
                all.add(extPreview)
                VLog.d(TAG, "getAllAvailablePreviews - 添加外部传入主体: ${extPreview.name}")
            }
        }

        // 添加推荐主体
        getRecommendedSubjects()?.forEach { subject ->
            val preview = PreviewItem(
                id = subject.id,
                imageUrl = subject.imgUrl,
                name = subject.name,
                type = PreviewType.SUBJECT,
                material = subject.subjectData,
                onClick = subject.onClick,
                onDelete = {
                    getSelectedPreviews()?.firstOrNull { it.name == subject.name }
                        ?.let { removePreviewWithSync(it) }
                }
            )
            // Each subject entry is wrapped in a new PreviewItem before the duplicate check. Its
            // onDelete finds the selected item by name, not by id, so two selected items with the
            // same name would both match the first one found.
            if (!all.any { it.id == subject.id }) {
                all.add(preview)
            }
        }

        // 添加热门主体
        hotSubjects?.forEach { subject ->
            val preview = PreviewItem(
                id = subject.id,
                imageUrl = subject.imgUrl,
                name = subject.name,
                type = PreviewType.SUBJECT,
                material = subject.subjectData,
                onClick = subject.onClick,
                onDelete = {
                    getSelectedPreviews()?.firstOrNull { it.name == subject.name }
                        ?.let { removePreviewWithSync(it) }
                }
            )
            if (!all.any { it.id == subject.id }) {
                all.add(preview)
            }
        }

        // 添加我的主体
        mySubjects?.forEach { subject ->
            val preview = PreviewItem(
                id = subject.id,
                imageUrl = subject.imgUrl,
                name = subject.name,
                type = PreviewType.SUBJECT,
                material = subject.subjectData,
                onClick = subject.onClick,
                onDelete = {
                    getSelectedPreviews()?.firstOrNull { it.name == subject.name }
                        ?.let { removePreviewWithSync(it) }
                }
            )
            if (!all.any { it.id == subject.id }) {
                all.add(preview)
            }
        }

        // The list is rebuilt on every call and is never cached. Changes to any source list are
        // therefore seen the next time the text is synced.
        return all
    }

    // 防抖机制：记录是否点击过默认提示词
    private var hasClickedPrompt by mutableStateOf(false)

    // 初始化填充标志：防止初始化填充 prompts 时触发联想
    private var isInitializingPrompts by mutableStateOf(false)

    // 已点击的提示词ID集合：用于记录用户点击过的提示词ID
    private val clickedPromptIds = mutableSetOf<String>()

    // REMIX 关系映射：previewId -> PromptRelation
    private val remixRelationMap = mutableMapOf<String, com.brivetia.model.PromptRelation>()

    // 原始 REMIX 关系映射快照：用于异常时恢复
    private val originalRemixRelationMapSnapshot = mutableMapOf<String, com.brivetia.model.PromptRelation>()

    // REMIX 模式：当前模式
    var remixMode: RemixMode? = RemixMode.REPLACE

    // 转换风格：从 REMIX_STYLE 类型的 prompt 中解析出的风格
    var transferStyle by mutableStateOf<Styles?>(null)

    // 是否正在处理图片（显示等待对话框）
    var isProcessingImages by mutableStateOf(false)
        private set

    // 当前替换操作关联的预览项 ID（REMIX模式）
    var replacingPreviewId by mutableStateOf<String?>(null)
        private set

    // ========== 管理器 ==========

    private val taskSubmitManager: TaskSubmitManager
    /**
     * Holds the my, recommended and hot subject lists and their loading, has-more and error flags.
     * The getters and update methods further down map each of these onto a SubjectPanelState
     * property with a different name, for example loading for my subjects is stored in dismissed.
     */
    private val subjectManager = SubjectPanelState()
    /**
     * Tracks the @ position that opened the mention list and whether that list is shown.
     * addPreviewWithSync reads atSignIndex from it, and updateEditorText asks it whether the @ is
     * still at that index.
     */
    private val mentionManager = MentionManager()

    /**
     * 文本和预览项同步管理器
     * 负责处理文本和预览项之间的引用计数与增量更新
     */
    private val syncManager = TextPreviewSyncManager(
        onTextUpdated = { newText ->
            // 增强输入拦截：异常文本长度超限检测
            if (newText.length > 1500) {
                // Text reported by the sync manager is limited to 1500 characters. For example, a
                // 1600-character result keeps only its first 1500 characters and raises
                // textTooLongEvent so the UI can warn.
                VLog.w(TAG, "文本长度超过限制 ${newText.length} > 1500，已截断")
                textTooLongEvent = true
                editorText = newText.substring(0, 1500)
            } else {
                editorText = newText
            }
        },
        onPreviewsUpdated = { newPreviews ->
            // 预览项更新，强制 Compose 重新组合以更新 UI
            _previewsUpdateTrigger++
            VLog.d(TAG, "预览项更新通知: ${newPreviews.size} 个，触发UI更新")
        }
    )

    /**
     * The manager is assigned here because it needs viewModelScope. Any call that reads the task
     * type depends on this object, because getTaskType forwards to it.
     */
    init {
        // 在 viewModelScope 中初始化任务提交管理器
        taskSubmitManager = TaskSubmitManager(repository, viewModelScope)
    }

    /**
     * 触发文本过长的校验事件
     */
    fun triggerTextTooLongEvent() {
        // The flag stays true until clearTextTooLongEvent resets it, so the UI is expected to
        // clear it after showing the message.
        textTooLongEvent = true
    }

    /**
     * 处理图片选择结果（标准流）
     */
    fun handleImageSelection(uris: List<Uri>) {
        VLog.d(TAG, "处理图片选择结果：${uris.size} 张图片")

        // An empty list means the picker was dismissed. The method returns before any validation
        // and changes no state.
        if (uris.isEmpty()) {
            VLog.d(TAG, "用户取消了图片选择")
            return
        }

        // 1. 验证选择结果
        val maxAllowed: Int = when (getTaskType()) {
            // AUTO2VIDEO allows as many images as there are free slots, for example 7 − 3 selected
            // = 4. VIDEO_REMIX always passes 4, whatever is already selected. Every other type
            // passes 0.
            TaskType.AUTO2VIDEO -> getCurrentIdealSlot()
            TaskType.VIDEO_REMIX -> 4
            else -> 0
        }
        // Only validation.validUris go on to conversion. When the validation fails, nothing is
        // added and the message is only logged.
        val validation = imagePickerRepository.validateSelection(uris, maxAllowed)
        if (!validation.isValid) {
            VLog.w(TAG, "图片选择验证失败：${validation.message}")
            return
        }

        // 2. 转换为 ImageData
        val imageDataList = imagePickerRepository.toImageDataList(validation.validUris)
        VLog.d(TAG, "图片处理完成，共 ${imageDataList.size} 张")

        // REMIX2VIDEO 的 ADD 模式下只添加预览项，不修改文本
        val isReplaceMode = getTaskType() == TaskType.VIDEO_REMIX &&
            remixMode == RemixMode.ADD

        // 3. 添加到预览项和文本
        var hasTextTooLong = false
        // Images are handled one at a time, and each one is added before the next number is
        // computed, so the numbers never repeat within one batch. For example, in AUTO2VIDEO with
        // "image1" and "image3" selected, the next two images get 2 and 4. In VIDEO_REMIX ADD
        // mode, images go to addRemixPreviewWithoutText, which leaves the text alone and records
        // an ADD relation. In every other case, addPreviewWithSync inserts a tag.
        imageDataList.forEach { imageData ->
            VLog.d(TAG, "处理图片 ${imageData.index + 1}: ${imageData.uri}")

            // 动态获取可用的图片编号
            val imageNumber = getNextAvailableImageNumber()
            // A null number means every number in the allowed range is taken. That image is
            // skipped and the remaining ones are still tried.
            if (imageNumber == null) {
                VLog.e(TAG, "无法获取可用的图片编号，跳过此图片")
                return@forEach
            }

            // 为同一张图片生成一致的 previewId
            val previewId = generatePreviewId()

            // 图片名称：字符串资源前缀 + 编号
            val imageName = "${AppInfoHelper.getContext().getString(R.string.c_ref_references_image)}$imageNumber"

            // The callbacks capture previewId and look the item up again when they run. They
            // therefore do nothing once the item has left the selection. onClick calls
            // addPreviewWithSync again, which inserts the item's tag a second time.
            val preview = PreviewItem(
                id = previewId,
                imageUrl = imageData.uri.toString(), // 本地图片，使用 URI 字符串
                name = imageName,
                type = PreviewType.IMAGE, // 标记为图片类型
                localUri = imageData.uri,
                onClick = {
                    // 点击预览时的处理（可选）
                    getSelectedPreviews()?.firstOrNull { it.id == previewId }?.let {
                        addPreviewWithSync(
                            it
                        )
                    }
                },
                onDelete = {
                    // 删除逻辑
                    getSelectedPreviews()?.firstOrNull { it.id == previewId }
                        ?.let { removePreviewWithSync(it) }
                }
            )

            // 根据模式使用不同的添加方法
            val result = if (isReplaceMode) {
                addRemixPreviewWithoutText(preview) // 不修改文本
            } else {
                addPreviewWithSync(preview) // 修改文本
            }

            // A LIMIT_REACHED result is only logged. A TEXT_TOO_LONG result is remembered so that
            // a single event can be raised after the loop.
            when (result) {
                AddPreviewResult.SUCCESS -> {
                    VLog.d(TAG, "图片添加成功: $imageName")
                }

                AddPreviewResult.LIMIT_REACHED -> {
                    VLog.w(TAG, "图片添加失败：数量已达上限")
                }

                AddPreviewResult.TEXT_TOO_LONG -> {
                    hasTextTooLong = true
                    VLog.w(TAG, "图片添加失败：文本长度过长")
                }
            }
        }

        // The event is raised once, however many images failed for length.
        if (hasTextTooLong) {
            triggerTextTooLongEvent()
        }

        VLog.d(TAG, "图片选择处理完成，当前预览项数量：${getSelectedPreviews()?.size ?: 0}")
    }

    /**
     * 处理图片替换选择结果（REMIX2VIDEO替换场景）
     */
    fun handleImageSelectionForReplace(uris: List<Uri>) {
        // replacingPreviewId is set by startReplaceRemixPreview and cleared by replaceRemixPreview
        // or cancelReplaceRemixPreview. When no replacement is pending, the URIs go through the
        // normal add flow, including its validation.
        val oldId = replacingPreviewId
        if (oldId == null) {
            VLog.w(TAG, "replace 模式已取消，回退到普通添加流程")
            handleImageSelection(uris)
            return
        }

        if (uris.isEmpty()) {
            VLog.d(TAG, "用户取消了图片选择")
            return
        }

        // 只取第一张图片用于替换
        val imageDataList = imagePickerRepository.toImageDataList(uris.take(1))
        // Only the first URI is converted, and extra selections are ignored. Unlike the normal
        // flow, validateSelection is not called here.
        if (imageDataList.isEmpty()) {
            VLog.w(TAG, "图片处理失败")
            return
        }

        val imageData = imageDataList.first()

        // 为新图片生成 previewId
        val newPreviewId = generatePreviewId()

        // 使用第一个可用的图片编号
        val imageNumber = getNextAvailableImageNumber() ?: 1
        // In REMIX REPLACE mode, the number is the highest used number + 1, and a null result
        // falls back to 1. The new item's onDelete starts another replacement instead of removing
        // the item. replaceRemixPreview gives the item a REPLACE relation, so
        // shouldShowReplaceIcon allows that.
        val newPreviewItem = PreviewItem(
            id = newPreviewId,
            imageUrl = imageData.uri.toString(),
            name = "${AppInfoHelper.getContext().getString(R.string.c_ref_references_image)}$imageNumber",
            type = PreviewType.IMAGE,
            localUri = imageData.uri,
            onClick = {
                // 点击预览时的处理（可选）
                getSelectedPreviews()?.firstOrNull { it.id == newPreviewId }?.let {
                    addPreviewWithSync(
                        it
                    )
                }
            },
            onDelete = {
                // 删除逻辑
                getSelectedPreviews()?.firstOrNull { it.id == newPreviewId }
                    ?.let { startReplaceRemixPreview(it.id) }
            },
        )

        // 执行替换
        replaceRemixPreview(oldPreviewId = oldId, newPreview = newPreviewItem)
        VLog.d(TAG, "替换模式：已用图片替换预览项 $oldId -> ${newPreviewItem.name}")
    }

    /**
     * 获取下一个可用的图片编号（动态计算，避免重复）
     * @return 可用的图片编号，如果没有可用编号则返回 null
     */
    private fun getNextAvailableImageNumber(): Int? {
        // 获取当前所有 IMAGE 类型预览项
        val currentImagePreviews = getSelectedPreviews()?.filter {
            it.type == PreviewType.IMAGE
        } ?: emptyList()

        // 提取已使用的图片编号
        val usedNumbers = mutableSetOf<Int>()
        currentImagePreviews.forEach { preview ->
            // 从名称中提取数字
            val match = "\\d+$".toRegex().find(preview.name)
            val number = match?.value?.toIntOrNull()
            if (number != null) {
                usedNumbers.add(number)
            }
        }

        // 根据任务类型确定最大编号
        val maxNumber = when (getTaskType()) {
            // PIC_SIZE is 7 here, so the search covers numbers 1 to 7.
            TaskType.AUTO2VIDEO -> PIC_SIZE // 1-7
            TaskType.VIDEO_REMIX -> {
                // REMIX 模式特殊处理
                when (remixMode) {
                    RemixMode.REPLACE -> {
                        // 替换模式：编号从 1 开始递增，避免与已替换的主体编号冲突
                        val maxUsedNumber = usedNumbers.maxOrNull() ?: 0
                        // This case returns at once and skips the gap search: used {1, 3} gives 4,
                        // and an empty set gives 1. It never returns null and is not capped by
                        // PIC_SIZE.
                        return maxUsedNumber + 1
                    }
                    RemixMode.ADD -> {
                        // 增加模式：现有新增图片数量 + 1
                        // 计算当前新增图片数量（通过 remixRelationMap 中 action 为 ADD 的图片）
                        val currentAddCount = getSelectedPreviews()
                            ?.count {
                                it.type == PreviewType.IMAGE &&
                                        remixRelationMap[it.id]?.action == PromptRelationAction.ADD
                            } ?: 0
                        // The number is the count of selected IMAGE items whose relation is ADD,
                        // plus one. For example, two added images give 3. The trailing numbers in
                        // the names are not consulted in this case.
                        return currentAddCount + 1
                    }

                    else -> PIC_SIZE
                }
            }

            else -> PIC_SIZE
        }

        // 从 1 开始查找第一个未使用的编号
        for (number in 1..maxNumber) {
            // This is the first unused number counting up from 1. For example, used {1, 2, 4}
            // gives 3.
            if (number !in usedNumbers) {
                VLog.d(TAG, "找到可用的图片编号: $number, 已使用编号: $usedNumbers")
                return number
            }
        }

        // 如果所有编号都已使用，返回 null
        VLog.w(TAG, "所有图片编号(1-${maxNumber})都已使用: $usedNumbers")
        // Null is returned when every number up to maxNumber is used. When maxNumber is 0, for
        // task types without slots, the loop never runs and null comes back immediately.
        return null
    }

    /**
     * 开始替换REMIX预览项
     */
    fun startReplaceRemixPreview(previewId: String) {
        // Only items with a relation whose action is not ADD can be replaced. Setting
        // replacingPreviewId is what routes the next image pick through
        // handleImageSelectionForReplace.
        if (!shouldShowReplaceIcon(previewId)) {
            VLog.w(TAG, "只能替换原始素材（action != ADD）: $previewId")
            return
        }
        replacingPreviewId = previewId
        VLog.d(TAG, "开始REMIX预览项替换流程: $previewId")
    }

    /**
     * 取消REMIX预览项替换流程（不切换到添加模式）
     */
    fun cancelReplaceRemixPreview() {
        VLog.d(TAG, "取消REMIX预览项替换流程")
        // Once the id is cleared, the next pick falls back to the normal add flow.
        replacingPreviewId = null
    }


    /**
     *
     * 解析 prompts 并填充数据
     * 按照指定逻辑进行治理：
     * 1. IMAGE -> previews（取 content）
     * 2. TEXT -> 收集所有 content，最后空格拼接填入编辑器
     * 3. MATERIAL -> 收集 MaterialPrompt，补充到 previews（取 contents 第一个）
     * 4. REMIX_STYLE -> 记录转换风格
     */
    private fun parseAndFillPrompts(prompts: List<com.brivetia.model.Prompt>) {
        // 设置标志，防止初始化过程中触发联想
        isInitializingPrompts = true
        // Collects the texts and the preview items first, and writes nothing to the editor until
        // all prompts are read. The previews are added to the sync manager before the text is set,
        // so that updateEditorText can match the tags in the text to these items.
        // isInitializingPrompts is set just before this, so the fill does not trigger suggestions.
        val collectedTexts = mutableListOf<String>()
        // 记录每个预览项的 ID 和名称，用于后续生成标签
        val collectedPreviews = mutableListOf<PreviewItem>()
        // 图片编号计数器，用于生成默认图片名称
        var imageCounter = 1
        prompts.forEach { prompt ->
            when (prompt.type) {
                PromptType.TEXT -> {
                    prompt.content?.let { text ->
                        if (!text.isBlank()) {
                            collectedTexts.add(text)
                            VLog.d(TAG, "收集到文本内容: $text")
                        }
                    }
                }

                PromptType.IMAGE -> {
                    prompt.content?.let { imgUrl ->
                        if (imgUrl.isNotBlank()) {
                            // An unnamed image is called the resource prefix plus the counter. The
                            // counter advances for every non-blank image, including named ones.
                            // For example, a named image followed by an unnamed one gives the
                            // second the number 2.
                            val imageName =
                                prompt.name ?: "${AppInfoHelper.getContext().getString(R.string.c_ref_references_image)}$imageCounter"
                            imageCounter++
                            // 为每个图片生成一致的 previewId
                            val previewId = generatePreviewId()
                            // 检查是否为 REMIX2VIDEO 模式且有 remix.relation
                            val shouldShowDeleteForNew =
                                getTaskType() == TaskType.VIDEO_REMIX && prompt.remix?.relation != null
                            // In VIDEO_REMIX, when the prompt carries a relation, onDelete starts
                            // a replacement instead of removing the item. The generated previewId
                            // is the key under which the relation is stored.
                            val preview = PreviewItem(
                                id = previewId,
                                imageUrl = imgUrl,
                                name = imageName,
                                type = PreviewType.IMAGE,
                                onClick = {
                                    getSelectedPreviews()?.firstOrNull { it.id == previewId }
                                        ?.let { addPreviewWithSync(it) }
                                },
                                onDelete = {
                                    // REMIX2VIDEO 模式且有 relation：删除按钮触发替换流程
                                    if (shouldShowDeleteForNew) {
                                        VLog.d(TAG, "REMIX预览项点击删除，触发替换流程: $previewId")
                                        startReplaceRemixPreview(previewId)
                                    } else {
                                        // 普通流程
                                        getSelectedPreviews()?.firstOrNull { it.id == previewId }
                                            ?.let { removePreviewWithSync(it) }
                                    }
                                }
                            )
                            
                            // 如果是 REMIX2VIDEO 模式且有 remix.relation，记录关系
                            if (shouldShowDeleteForNew) {
                                // The relation is stored under the new previewId both here and in
                                // TaskSubmitManager. The source records only the IMAGE type and
                                // the prompt name, because a plain image has no asset id or
                                // version.
                                prompt.remix?.relation?.let { relation ->
                                    remixRelationMap[previewId] = relation
                                    // 记录关系到 TaskSubmitManager
                                    val source = com.brivetia.model.PromptRelationElement(
                                        type = PromptType.IMAGE,
                                        name = prompt.name,
                                        id = null,
                                        version = null,
                                        content = null
                                    )
                                    taskSubmitManager.recordRelation(previewId, relation, source)
                                    VLog.d(TAG, "收集到图片并记录REMIX关系: name=$imageName, previewId=$previewId")
                                }
                            } else {
                                VLog.d(TAG, "收集到图片: name=$imageName, url=$imgUrl")
                            }
                            // 暂时不在这里添加，等待生成标签后再添加
                            collectedPreviews.add(preview)
                        } else {
                            VLog.w(TAG, "IMAGE 类型的 Prompt 缺少 content 字段")
                        }
                    } ?: run {
                        VLog.w(TAG, "IMAGE 类型的 Prompt 缺少 content 字段")
                    }
                }

                // A material uses material.id as its preview id rather than a generated one. If
                // the same material appears twice, both items share that id. The name falls back
                // to the material id when the prompt has none.
                PromptType.MATERIAL -> {
                    prompt.material?.let { material ->
                        if (material.contents.isNotEmpty()) {
                            // 取第一张有效的 Image contents 作为预览
                            val imgUrl = material.contents.firstOrNull()
                            // Only the first entry of contents is used. If it is blank, the
                            // material is skipped even when later entries are not blank.
                            if (!imgUrl.isNullOrBlank()) {
                                // 优先使用 prompt.name，如果没有则使用 id
                                val materialName = prompt.name ?: material.id
                                // 检查是否为 REMIX2VIDEO 模式且有 remix.relation
                                val shouldShowDelete =
                                    getTaskType() == TaskType.VIDEO_REMIX && prompt.remix?.relation != null
                                val preview = PreviewItem(
                                    id = material.id,
                                    imageUrl = imgUrl,
                                    name = materialName,
                                    type = PreviewType.SUBJECT,
                                    material = material,
                                    onClick = {
                                        // 通过 id 找到该素材
                                        getSelectedPreviews()?.firstOrNull { it.id == material.id }
                                            ?.let { addPreviewWithSync(it) }
                                    },
                                    onDelete = {
                                        // REMIX2VIDEO 模式且有 relation：删除按钮触发替换流程
                                        if (shouldShowDelete) {
                                            VLog.d(TAG, "REMIX预览项点击删除，触发替换流程: ${material.id}")
                                            startReplaceRemixPreview(previewId = material.id)
                                        } else {
                                            // 普通流程
                                            getSelectedPreviews()?.firstOrNull { it.id == material.id }
                                                ?.let { removePreviewWithSync(it) }
                                        }
                                    }
                                )
                                
                                // 如果是 REMIX2VIDEO 模式且有 remix.relation，记录关系
                                if (shouldShowDelete) {
                                    // Unlike the image case, the relation source here carries the
                                    // material id and version.
                                    prompt.remix?.relation?.let { relation ->
                                        remixRelationMap[material.id] = relation
                                        // 记录关系到 TaskSubmitManager
                                        val source = com.brivetia.model.PromptRelationElement(
                                            type = PromptType.MATERIAL,
                                            name = prompt.name,
                                            id = material.id,
                                            version = material.version,
                                            content = null
                                        )
                                        taskSubmitManager.recordRelation(material.id, relation, source)
                                        VLog.d(TAG, "收集到主体并记录REMIX关系: name=$materialName, id=${material.id}")
                                    }
                                } else {
                                    VLog.d(TAG, "收集到主体: name=$materialName, id=${material.id}, imgUrl=$imgUrl")
                                }
                                // 暂时不在这里添加，等待生成标签后再添加
                                collectedPreviews.add(preview)
                            } else {
                                VLog.w(TAG, "MATERIAL 类型的 Prompt 的 contents 为空")
                            }
                        } else {
                            VLog.w(TAG, "MATERIAL 类型的 Prompt 的 contents 为空")
                        }
                    } ?: run {
                        VLog.w(TAG, "MATERIAL 类型的 Prompt 缺少 material 字段")
                    }
                }

                // When there are several REMIX_STYLE prompts, the last one wins. The value is
                // later sent as styleTransferStyle by submitTask.
                PromptType.REMIX_STYLE -> {
                    transferStyle = prompt.remixStyle
                }

                else -> {
                    VLog.d(TAG, "忽略未处理的 PromptType: ${prompt.type}")
                }
            }
        }

        // 拼接所有文本，用空格分隔（文本中已经包含了标签）

        // 无论是否有文本，都先添加所有预览项
        collectedPreviews.forEach { preview ->
            syncManager.addPreview(preview)
        }

        // A VIDEO_REMIX task with no text keeps the editor as it is and only bumps the trigger, so
        // the remix items show under the editor without tags. A VIDEO_REMIX task that does have
        // text falls through to the other branch, where updateEditorText only stores the text.
        if (getTaskType() == TaskType.VIDEO_REMIX && collectedTexts.isEmpty()) {
            // REMIX2VIDEO：直接使用API返回的预览item到编辑器下方，不需要为标签
            _previewsUpdateTrigger++
            VLog.d(TAG, "REMIX2VIDEO: 直接添加${collectedPreviews.size}个预览项，无文本内容")
        } else {
            // AUTO2VIDEO和其他情况：有文本则使用文本，无文本则生成标签
            val fullText = collectedTexts.joinToString(" ")

            // 如果有文本内容，使用完整的文本（已包含标签）
            if (fullText.isNotBlank()) {
                VLog.d(TAG, "使用完整的文本内容（已包含标签）: $fullText")
            } else {
                // 如果没有文本内容，使用预览项生成标签
                // 格式：[@名称1][@名称2]...
                val tagText = collectedPreviews.joinToString("") { "[@${it.name}]" }
                VLog.d(TAG, "没有文本内容，为${collectedPreviews.size}个预览项生成标签: $tagText")
            }

            // 确定要填充的文本（优先使用完整文本，如果没有则使用标签文本）
            val textToFill = if (fullText.isNotBlank()) {
                fullText
            } else {
                // 如果没有文本，使用标签文本
                collectedPreviews.joinToString("") { "[@${it.name}]" }
            }

            // 将文本填入编辑器，updateEditorText 会根据标签同步预览项
            if (textToFill.isNotBlank()) {
                // Text blocks are joined with single spaces, so "hi" and "there" become "hi
                // there". With no text, the items' names become tags, so A and B give "[@A][@B]".
                // With neither, the editor is left unchanged.
                updateEditorText(textToFill)
                VLog.d(TAG, "已填充编辑器文本: $textToFill")
            }
        }
        // 初始化完成，允许联想触发
        finishInitContent()

        VLog.d(TAG, "Prompts 处理完成：文本=${collectedTexts.size}个，预览项=${collectedPreviews.size}个，REMIX关系=${remixRelationMap.size}个")
    }

    /**
     * The check is made against the current editorText. How a tag is matched is up to the sync
     * manager.
     */
    fun containsTag(tagName: String): Boolean {
        return syncManager.containsTag(editorText, tagName)
    }

    fun hideMentionList() {
        mentionManager.hideMentionList()
    }

    /**
     * The list opens only when at least one item is selected, because the mentionable items come
     * from getSelectedPreviews.
     */
    fun showMentionList(atPosition: Int) {
        val selectedPreviews = getSelectedPreviews()
        if (!selectedPreviews.isNullOrEmpty()) {
            mentionManager.showMentionList(atPosition)
        } else {
            VLog.d(TAG, "没有可提及的项目，不显示提及列表")
        }
    }

    /**
     * currentCursorPosition is a plain field used for insertions. cursorPosition, the observable
     * one, is set only when the code itself moves the cursor.
     */
    fun updateCursorPosition(position: Int) {
        currentCursorPosition = position
    }

    fun getCurrentCursorPosition(): Int {
        return currentCursorPosition
    }


    /**
     * 触发主体数量限制事件
     */
    fun triggerSubjectLimitReachedEvent() {
        subjectLimitReachedEvent = true
    }

    /**
     * These getters only read through to subjectManager under different names: my subjects use
     * searchResults, with dismissed for loading, interactive for has-more and expanded for error.
     */
    val mySubjects get() = subjectManager.searchResults
    val mySubjectsLoading get() = subjectManager.dismissed
    val mySubjectsHasMore get() = subjectManager.interactive
    val mySubjectsError get() = subjectManager.expanded

    fun getRecommendedSubjects() = subjectManager.filteredItems
    fun getRecommendedSubjectsLoading() = subjectManager.showLoading
    fun getRecommendedSubjectsError() = subjectManager.showEmpty

    val hotSubjects get() = subjectManager.displayItems
    val hotSubjectsLoading get() = subjectManager.selecting
    val hotSubjectsHasMore get() = subjectManager.panelVisible
    val hotSubjectsError get() = subjectManager.refreshing

    /**
     * The JvmName is needed because this property's default getter would compile to the same JVM
     * signature as getSelectedPreviews().
     */
    val selectedPreviews: List<PreviewItem>? @JvmName("selectedPreviewsValue") get() = getSelectedPreviews()

    fun getSelectedPreviews(): List<PreviewItem>? {
        _previewsUpdateTrigger // 读取以确保重组
        val tagNames = extractTagNames()

        // REMIX2VIDEO模式：需要保留所有REMIX预览项
        // 1. 在remixRelationMap中有记录的预览项
        // 2. 在当前文本标签中存在的预览项
        if (getTaskType() == TaskType.VIDEO_REMIX) {
            // In VIDEO_REMIX, an item stays selected while it has any entry in the relation map,
            // even if its tag is missing from the text. Items without a relation still need a
            // matching tag.
            val filtered = syncManager.previews.filter { preview ->
                // 保留在remixRelationMap中的预览项（无论action是什么，包括null）
                remixRelationMap.containsKey(preview.id) || tagNames.contains(preview.name)
            }
            return if (filtered.isNotEmpty()) filtered else null
        }
        
        // AUTO2VIDEO模式：返回出现在当前文本标签中的预览项
        val filtered = syncManager.previews.filter { preview -> tagNames.contains(preview.name) }
        return if (filtered.isNotEmpty()) filtered else null
    }

    fun getAllMentionableItems(onItemClick: (PreviewItem) -> Unit): List<SubjectPreviewData> {
        return mentionManager.buildPreviewItems(getSelectedPreviews(), onItemClick)
    }

    /**
     * 按 REMIX 关系过滤可提及的预览项
     * @param filterType 0：只保留 action 为 REPLACE 的预览项；1：只保留 action 为 ADD 的预览项
     */
    fun getFilterMentionItems(filterType: Int, onItemClick: (PreviewItem) -> Unit): List<SubjectPreviewData> {
        // Items without a relation have a null action and are dropped for both filters. Any
        // filterType other than 0 or 1 drops everything. If nothing is selected, null is passed to
        // buildPreviewItems.
        val filtered = getSelectedPreviews()?.filter { preview ->
            val action = remixRelationMap[preview.id]?.action
            when (filterType) {
                0 -> action == PromptRelationAction.REPLACE
                1 -> action == PromptRelationAction.ADD
                else -> false
            }
        }
        return mentionManager.buildPreviewItems(filtered, onItemClick)
    }

    /**
     * The update methods below forward to subjectManager with the same name mapping as the getters
     * above. Apart from that call they keep no state of their own.
     */
    fun updateMySubjects(subjects: List<SubjectPreviewData>?) {
        subjectManager.updateSearchResults(subjects)
    }

    fun updateMySubjectsLoading(loading: Boolean) {
        subjectManager.updateDismissed(loading)
    }

    fun updateMySubjectsHasMore(hasMore: Boolean) {
        subjectManager.updateInteractive(hasMore)
    }

    fun updateMySubjectsError(error: Boolean) {
        subjectManager.updateExpanded(error)
    }

    fun updateRecommendedSubjects(subjects: List<SubjectPreviewData>?) {
        subjectManager.updateFilteredItems(subjects)
    }

    fun updateRecommendedSubjectsLoading(loading: Boolean) {
        subjectManager.updateShowLoading(loading)
    }

    fun updateRecommendedSubjectsError(error: Boolean) {
        subjectManager.updateShowEmpty(error)
    }

    fun updateHotSubjects(subjects: List<SubjectPreviewData>?) {
        subjectManager.updateDisplayItems(subjects)
    }

    fun updateHotSubjectsLoading(loading: Boolean) {
        subjectManager.updateSelecting(loading)
    }

    fun updateHotSubjectsHasMore(hasMore: Boolean) {
        subjectManager.updatePanelVisible(hasMore)
    }

    fun updateHotSubjectsError(error: Boolean) {
        subjectManager.updateRefreshing(error)
    }

    /**
     * 更新编辑器文本（外部调用，如引导数据解析）
     * 增强输入拦截：在外部文本填充时也检查长度
     * 同时会根据文本中的标签同步预览项（AUTO2VIDEO 模式）
     */
    fun updateEditorText(text: String) {
        // 增强输入拦截：拦截超长文本
        var textToSet = text
        // The same 1500-character cap as the sync callback applies here. A 1600-character paste
        // keeps its first 1500 characters and raises textTooLongEvent.
        if (text.length > 1500) {
            VLog.w(TAG, "文本长度超过限制 ${text.length} > 1500，已截断")
            textTooLongEvent = true
            textToSet = text.substring(0, 1500)
        }

        // The text is assigned before syncing. If the sync manager reports text back through
        // onTextUpdated, that value replaces this one.
        editorText = textToSet

        // 文本为空时，重置点击默认提示词标记
        if (textToSet.isBlank() && hasClickedPrompt) {
            // Clearing the editor re-enables suggestions after a default prompt was clicked,
            // because hasClickedPrompt blocks them in updateEditorInAssociation.
            VLog.d(TAG, "文本已清空，重置点击默认提示词标记")
            hasClickedPrompt = false
        }
        
        // REMIX2VIDEO模式：文本和预览项独立管理，不应该根据标签生成/删除预览项
        if (getTaskType() == TaskType.VIDEO_REMIX) {
            // In VIDEO_REMIX the items live in the relation map and are not derived from tags, so
            // only the text is handed over.
            VLog.d(TAG, "REMIX模式：文本更新，但不同步预览项（文本和预览项独立）")
            // 只更新文本，不触发预览项同步
            syncManager.updateTextOnly(textToSet)
        } else {
            // AUTO2VIDEO模式：根据标签同步预览项
            val availablePreviews = getAllAvailablePreviews()
            // For every type other than VIDEO_REMIX, the text's tags are matched against the full
            // candidate pool. A tag can therefore bring in a subject that was not selected before.
            syncManager.syncFromText(textToSet, availablePreviews)
        }

        // 检查@符号是否还存在，如果被删除则关闭提及列表
        if (showMentionSubjectList) {
            // If the @ that opened the list was deleted or edited, the list is closed so that a
            // later pick cannot replace the wrong character.
            if (!mentionManager.isAtSignAtIndex(textToSet)) {
                VLog.d(TAG, "@ 符号已被移除或修改，关闭提及列表")
                hideMentionList()
            }
        }

        // 触发联想逻辑（如果不在初始化过程中）
        if (!isInitializingPrompts) {
            // The initialization flag is also checked inside updateEditorInAssociation, so this
            // check only saves the call and its logging.
            updateEditorInAssociation(textToSet)
        } else {
            VLog.d(TAG, "正在初始化填充prompts，跳过联想触发")
        }
    }


    /**
     * 清空预览列表
     */
    fun clearPreviews() {
        // Only the sync manager is reset here. The remix relation map and the editor text are not
        // touched.
        syncManager.reset()
        VLog.d(TAG, "清空所有预览项")
        hideMentionList()
    }

    /**
     * 转化话题
     */
    fun parseAndFillTopic(themedEvent: ThemedEvent?) {
        // Nothing happens for a null event or one that is no longer in progress. The topic tag is
        // written straight into editorText, which bypasses updateEditorText: there is no sync, no
        // length cap and no suggestion. For example, "Summer" with existing text "hi" gives
        // "[#Summer]hi", and the cursor goes to 11.
        if(themedEvent == null) return
        if (!themedEvent.isInProgress) {
            VLog.d(TAG, "${themedEvent.name} 活动已下线")
            return
        }
        isInitializingPrompts = true
        // The event is kept for submitTask even when its name is null and no tag is added.
        mThemedEvent = themedEvent
        VLog.d(TAG, "解析并填入话题: ${themedEvent.name}")
        themedEvent.name?.let {
            val topicText = "[#${it}]"
            editorText = topicText + editorText
            cursorPosition = editorText.length
            currentCursorPosition = editorText.length
        }
        finishInitContent()
    }


    /**
     * 重置REMIX预览列表到原始状态（用于异常时恢复）
     * @param originalPreviews 原始预览列表
     */
    fun resetRemixPreviewsToOriginal(originalPreviews: List<PreviewItem>) {
        if (getTaskType() != TaskType.VIDEO_REMIX) {
            VLog.w(TAG, "只能重置REMIX2VIDEO模式的预览列表")
            return
        }

        val oldPreviewCount = getSelectedPreviews()?.size ?: 0
        val oldRemixRelationMapSize = remixRelationMap.size
        
        VLog.d(TAG, "开始重置REMIX预览列表到原始状态")
        VLog.d(TAG, "重置前: 预览数量=$oldPreviewCount, remixRelationMap数量=$oldRemixRelationMapSize")
        VLog.d(TAG, "原始列表数量: ${originalPreviews.size}")

        // 1. 清理 remixRelationMap：移除不在原始列表中的映射（新增的图片/主体对应的映射）
        val originalPreviewIds = originalPreviews.map { it.id }.toSet()
        // First, every relation whose key is not among the original ids is dropped, such as ids
        // from added items or replacements. Second, the original ids are restored from the
        // snapshot. For example, with the map {b: REPLACE, n: ADD}, the snapshot {a: R1} and the
        // originals [a], the result is {a: R1}. An original id that has no snapshot entry keeps
        // its current relation, if it has one.
        val toRemove = remixRelationMap.keys.filter { it !in originalPreviewIds }
        VLog.d(TAG, "需要移除的映射数量: ${toRemove.size}, IDs: $toRemove")
        toRemove.forEach { key ->
            remixRelationMap.remove(key)
            VLog.d(TAG, "移除映射: $key")
        }

        // 2. 恢复原始的 remixRelationMap 映射
        originalPreviews.forEach { preview ->
            originalRemixRelationMapSnapshot[preview.id]?.let { originalRelation ->
                remixRelationMap[preview.id] = originalRelation
                VLog.d(TAG, "恢复原始映射: ${preview.id} -> ${originalRelation.action}")
            }
        }

        // 3. 更新预览列表（不修改文本）
        // 强制更新，确保列表与原始状态完全一致
        updateSelectedPreviews(originalPreviews)

        // updateSelectedPreviews rebuilds the sync manager from the original list and the cleaned
        // text. The bump then makes the UI reread the selection.
        _previewsUpdateTrigger++

        val newPreviewCount = getSelectedPreviews()?.size ?: 0
        val newRemixRelationMapSize = remixRelationMap.size
        VLog.d(TAG, "REMIX预览列表重置完成")
        VLog.d(TAG, "重置后: 预览数量=$newPreviewCount, remixRelationMap数量=$newRemixRelationMapSize")
    }

    /**
     * 记录原始 remixRelationMap 快照（仅 REMIX2VIDEO 模式）
     */
    fun snapshotOriginalRemixRelationMap() {
        // The snapshot is taken only for VIDEO_REMIX and replaces any earlier one. It has to be
        // taken before the user edits the items, or resetRemixPreviewsToOriginal has nothing
        // useful to restore.
        if (getTaskType() != TaskType.VIDEO_REMIX) {
            return
        }
        originalRemixRelationMapSnapshot.clear()
        originalRemixRelationMapSnapshot.putAll(remixRelationMap)
        VLog.d(TAG, "记录原始 remixRelationMap 快照，数量: ${originalRemixRelationMapSnapshot.size}")
    }

    /**
     * 替换REMIX预览项
     * @param oldPreviewId 要替换的旧预览项ID
     * @param newPreview 新的预览项
     */
    fun replaceRemixPreview(oldPreviewId: String, newPreview: PreviewItem) {
        // 检查是否应该允许替换（action != ADD，包括原始素材和 REPLACE）
        if (!shouldShowReplaceIcon(oldPreviewId)) {
            // Items with no relation or an ADD relation are refused, as in
            // startReplaceRemixPreview. replacingPreviewId stays set in that case.
            VLog.w(TAG, "只能替换原始素材（action != ADD）: $oldPreviewId")
            return
        }
        
        // 获取旧的 relation，确保新素材保持相同的 relation source
        val oldRelation = remixRelationMap[oldPreviewId]

        VLog.d(TAG, "开始替换REMIX预览项: $oldPreviewId -> ${newPreview.id}")
        
        // 找到要替换的预览项
        val oldPreviewItem = syncManager.previews.find { it.id == oldPreviewId }
        // The old item is looked up in the sync manager's full list rather than in the
        // tag-filtered selection. This lets VIDEO_REMIX items without tags be replaced.
        if (oldPreviewItem == null) {
            VLog.e(TAG, "未找到要替换的预览项: $oldPreviewId")
            return
        }
        
        // 使用 syncManager 替换预览项（会更新文本和引用计数）
        syncManager.replacePreview(oldPreviewItem, newPreview, editorText)
        
        // 更新 remixRelationMap：移除旧的映射，添加新的映射
        remixRelationMap.remove(oldPreviewId)
        
        // 替换时需要动态修改 relation 的 action 为 replace
        if (oldRelation != null) {
            // The new id inherits the old source with action REPLACE. It keeps showing the replace
            // icon, and submitTask includes it in REPLACE mode but excludes it in EXTEND and
            // STYLE_TRANSFER modes. TaskSubmitManager is then told to move the recorded relation
            // to the new id, and the pending replacement is cleared.
            val updatedRelation = com.brivetia.model.PromptRelation(
                source = oldRelation.source, // 保持 source 不变
                action = com.brivetia.model.PromptRelationAction.REPLACE // 修改 action 为 REPLACE
            )
            remixRelationMap[newPreview.id] = updatedRelation
            VLog.d(TAG, "更新 remixRelationMap: ${newPreview.id} -> action=REPLACE, source=${oldRelation.source?.name}")
        } else {
            // 如果旧的 relation 不存在，创建一个新的 REPLACE relation
            val newRelation = com.brivetia.model.PromptRelation(
                source = null,
                action = com.brivetia.model.PromptRelationAction.REPLACE
            )
            remixRelationMap[newPreview.id] = newRelation
            VLog.w(TAG, "替换时未找到旧的 relation，创建默认 REPLACE relation: ${newPreview.id}")
        }
        
        // 更新 TaskSubmitManager 中的关系映射
        taskSubmitManager.movePreview(oldPreviewId, newPreview.id)
        
        // 清除替换状态
        replacingPreviewId = null
        VLog.d(TAG, "REMIX预览项替换完成: ${oldPreviewItem.name} -> ${newPreview.name}，保持在原位置")
    }

    /**
     * 删除主体（移除预览项，同时更新编辑器文本）
     */
    fun removePreviewWithSync(preview: PreviewItem) {
        // The sync manager removes the item and updates the text using the current editorText. The
        // item's relation is then dropped, and the mention list is closed once nothing is left to
        // mention.
        syncManager.removePreview(preview, editorText)

        // 从 remixRelationMap 中移除
        if (remixRelationMap.containsKey(preview.id)) {
            remixRelationMap.remove(preview.id)
            VLog.d(TAG, "从 remixRelationMap 中移除: ${preview.id}")
        }

        VLog.d(TAG, "成功删除预览项并同步到文本：${preview.name}")

        // 检查是否还有可提及的项目，如果没有则关闭提及列表
        val remainingItems = getSelectedPreviews()
        if (remainingItems.isNullOrEmpty()) {
            VLog.d(TAG, "预览项已清空，关闭提及列表")
            hideMentionList()
        }
    }

    /**
     * Same effect as removePreviewWithSync.
     */
    fun removePreview(preview: PreviewItem) {
        removePreviewWithSync(preview) // 自动同步到文本
    }

    /**
     * 执行增量添加，并根据当前光标位置将对应的标签插入到数据源
     * @return AddPreviewResult 成功返回 SUCCESS，失败返回具体错误类型
     */
    fun addPreviewWithSync(preview: PreviewItem): AddPreviewResult {
        // The limit check is skipped when a selected item already has the same imageUrl, so an
        // existing item can be re-tagged even when all slots are full. For example, with 7 of 7
        // selected, a new URL returns LIMIT_REACHED, while the URL of an existing item goes ahead.
        val existItem = getSelectedPreviews() ?: emptyList()
        // 检查是否允许添加，如果已存在则跳过检查
        if (!existItem.any { it.imageUrl == preview.imageUrl }) {
            if (!this.canPickImages()) {
                VLog.w(TAG, "无法添加预览项：已达到最大数量限制")
                return AddPreviewResult.LIMIT_REACHED
            }
        }
        val tag = "[@${preview.name}]"
        // A stored @ index is used only if it still points at an '@'. In that case the '@' is
        // replaced by the tag. For example, "hi @" with the tag "[@cat]" gives "hi [@cat]", length
        // 4 + 6 − 1 = 9, with the cursor at 3 + 6 = 9.
        val actualAtIndex = mentionManager.atSignIndex

        // 检查当前位置是否真的是 @ 符号
        if (actualAtIndex >= 0 && actualAtIndex < editorText.length) {
            val currentText = editorText
            val charAtPos = currentText.getOrNull(actualAtIndex)
            if (charAtPos == '@') {
                // 检查是否会超过限制
                val newLength = currentText.length + tag.length - 1
                // The '@' is removed by the replacement, so the new length is the current length +
                // tag − 1. When that exceeds 1500, the text is left as it is and the mention state
                // is reset.
                if (newLength > 1500) {
                    VLog.w(TAG, "无法添加预览项：文本长度将超过限制 $newLength > 1500")
                    mentionManager.reset()
                    return AddPreviewResult.TEXT_TOO_LONG
                }

                // 替换 @ 符号为选中的标签文本
                VLog.d(TAG, "准备插入标签: '$tag', @ 位置: $actualAtIndex")
                VLog.d(TAG, "原文本: '$currentText'")
                val updatedText = StringBuilder(currentText).replace(
                    actualAtIndex, actualAtIndex + 1, tag
                ).toString()
                VLog.d(TAG, "新文本: '$updatedText'")

                // 计算光标应该移动到的位置
                val newCursorPos = actualAtIndex + tag.length
                VLog.d(TAG, "计算光标位置: $actualAtIndex + ${tag.length} = $newCursorPos")

                // 先设置光标位置（用于 EditText 同步），再更新文本
                cursorPosition = newCursorPos
                currentCursorPosition = newCursorPos

                // 更新文本（会同步预览项，内部已经检查了长度）
                syncManager.addPreview(preview)
                // The item is registered with the sync manager before the text changes, so the new
                // tag can resolve to it during the sync.
                updateEditorText(updatedText)

                VLog.d(TAG, "在位置 $actualAtIndex 插入标签并同步：${preview.name}，光标应该在: $newCursorPos")

                // 关闭提及列表并重置状态
                mentionManager.reset()
                return AddPreviewResult.SUCCESS
            } else {
                // The '@' is left in the text, and the tag is inserted at the cursor instead.
                VLog.w(TAG, "位置 $actualAtIndex 的字符不是 @，使用默认追加方式")
            }
        }

        // 默认行为：在光标位置插入标签
        val safeCursorPos = currentCursorPosition.coerceIn(0, editorText.length)

        // 检查是否会超过限制
        val newLength = editorText.length + tag.length
        // No character is replaced here, so the whole tag length counts against the 1500 limit.
        if (newLength > 1500) {
            VLog.w(TAG, "无法添加预览项：文本长度将超过限制 $newLength > 1500")
            mentionManager.reset()
            return AddPreviewResult.TEXT_TOO_LONG
        }

        VLog.d(TAG, "在光标位置 $safeCursorPos 插入标签: $tag")
        VLog.d(TAG, "原文本: '$editorText'")
        // The cursor is clamped to the text. For example, "hello" with a stale cursor of 99
        // inserts at 5, giving "hello[@cat]" with the cursor at 11.
        val newText = StringBuilder(editorText).insert(safeCursorPos, tag).toString()
        VLog.d(TAG, "新文本: '$newText'")

        // 更新文本（会同步预览项，内部已经检查了长度）
        syncManager.addPreview(preview)
        updateEditorText(newText)

        // 在当前位置插入标签后，更新光标和联动信号
        val newCursorPosition = safeCursorPos + tag.length
        // Here the cursor is updated after updateEditorText, whereas the @ branch updates it
        // before.
        cursorPosition = newCursorPosition
        currentCursorPosition = newCursorPosition

        VLog.d(TAG, "成功添加预览项并同步到文本：${preview.name}，光标移到: $newCursorPosition")

        // 关闭提及列表并重置状态
        mentionManager.reset()
        return AddPreviewResult.SUCCESS
    }

    /**
     * 添加预览项但不修改文本和光标位置（用于文本中已包含标签的主体）
     */
    fun addPreviewOnly(preview: PreviewItem): AddPreviewResult {
        // Same slot rule as addPreviewWithSync. Outside VIDEO_REMIX, getSelectedPreviews still
        // filters by tag, so the item appears only if its tag is already in the text.
        val existing = getSelectedPreviews() ?: emptyList()
        if (!existing.any { it.imageUrl == preview.imageUrl }) {
            if (!canPickImages()) {
                VLog.w(TAG, "无法添加预览项：已达到最大数量限制")
                return AddPreviewResult.LIMIT_REACHED
            }
        }
        
        // 直接添加到预览列表，不修改文本
        syncManager.addPreview(preview)
        _previewsUpdateTrigger++
        
        VLog.d(TAG, "只添加预览项，不修改文本: ${preview.name}")
        return AddPreviewResult.SUCCESS
    }

    /**
     * 添加预览项但不修改文本和光标位置（用于 REMIX2VIDEO 模式）
     * REMIX模式下预览项和文本是独立的
     */
    fun addRemixPreviewWithoutText(preview: PreviewItem): AddPreviewResult {
        // No slot check is made here. The caller handleImageSelection limits the batch to 4 images
        // through validation.
        val existItem = getSelectedPreviews() ?: emptyList()
        val alreadyExists = existItem.any { it.imageUrl == preview.imageUrl }

        // 直接添加到预览列表，不修改文本
        syncManager.addPreview(preview)

        // 处理 REMIX relation：如果已存在且是原始素材（action不是ADD），保持原状态
        // 如果不存在或是动态添加的素材，记录为 ADD（显示 delete）
        val existingRelation = remixRelationMap[preview.id]
        // An existing non-ADD relation marks an original item and is kept as it is. Anything else
        // gets a null-source ADD relation. For example, a freshly generated id becomes ADD, so
        // shouldShowReplaceIcon returns false for it and only deletion is offered.
        if (existingRelation != null && existingRelation.action != PromptRelationAction.ADD) {
            // 原始素材（action 不是 ADD），保持原状态，不修改
            VLog.d(TAG, "REMIX模式：主体 ${preview.name} 已存在且是原始素材（action=${existingRelation.action}），保持替换按钮状态")
        } else {
            // 不存在或动态添加的素材，记录到 remixRelationMap：无 source，action 为 ADD，会显示 delete
            val relation = PromptRelation(
                source = null,
                action = PromptRelationAction.ADD
            )
            remixRelationMap[preview.id] = relation
            VLog.d(TAG, "REMIX模式：记录到remixRelationMap: id=${preview.id}, action=ADD（将显示删除图标）")
        }

        _previewsUpdateTrigger++
        VLog.d(TAG, "REMIX模式：添加预览项但不修改文本: ${preview.name}")
        return AddPreviewResult.SUCCESS
    }

    /**
     * 将主体添加到预览列表
     * REMIX2VIDEO 模式：只添加预览项，不修改文本
     * 其他模式：添加预览项并同步标签到文本
     */
    fun addSubjectToPreview(element: SubjectElement): AddPreviewResult {
        // In VIDEO_REMIX, each call generates a new id, so the same subject added twice yields two
        // separate items. The image URL is empty when the element has no components.
        if (getTaskType() == TaskType.VIDEO_REMIX) {
            val imgUrl = element.components.firstOrNull()?.content ?: ""
            val previewId = generatePreviewId()
            val previewItem = PreviewItem(
                id = previewId,
                imageUrl = imgUrl,
                name = element.name,
                type = PreviewType.SUBJECT,
                material = subjectToPrompt(element).material,
                onClick = {
                    VLog.d(TAG, "点击预览: ${element.name}")
                },
                onDelete = {
                    VLog.d(TAG, "删除预览: ${element.name}, id: $previewId")
                    getSelectedPreviews()?.firstOrNull { it.id == previewId }
                        ?.let { removePreviewWithSync(it) }
                }
            )
            VLog.d(TAG, "REMIX模式：添加主体不修改文本: ${element.name}, id: $previewId")
            return addRemixPreviewWithoutText(previewItem)
        }

        val imgUrl = element.components.firstOrNull()?.content ?: ""
        // Outside VIDEO_REMIX, the element id is the preview id. onDelete removes every selected
        // item with the element's name and rebuilds the sync manager from the remainder, or resets
        // it when nothing is left.
        val previewItem = PreviewItem(
            id = element.id,
            imageUrl = imgUrl,
            name = element.name,
            type = PreviewType.SUBJECT,
            material = subjectToPrompt(element).material,
            onClick = {
                VLog.d(TAG, "点击预览: ${element.name}")
            },
            onDelete = {
                VLog.d(TAG, "删除预览: ${element.name}")
                val currentPreviews = getSelectedPreviews()?.toMutableList() ?: mutableListOf()
                currentPreviews.removeAll { it.name == element.name }
                updateSelectedPreviews(if (currentPreviews.isEmpty()) null else currentPreviews)
            }
        )
        VLog.d(TAG, "AUTO2VIDEO模式：添加主体并同步文本: ${element.name}, id: ${element.id}")
        return addPreviewWithSync(previewItem)
    }


    /**
     * Both supported task types allow 7 items. Every other type gives 0, so getCurrentIdealSlot is
     * zero or negative for them and canPickImages returns false.
     */
    val PIC_SIZE: Int
        get() {
            return when (getTaskType()) {
                TaskType.AUTO2VIDEO,
                TaskType.VIDEO_REMIX -> 7

                else -> 0
            }
        }


    /**
     * Set by parseAndFillTopic and passed to submitTask as selectedThemedEvent.
     */
    var mThemedEvent: ThemedEvent? = null

    // 编辑器文本
    var editorText by mutableStateOf("")
        private set
    /**
     * A null value means there is no pending cursor move for the UI. clearCursorPosition resets it
     * after the view has applied it.
     */
    var cursorPosition by mutableStateOf<Int?>(null)
        private set
    private var currentCursorPosition: Int = 0


    /**
     * 清除文本超长事件
     */
    fun clearTextTooLongEvent() {
        textTooLongEvent = false
    }
    /**
     * 清除主体数量限制事件
     */
    fun clearSubjectLimitReachedEvent() {
        subjectLimitReachedEvent = false
    }

    /**
     * 清除光标位置
     */
    fun clearCursorPosition() {
        cursorPosition = null
    }


    /**
     * 更新联想输入
     * @param text
     */
    fun updateEditorInAssociation(text: String) {
        VLog.d(TAG, "输入内容： $text")
        
        // 如果正在初始化填充 prompts，跳过联想触发
        if (isInitializingPrompts) {
            VLog.d(TAG, "正在初始化填充prompts，跳过联想触发")
            return
        }

        // A blank text posts null to clear the suggestions but does not return here. It stops at
        // the letter-or-digit check below.
        if (text.isBlank()) {
            VLog.d(TAG, "当前文本为空，发送清空信号")
            suggestionTrigger.postValue(null)
        }
        // 如果当前已有图片素材或者是REMIX2VIDEO模式，则不触发联想
        if (getSelectedPreviews()?.any { it.type == PreviewType.IMAGE } == true || getTaskType() == TaskType.VIDEO_REMIX) {
            return
        }
        
        // 检查是否包含有效字符（字母、数字）
        val trimmedText = text.trim()
        // The text needs at least one Unicode letter or digit. Text made only of punctuation or
        // emoji posts nothing.
        val hasValidContent = trimmedText.any { char ->
            char.toString().matches(Regex("[\\p{L}\\p{N}]"))
        }
        
        if (!hasValidContent) {
            VLog.d(TAG, "文本全是特殊字符，不触发联想")
            return
        }
        
        // Texts longer than 50 characters post nothing.
        if (text.length > 50) {
            return
        }
        // 如果已经点击过默认提示词，不再触发联想
        if (hasClickedPrompt) {
            VLog.d(TAG, "已点击过默认提示词，不触发联想")
            return
        }
        // The block rereads editorText when it runs, instead of using the text passed in. It
        // repeats the initialization and content checks against that newer text.
        Debouncer.debounce(1000L) {
            // 再次检查初始化标志，防止在防抖延迟期间开始初始化
            if (isInitializingPrompts) {
                VLog.d(TAG, "防抖执行时检测到正在初始化，跳过联想触发")
                return@debounce
            }
            
            // 获取当前最新的 editorText（每次输入都会更新 editorText）
            val currentText = editorText
            VLog.d(TAG, "防抖执行，当前最新文本: '$currentText'")
            
            // 如果文本为空，直接发送清空信号
            if (currentText.isBlank()) {
                VLog.d(TAG, "当前文本为空，发送清空信号")
                suggestionTrigger.postValue(null)
                return@debounce
            }
            
            // 再次验证最新文本是否有效
            val trimmedCurrent = currentText.trim()
            val hasValidContentCurrent = trimmedCurrent.any { char ->
                char.toString().matches(Regex("[\\p{L}\\p{N}]"))  // 包含 Unicode 汉字
            }
            
            // The request pairs the text with the id and version of each selected SUBJECT item's
            // material. The list is null when nothing is selected and empty when only images are
            // selected.
            if (hasValidContentCurrent) {
                // 将当前选中的主体转换为PromptExpandParam列表
                val elements = getSelectedPreviews()
                    ?.filter { it.type == PreviewType.SUBJECT }
                    ?.map { preview ->
                        PromptExpandParam(
                            id = preview.material?.id,
                            version = preview.material?.version
                        )
                    }
                
                VLog.d(TAG, "发送联想请求: '$currentText'")
                // 将文本和主体参数组成 Pair 发送
                suggestionTrigger.postValue(currentText to elements)
            } else {
                VLog.d(TAG,  "当前文本无效，不发送联想请求")
            }
        }
    }

    /**
     * Observers receive null as a clear signal and a text/elements pair as a request. postValue is
     * used, so it can be posted from any thread.
     */
    val suggestionTrigger = MutableLiveData<Pair<String,List<PromptExpandParam>?>>()

    // 预览项更新触发器：用于强制 Compose 重新组合
    private var _previewsUpdateTrigger by mutableStateOf(0)

    // 文本超长事件标志
    var textTooLongEvent by mutableStateOf(false)
        private set

    // 主体数量限制事件标志
    var subjectLimitReachedEvent by mutableStateOf(false)
        private set

    // 外部传入的主体预览项（不依赖 LiveData）
    private var externalSubjectPreview: PreviewItem? = null

    /**
     * Remembers a dismissal for this ViewModel only. shouldShowWebAlert also checks the stored
     * flag in UserSessionStore.
     */
    private var webAlertManuallyDismissed by mutableStateOf(false)


    // submit
    fun submitTask(
        parentId: String? = null,
        fromSubmitId: String? = null,
        onSuccess: (Task) -> Unit,
        onError: (Exception) -> Unit
    ) {
        // The text is sent as it is, tags included. In VIDEO_REMIX, the selected items are
        // filtered by remixMode before submission.
        val currentText = editorText
        var filteredPreviews = getSelectedPreviews() ?: emptyList()

        // 如果是 REMIX2VIDEO 模式，根据 RemixMode 过滤应该提交的预览项
        if (getTaskType() == TaskType.VIDEO_REMIX) {
            // Items without a relation have a null action. For example, with a (REPLACE), b (ADD)
            // and c (none): REPLACE mode sends a and c, ADD mode sends b, and EXTEND or
            // STYLE_TRANSFER mode sends only c. Any other mode, including null, sends the whole
            // selection.
            when (remixMode) {
                RemixMode.REPLACE -> {
                    // 替换组合：提交 action 不是 ADD 的预览项
                    filteredPreviews = filteredPreviews.filter { preview ->
                        val action = remixRelationMap[preview.id]?.action
                        action != PromptRelationAction.ADD
                    }
                }

                RemixMode.ADD -> {
                    // 添加主体组合：只提交 action 是 ADD 的预览项
                    filteredPreviews = filteredPreviews.filter { preview ->
                        val action = remixRelationMap[preview.id]?.action
                        action == PromptRelationAction.ADD
                    }
                }

                RemixMode.EXTEND, RemixMode.STYLE_TRANSFER -> {
                    // 超级延长和风格转换：提交 action 不是 REPLACE 也不是 ADD 的预览项
                    filteredPreviews = filteredPreviews.filter { preview ->
                        val action = remixRelationMap[preview.id]?.action
                        action != PromptRelationAction.REPLACE && action != PromptRelationAction.ADD
                    }
                }

                else -> {}
            }
        }

        // Ids of clicked prompts are sent, or null when none were clicked. parentId is passed as
        // imageUrl and fromSubmitId as imgIdName.
        val promptIds = if (clickedPromptIds.isEmpty()) null else clickedPromptIds.toTypedArray()
        taskSubmitManager.submitTask(
            promptText = currentText,
            previews = filteredPreviews,
            imageUrl = parentId,
            imgIdName = fromSubmitId,
            presetPromptIds = promptIds,
            remixMode = remixMode,
            selectedThemedEvent = mThemedEvent,
            styleTransferStyle = transferStyle,
            onSuccess = onSuccess,
            onError = onError
        )
    }


    /**
     * 处理提示词点击
     */
    fun handlePromptClick(
        prompt: com.brivetia.model.subject.Prompt,
        isSuggestionPrompt: Boolean = false
    ) {
        // 如果点击的是默认提示词，设置标记以停止后续的联想触发
        if (!isSuggestionPrompt) {
            // A default prompt blocks all later suggestions until the editor is cleared. A
            // suggestion prompt leaves the flag alone.
            hasClickedPrompt = true
            VLog.d(TAG, "点击了默认提示词，设置标记以停止触发联想")
        } else {
            VLog.d(TAG, "点击了联想提示词，不设置标记")
        }
        
        // 记录提示词ID（如果存在且有效）
        prompt.id?.takeIf { it.isNotBlank() }?.let { promptId ->
            if (clickedPromptIds.add(promptId)) {
                // The set keeps each id once, so clicking the same prompt twice records it once.
                VLog.d(TAG, "记录提示词ID: $promptId")
            } else {
                VLog.d(TAG, "提示词ID已存在，跳过记录: $promptId")
            }
        }

        VLog.d(
            TAG,
            "处理提示词点击: content=${prompt.content}, elements数量=${prompt.elements.size}, isSuggestion=$isSuggestionPrompt"
        )

        // 检查主体数量限制（在解析前检查提示词中的主体元素）
        val currentItemSizeItem = getSelectedPreviews() ?: emptyList()
        if (prompt.elements.isNotEmpty()) {
            // New elements are those whose id does not match a selected SUBJECT item. Their count
            // is compared with the free slots. For example, with 7 slots and 5 selected, 3 new
            // elements raise subjectLimitReachedEvent, and nothing is inserted.
            val simpleElements = currentItemSizeItem.filter { it.type == PreviewType.SUBJECT }

            // 检查哪些提示词主体元素已存在（通过 id 匹配）
            val existingElementIds = simpleElements.map { it.id }.toSet()
            val newElements = prompt.elements.filter { element ->
                element.id !in existingElementIds // 将要添加的
            }

            VLog.d(
                TAG,
                "当前已有主体数量: ${existingElementIds.size}, 提示词中的主体数量: ${prompt.elements.size}, 需要添加的新主体数量: ${newElements.size}"
            )

            // 检查限制：如果需要添加新主体且会超过最大限制
            val maxItem = getCurrentIdealSlot()
            if (newElements.size > maxItem) {
                VLog.w(
                    TAG,
                    "无法插入提示词：主体数量将超过限制（需要添加${newElements.size}个，剩余空间${maxItem}个）"
                )
                subjectLimitReachedEvent = true
                return
            }
        }

        // 获取当前光标位置（限制在文本范围内）
        val insertPosition = currentCursorPosition.coerceIn(0, editorText.length)

        // 在光标位置插入提示词文本
        val textToInsert = prompt.content
        val currentText = editorText
        
        // 检查是否会超过限制
        val newLength = currentText.length + textToInsert.length
        // The whole prompt content must fit under 1500 characters. Otherwise nothing is inserted
        // and textTooLongEvent is raised.
        if (newLength > 1500) {
            VLog.w(TAG, "无法插入提示词：文本长度将超过限制 $newLength > 1500")
            textTooLongEvent = true
            return
        }
        
        // The content is inserted at the clamped cursor. For example, "ab" with the cursor at 1
        // and the content "X" gives "aXb" with the cursor at 2.
        val newText = StringBuilder(currentText).insert(insertPosition, textToInsert).toString()

        VLog.d(TAG, "插入提示词文本: '$textToInsert' 到位置 $insertPosition")

        // 更新光标位置到插入文本之后
        val newCursorPosition = insertPosition + textToInsert.length
        cursorPosition = newCursorPosition
        currentCursorPosition = newCursorPosition

        // 更新编辑器文本（这会自动同步到预览项）
        updateEditorText(newText)

        // 将提示词中的主体元素添加到预览列表
        // 注意：由于 elements 是 List<SubjectElement>，id 就是 assetId
        // 不添加标签，因为已经在提示词文本中包含了
        if (prompt.elements.isNotEmpty()) {
            VLog.d(TAG, "开始添加 ${prompt.elements.size} 个主体元素到预览列表（提示词文本中已包含标签）")

            // Elements are added only after the text is in place, so under tag filtering each
            // element counts as selected only if its tag appears in the content. Each
            // addPreviewOnly call rechecks the slots, so later elements can fail with
            // LIMIT_REACHED, which is only logged.
            prompt.elements.forEach { element ->
                val imgUrl = element.components.firstOrNull()?.content ?: ""
                val previewItem = PreviewItem(
                    id = element.id, // 使用 id 作为 assetId
                    imageUrl = imgUrl,
                    name = element.name,
                    type = PreviewType.SUBJECT,
                    material = subjectToPrompt(element).material,
                    onClick = {
                        // 点击主体元素预览项时，重新插入该主体的标签
                        getSelectedPreviews()?.firstOrNull { it.id == element.id }?.let { itemPreview ->
                            addPreviewWithSync(itemPreview)
                        }
                    },
                    onDelete = {
                        VLog.d(TAG, "删除预览: ${element.name}")
                        val currentPreviews = getSelectedPreviews()?.toMutableList() ?: mutableListOf()
                        currentPreviews.removeAll { it.id == element.id }
                        updateSelectedPreviews(if (currentPreviews.isEmpty()) null else currentPreviews)
                    }
                )

                // 只添加到预览列表，不修改文本（因为提示词文本中已经包含了标签）
                // 使用 addPreviewOnly 方法直接添加到列表，不触发文本同步
                val result = addPreviewOnly(previewItem)

                when (result) {
                    AddPreviewResult.SUCCESS -> {
                        VLog.d(TAG, "成功添加主体元素（不修改文本）: ${element.name}")
                    }

                    AddPreviewResult.LIMIT_REACHED -> {
                        VLog.w(TAG, "无法添加主体元素 ${element.name}：已达数量限制")
                    }

                    AddPreviewResult.TEXT_TOO_LONG -> {
                        VLog.w(TAG, "无法添加主体元素 ${element.name}：文本长度超限")
                    }
                }
            }

            VLog.d(TAG, "提示词主体元素添加完成")
        } else {
            VLog.d(TAG, "提示词没有关联的主体元素")
        }

    }

    // ========== REMIX 关系相关方法 ==========
    
    /**
     * 判断预览项是否为 REMIX 对应的预览项
     */
    fun isRemixPreview(previewId: String): Boolean {
        return remixRelationMap.containsKey(previewId)
    }
    
    /**
     * 获取预览项的 REMIX 关系
     */
    fun getRemixRelation(previewId: String): com.brivetia.model.PromptRelation? {
        return remixRelationMap[previewId]
    }
    
    /**
     * 获取所有 REMIX 预览项
     */
    val remixPreviews: List<PreviewItem> get() {
        // Reads the sync manager's full list, so items that have a relation show here even when
        // their tag is not in the text.
        val allPreviews = syncManager.previews
        return allPreviews.filter { remixRelationMap.containsKey(it.id) }
    }
    
    /**
     * 判断是否显示替换按钮
     * 有 relation 且 action 不是 ADD 的素材显示替换按钮
     * 没有 relation 的预览项不显示替换按钮
     * 只有action为ADD的素材显示删除按钮
     */
    fun shouldShowReplaceIcon(previewId: String): Boolean {
        // An item without a relation never shows the replace icon. A REPLACE action or a null
        // action on an existing relation shows it, and ADD does not.
        val relation = remixRelationMap[previewId] ?: return false
        val shouldShow = relation.action != PromptRelationAction.ADD
        VLog.d(TAG, "shouldShowReplaceIcon: id=$previewId, action=${relation.action}, result=$shouldShow")
        return shouldShow
    }

    fun canPickImages(): Boolean {
        // Any free slot allows picking. The number of images allowed is decided separately in
        // handleImageSelection.
        val maxItem = getCurrentIdealSlot()
        val canPick = maxItem > 0
        if (!canPick) {
            VLog.d(TAG, "当前已达到最大数量限制，无法选择更多图片。当前可选数量: $maxItem")
        } else {
            VLog.d(TAG, "可以选择图片，最多可选择 $maxItem 张")
        }
        return canPick
    }

    /**
     * 获取动态更新的数量
     */
    fun getCurrentIdealSlot(): Int {
        // The result can be negative. For example, a type with PIC_SIZE 0 and 2 selected items
        // gives −2. In VIDEO_REMIX, items kept only through the relation map count as well.
        val maxItem = PIC_SIZE - (getSelectedPreviews()?.size ?: 0)
        return maxItem
    }

    fun setImageProcessingState(isCrop: Boolean) {
        // The flag drives the waiting dialog while images are being processed. The caller passes
        // it as isCrop.
        isProcessingImages = isCrop
    }

    /**
     * 获取任务提交的信用点数
     */
    val taskCredits: TaskCredits? get() {
        // Credits come from taskSubmitManager. fetchTaskCredits asks it to load them.
        return taskSubmitManager.credits
    }

    /**
     * 获取当前任务类型
     */
    fun getTaskType(): TaskType {
        // Comes from whatever initTask recorded. Every mode-dependent branch in this class reads
        // it through here.
        return taskSubmitManager.taskType
    }


    /**
     * 获取当前创作ID
     */
    fun getCreationId(): String? {
        return taskSubmitManager.creationId
    }


    /**
     * 获取二次创作的父ID
     */
    fun getVideoUrl(): String? {
        // Returns the parentId recorded by initTask.
        return taskSubmitManager.parentId
    }


    /**
     *  初始化相关数据
     */
    fun initializeTaskData(
        type: TaskType,
        subjects: List<SubjectElement>? = null,
        parentId: String? = null,
        prompts: List<com.brivetia.model.Prompt>? = null,
        creationId: String? = null,
        fromSubmitId: String? = null,
        themedEvent: ThemedEvent?=null
    ) {
        // 初始化任务提交管理器
        taskSubmitManager.initTask(
            type = type,
            parentId = parentId,
            creationId = creationId,
            submitId = fromSubmitId
        )
        
        // 如果有 prompts 或者有 subjects （AUTO2VIDEO 模式），设置初始化标志，防止初始化过程中触发联想
        if (type == TaskType.AUTO2VIDEO && subjects != null || (prompts != null && prompts.isNotEmpty())) {
            // && binds tighter than ||, so the flag is set for AUTO2VIDEO with subjects, or for
            // any type with non-empty prompts.
            isInitializingPrompts = true
            VLog.d(TAG, "开始初始化任务数据，设置 isInitializingPrompts = true")
        }
        
        // AUTO2VIDEO 模式：先添加外部传入的主体到预览列表
        if (type == TaskType.AUTO2VIDEO && subjects != null) {
            // Each subject with an image becomes externalSubjectPreview and is then tagged into
            // the text through addPreviewWithSync. Only the last subject stays in that field, and
            // therefore in the candidate pool. Subjects without an image URL are skipped.
            subjects.forEach { subjectElement->
                val imgUrl = subjectElement.components?.firstOrNull()?.content

                if (!imgUrl.isNullOrBlank()) {
                    VLog.d(TAG, "当前主体： ${subjectElement.name}")
                    val previewItem = PreviewItem(
                        id = subjectElement.id,
                        imageUrl = imgUrl,
                        name = subjectElement.name,
                        type = PreviewType.SUBJECT,
                        material = subjectToPrompt(subjectElement).material,
                        onClick = {
                            VLog.d(TAG, "点击了主体")
                        },
                        onDelete = {
                            VLog.d(TAG, "删除主体")
                            // 删除 externalSubjectPreview
                            getSelectedPreviews()?.firstOrNull { it.id == subjectElement.id }
                                ?.let { removePreviewWithSync(it) }
                            externalSubjectPreview = null
                        }
                    )
                    // 将外部传入的主体设置为 externalSubjectPreview，让 getAllAvailablePreviews 能够找到
                    externalSubjectPreview = previewItem
                    // 添加到预览列表，这样标签生成时能找到
                    addPreviewWithSync(previewItem)
                    VLog.d(TAG, "已将外部传入的主体添加到预览列表")
                } else {
                    VLog.w(TAG, "主体 ${subjectElement.name} 没有图片URL，跳过")
                }
            }
        }
        
        // 然后处理 prompts（包括添加 IMAGE 类型的预览项、生成标签文本等）
        // 注意：如果是二次创作（有 prompts），会处理 prompts 中的 MATERIAL 主体
        if (!prompts.isNullOrEmpty()) {
            VLog.d(TAG, "开始处理 prompts 数据，共 ${prompts.size} 个")
            // Prompts are handled after the subjects, so their text is filled in after any subject
            // tags. parseAndFillPrompts schedules the end of initialization itself.
            parseAndFillPrompts(prompts)
        } else if (type == TaskType.AUTO2VIDEO && subjects != null) {
            // AUTO2VIDEO 模式且没有 prompts：直接完成初始化，恢复联想触发
            finishInitContent()

        }
        
        // A failure while parsing the topic is logged and does not abort initialization. The topic
        // tag is prefixed after the subjects and prompts have been filled.
        kotlin.runCatching {
            parseAndFillTopic(themedEvent)
        }.onFailure {
            VLog.i(TAG, "解析话题失败: ${it.message}")
        }

    }

    /**
     * 完成初始化
     */
    private fun finishInitContent() {
        // The flag is cleared 1200 ms later, so text changes made in that window do not trigger
        // suggestions. Each call launches its own delayed reset.
        viewModelScope.launch {
            delay(1200)
            isInitializingPrompts = false
            VLog.d(TAG, "初始化完成，已恢复联想触发")
        }
    }

    /**
     * 更新选中的主体预览项
     * 当用户改变选中状态时调用，会同步更新编辑器文本和任务数据
     * 注意：此方法主要用于外部调用，实际状态更新通过 syncManager 的回调完成
     *
     * @param selectedItems 当前选中的预览项列表
     */
    fun updateSelectedPreviews(selectedItems: List<PreviewItem>?) {
        // A null or empty list clears the sync manager. Otherwise the items are synced against the
        // cleaned editor text.
        if (selectedItems.isNullOrEmpty()) {
            syncManager.reset()
        } else {
            val cleanedText = editorText.cleanText()
            syncManager.syncFromPreviews(selectedItems, cleanedText)
        }
        VLog.d(TAG, "更新预览项: ${selectedItems?.size ?: 0} 个")
    }

    /**
     * Returns the subjects stored by updateUserSubmittedSubjects.
     */
    fun getUserSubmittedSubjects() = subjectManager.pendingItems

    /**
     * 更新在配置过程的主体数据
     * 用于从 UI 层传递已有的预览数据来同步内部选择列表
     */
    fun updateUserSubmittedSubjects(subjects: List<SubjectPreviewData>?) {
        subjectManager.updatePendingItems(subjects)
    }

    val shouldShowWebAlert: Boolean get() {
        // The alert shows only for AUTO2VIDEO, and only while it has been neither dismissed in
        // this session nor marked as clicked in UserSessionStore.
        val shouldShow = !webAlertManuallyDismissed && !UserSessionStore.isWebAlertClicked() && getTaskType() == TaskType.AUTO2VIDEO
        VLog.d(TAG, "shouldShowWebAlert: webAlertManuallyDismissed=$webAlertManuallyDismissed, isWebAlertClicked=${UserSessionStore.isWebAlertClicked()}, taskType=${getTaskType()}, result=$shouldShow")
        return shouldShow
    }

    /**
     * This has the same effect as dismissWebAlert: both store the clicked mark and hide the alert
     * for this session.
     */
    fun markWebAlertClicked() {
        VLog.d(TAG, "Web Alert clicked, marking as clicked and dismissed")
        UserSessionStore.markWebAlertClicked()
        webAlertManuallyDismissed = true
    }

    fun dismissWebAlert() {
        VLog.d(TAG, "Web Alert dismissed by close button, marking as clicked")
        UserSessionStore.markWebAlertClicked()
        webAlertManuallyDismissed = true
    }
    /**
     * getSelectedPreviews uses these names to decide which items count as selected.
     */
    fun extractTagNames(): List<String> {
        return syncManager.parseTags(editorText)
    }

    val showMentionSubjectList get() = mentionManager.showMentionList

    /**
     * The text with the @ removed is passed back through updateEditorText, so the usual sync and
     * the mention check run again.
     */
    fun removeAtSymbol(){
        mentionManager.removeAtSignAtIndex(editorText){ newText ->
            updateEditorText(newText)
        }
    }

    /**
     * Forwards to taskSubmitManager, which holds the result behind taskCredits.
     */
    fun fetchTaskCredits() {
        taskSubmitManager.fetchTaskCredits()
    }

}
