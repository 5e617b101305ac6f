/*
 * Hosts the video creation screen for the AUTO2VIDEO and VIDEO_REMIX task types. A caller goes
 * through start, which checks login, normalises the task type and packs the arguments into the
 * Intent. onCreate unpacks them, reports a page view and seeds CreatorUiVm. It then registers the
 * image pickers, installs window-inset handling, bridges CreatorDataVm's LiveData into CreatorUiVm
 * and composes one of two screens. Picked images travel from pickImages or pickImagesForReplace to
 * a pickMap launcher, then handleSelectedImages, ImageProcessor, RefCropActivity and
 * onActivityResult, and finally the view model. The insets listener writes bottomSystemBarHeight,
 * which both screens read during composition.
 */
package com.brivetia.creatoragent

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.WindowManager
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import app.imagepicker.ImageData
import com.brivetia.base.ui.ActivityRouter
import com.brivetia.creatoragent.screen.CreatorAgentScreen
import com.brivetia.creatoragent.screen.RemixAgentScreen
import com.brivetia.creatoragent.util.ImageProcessor
import com.brivetia.creatoragent.vm.AddPreviewResult
import com.brivetia.creatoragent.vm.CreatorDataVm
import com.brivetia.creatoragent.vm.CreatorUiVm
import com.brivetia.creatortool.RefCropActivity
import com.brivetia.creatortool.bean.PickBean
import com.brivetia.creatortool.bean.PickImageBean
import com.brivetia.creatortool.StringIds
import com.brivetia.creatortool.util.getAvailableRefNames
import com.brivetia.log.VLog
import com.brivetia.model.Prompt
import com.brivetia.model.TaskType
import com.brivetia.model.explore.ThemedEvent
import com.brivetia.model.subject.SubjectElement
import com.brivetia.navigation.PickImage
import com.brivetia.utils.UserSession
import com.brivetia.utils.ToastUtils
import analytics.Analytics.Companion.trackEvent
import kotlinx.coroutines.launch
import mention.SubjectPreviewData
import com.brivetia.creatortool.util.subjectToPrompt
import com.brivetia.R
import app.event.tracking.CreationEvents
import java.util.UUID

class CreatorAgentActivity : Hilt_CreatorAgentActivity() {
    /**
     * Both view models come from viewModels(), so they are scoped to this activity and outlive
     * configuration changes. CreatorUiVm receives task data, image selections and subject lists.
     * CreatorDataVm is observed in initCreatorAgentDataObservers and handed to the screens.
     */
    private val viewModel: CreatorUiVm by viewModels()
    private val dataVm: CreatorDataVm by viewModels()
    
    // 底部系统栏高度的状态管理
    private var bottomSystemBarHeight by mutableIntStateOf(0)
    /**
     * Holds the navigation-bar height in dp. It is rewritten on each inset callback only while it
     * is still 0, so once a non-zero value is recorded, later inset changes do not alter it.
     */
    private var originalBottomSystemBarHeight = 0

