package com.brivetia.creatoragent.screen

import androidx.compose.runtime.MutableState
import com.brivetia.creatoragent.CreatorAgentActivity
import com.brivetia.creatoragent.R
import com.brivetia.creatoragent.vm.CreatorUiVm
import com.brivetia.creatortool.bean.ViduException
import com.brivetia.creatortool.bean.ViduExceptionCode
import com.brivetia.creatortool.bean.showToast
import com.brivetia.log.VLog
import com.brivetia.model.Task
import com.brivetia.utils.FlowEventBus
import com.brivetia.utils.KeyboardUtils
import com.brivetia.utils.ToastUtils2
import com.brivetia.utils.UserSession
import credits.CreditsPage
import mention.MentionItem
import router.AppRouter
import app.event.tracking.CreationEvents

private const val TAG = "RemixAgentScreen"

fun setListValue(list: MutableState<List<*>>, value: List<*>) =
    setListState(list, value)

fun setStringState(holder: MutableState<String>, value: String) {
    holder.value = value
}

fun setFlagState(flag: MutableState<Boolean>, value: Boolean) {
    flag.value = value
}

fun handleCursorChange(
    vm: CreatorUiVm,
    position: Int
): Unit {
    vm.updateCursorPosition(position)
    return Unit
}

fun setListState(list: MutableState<List<*>>, value: List<*>) {
    list.value = value
}

fun readTextValue(state: MutableState<String>): String =
    getStateText(state)

fun ignoreFilteredItem(item: MentionItem): Unit {
    return Unit
}

fun readFlagState(flag: MutableState<Boolean>): Boolean =
    flag.value

fun openAgentActivity(
    parentActivity: CreatorAgentActivity
): Unit {
    AppRouter.Routes.currentRouter().openCreatorAgent(parentActivity)
    return Unit
}

fun setSubmitting(flag: MutableState<Boolean>, value: Boolean) {
    flag.value = value
}

fun setVisibleState(flag: MutableState<Boolean>, value: Boolean) {
    flag.value = value
}

fun pickImagesOrReplace(
    vm: CreatorUiVm,
    activity: CreatorAgentActivity?
): Unit {
    // A non-null replacingPreviewId means a replace is in progress, so picked images go to the
    // replace path. A null activity does nothing in either case.
    if (vm.replacingPreviewId != null) {
        activity?.pickImagesForReplace()
    } else {
        activity?.pickImages()
    }
    return Unit
}

fun notifyTextTooLong(
    vm: CreatorUiVm
): Unit {
    vm.triggerTextTooLongEvent()
    return Unit
}

fun setLoadingState(flag: MutableState<Boolean>, value: Boolean) {
    flag.value = value
}

fun writeStateText(state: MutableState<String>, value: String) =
    setStateText(state, value)

fun setCountState(num: MutableState<Int>, value: Int) =
    setCounterState(num, value)

fun setFlagState2(flag: MutableState<Boolean>, value: Boolean) =
    setFlagState(flag, value)

fun readBooleanFlag(flag: MutableState<Boolean>): Boolean = readBooleanValue(flag)

/**
 * 无参的“空行为”回调
 */
fun noOp(): Unit = Unit

fun setTextState2(state: MutableState<String>, value: String) =
    setTextStateA(state, value)

fun readStateText(state: MutableState<String>): String =
    readTextStateA(state)

fun doNothingUnit(): Unit = Unit

fun onSubjectDialogDismissed(
    vm: CreatorUiVm,
    showSubjectDialog: MutableState<Boolean>
): Unit {
    // 直接关闭对话框
    setVisibleState(showSubjectDialog, false)

    // 如果是在替换流程中取消，则取消替换流程
    if (vm.replacingPreviewId != null) {
        VLog.d(TAG, "用户关闭SubjectDialog，取消替换流程")
        vm.cancelReplaceRemixPreview()
    }

    return Unit
}

fun readIntState(holder: MutableState<Int>): Int = holder.value

fun submitRemix(
    vm: CreatorUiVm,
    agentText: String,
    agentSessionId: String,
    isSubmitting: MutableState<Boolean>,
    editorText: MutableState<String>,
    submittingText: MutableState<String>,
    onSuccess: () -> Unit,
    onError: (Exception) -> Unit
): Unit {
    CreationEvents.trackRemixElementClick("remix")
    // The busy flag is raised before anything else. Both handleSubmitSuccess and handleSubmitError
    // set it back to false.
    setSubmitting(isSubmitting, true)
    // This snapshots the editor text at submit time, so later edits do not change what
    // submittingText holds.
    setStringState(submittingText, readEditorText(editorText))
    // The current editor text is pushed to the view model before submitTask is called, so the view
    // model's copy is not stale when the task is submitted.
    vm.updateEditorText(readEditorText(editorText))
    vm.submitTask(
        agentText,
        agentSessionId,
        { task -> invokeSuccessCallback(onSuccess, task) },
        { err ->
            forwardErrorToCallback(onError, err)
        }
    )
    return Unit
}

fun setFlagValue(flag: MutableState<Boolean>, value: Boolean) =
    setBooleanFlag(flag, value)

fun emptyAction(): Unit = Unit

fun setCounterValue(num: MutableState<Int>, value: Int) =
    setIntState(num, value)

fun readTextState(state: MutableState<String>): String = readStringState(state)

fun applyTextUpdate(
    vm: CreatorUiVm,
    remixInput: MutableState<String>,
    editorText: MutableState<String>,
    newText: String
): Unit {
    // The input state, editor state and view model all get the same text, so the three copies
    // never drift apart.
    setInputText(remixInput, newText)
    setStringState(editorText, newText)
    vm.updateEditorText(newText)
    return Unit
}

