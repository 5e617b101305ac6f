/*
 * These are the top-level helpers behind the remix creation screen. They switch between the four
 * remix modes, keep editor text and cursor in step with the view model, submit tasks, open the
 * image picker and handle the credit dialog's actions. Most of them read or write a Compose
 * MutableState or forward to a CreatorUiVm method, so the screen passes its state holders in and
 * they are changed in place. Task submission copies the current editor text into the last-prompt
 * state and the view model before calling submitTask. Its success and error lambdas reach the
 * caller's callbacks through short forwarding chains.
 */
package com.brivetia.creatoragent.screen

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import com.brivetia.base.ui.dialog.AgreementGate
import com.brivetia.creatoragent.CreatorAgentActivity
import com.brivetia.creatoragent.vm.CreatorDataVm
import com.brivetia.creatoragent.vm.CreatorUiVm
import com.brivetia.log.VLog
import com.brivetia.model.RemixMode
import com.brivetia.model.Task
import com.brivetia.utils.KeyboardUtils
import com.brivetia.utils.UserSession
import mention.PreviewItem
import subscription.SubscriptionLauncher
import app.router.RnRouterHelper
import app.event.tracking.CheckInPopupEvents
import app.event.tracking.CreationEvents

/**
 * Receives the exception from a failed submitTask, after it passes through submitErrorCallback,
 * forwardErrorCallback or reportErrorCallback.
 */
typealias ErrorCallback = (Exception) -> Unit
typealias VoidCallback = () -> Unit

/**
 * Maps a tab position to a remix mode: 0 is REPLACE, 1 is ADD, 2 is EXTEND and 3 is
 * STYLE_TRANSFER. The keyboard is hidden and the mention list closed first, so neither stays open
 * over the newly chosen tab.
 */
fun onRemixTabClicked(
    activity: CreatorAgentActivity,
    vm: CreatorUiVm,
    tabIndex: MutableState<Int>,
    showGuide: MutableState<Boolean>,
    index: Int
) {
    VLog.d("RemixAgentScreen", "Tab clicked: $index")
    KeyboardUtils.hideKeyboard(activity)
    vm.hideMentionList() // 隐藏@列表
    // The tab index is stored before the mode switch, so an index outside 0..3 still updates
    // tabIndex but leaves remixMode and showGuide unchanged.
    setCounterValue(tabIndex, index)

    // 根据选择的模式切换到对应的模式
    when (index) {
        0 -> {
            vm.remixMode = RemixMode.REPLACE
            // 只在未显示过引导的情况下显示引导面板
            if (!UserSession.isRemixGuideReplaceShown()) {
                // Each branch can only set the guide flag to true and never clears it, so a flag
                // left true from an earlier tab stays true.
                setBooleanState(showGuide, true)
            }
        }
        1 -> {
            vm.remixMode = RemixMode.ADD
            // 只在未显示过引导的情况下显示引导面板
            if (!UserSession.isRemixGuideAddShown()) {
                setBooleanState(showGuide, true)
            }
        }
        2 -> {
            vm.remixMode = RemixMode.EXTEND
            // 只在未显示过引导的情况下显示引导面板
            if (!UserSession.isRemixGuideExtendsShown()) {
                setBooleanState(showGuide, true)
            }
        }
        3 -> {
            vm.remixMode = RemixMode.STYLE_TRANSFER
            // 只在未显示过引导的情况下显示引导面板
            if (!UserSession.isRemixGuideTransformShown()) {
                setBooleanState(showGuide, true)
            }
        }
    }
}

/**
 * The submit functions use this read to snapshot uiText, calling it once for the last prompt and
 * once for the view model.
 */
fun readTextStateA(text: MutableState<String>): String {
    return text.value
}

fun readStringState(text: MutableState<String>): String {
    return text.value
}

/**
 * Clearing goes through setCreditSource with null, the same write that onCreditDialogAction does
 * first.
 */
fun clearCreditSource(creditDialogSource: MutableState<CreditDialogSource?>) {
    setCreditSource(creditDialogSource, null)
}

fun setCreditSource(creditDialogSource: MutableState<CreditDialogSource?>, source: CreditDialogSource?) {
    creditDialogSource.value = source
}

fun readFlagState2(loading: MutableState<Boolean>): Boolean {
    return loading.value
}

fun readFlagState(flag: MutableState<Boolean>): Boolean {
    return flag.value
}

fun readFlagState3(flag: MutableState<Boolean>): Boolean {
    return flag.value
}

fun setFlagState3(state: MutableState<Boolean>, flag: Boolean) {
    setVisibleState(state, flag)
}