    companion object {
        private const val TAG = "CreatorAgentActivity_TAG"
        /**
         * Names the extra that holds the random key under which start parks the prompt list in
         * promptsCache.
         */
        private const val KEY_PROMPTS_CACHE_ID = "PROMPTS_CACHE_ID"
        /**
         * Passed to RefCropActivity.start and matched in onActivityResult to recognise the crop
         * result.
         */
        private const val REQUEST_CODE_IMG_CROP = 1001

        /**
         * Prompts pass through this process-wide map, keyed by a random UUID, and are also written
         * to the Intent. An entry lives until onCreate removes it. If the process is gone by then, the map
         * is empty and onCreate falls back to the KEY_PROMPTS extra.
         */
        private val promptsCache = HashMap<String, List<Prompt>>()
        
        // Intent数据键常量
        const val KEY_TASK_TYPE = "TASK_TYPE"                    // 任务类型 (AUTO2VIDEO/VIDEO_REMIX)
        const val KEY_SUBJECT_ELEMENT = "SUBJECT_ELEMENT"        // 主体元素数据类
        const val KEY_PROMPTS = "PROMPTS"                        // 提示词列表
        const val KEY_CREATION_ID = "CREATION_ID"                // 作品id
        const val KEY_SOURCE_ID = "SOURCE_ID"                    // 来源作品id
        const val KEY_SOURCE = "SOURCE"                          // 来源
        const val KEY_VIDEO_URL = "VIDEO_URL"                    // remix视频url
        /**
         * Used only for page-view tracking in onCreate. When it is absent, a plain page_view event
         * is sent instead.
         */
        const val KEY_FROM_PAGE = "FROM_PAGE"                    // 来源业务线页面（start参数）
        /**
         * Forwarded both to the remix page-view tracking and to initializeTaskData.
         */
        const val KEY_FROM_SUBMIT_ID = "FROM_SUBMIT_ID"          // 来源打点SubmitID/Token
        const val KEY_THEME_EVENT = "THEME_EVENT"                // 活动玩法(模版)数据
        /**
         * onCreate lowercases this value and hands it to RemixAgentScreen as remixType. The
         * AUTO2VIDEO screen does not receive it.
         */
        const val KEY_ANCHOR = "KEY_ANCHOR"                      // remix 锚点
        /**
         * Carries only the Uri of each ImageData. onCreate passes these straight to
         * handleImageSelection, so they skip ImageProcessor and the crop page.
         */
        const val KEY_INPUT_IMAGES = "INPUT_IMAGES"              // 外部传入的图片

        /**
         * Launches the activity only for a logged-in user. Optional arguments left null are still
         * written as null extras, except subjectData, prompts and inputImages, which are added
         * only when non-null. Prompts are sent twice, through promptsCache and as a parcelable
         * extra, so onCreate can recover them either way.
         */
        fun start(
            context: Context,
            taskType: TaskType,
            subjectData: List<SubjectElement>? = null,
            creationId: String? = null,
            sourceId: String? = null,
            source: String? = null,
            prompts: List<Prompt>? = null,
            videoUrl: String? = null,
            fromPage: String? = null,
            fromSubmitId: String? = null,
            themeData: ThemedEvent? = null,
            key_Anchor: String? = null,
            inputImages: List<ImageData>? = null
        ) {
            // A logged-out caller gets no activity and no return value telling it so. The only
            // effects are the tracking event and the ActivityRouter call.
            if (UserSession.hasUserLogin().not()) {
                VLog.d(TAG, "用户未登录，先跳转登录页面")
                trackEvent("login_page_exposure") {
                    put("refer_element", "creator_agent")
                }
                ActivityRouter.dispatchToCurrentActivity()
                return
            }

            val intent = Intent(context, CreatorAgentActivity::class.java)

            // 只支持 Auto2Video 和 Remix2Video
            val validTaskType = when (taskType) {
                // Any other TaskType value is logged and replaced by AUTO2VIDEO, so an Intent
                // built here only ever carries one of these two types.
                TaskType.AUTO2VIDEO, TaskType.VIDEO_REMIX -> taskType
                else -> {
                    VLog.w(TAG, "不支持的任务类型: $taskType, 使用默认值 AUTO2VIDEO")
                    TaskType.AUTO2VIDEO
                }
            }
            
            VLog.d(TAG, "启动 CreatorAgentActivity, taskType = $validTaskType, fromPage = $fromPage, fromSubmitId = $fromSubmitId")
            // The cast selects the Parcelable overload of putExtra, matching the
            // getParcelableExtra<TaskType> read in onCreate.
            intent.putExtra(KEY_TASK_TYPE, validTaskType as Parcelable)
            intent.putExtra(KEY_CREATION_ID, creationId)  // 存储作品id
            intent.putExtra(KEY_SOURCE_ID, sourceId)  // 存储来源作品id
            intent.putExtra(KEY_SOURCE, source)  // 存储来源
            intent.putExtra(KEY_FROM_PAGE, fromPage)  // 存储来源业务线页面
            intent.putExtra(KEY_FROM_SUBMIT_ID, fromSubmitId)  // 存储来源打点SubmitID/Token
            intent.putExtra(KEY_THEME_EVENT, themeData)  // 存储活动玩法(模版)数据到Intent
            intent.putExtra(KEY_ANCHOR, key_Anchor)  // 存储锚点
            // 传递数据到下一个页面
            subjectData?.let {
                // putParcelableArrayListExtra accepts only an ArrayList, hence the copy of the
                // caller's list.
                intent.putParcelableArrayListExtra(
                    KEY_SUBJECT_ELEMENT,
                    ArrayList(it)
                )
            }
            prompts?.let {
                // A fresh UUID per launch keeps concurrent launches from overwriting each other's
                // cached prompts.
                val cacheId = UUID.randomUUID().toString()
                promptsCache[cacheId] = it
                intent.putExtra(KEY_PROMPTS_CACHE_ID, cacheId)
                intent.putParcelableArrayListExtra(KEY_PROMPTS, ArrayList(it))
            }
            intent.putExtra(KEY_VIDEO_URL, videoUrl)
            // Every ImageData field other than the Uri is dropped here.
            inputImages?.let { intent.putParcelableArrayListExtra(KEY_INPUT_IMAGES, ArrayList(it.map(ImageData::uri))) }

            context.startActivity(intent)
        }
    }

