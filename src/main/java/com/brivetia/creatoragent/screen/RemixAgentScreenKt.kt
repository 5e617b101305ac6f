package com.brivetia.creatoragent.screen

import android.content.Context
import androidx.compose.runtime.MutableState
import app.callback.VoidCallback
import com.brivetia.creatoragent.CreatorAgentStrings
import com.brivetia.creatoragent.vm.AddPreviewResult
import com.brivetia.creatoragent.vm.CreatorUiVm
import com.brivetia.log.VLog
import com.brivetia.model.Task
import com.brivetia.utils.ErrorToaster
import mention.PreviewItem

fun setTextState(state: MutableState<String>, s: String) {
    state.value = s
}

fun readStringState(state: MutableState<String>): String {
    return state.value
}

// Opens the mention list only when there is at least one item to mention.
fun onMentionTriggered(vm: CreatorUiVm, i: Int): Unit {
    // Only whether the filtered list is empty matters here; the items themselves are discarded.
    if (vm.getFilterMentionItems(0, ::filterPreviewLambda).isNotEmpty()) {
        vm.showMentionList(i)
    }
    return Unit
}

fun ignorePreview(it: PreviewItem): Unit {
    return Unit
}

fun setBooleanState(state: MutableState<Boolean>, z: Boolean) {
    state.value = z
}

// Clears both text states and the editor content.
fun onClearEditor(vm: CreatorUiVm, state: MutableState<String>, editor: MutableState<String>): Unit {
    setEditorText(state, "")
    setStringState(editor, "")
    // The view model is cleared along with the two local states, so none of them keeps the old
    // text.
    vm.updateEditorText("")
    return Unit
}

fun addSubjectClickLambda(state: MutableState<Int>, i: Int): Unit {
    return onAddSubjectClicked(state, i)
}

fun getNumberState(state: MutableState<Int>): Int {
    return readNumberState(state)
}

fun readStringValue(state: MutableState<String>): String {
    return state.value
}

fun runOnTaskDoneLambda(callback: VoidCallback, task: Task): Unit {
    return runOnTaskDone(callback, task)
}

fun updateListState(state: MutableState<List<PreviewItem>>, list: List<PreviewItem>) {
    setListValue(state, list)
}

fun setStringValue(state: MutableState<String>, s: String) {
    state.value = s
}

fun onCursorMoved(vm: CreatorUiVm, i: Int): Unit {
    vm.updateCursorPosition(i)
    return Unit
}

fun onCreditButtonClicked(state: MutableState<CreditDialogSource>): Unit {
    setCreditSource(state, CreditDialogSource.CREDIT_BUTTON)
    return Unit
}

fun noOp(): Unit {
    return Unit
}

// Adds the picked preview as a mention; on failure shows why, then closes the mention list.
fun onMentionPreviewSelected(vm: CreatorUiVm, context: android.content.Context, item: PreviewItem): Unit {
    when (vm.addPreviewWithSync(item)) {
        AddPreviewResult.SUCCESS -> {
            // A successful add gets no toast, only a debug log with the label.
            VLog.d(
                "RemixAgentContentArea",
                "REMIX模式：@ 提及添加成功，在文本中显示标签: ${item.label}"
            )
        }

        AddPreviewResult.LIMIT_REACHED -> {
            VLog.w("RemixAgentContentArea", "添加失败：数量已达上限")
            // The limit message is formatted with vm.PIC_SIZE, so the toast shows the same cap the
            // view model enforces.
            ErrorToaster.show(
                context.getString(
                    CreatorAgentStrings.vidu_creator_agent_preview_limit_reached,
                    vm.PIC_SIZE
                )
            )
        }

        AddPreviewResult.TEXT_TOO_LONG -> {
            VLog.w("RemixAgentContentArea", "添加失败：文本长度过长")
            ErrorToaster.show(
                context.getString(CreatorAgentStrings.vidu_creator_agent_text_too_long)
            )
        }
    }
    // This runs after every outcome, so the list also closes when the pick was rejected for the
    // limit or the text length.
    vm.hideMentionList()
    return Unit
}

fun readTextStateValue(state: MutableState<String>): String {
    return readTextStateC(state)
}