fun readCreditSource(creditDialogSource: MutableState<CreditDialogSource?>): CreditDialogSource? {
    return creditDialogSource.value
}

/**
 * The upload panel is hidden at once. pickImagesOrReplace is called only from the lambda handed to
 * AgreementGate.requireAgreement, and it may receive a null activity.
 */
fun onUploadPicturesClick(uploadPanelVisible: MutableState<Boolean>, vm: CreatorUiVm, activity: CreatorAgentActivity?) {
    VLog.d("RemixAgentScreen", "点击上传图片")
    CreationEvents.trackRemixElementClick("upload_pictures")
    setVisibleState(uploadPanelVisible, false)
    AgreementGate.requireAgreement {
        pickImagesOrReplace(vm, activity)
    }
}

fun editorTextChangedCallback(vm: CreatorUiVm, editorContent: MutableState<String>, lastPromptState: MutableState<String>, text: String) {
    onEditorTextChanged(vm, editorContent, lastPromptState, text)
}

fun showPanel(panelVisible: MutableState<Boolean>): Unit {
    setBooleanState(panelVisible, true)
    return
}

fun doNothing() {}

fun noOp() {}

fun hidePanel(panelVisible: MutableState<Boolean>): Unit {
    setBooleanState(panelVisible, false)
    return
}

/**
 * Sets loading and copies uiText into lastPromptState and the view model, then submits the
 * caller's prompt and context, not the uiText value. On success the Task is dropped and onSuccess
 * runs with no arguments. Errors reach onError through submitErrorCallback and then onSubmitError.
 */
fun submitRemixTaskA(
    vm: CreatorUiVm,
    prompt: String?,
    context: String?,
    loading: MutableState<Boolean>,
    uiText: MutableState<String>,
    lastPromptState: MutableState<String>,
    onSuccess: VoidCallback,
    onError: ErrorCallback
) {
    CreationEvents.trackRemixElementClick("remix")
    setFlagState2(loading, true)
    setStringState(lastPromptState, readTextStateA(uiText))
    vm.updateEditorText(readTextStateA(uiText))
    // The view model's editor text is updated before submitTask is called, so it already holds the
    // text being submitted.
    vm.submitTask(
        prompt,
        context,
        {
            invokeOnTaskCallback(onSuccess, it)
        },
        { error ->
            submitErrorCallback(onError, error)
        }
    )
}

fun readTextStateB(promptState: MutableState<String>): String {
    return readTextStateA(promptState)
}

/**
 * The task argument is ignored; only the no-argument callback runs.
 */
fun runOnTaskDone(onSuccess: VoidCallback, task: Task): Unit {
    onSuccess.invoke()
}

fun clearCursorPosition(editorText: CreatorUiVm) {
    editorText.clearCursorPosition()
}

fun readToggleState(panelVisible: MutableState<Boolean>): Boolean {
    return panelVisible.value
}

fun remixTabClickedCallback(activity: CreatorAgentActivity, vm: CreatorUiVm, tabIndex: MutableState<Int>, showGuide: MutableState<Boolean>, index: Int) {
    onRemixTabClicked(
        activity,
        vm,
        tabIndex,
        showGuide,
        index
    )
}

fun setCounterValue(tabIndex: MutableState<Int>, index: Int) {
    tabIndex.value = index
}

fun setIntValue(state: MutableState<Int>, value: Int) {
    state.value = value
}

fun setTextState2(promptState: MutableState<String>, text: String): Unit {
    setTextStateA(promptState, text)
}

/**
 * Writes the same text to three places: the local prompt state, the last-prompt state and the view
 * model's editor text. onPromptTextChanged follows the same order but writes the first copy
 * through setTextState.
 */
fun onEditorTextChanged(editorText: CreatorUiVm, promptState: MutableState<String>, lastPromptState: MutableState<String>, text: String) {
    setTextStateA(promptState, text)
    setStringState(lastPromptState, text)
    editorText.updateEditorText(text)
}

fun onPromptTextChanged(vm: CreatorUiVm, promptState: MutableState<String>, lastPromptState: MutableState<String>, text: String) {
    setTextState(promptState, text)
    setStringState(lastPromptState, text)
    vm.updateEditorText(text)
}

fun runOnUploadDone(onSuccess: VoidCallback, task: Task): Unit {
    onSuccess.invoke()
}

fun updateCursorIndex(editorText: CreatorUiVm, index: Int): Unit {
    editorText.updateCursorPosition(index)
    return
}

fun setTextStateA(promptState: MutableState<String>, uiText: String) {
    promptState.value = uiText
}

