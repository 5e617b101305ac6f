/*
 * Adds EditText and Activity helpers for IME action callbacks, cursor placement, keyboard hiding
 * and input filtering. Each add*Filter method appends its InputFilter to the view's current
 * filters array instead of replacing it, so earlier filters stay active and repeated calls stack
 * duplicates. The private filter functions return an empty string to drop the inserted text, or
 * null to accept it unchanged.
 */
package com.brivetia.utils.extension

import android.app.Activity
import android.graphics.Rect
import android.text.InputFilter
import android.text.Spanned
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText

import com.brivetia.log.VLog
import com.brivetia.utils.KeyboardUtils

import java.util.regex.Pattern

/**
 * 设置键盘搜索事件监听
 * @param onSearch 回调函数，接收输入框的文本内容
 */
fun EditText.setOnSearchListener(onSearch: (String) -> Unit) {
    // Returning false leaves the action unconsumed, so the editor's default handling still runs
    // after the callback and the keyboard hide.
    setOnEditorActionListener { text, actionId, event ->
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            onSearch(text.text.toString())
            hideKeyboard()
        }
        false

    }
}

fun EditText.setOnDoneListener(onSearch: (String) -> Unit) {
    setOnEditorActionListener { text, actionId, event ->
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            onSearch(text.text.toString())
            hideKeyboard()
        }
        false
    }
}
/**
 * 扩展尾部光标
 */
fun EditText.moveCursorToEnd() {
    setSelection(text.length)
}
fun EditText.hideKeyboardAndMoveCursor() {
    KeyboardUtils.hideKeyboard(this)
    setSelection(text.toString().length)
}
/**
 * 自动隐藏键盘
 */
fun EditText.hideKeyboard() {
    KeyboardUtils.hideKeyboard(this)
}
/**
 * 点击输入框外部时隐藏键盘
 */
fun Activity.hideKeyboardOnTouchOutside() {
    // The listener sits on the content root, so touches consumed by child views never reach it.
    this.findViewById<View>(android.R.id.content).setOnTouchListener { view, event ->
        handleOutsideTouch(this, view, event)
    }
}
/**
 * 添加EditText的表情符号过滤器
 */
fun EditText.addEmojiFilter() {
    // Only source is inspected; the destination arguments are passed through unused.
    val emojiFilter = InputFilter { source, start, end, dest, dstart, dend ->
        filterEmoji(source, start, end, dest, dstart, dend)
    }
    
    val currentFilters = this.filters
    val newFilters = currentFilters.toMutableList().apply {
        add(emojiFilter)
    }.toTypedArray()
    
    this.filters = newFilters
}
/**
 * 添加EditText的回车符过滤器
 */
fun EditText.addNewlineFilter() {
    // 换行符过滤器
    val newlineFilter = InputFilter { source, start, end, dest, dstart, dend ->
        filterNewline(source, start, end, dest, dstart, dend)
    }
    val newFilters = mutableListOf<InputFilter>().apply {
        val currentFilters = this@addNewlineFilter.filters
        addAll(currentFilters)
        add(newlineFilter)
    }.toTypedArray()
    this.filters = newFilters
}
/**
 * 添加 空格 和 回车 过滤器
 */
fun EditText.addSpaceAndNewlineFilter() {
    val newlineFilter = InputFilter { source, start, end, dest, dstart, dend ->
        filterSpaceAndNewline(source, start, end, dest, dstart, dend)
    }
    val newFilters = mutableListOf<InputFilter>().apply {
        val currentFilters = this@addSpaceAndNewlineFilter.filters
        addAll(currentFilters)
        add(newlineFilter)
    }.toTypedArray()
    this.filters = newFilters

}
/**
 * 使用过滤器添加用自定义 规则 匹配 的拦截 (如果需要不排空白符 ，则使用正则 \\p{Z}\\p{L}\\p{N}\\p{M}_\\- 即可)
 */
fun EditText.addWordCharFilter() {
    // Character filter to acceptable input values
    val pattern = Regex("^[\\p{L}\\p{N}\\p{M}_\\-]+$") // 正则: 任何语言的字母、数字、组合符号、下划线和连字符

    // A non-blank insertion must consist entirely of letters, digits, marks, underscores or
    // hyphens, otherwise it is dropped as a whole. Blank insertions such as a single space skip
    // the check and are accepted.
    val characterFilter = InputFilter { source, start, end, dest, dstart, dend ->
        VLog.e("source: $source")
        // only accepts sources with valid input
        if (source != null && source.isNotBlank() && !pattern.matches(source.toString())) {
            return@InputFilter ""
        }
        null
    }
    val currentFilters = this.filters.toMutableList()
    currentFilters.add(characterFilter)
    this.filters = currentFilters.toTypedArray()
}
// 表情符号过滤逻辑
private fun filterEmoji(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
    val emojiPattern = Pattern.compile(
        "[\uD83C\uDC00-\uD83C\uDFFF]|" +
                "[\uD83D\uDC00-\uD83D\uDFFF]|" +
                "[\u2600-\u27FF]"
    )

    // One matching character rejects the whole inserted chunk, so pasting text that contains a
    // single emoji inserts nothing.
    return if (emojiPattern.matcher(source.toString()).find()) "" else null
}
// 空格 和 回车 过滤逻辑
private fun filterSpaceAndNewline(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
    // The whole source is compared, so a multi-character insertion such as "a b" is never blocked
    // by this check.
    return if (source == " " || source == "\n") "" else null
}

private fun filterNewline(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
    // As above, only an insertion that is exactly one newline is dropped.
    return if ((source == "\n")) "" else null
}

private fun handleOutsideTouch(activity: Activity, view: View, event: MotionEvent): Boolean {
    // Only ACTION_DOWN is handled, and false is returned so the touch continues to normal
    // handling.
    if (event.action == MotionEvent.ACTION_DOWN) {
        val focusedView = activity.currentFocus
        if (focusedView is EditText) {
            val outRect = Rect()
            focusedView.getGlobalVisibleRect(outRect)

            // Touching inside the focused EditText's global visible rectangle keeps the keyboard
            // open.
            if (!outRect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                focusedView.hideKeyboard()
            }
        }
    }
    return false
}