fun readFlagState2(flag: MutableState<Boolean>): Boolean = readBooleanState(flag)

fun resetAndReload(
    activity: CreatorAgentActivity?,
    creditDialogSource: MutableState<CreditDialogSource?>
): Unit {
    CreationEvents.trackCreditsPurchaseClick()
    // The source is cleared before the credits page opens, so the credit dialog state is reset
    // even when activity is null and nothing opens.
    setCreditSource(creditDialogSource, null)
    if (activity != null) {
        CreditsPage.open(activity) { onCreditActionDone() }
    }
    return Unit
}

fun invokeSuccessCallback(
    onSuccess: () -> Unit,
    task: Task
): Unit {
    onSuccess.invoke()
    return Unit
}

fun ignoreMentionItem(item: MentionItem): Unit {
    return Unit
}

fun readStringValue(holder: MutableState<String>): String =
    holder.value

fun readFlagValue(flag: MutableState<Boolean>): Boolean = readBoolean(flag)

fun retryLoadSubject(): Unit {
    VLog.d(TAG, "重试加载主体数据")
    return Unit
}

fun clearCursor(
    vm: CreatorUiVm
): Unit {
    vm.clearCursorPosition()
    return Unit
}

fun readStringState(holder: MutableState<String>): String = holder.value

fun readBooleanState(flag: MutableState<Boolean>): Boolean = flag.value

fun setItemListState(list: MutableState<List<*>>, value: List<*>) {
    list.value = value
}

fun handleSubmitSuccess(
    activity: CreatorAgentActivity?,
    onSuccess: () -> Unit,
    isSubmitting: MutableState<Boolean>
): Unit {
    setSubmitting(isSubmitting, false)
    // Listeners on "update_creation" receive true on every successful submit, before the toast and
    // onSuccess run.
    FlowEventBus.post("update_creation", true)
    // The toast is recorded right after the check, so only the first success while it is due gets
    // the daily message. Later ones get the regular message.
    val successMsg = if (UserSession.isDailyFirstSubmitToastDue()) {
        UserSession.recordDailyFirstSubmitToast()
        // With a null activity, both branches yield a null message.
        activity?.getString(R.string.vidu_creator_submit_success_first_daily)
    } else {
        activity?.getString(R.string.vidu_creator_submit_success)
    }
    ToastUtils2.showSuccess(successMsg)
    onSuccess.invoke()
    return Unit
}

fun readStringText(state: MutableState<String>): String = readStringValue(state)

fun setStateText2(state: MutableState<String>, value: String) =
    setTextValue(state, value)

fun deliverError(
    onError: (Exception) -> Unit,
    error: Exception
): Unit {
    onError.invoke(error)
    return Unit
}

fun relayError(
    onError: (Exception) -> Unit,
    error: Exception
): Unit {
    onError.invoke(error)
    return Unit
}

fun readTextStateA(holder: MutableState<String>): String = holder.value

fun writeText(state: MutableState<String>, value: String) =
    setStringState(state, value)

fun ignoreAction(): Unit = Unit

fun dismissMentionKeyboard(
    activity: CreatorAgentActivity,
    vm: CreatorUiVm
): Unit {
    // The keyboard is hidden and the mention list is closed together, so neither is left showing.
    KeyboardUtils.hideKeyboard(activity)
    vm.hideMentionList()
    return Unit
}

fun applyEditorText(
    vm: CreatorUiVm,
    remixInput: MutableState<String>,
    editorText: MutableState<String>,
    newText: String
): Unit {
    // The prompt state, editor state and view model all get the same text, so the three copies
    // stay in step.
    setPromptText(remixInput, newText)
    setStringState(editorText, newText)
    vm.updateEditorText(newText)
    return Unit
}

fun invokeTaskCallback(
    onSuccess: () -> Unit,
    task: Task
): Unit {
    onSuccess.invoke()
    return Unit
}

fun setBooleanState(flag: MutableState<Boolean>, value: Boolean) =
    setFlagStateValue(flag, value)

fun onTextTooLong(
    vm: CreatorUiVm
): Unit {
    vm.triggerTextTooLongEvent()
    return Unit
}

fun handleCursorClear(
    vm: CreatorUiVm
): Unit {
    vm.clearCursorPosition()
    return Unit
}

fun showMentionsIfAny(
    vm: CreatorUiVm,
    position: Int
): Unit {
    // The mention list opens at position only when the filter returns items, and the callback
    // ignores each item.
    if (vm.getFilterMentionItems(1) { ignoreFilteredItem(it) }.isNotEmpty()) vm.showMentionList(position)
    return Unit
}

fun handleSubmitError(
    activity: CreatorAgentActivity?,
    isSubmitting: MutableState<Boolean>,
    creditDialogSource: MutableState<CreditDialogSource?>,
    throwable: Throwable
): Unit {
    VLog.e(TAG, "任务创建失败: ${throwable.message}")
    setSubmitting(isSubmitting, false)
    when (throwable) {
        is ViduException -> {
            // Insufficient credit is not toasted. Setting TASK_SUBMIT as the source marks the
            // credit dialog as coming from a submit.
            if (throwable.code == ViduExceptionCode.NOT_ENOUGH_CREDIT) {
                setCreditSource(creditDialogSource, CreditDialogSource.TASK_SUBMIT)
            } else {
                showToast(throwable)
            }
        }

        else -> ToastUtils2
            .showFailure(activity?.getString(R.string.vidu_creator_submit_fail))
    }
    return Unit
}

fun writeInputText(state: MutableState<String>, value: String) =
    setInputText(state, value)