fun readMentionList(mentionItems: MutableState<List<PreviewItem>>): List<PreviewItem> {
    return readListState(mentionItems)
}

fun setVisibleState2(state: MutableState<Boolean>, flag: Boolean) {
    setLoadingState(state, flag)
}

fun readIntStateA(tabIndex: MutableState<Int>): Int {
    return readIntState(tabIndex)
}

fun resetCursor(editorText: CreatorUiVm): Unit {
    editorText.clearCursorPosition()
    return
}

/**
 * Only submitRemixTaskA's success lambda uses this extra hop to runOnTaskDone.
 */
fun invokeOnTaskCallback(onSuccess: VoidCallback, task: Task) {
    runOnTaskDone(onSuccess, task)
}

fun readListState(mentionItems: MutableState<List<PreviewItem>>): List<PreviewItem> {
    return mentionItems.value
}

fun readItemList(items: MutableState<List<Any?>>): List<Any?> {
    return items.value
}

fun readItemListB(items: MutableState<List<Any?>>): List<Any?> {
    return readItemList(items)
}

fun updateCursorIndexCallback(vm: CreatorUiVm, index: Int) {
    updateCursorIndex(vm, index)
}

fun cursorMovedCallback(vm: CreatorUiVm, index: Int) {
    onCursorMoved(vm, index)
}

/**
 * The index argument is ignored. The click is tracked as select_element and the panel state is set
 * visible.
 */
fun onAddSubjectClicked(panelVisible: MutableState<Boolean>, index: Int): Unit {
    VLog.d("RemixAgentScreen", "点击添加主体，打开SubjectDialog")
    CreationEvents.trackRemixElementClick("select_element")
    setVisibleState(panelVisible, true)
    return
}

fun setTextValue(inputText: MutableState<String>, promptState: String) {
    inputText.value = promptState
}

fun moveCursorCallback(vm: CreatorUiVm, index: Int) {
    moveCursor(vm, index)
}

/**
 * Follows the same sequence as submitRemixTaskA. Success goes straight to runOnTaskDone, and
 * errors pass through forwardErrorCallback and then forwardErrorToCallback, which invokes onError.
 */
fun submitRemixTaskB(
    vm: CreatorUiVm,
    prompt: String?,
    context: String?,
    loading: MutableState<Boolean>,
    uiText: MutableState<String>,
    lastPromptState: MutableState<String>,
    onSuccess: VoidCallback,
    onError: ErrorCallback
) {
    CreationEvents.trackRemixElementClick("remix")
    setFlagState2(loading, true)
    setStringState(lastPromptState, readTextStateA(uiText))
    vm.updateEditorText(readTextStateA(uiText))
    vm.submitTask(
        prompt,
        context,
        {
            runOnTaskDone(onSuccess, it)
        },
        { error ->
            forwardErrorCallback(onError, error)
        }
    )
}

/**
 * Like runOnTaskDone, it discards the Task and invokes only the no-argument callback.
 */
fun uploadDoneCallback(onSuccess: VoidCallback, task: Task): Unit {
    runOnUploadDone(onSuccess, task)
}

fun setTextState3(promptState: MutableState<String>, text: String): Unit {
    setTextValue(promptState, text)
}

/**
 * This is the last step shared by forwardErrorCallback and reportErrorCallback, and it invokes the
 * caller's callback directly.
 */
fun forwardErrorToCallback(onError: ErrorCallback, error: Exception) {
    onError.invoke(error)
}

fun forwardErrorCallback(onError: ErrorCallback, error: Exception) {
    forwardErrorToCallback(onError, error)
}

fun moveCursor(editorText: CreatorUiVm, index: Int): Unit {
    editorText.updateCursorPosition(index)
    return
}

@Composable
fun remixAgentContentCallback(vm: CreatorUiVm, dataVm: CreatorDataVm, index: Int, prompt: String, sourceId: String, extra: String, onSuccess: VoidCallback, mask1: Int, mask2: Int, composer: Composer, changed: Int) {
    RemixAgentScreen(
        vm,
        dataVm,
        index,
        prompt,
        sourceId,
        extra,
        onSuccess
    )
}

fun setBooleanValue(state: MutableState<Boolean>, flag: Boolean) {
    state.value = flag
}

fun showMentionCallback(vm: CreatorUiVm, index: Int) {
    showMentionListIfAny(vm, index)
}

/**
 * Opens the mention list at index only when getFilterMentionItems(0), filtered by ignorePreview,
 * returns items. An empty result leaves the list closed.
 */
fun showMentionListIfAny(vm: CreatorUiVm, index: Int) {
    if (vm.getFilterMentionItems(0) { ignorePreview(it) }.isNotEmpty()) {
        vm.showMentionList(index)
    }
}