    // 定义多个选择器，对应不同的最大数量（1到7张图片）
    private val pickMap = mutableMapOf<Int, androidx.activity.result.ActivityResultLauncher<androidx.activity.result.PickVisualMediaRequest>>()
    
    /**
     * 跳转到图片选择页面
     * 只处理选择图片的逻辑，图片处理由 handleSelectedImages 统一完成
     */
    fun pickImages() {
        // 检查是否还有可用位置
        if (viewModel.getTaskType() == TaskType.AUTO2VIDEO && !viewModel.canPickImages()) {
            // This limit check runs only in AUTO2VIDEO; in VIDEO_REMIX the picker opens without
            // it. The message is formatted with viewModel.PIC_SIZE.
            val msg = getString(CreatorAgentStrings.vidu_creator_agent_preview_limit_reached, viewModel.PIC_SIZE)
            ToastUtils.show(msg)
            return
        }
        // 检查文字长度
        if (viewModel.editorText.length >= 1496) {
            // Picking is refused once editorText reaches 1496 characters. The same toast appears
            // when adding a subject returns TEXT_TOO_LONG.
            val msg = getString(CreatorAgentStrings.vidu_creator_agent_text_too_long)
            ToastUtils.show(msg)
            return
        }

        // 使用当前的理想棋盘空位数作为最大选择数量
        val maxImages = when (viewModel.getTaskType()) {
            TaskType.VIDEO_REMIX -> 1 // Remix模式：只能选择1张图片作为输入
            // Example: getCurrentIdealSlot() returning 3 selects pickMap[3], a multi-picker capped
            // at three images.
            TaskType.AUTO2VIDEO -> viewModel.getCurrentIdealSlot() // Auto2Video模式：使用理想棋盘空位数
            else -> 0 // 无效类型：不允许选择
        }
        
        VLog.d(TAG, "发起图片选择，可选数量: $maxImages")
        
        try {
            // 获取对应数量的图片选择器
            val launcher = pickMap[maxImages]
            // Launchers exist only for keys 1 to 7. A count of 0 (another task type, or an ideal
            // slot of 0) or a count above 7 finds no launcher, which is only logged, and the user
            // sees nothing.
            if (launcher != null) {
                // The result arrives in the callback registered in initImagePickers, which
                // forwards it to handleSelectedImages.
                launcher.launch(
                    androidx.activity.result.PickVisualMediaRequest(
                        ActivityResultContracts.PickVisualMedia.ImageOnly
                    )
                )
            } else {
                VLog.e(TAG, "找不到对应数量[$maxImages]的图片选择器")
            }
        } catch (e: Exception) {
            // Any exception from launch is logged and swallowed, leaving the screen unchanged.
            VLog.e(TAG, "启动图片选择器失败", e)
        }
    }
    
    /**
     * 替换模式：发起单张图片选择
     */
    fun pickImagesForReplace() {
        // Skips the slot and text-length checks of pickImages, and the result takes the common
        // path. onActivityResult sends it to handleImageSelectionForReplace only while
        // viewModel.replacingPreviewId is non-null.
        VLog.d(TAG, "发起图片选择（替换模式）")
        try {
            // 对于替换模式，只选择1张图片
            val launcher = pickMap[1]
            if (launcher != null) {
                launcher.launch(
                    androidx.activity.result.PickVisualMediaRequest(
                        ActivityResultContracts.PickVisualMedia.ImageOnly
                    )
                )
            } else {
                VLog.e(TAG, "找不到单张图片选择器")
            }
        } catch (e: Exception) {
            VLog.e(TAG, "启动图片选择器失败", e)
        }
    }
    
