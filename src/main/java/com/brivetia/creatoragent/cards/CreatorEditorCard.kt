/*
 * Shows a Compose input card that wraps a native TaggedEditText in an AndroidView, with an
 * optional icon and divider on the left and a ChatButton on the right. The CreatorUiVm overload
 * turns view-model state into plain values and callbacks, shows a toast for each one-shot event
 * flag and then clears it, and asks for task credits when the text is not blank. The stateless
 * overload builds the EditText once through createEditText, and on each recomposition
 * updateEditText brings text, hint, gravity and cursor in line with the current parameters. A
 * pending cursorPosition is applied after a post and then cleared through onClearCursor, and while
 * it stays null, text changes keep the user's own selection instead.
 */
package com.brivetia.creatoragent.cards

import android.content.Context
import android.view.Gravity
import android.view.inputmethod.InputMethodManager
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.brivetia.creatoragent.CreatorAgentStrings
import com.brivetia.creatoragent.screen.containsValidText
import com.brivetia.creatoragent.view.TaggedEditText
import com.brivetia.creatoragent.vm.CreatorUiVm
import com.brivetia.log.VLog
import com.brivetia.utils.ToastUtils
import app.resources.DrawableResources

/**
 * Runs from the AndroidView update block. The text is replaced only when it differs from value, so
 * text the listener has already pushed back through onValueChange does not reset the view while
 * the user types. Cursor changes are posted so they run after the new text is in place.
 */
private fun updateEditText(
    editText: TaggedEditText,
    cursorPosition: Int?,
    value: String,
    placeholder: String,
    showChatButton: Boolean?,
    onApplied: (() -> Unit)?
) {
    // A null Editable counts as empty, so any non-empty value causes setTextWithTags.
    val currentText = editText.text?.toString() ?: ""

    // 如果有光标位置，需要设置光标位置
    if (cursorPosition != null) {
        VLog.d("CreatorEditorCard", "检测到需要设置光标位置: $cursorPosition, currentText=$currentText, value=$value")
        // 如果文本需要更新
        if (currentText != value) {
            editText.setTextWithTags(value)
        }
        // 延迟设置光标位置
        editText.post {
            applyCursorPosition(editText, cursorPosition, onApplied)
        }
    } else {
        // 没有光标位置变化，更新文本并恢复原选区
        if (currentText != value) {
            // The selection is read before setTextWithTags replaces the text; a value of -1 (no
            // selection) is raised to 0.
            val selectionStart = editText.selectionStart.coerceAtLeast(0)
            val selectionEnd = editText.selectionEnd.coerceAtLeast(0)
            editText.setTextWithTags(value)
            editText.post {
                // Indices are clamped to the new length, so an old selection of 5..8 in new text
                // of length 6 becomes 5..6.
                restoreCursorSelection(editText, selectionStart, selectionEnd)
            }
        }
    }

    editText.hint = placeholder
    // TOP only when showChatButton is exactly false; null and true both give CENTER_VERTICAL, the
    // same rule createEditText uses.
    editText.gravity = if (showChatButton == false) android.view.Gravity.TOP else android.view.Gravity.CENTER_VERTICAL
}

private fun applyCursorPosition(text: TaggedEditText, position: Int, onApplied: (() -> Unit)?) {
    text.setCursorPosition(position)
    VLog.d("CreatorEditorCard", "已设置光标位置到: $position")
    onApplied?.invoke()
}

private fun restoreCursorSelection(editText: TaggedEditText, selectionStart: Int, selectionEnd: Int) {
    try {
        val length = editText.text?.length ?: 0
        // Empty text skips the call, because there is no position to select.
        if (length > 0 && selectionStart >= 0) {
            editText.setSelection(selectionStart.coerceAtMost(length), selectionEnd.coerceAtMost(length))
        }
    } catch (e: Exception) {
        // The failure is logged and not rethrown, so the update pass goes on.
        VLog.w("CreatorEditorCard", "Failed to restore cursor position", e)
    }
}

