/*
 * Keeps the template tool's UI state as observable values and merges paged template lists as they
 * arrive. The constructor seeds the list from TemplateConfigStore when it holds configs. The
 * update methods post new values for observers to receive later. updateTemplateList merges each
 * incoming page into latestTemplateList by template id: FORWARD pages are placed at the front and
 * other pages at the end. The init block and updateTemplateList share latestTemplateList and set
 * it along with every post, so a merge always builds on the last list handed out. launch and
 * launchIO run work in viewModelScope, which is cancelled when the ViewModel is cleared.
 */
package com.brivetia.templatetool.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.template.store.TemplateConfigStore

import com.brivetia.log.VLog
import com.brivetia.model.template.TemplateList
import com.brivetia.model.template.TemplatePagerDirectionEnum
import com.brivetia.utils.mvvm.livedata.SingleLiveData
import com.brivetia.utils.UserSession

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * ViewModel for the template tool UI.
 */
class TemplateToolUiViewModel(
    private val templateConfigProvider: TemplateConfigStore
) : ViewModel() {

    private val TAG = "TemplateToolUiViewModel_TAG"

    // 模板列表
    private val _templateList = SingleLiveData<TemplateList>()
    val templateList: SingleLiveData<TemplateList> = _templateList

    // Last list handed to templateList, kept here because a posted value is applied later.
    private var latestTemplateList: TemplateList? = null

    // 模版任务是否正在执行
    private val _isTaskLoading = SingleLiveData<Boolean>()
    val isTaskLoading: SingleLiveData<Boolean> = _isTaskLoading

    // 模版弹窗提示状态
    private val _shouldShowPopup = SingleLiveData<Boolean>()
    val shouldShowPopup: SingleLiveData<Boolean> = _shouldShowPopup

    // 示例图1
    private val _previewImageUrl1 = SingleLiveData<String?>()
    val previewImageUrl1: SingleLiveData<String?> = _previewImageUrl1

    // 示例图2
    private val _previewImageUrl2 = SingleLiveData<String?>()
    val previewImageUrl2: SingleLiveData<String?> = _previewImageUrl2

    // 当前选中的模板
    private val _selectedTemplateScene = SingleLiveData<String?>()
    val selectedTemplateScene: SingleLiveData<String?> = _selectedTemplateScene

    // 当前选中的音乐状态
    private val _isMusicOn = SingleLiveData<Boolean?>()
    val isMusicOn: SingleLiveData<Boolean?> = _isMusicOn

    private val _pic1Mirror = SingleLiveData<Boolean>()  // pic1 mirror state
    val pic1Mirror: SingleLiveData<Boolean> = _pic1Mirror

    private val _pic2Mirror = SingleLiveData<Boolean>() // pic2 mirror state
    val pic2Mirror: SingleLiveData<Boolean> = _pic2Mirror

    // 当前选中的宽高比
    private val _aspectRatio = SingleLiveData<String?>()
    val aspectRatio: SingleLiveData<String?> = _aspectRatio

    // 当前选中的输出数
    private val _outputCount = SingleLiveData<Int?>()
    val outputCount: SingleLiveData<Int?> = _outputCount

    /**
     * Seeds the template list with the provider's configs when there are any.
     */
    init {
        // takeIf yields null for an empty list, so nothing is posted and latestTemplateList stays
        // null; the first updateTemplateList call then takes its page as is.
        val cachedConfigs = templateConfigProvider.configs.takeIf { it.isNotEmpty() }

        cachedConfigs?.let { configs ->
            VLog.d(TAG, "Received TemplateConfig via Hilt injection: ${configs.size}")

            // toMutableList builds a new list apart from the provider's collection, though the
            // config objects inside it are the same instances.
            val copied = configs.toMutableList()

            // The seed is tagged FORWARD, with sceneJson as its next token and jsonCache as its
            // previous token; also records it in latestTemplateList at the same time as it is
            // posted.
            templateList.postSuccess(
                TemplateList(
                    nextPageToken = templateConfigProvider.sceneJson,
                    prevPageToken = templateConfigProvider.jsonCache,
                    templates = copied,
                    total = configs.size,
                    direction = TemplatePagerDirectionEnum.FORWARD
                ).also { latestTemplateList = it }
            )
        }
    }

    /**
     * Launches a coroutine in viewModelScope.
     * Convenience wrapper around viewModelScope.launch.
     *
     * @param block The suspending function to execute
     * @return Coroutine job instance
     */
    fun launch(block: suspend CoroutineScope.() -> Unit): Job =
        viewModelScope.launch(block = block)

    /**
     * Launches a coroutine in the IO dispatcher with the given exception handler.
     * By default a CoroutineExceptionHandler that prints stack traces is used.
     *
     * @param exceptionHandler Custom exception handler (default provided)
     * @param block The suspending function to execute
     * @return Coroutine job instance
     */
    fun launchIO(
        exceptionHandler: CoroutineExceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
            // Uncaught exceptions from block end up here and are only printed, so a failing IO job
            // ends without crashing the app; each call that relies on the default gets its own
            // handler object.
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                exception.printStackTrace()
            }
        },
        block: suspend CoroutineScope.() -> Unit
    ): Job = viewModelScope.launch(Dispatchers.IO + exceptionHandler, block = block)


    /**
     * Widened to public so code outside the ViewModel can call it; it adds nothing beyond the base
     * behaviour.
     */
    public override fun onCleared() {
        super.onCleared()
    }

    /**
     * Like the setters below, this posts instead of setting, so it can be called off the main
     * thread and observers see the new value only after it is applied later.
     */
    fun updateAspectRatio(ratio: String?) {
        VLog.d(TAG, "Update aspect ratio: $ratio")
        _aspectRatio.postValue(ratio)
    }

    fun updateIsMusicOn(on: Boolean?) {
        VLog.d(TAG, "Update music state: $on")
        _isMusicOn.postValue(on)
    }

    fun updateOutputCount(count: Int?) {
        VLog.d(TAG, "Update output count: $count")
        _outputCount.postValue(count)
    }

    fun updatePic1Mirror(mirror: Boolean) {
        VLog.d(TAG, "Update pic1Mirror state: $mirror")
        _pic1Mirror.postValue(mirror)
    }

    fun updatePic2Mirror(mirror: Boolean) {
        VLog.d(TAG, "Update pic2Mirror state: $mirror")
        _pic2Mirror.postValue(mirror)
    }

    fun updatePreviewImageUrl1(url: String?) {
        VLog.d(TAG, "Update preview image URL1: $url")
        _previewImageUrl1.postValue(url)
    }

    fun updatePreviewImageUrl2(url: String?) {
        VLog.d(TAG, "Update preview image URL2: $url")
        _previewImageUrl2.postValue(url)
    }

    fun updateSelectedTemplateScene(scene: String) {
        VLog.d(TAG, "Update selected template scene: $scene")
        _selectedTemplateScene.postValue(scene)
    }

    /**
     * The popup value is posted only while UserSession says the hint has not been shown, and the
     * flag is set on that first call. Later calls, true or false, are ignored; a first call with
     * false still uses up the one chance.
     */
    fun updateShowPopup(show: Boolean) {
        if (!UserSession.isTemplateToolHintShown()) {
            _shouldShowPopup.postValue(show)
            UserSession.markTemplateToolHintShown()
        }
    }

    fun updateTaskLoading(isLoading: Boolean) {
        this._isTaskLoading.postValue(isLoading)
    }

    fun updateTemplateList(templateList: TemplateList) {
        // The merge reads the last list handed out and builds the next one from it, so a null here
        // means nothing has been set yet and the incoming page is taken as is.
        val currentList = latestTemplateList
        // When a list exists, incoming templates whose id is already present are dropped, but
        // duplicates within the incoming page are kept. Example: current [A, B] plus FORWARD [B,
        // C] gives [C, A, B]; plus BACKWARD [B, C] gives [A, B, C].
        if (currentList == null) {
            // 如果当前no列表，直接设置new列表
            latestTemplateList = templateList
            this._templateList.postValue(templateList)
        } else {
            // 合并模板列表：复制当前模板列表
            val mergedTemplates = (currentList.templates ?: emptyList()).toMutableList()
            // 将new模板添加到合并列表（避免重复）
            val templates = templateList.templates?.filter { newTemplate ->
                mergedTemplates.none { it.id == newTemplate.id }
            } ?: emptyList()
           
            // 根据方向将新模板添加到适当的位置
            if (templateList.direction == TemplatePagerDirectionEnum.FORWARD) {
                // FORWARD 方向时，新模板添加到列表头部
                mergedTemplates.addAll(0, templates)
                // addAll at index 0 keeps the incoming page's own order ahead of the existing
                // templates.
                VLog.d(TAG, "Adding ${templates.size} templates to the BEGINNING of the list")
            } else {
                // 其他方向时，新模板添加到列表尾部
                mergedTemplates.addAll(templates)
                VLog.d(TAG, "Adding ${templates.size} templates to the END of the list")
            }
           
            // 更新最新的分页令牌
            val nextPageToken = if (templateList.direction == TemplatePagerDirectionEnum.BACKWARD) {
                // The next token moves only when the page extended the list by paging backward;
                // otherwise the current next token is kept.
                templateList.nextPageToken
            } else {
                currentList.nextPageToken
            }
           
            // The previous token moves only for FORWARD pages. A direction that is neither FORWARD
            // nor BACKWARD appends at the end but keeps both current tokens.
            val previousPageToken = if (templateList.direction == TemplatePagerDirectionEnum.FORWARD) {
                templateList.prevPageToken
            } else {
                currentList.prevPageToken
            }
           
            // 创建合并后的模板列表
            val mergedTemplateList = TemplateList(
                nextPageToken = nextPageToken,
                prevPageToken = previousPageToken,
                templates = mergedTemplates,
                total = templateList.total,
                direction = templateList.direction
            )
           
            // The "added" figure counts the incoming page before duplicates are removed, so it can
            // be larger than the real growth.
            VLog.d(TAG, "Update template list (merged): ${mergedTemplateList.templates?.size} templates (added ${templateList.templates?.size ?: 0})")
            VLog.d(TAG, "Update template list (previousToken): ${mergedTemplateList.prevPageToken}")
            VLog.d(TAG, "Update template list (nextToken): ${mergedTemplateList.nextPageToken}")
           
            // Set before posting, so a second page arriving before delivery merges onto this
            // result rather than onto an older list; total comes from the incoming page, not from
            // the merged size.
            latestTemplateList = mergedTemplateList
            this._templateList.postValue(mergedTemplateList)
        }
    }
}