fun ignoreInputCallback(item: PreviewItem) {
    ignorePreview(item)
}

/**
 * Calling toInt on an Int returns the same value, so this reads the tab index unchanged.
 */
fun readNumberState(tabIndex: MutableState<Int>): Int {
    return tabIndex.value.toInt()
}

fun addPreviewCallback(vm: CreatorUiVm, context: Context, preview: PreviewItem) {
    onMentionPreviewSelected(vm, context, preview)
}

fun submitErrorCallback(onError: ErrorCallback, error: Exception) {
    onSubmitError(onError, error)
}

/**
 * onTextTooLong and onTextLimitExceeded both raise the same view model event.
 */
fun onTextTooLong(vm: CreatorUiVm) {
    vm.triggerTextTooLongEvent()
}

/**
 * A third copy of the submit sequence, whose error lambda goes through reportErrorCallback.
 */
fun submitRemixTaskC(
    vm: CreatorUiVm,
    prompt: String?,
    context: String?,
    loading: MutableState<Boolean>,
    uiText: MutableState<String>,
    lastPromptState: MutableState<String>,
    onSuccess: VoidCallback,
    onError: ErrorCallback
) {
    CreationEvents.trackRemixElementClick("remix")
    setFlagState2(loading, true)
    setStringState(lastPromptState, readTextStateA(uiText))
    vm.updateEditorText(readTextStateA(uiText))
    vm.submitTask(
        prompt,
        context,
        {
            runOnTaskDone(onSuccess, it)
        },
        { error ->
            reportErrorCallback(onError, error)
        }
    )
}

fun onTextLimitExceeded(vm: CreatorUiVm) {
    vm.triggerTextTooLongEvent()
}

fun reportErrorCallback(onError: ErrorCallback, error: Exception) {
    forwardErrorToCallback(onError, error)
}

fun setTextStateC(promptState: MutableState<String>, uiText: String) {
    promptState.value = uiText
}

fun onSubmitError(onError: ErrorCallback, error: Exception) {
    onError.invoke(error)
}

fun setPromptState(promptState: MutableState<String>, uiText: String) {
    promptState.value = uiText
}

fun readTextValue2(promptState: MutableState<String>): String {
    return readTextStateA(promptState)
}

fun readBitmapState(bitmapState: MutableState<Bitmap?>): Bitmap? {
    return bitmapState.value
}

fun setBitmapState(bitmapState: MutableState<Bitmap?>, bitmap: Bitmap?) {
    bitmapState.value = bitmap
}

fun setBitmapStateB(bitmapState: MutableState<Bitmap?>, bitmap: Bitmap?) {
    setBitmapState(bitmapState, bitmap)
}

/**
 * The stored source is cleared before the branch runs, so it is null afterwards even when the
 * activity is missing.
 */
fun onCreditDialogAction(
    source: CreditDialogSource,
    activity: CreatorAgentActivity?,
    context: Context,
    creditDialogSource: MutableState<CreditDialogSource?>
) {
    setCreditSource(creditDialogSource, null)
    when (source) {
        // The credit button needs an activity. With one, the click is tracked and the credits task
        // opens, given a lambda that reopens the agent activity. Without one, only an error is
        // logged.
        CreditDialogSource.CREDIT_BUTTON -> {
            if (activity != null) {
                CheckInPopupEvents.trackCreditsClick("creation_page")
                RnRouterHelper.openCreditsTask(activity) { openAgentActivity(activity) }
            } else {
                VLog.e("RemixAgentScreen", "Activity is null, cannot start RnRouter")
            }
        }
        // This branch uses only the context and needs no activity.
        CreditDialogSource.TASK_SUBMIT -> SubscriptionLauncher.launch(context)
    }
}

// True when the trimmed text holds at least one letter, digit or CJK ideograph.
fun containsValidText(text: String): Boolean {
    // Whitespace-only input returns false here, before any trimming.
    if (text.isBlank()) {
        return false
    }
    val sequence: CharSequence = text.trim()
    if (sequence.length == 0) {
        return false
    }
    for (i in 0 until sequence.length) {
        val charAt = sequence[i]
        // The upper bound is exclusive, so the ideograph range is U+4E00 through U+9FA5. For
        // example, "  ?!  " trims to "?!" and returns false, "a!" returns true at index 0, and
        // "!中" returns true at index 1.
        if (Character.isLetterOrDigit(charAt) || '\u4e00' <= charAt && charAt < '\u9fa6') {
            return true
        }
    }
    return false
}