    /**
     * 统一处理选择的图片（包括取消情况）
     * 使用 ImageProcessor 进行图片处理
     */
    private fun handleSelectedImages(uris: List<Uri>) {
        VLog.d(TAG, "Activity收到图片选择结果：${uris.size} 张图片")
        
        // Both the single picker and the multi pickers deliver an empty list on cancel, so this
        // branch covers both.
        if (uris.isEmpty()) {
            VLog.d(TAG, "用户取消了图片选择")
            // 取消图片选择时，确保重置替换状态
            viewModel.cancelReplaceRemixPreview()
            return
        }

        // 使用协程处理图片转换
        lifecycleScope.launch {
            // The processing flag set below is cleared on every exit: the empty-result return,
            // just before the crop page opens, and in the catch block.
            try {
                // 设置处理状态
                viewModel.setImageProcessingState(true)

                // 使用 ImageProcessor 处理图片 URI
                val processedUris = ImageProcessor.processImageUris(
                    context = this@CreatorAgentActivity,
                    uris = uris,
                    onProgress = { current, total ->
                        VLog.d(TAG, "处理图片进度: $current/$total")
                    },
                    onComplete = { size, errorType ->
                        VLog.w(TAG, "部分图片尺寸不符合要求: ${size.first}x${size.second}")
                        when (errorType) {
                            // errorType 0 and 1 each show their own warning toast. Any other value
                            // is only logged.
                            0 -> {
                                val msg = StringIds.c_pick_img_warn_size
                                ToastUtils.showRes(msg)
                            }

                            1 -> {
                                val msg = StringIds.c_pick_img_warn_ratio
                                ToastUtils.showRes(msg)
                            }
                        }
                    }
                )

                // When ImageProcessor rejects every image, no crop page opens and any pending
                // replacement is reset, as on cancel.
                if (processedUris.isEmpty()) {
                    viewModel.setImageProcessingState(false)
                    viewModel.cancelReplaceRemixPreview()
                    return@launch
                }

                // 创建 PickImageBean 列表
                val existingNames = emptyList<PickImage>()
                // existingNames is always empty, so the names are drawn from the full available
                // set on every call.
                val availableRefNames = getAvailableRefNames(existingNames)
                val pickImageList = mutableListOf<PickImageBean>()

                // Index i takes availableRefNames[i] while that exists, otherwise the
                // reference-image label followed by i+1. Example: with two available names and
                // three images, the third image gets the label followed by 3.
                processedUris.forEachIndexed { urIndex, uri ->
                    val imageName = if (urIndex < availableRefNames.size) {
                        availableRefNames[urIndex]
                    } else {
                        "${getString(StringIds.c_ref_references_image)}${urIndex + 1}"
                    }

                    val pickImageBean = PickImageBean(
                        PickImage(
                            originUri = uri,
                            imageName = imageName,  // 用于显示的名字
                            cropRatio = "FREE"
                        )
                    )
                    pickImageList.add(pickImageBean)
                }

                // 关闭加载状态并跳转到裁剪页面
                viewModel.setImageProcessingState(false)
                val isRemix = viewModel.getTaskType() == TaskType.VIDEO_REMIX
                // Opens cropping at index 0 with REQUEST_CODE_IMG_CROP. isRemix tells the crop
                // page whether the remix task is active.
                RefCropActivity.start(this@CreatorAgentActivity, ArrayList(pickImageList), 0, null, REQUEST_CODE_IMG_CROP, isRemix)
            } catch (e: Exception) {
                VLog.e(TAG, "图片处理失败", e)
                viewModel.setImageProcessingState(false)
            }
        }
    }