// 请求焦点并弹出软键盘
private fun showKeyboard(editText: TaggedEditText, context: Context) {
    editText.requestFocus()
    // If the service is not an InputMethodManager the cast gives null and no keyboard is
    // requested.
    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    inputMethodManager?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * Builds the view for the AndroidView factory. ctx creates the view, while context, from the
 * composition, is used later for the keyboard. Optional listeners are set only for non-null
 * callbacks.
 */
private fun createEditText(
    ctx: Context,
    placeholder: String,
    value: String,
    showChatButton: Boolean?,
    onAtSymbolInput: ((Int) -> Unit)?,
    onCursorPositionChanged: ((Int) -> Unit)?,
    onTextTooLong: (() -> Unit)?,
    autoFocus: Boolean,
    onValueChange: (String) -> Unit,
    context: Context
): TaggedEditText {
    val editText = TaggedEditText(ctx)
    editText.hint = placeholder
    editText.setTextWithTags(value)
    // The caret starts at the end of the initial text.
    editText.setSelection(value.length)
    editText.gravity = if (showChatButton == false) Gravity.TOP else Gravity.CENTER_VERTICAL
    // Each change goes to onValueChange; the new value then comes back through update, where equal
    // text is left untouched.
    editText.setOnTextChangedListener { newText -> onValueChange(newText) }
    if (onAtSymbolInput != null) {
        editText.setOnAtSymbolInputListener { position -> onAtSymbolInput(position) }
    }
    if (onCursorPositionChanged != null) {
        editText.setOnCursorPositionChangedListener { position -> onCursorPositionChanged(position) }
    }
    if (onTextTooLong != null) {
        editText.setOnTextLengthLimitReachedListener { onTextTooLong() }
    }
    if (autoFocus) {
        // Posted so focus and the keyboard request run once the view is in the layout.
        editText.post { showKeyboard(editText, context) }
    }
    return editText
}

@Composable
fun CreatorEditorCard(
    viewModel: CreatorUiVm,
    onButtonClick: () -> Unit,
    onSecondaryClick: () -> Unit = {},
    onAtSymbolInput: ((Int) -> Unit)? = null,
    modifier: Modifier = Modifier,
    placeholder: String? = null,
    autoFocus: Boolean = false,
    showChatButton: Boolean? = true,
    showIcon: Boolean = true
) {
    val context = LocalContext.current

    // 监听文本过长事件，显示 Toast 提示
    LaunchedEffect(viewModel.textTooLongEvent) {
        if (viewModel.textTooLongEvent) {
            ToastUtils.showError(context.getString(CreatorAgentStrings.vidu_creator_agent_text_too_long))
            // 清除事件标志，避免重复显示
            viewModel.clearTextTooLongEvent()
        }
    }

    // 监听主体数量超限事件，显示 Toast 提示
    LaunchedEffect(viewModel.subjectLimitReachedEvent) {
        if (viewModel.subjectLimitReachedEvent) {
            ToastUtils.showError(
                context.getString(
                    CreatorAgentStrings.vidu_creator_agent_preview_limit_reached,
                    viewModel.PIC_SIZE
                )
            )
            // 清除事件标志，避免重复显示
            viewModel.clearSubjectLimitReachedEvent()
        }
    }

    // 判断是否有内容：可以是文本内容，也可以是 remixPreviews
    val hasContent = containsValidText(viewModel.editorText) || viewModel.remixPreviews.isNotEmpty()
    LaunchedEffect(viewModel.editorText) {
        // Keyed on editorText, so each edit that leaves non-blank text asks for credits again.
        if (!viewModel.editorText.isBlank()) {
            viewModel.fetchTaskCredits()
        }
    }
    // Until task credits are loaded the cost shown is 0.
    val costCredits = viewModel.taskCredits?.costCredits ?: 0
    CreatorEditorCard(
        hasContent = hasContent,
        costCredits = costCredits,
        value = viewModel.editorText,
        onValueChange = { newText -> viewModel.updateEditorText(newText) },
        onButtonClick = onButtonClick,
        onSecondaryClick = onSecondaryClick,
        onAtSymbolInput = onAtSymbolInput,
        onCursorPositionChanged = { position -> viewModel.updateCursorPosition(position) },
        cursorPosition = viewModel.cursorPosition,
        onClearCursor = { viewModel.clearCursorPosition() },
        onTextTooLong = { viewModel.triggerTextTooLongEvent() },
        modifier = modifier,
        placeholder = placeholder,
        autoFocus = autoFocus,
        showChatButton = showChatButton,
        showIcon = showIcon
    )
}

/**
 * Stateless overload: it reads only its parameters, so the caller owns the text, the cursor
 * request and clearing it.
 */
@Composable
fun CreatorEditorCard(
    hasContent: Boolean,
    costCredits: Int,
    value: String,
    onValueChange: (String) -> Unit,
    onButtonClick: () -> Unit,
    onSecondaryClick: () -> Unit = {},
    onAtSymbolInput: ((Int) -> Unit)? = null,
    onCursorPositionChanged: ((Int) -> Unit)? = null,
    cursorPosition: Int? = null,
    onClearCursor: (() -> Unit)? = null,
    onTextTooLong: (() -> Unit)? = null,
    modifier: Modifier = Modifier,
    placeholder: String? = null,
    autoFocus: Boolean = false,
    showChatButton: Boolean? = true,
    showIcon: Boolean = true
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        // The field row takes the width left beside the button; when showChatButton is exactly
        // false it uses 10dp corners and 12/4dp padding, otherwise 12dp corners and 8dp side
        // padding.
        Row(
            modifier = Modifier
                .weight(1f)
                .then(
                    if (showChatButton == false) {
                        Modifier
                            .background(Color.White.copy(alpha = 0.12f), RoundedCornerShape(10.dp))
                            .padding(start = 12.dp, top = 4.dp, end = 12.dp, bottom = 4.dp)
                    } else {
                        Modifier
                            .background(Color.White.copy(alpha = 0.12f), RoundedCornerShape(12.dp))
                            .padding(start = 8.dp, top = 0.dp, end = 8.dp, bottom = 0.dp)
                    }
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // With showIcon false neither the clickable icon nor the divider is drawn, and the
            // EditText starts at the row's padding.
            if (showIcon) {
                Box(
                    modifier = Modifier
                        .padding(top = 8.dp)
                        .size(24.dp)
                        .clickable { onSecondaryClick() },
                    contentAlignment = Alignment.Center
                ) {
                    Image(
                        painter = painterResource(DrawableResources.ic_image),
                        contentDescription = "Creator Agent Icon",
                        modifier = Modifier.size(24.dp)
                    )
                }
                // 图标与输入框之间的分隔线
                Box(
                    modifier = Modifier
                        .padding(start = 8.dp, top = 11.dp, end = 8.dp)
                        .width(1.dp)
                        .height(18.dp)
                        .background(Color(0xFFC9C9C9).copy(alpha = 0.1f))
                )
            }

            // Passed into the factory separately from its ctx, for the keyboard request.
            val context = LocalContext.current
            val hint = placeholder ?: stringResource(CreatorAgentStrings.creator_agent_editor_placeholder)

            // factory runs once when the view is created; update runs on each recomposition with
            // the current value, hint and cursor request.
            AndroidView(
                factory = { ctx ->
                    createEditText(
                        ctx,
                        hint,
                        value,
                        showChatButton,
                        onAtSymbolInput,
                        onCursorPositionChanged,
                        onTextTooLong,
                        autoFocus,
                        onValueChange,
                        context
                    )
                },
                modifier = Modifier
                    .weight(1f)
                    .then(if (showChatButton == false) Modifier.height(127.dp) else Modifier),
                update = { editText ->
                    updateEditText(editText, cursorPosition, value, hint, showChatButton, onClearCursor)
                }
            )
        }

        // Only an explicit true shows the button; false and null both hide it.
        if (showChatButton == true) {
            ChatButton(hasContent, costCredits, onButtonClick, Modifier.height(40.dp))
        }
    }
}