    /**
     * RefCropActivity.start takes a request code, so its result comes back through this deprecated
     * callback rather than through a registered launcher.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result is accepted only for the crop request code, RESULT_OK and a status extra other
        // than "cancel". With null data the status check passes, but resultList is then null and
        // nothing happens.
        if (requestCode == REQUEST_CODE_IMG_CROP && resultCode == RESULT_OK && data?.getStringExtra("status") != "cancel") {
            val resultList = data?.getParcelableArrayListExtra<PickBean>("result_list")
            if (!resultList.isNullOrEmpty()) {
                VLog.d(TAG, "收到裁剪结果，CropArgs_ref_result_uris ==> ${resultList.size}")
                val uriList = ArrayList<Uri>()
                for (bean in resultList) {
                    // 优先使用裁剪后的文件路径，否则使用原图 URI
                    val uri = if (bean is PickImageBean) {
                        bean.bean.cropFilePath?.let { Uri.parse("file://$it") } ?: bean.bean.originUri
                    } else {
                        null
                    }
                    if (uri != null) {
                        uriList.add(uri)
                    }
                }
                VLog.d(TAG, "转换后的URI数量：${uriList.size}")
                // Replacement takes priority: while replacingPreviewId is set, the list goes only
                // to the replace handler, otherwise to handleImageSelection. An empty uriList is
                // still forwarded.
                if (viewModel.replacingPreviewId != null) {
                    viewModel.handleImageSelectionForReplace(uriList)
                    return
                }
                viewModel.handleImageSelection(uriList)
            }
        }
    }
    
    /**
     * Reads the extras written by start, defaulting to AUTO2VIDEO when the task type is missing.
     * The page view is reported before any UI is built. initializeTaskData runs before the input
     * images are handed over and before setContent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        // 从 Intent 中获取数据
        val taskType = intent.getParcelableExtra<TaskType>(KEY_TASK_TYPE) ?: TaskType.AUTO2VIDEO
        val subjectData = intent.getParcelableArrayListExtra<SubjectElement>(KEY_SUBJECT_ELEMENT)
        val promptsCacheId = intent.getStringExtra(KEY_PROMPTS_CACHE_ID)
        // The cache entry is removed on first read. A recreated activity holding the same Intent,
        // or a new process whose map is empty, therefore falls back to the KEY_PROMPTS extra.
        val prompts =
            promptsCacheId?.let { promptsCache.remove(it) }
                ?: intent.getParcelableArrayListExtra<Prompt>(KEY_PROMPTS)
        val creationId = intent.getStringExtra(KEY_CREATION_ID)
        val sourceId = intent.getStringExtra(KEY_SOURCE_ID)
        val source = intent.getStringExtra(KEY_SOURCE)
        val videoUrl = intent.getStringExtra(KEY_VIDEO_URL)
        val fromPage = intent.getStringExtra(KEY_FROM_PAGE)
        val fromSubmitId = intent.getStringExtra(KEY_FROM_SUBMIT_ID)
        val themeId = intent.getParcelableExtra<ThemedEvent>(KEY_THEME_EVENT)
        val anchor = intent.getStringExtra(KEY_ANCHOR)

        VLog.d(TAG, "onCreate: 收到的任务类型 = $taskType")
        VLog.d(TAG, "onCreate: creationId = $creationId")
        VLog.d(TAG, "onCreate: sourceId = $sourceId")
        VLog.d(TAG, "onCreate: videoUrl = $videoUrl")
        VLog.d(TAG, "onCreate: fromPage = $fromPage")
        VLog.d(TAG, "onCreate: fromSubmitId = $fromSubmitId")
        VLog.d(TAG, "onCreate: themeId = ${themeId?.id}")
        VLog.d(TAG, "onCreate: anchor = $anchor")


        // 根据业务线上报相应的page_view事件
        when (taskType) {
            // VIDEO_REMIX reports the remix page view. Every other type, including AUTO2VIDEO,
            // reports the create page view.
            TaskType.VIDEO_REMIX -> {
                if (fromPage != null) {
                    CreationEvents.trackRemixVideoPageView(fromPage, fromSubmitId)
                } else {
                    VLog.w(TAG, "REMIX2VIDEO fromPage 为空，埋点上报使用默认值")
                    trackEvent("page_view") {
                        put("page_name", "remix_video")
                    }
                }
            }

            else -> {
                if (fromPage != null) {
                    CreationEvents.trackCreatePageView(fromPage)
                } else {
                    VLog.w(TAG, "fromPage 为空，埋点上报使用未知来源")
                    trackEvent("page_view") {
                        put("page_name", "create")
                    }
                }
            }
        }

        // Runs before the input-image hand-off and before setContent, so both work on task data
        // that is already set.
        viewModel.initializeTaskData(
            taskType,
            subjectData,
            videoUrl,
            prompts,
            creationId,
            fromSubmitId,
            themeId,
        )
        // Images passed by the caller bypass ImageProcessor and cropping and go straight into the
        // selection.
        intent.getParcelableArrayListExtra<Uri>(KEY_INPUT_IMAGES)?.let { viewModel.handleImageSelection(it) }

        // registerForActivityResult must be called before the activity reaches STARTED, so the
        // pickers are registered here in onCreate.
        initImagePickers()
        // setupBar installs the inset listener that drives bottomSystemBarHeight, and
        // setupBackground switches the window to edge-to-edge.
        setupBar()
        setupBackground()
        // The observers are bound to this activity's lifecycle, so they deliver only while it is
        // at least STARTED and are removed on destroy.
        initCreatorAgentDataObservers()
        // 设置内容
        setContent {
            // 应用主题
            CreatorAgentTheme {
                // 根据 TaskType 显示不同的 UI
                when (taskType) {
                    // bottomSystemBarHeight is Compose state read here, so each inset change
                    // recomposes the screen with the new bottom spacing in dp.
                    TaskType.AUTO2VIDEO -> {
                        // 自动生成视频模式 UI
                        CreatorAgentScreen(
                            viewModel = viewModel,
                            dataVm = dataVm,
                            editorMinHeightDp = bottomSystemBarHeight,
                            imageGenerationType = sourceId,
                            creationId = source
                        ) {
                            // Both screens close the activity through this trailing callback.
                            finish()
                        }
                    }

                    // anchor is lowercased for remixType; a missing anchor stays null.
                    TaskType.VIDEO_REMIX -> {
                        // Remix视频模式 UI（Auto2Video风格）
                        RemixAgentScreen(
                            viewModel = viewModel,
                            dataVm = dataVm,
                            spacerHeight = bottomSystemBarHeight,
                            promptA = sourceId,
                            promptB = source,
                            remixType = anchor?.lowercase()
                        ) {
                            finish()
                        }
                    }

                    else -> {
                        // 默认显示 Auto2Video UI
                        VLog.w(TAG, "未知任务类型: $taskType, 使用默认 AUTO2VIDEO 界面")
                        // Any other task type gets the AUTO2VIDEO screen with the same arguments.
                        CreatorAgentScreen(
                            viewModel = viewModel,
                            dataVm = dataVm,
                            editorMinHeightDp = bottomSystemBarHeight,
                            imageGenerationType = sourceId,
                            creationId = source
                        ) {
                            finish()
                        }
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        VLog.d(TAG, "onDestroy")
    }

    /**
     * Bridges three subject lists from CreatorDataVm (recommended, mine and hot) into CreatorUiVm.
     * Each list goes through the same mapping into SubjectPreviewData with a click handler, and a
     * null list leaves the UI list untouched. The loading, error and hasMore signals of the mine
     * and hot lists are forwarded. The recommended list's loading and error signals are only
     * logged.
     */
    private fun initCreatorAgentDataObservers() {
        // 监听推荐主体数据
        dataVm.recommendSubjectsLiveData.observe(this) { subjects ->
            if (subjects != null) {
                VLog.d(TAG, "收到推荐主体数据：${subjects.size} 个")
                // 将 SubjectElement 转换为 UI 模型
                val subjectDataList = arrayListOf<SubjectPreviewData>()
                // An element is shown only if its first component has non-empty content, which
                // becomes the image URL. An element with no components yields null and is skipped.
                for (element in subjects) {
                    val imageUrl = element.components.firstOrNull()?.content
                    if (!imageUrl.isNullOrEmpty()) {
                        val subjectData = SubjectPreviewData(
                            id = element.id,
                            imgUrl = imageUrl,
                            name = element.name,
                            subjectData = subjectToPrompt(element).material,
                            onClick = {
                                // 点击推荐主体时，添加到预览列表
                                VLog.d(TAG, "点击了推荐主体: ${element.name}")
                                when (viewModel.addSubjectToPreview(element)) {
                                    // Each click calls addSubjectToPreview. LIMIT_REACHED and
                                    // TEXT_TOO_LONG become the same toasts that pickImages uses,
                                    // and SUCCESS is only logged.
                                    AddPreviewResult.SUCCESS -> VLog.d(TAG, "添加推荐主体成功")
                                    AddPreviewResult.LIMIT_REACHED -> ToastUtils.show(
                                        getString(CreatorAgentStrings.vidu_creator_agent_preview_limit_reached, viewModel.PIC_SIZE)
                                    )
                                    AddPreviewResult.TEXT_TOO_LONG -> ToastUtils.show(
                                        getString(CreatorAgentStrings.vidu_creator_agent_text_too_long)
                                    )
                                }
                            }
                        )
                        subjectDataList.add(subjectData)
                    } else {
                        VLog.w(TAG, "主体 ${element.name} 没有有效的图片URL，跳过")
                    }
                }

                // 通过 ViewModel 更新推荐主体数据
                viewModel.updateRecommendedSubjects(subjectDataList)
                VLog.d(TAG, "已设置推荐主体到UI：${subjectDataList.size} 个")
            } else {
                VLog.w(TAG, "推荐主体数据为空")
            }
        }

        // 监听加载状态
        dataVm.loadingStateLiveData.observe(this) { loading ->
            VLog.d(TAG, "推荐主体加载状态: $loading")
        }

        // 监听错误信息
        dataVm.errorLiveData.observe(this) { error ->
            if (error != null) {
                VLog.e(TAG, "加载推荐主体失败: $error")
            }
        }

        // 监听我的主体数据（用于显示在"我的主体"列表中）
        dataVm.mySubjectsLiveData.observe(this) { subjects ->
            if (subjects != null) {
                // Uses the same mapping as the recommended list, feeding updateMySubjects.
                VLog.d(TAG, "收到我的主体数据：${subjects.size} 个")
                val subjectDataList = arrayListOf<SubjectPreviewData>()
                for (element in subjects) {
                    val imageUrl = element.components.firstOrNull()?.content
                    if (!imageUrl.isNullOrEmpty()) {
                        val subjectData = SubjectPreviewData(
                            id = element.id,
                            imgUrl = imageUrl,
                            name = element.name,
                            subjectData = subjectToPrompt(element).material,
                            onClick = {
                                // 点击我的主体时，添加到预览列表
                                VLog.d(TAG, "点击了我的主体: ${element.name}")
                                when (viewModel.addSubjectToPreview(element)) {
                                    AddPreviewResult.SUCCESS -> VLog.d(TAG, "添加我的主体成功")
                                    AddPreviewResult.LIMIT_REACHED -> ToastUtils.show(
                                        getString(CreatorAgentStrings.vidu_creator_agent_preview_limit_reached, viewModel.PIC_SIZE)
                                    )
                                    AddPreviewResult.TEXT_TOO_LONG -> ToastUtils.show(
                                        getString(CreatorAgentStrings.vidu_creator_agent_text_too_long)
                                    )
                                }
                            }
                        )
                        subjectDataList.add(subjectData)
                    } else {
                        VLog.w(TAG, "我的主体 ${element.name} 没有有效的图片URL，跳过")
                    }
                }
                viewModel.updateMySubjects(subjectDataList)
                VLog.d(TAG, "已设置我的主体到UI：${subjectDataList.size} 个")
            } else {
                VLog.w(TAG, "我的主体数据为空")
            }
        }

        // 监听我的主体加载状态
        dataVm.mySubjectsLoadingLiveData.observe(this) { loading ->
            VLog.d(TAG, "我的主体加载状态: $loading")
            // Unlike the recommended list's loading state, this one is forwarded to the UI.
            viewModel.updateMySubjectsLoading(loading)
        }

        // 监听我的主体错误信息
        dataVm.mySubjectsErrorLiveData.observe(this) { error ->
            if (error != null) {
                VLog.e(TAG, "加载我的主体失败: $error")
                // The error is reduced to a flag, and a null error clears it.
                viewModel.updateMySubjectsError(true)
            } else {
                viewModel.updateMySubjectsError(false)
            }
        }
        // 监听热门主体数据
        dataVm.hotSubjectsLiveData.observe(this) { subjects ->
            if (subjects != null) {
                // Uses the same mapping again, feeding updateHotSubjects.
                VLog.d(TAG, "收到热门主体数据：${subjects.size} 个")
                val subjectDataList = arrayListOf<SubjectPreviewData>()
                for (element in subjects) {
                    val imageUrl = element.components.firstOrNull()?.content
                    if (!imageUrl.isNullOrEmpty()) {
                        val subjectData = SubjectPreviewData(
                            id = element.id,
                            imgUrl = imageUrl,
                            name = element.name,
                            subjectData = subjectToPrompt(element).material,
                            onClick = {
                                VLog.d(TAG, "点击了热门主体: ${element.name}")
                                when (viewModel.addSubjectToPreview(element)) {
                                    AddPreviewResult.SUCCESS -> VLog.d(TAG, "添加热门主体成功")
                                    AddPreviewResult.LIMIT_REACHED -> ToastUtils.show(
                                        getString(CreatorAgentStrings.vidu_creator_agent_preview_limit_reached, viewModel.PIC_SIZE)
                                    )
                                    AddPreviewResult.TEXT_TOO_LONG -> ToastUtils.show(
                                        getString(CreatorAgentStrings.vidu_creator_agent_text_too_long)
                                    )
                                }
                            }
                        )
                        subjectDataList.add(subjectData)
                    } else {
                        VLog.w(TAG, "热门主体 ${element.name} 没有有效的图片URL，跳过")
                    }
                }
                viewModel.updateHotSubjects(subjectDataList)
                VLog.d(TAG, "已设置热门主体到UI：${subjectDataList.size} 个")
            } else {
                VLog.w(TAG, "热门主体数据为空")
            }
        }

        // 监听热门主体加载状态
        dataVm.hotSubjectsLoadingLiveData.observe(this) { loading ->
            VLog.d(TAG, "热门主体加载状态: $loading")
            viewModel.updateHotSubjectsLoading(loading)
        }

        // 监听热门主体错误信息
        dataVm.hotSubjectsErrorLiveData.observe(this) { error ->
            if (error != null) {
                VLog.e(TAG, "加载热门主体失败: $error")
                viewModel.updateHotSubjectsError(true)
            } else {
                viewModel.updateHotSubjectsError(false)
            }
        }

        // 监听热门主体hasMore状态
        dataVm.hotSubjectsHasMoreLiveData.observe(this) { hasMore ->
            VLog.d(TAG, "热门主体hasMore状态: $hasMore")
            // hasMore is forwarded unchanged, here and for the mine list below.
            viewModel.updateHotSubjectsHasMore(hasMore)
        }

        // 监听我的主体hasMore状态
        dataVm.mySubjectsHasMoreLiveData.observe(this) { hasMore ->
            VLog.d(TAG, "我的主体hasMore状态: $hasMore")
            viewModel.updateMySubjectsHasMore(hasMore)
        }
    }

    /**
     * Registers seven launchers into pickMap. Key 1 uses PickVisualMedia for a single image, and
     * keys 2 to 7 use PickMultipleVisualMedia capped at the key. All of them end in
     * handleSelectedImages.
     */
    private fun initImagePickers() {
        // 单张图片选择器（用于Remix模式）
        pickMap[1] = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            VLog.d(TAG, "单张图片选择器返回: $uri")
            if (uri != null) {
                handleSelectedImages(listOf(uri))
            } else {
                VLog.d(TAG, "用户取消了单张图片选择")
                // 用户取消时，也要统一处理走相同的流程
                handleSelectedImages(emptyList())
            }
        }
        
        // 多图片选择器（用于Auto2Video模式）
        for (i in 2..7) {
            // PickMultipleVisualMedia requires a maximum above 1, which is why key 1 has its own
            // single-image contract. A cancel here yields an empty list.
            pickMap[i] = registerForActivityResult(ActivityResultContracts.PickMultipleVisualMedia(i)) { uris ->
                VLog.d(TAG, "图片选择器[$i]返回${uris.size}张图片")
                handleSelectedImages(uris)
            }
        }
        
        VLog.d(TAG, "图片选择器初始化完成，注册了${pickMap.size}个launcher")
    }
    
    /**
     * 系统栏适配相关方法
     */
    private fun setupBackground() {
        // 设置边到边显示，让Compose界面延伸到系统栏区域
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // With setDecorFitsSystemWindows(false), content extends under the system bars, and this
        // decor colour shows wherever Compose leaves that area undrawn.
        val backgroundColor = getColor(R.color.bg6)
        window.decorView.setBackgroundColor(backgroundColor)

        // 允许窗口布局不受屏幕边界限制
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        // 设置状态栏文字颜色为浅色（白色），适配深色背景
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = false
    }

    /**
     * Converts the bottom system-bar inset to dp and publishes it through bottomSystemBarHeight,
     * dropping it to 0 while the keyboard is shown. Only the left and right insets become decor
     * padding; vertical spacing is left to the content.
     */
    private fun setupBar() {
        // 监听窗口插入并捕获键盘高度
        ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { v, insets ->
            val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Read separately because systemBars() does not include the keyboard inset.
            val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())

            // 更新底部系统栏高度
            val systemBarHeightDp = (systemBarsInsets.bottom / resources.displayMetrics.density).toInt()
            // 记录初始的系统栏高度（导航栏高度，不包括键盘）
            if (originalBottomSystemBarHeight == 0) {
                // Example: a 126 px inset at density 2.625 gives 48 dp. toInt truncates, so 125 px
                // gives 47.
                originalBottomSystemBarHeight = systemBarHeightDp
            }

            // 键盘出现时底部系统栏高度置为0，键盘隐藏时恢复原始高度
            if (imeInsets.bottom > 0) {
                // 键盘可见时，底部系统栏高度为0
                bottomSystemBarHeight = 0
            } else {
                // 键盘隐藏时，使用原始的系统栏高度
                bottomSystemBarHeight = originalBottomSystemBarHeight
            }

            // 只设置左右边距
            v.setPadding(
                systemBarsInsets.left,
                0,
                systemBarsInsets.right,
                0
            )
            // Returning the insets unconsumed lets them continue on to the decor view's children.
            insets
        }
    }


}
