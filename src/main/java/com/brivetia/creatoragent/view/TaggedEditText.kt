/*
 * Multi-line input field that highlights two kinds of tags by matching
 * TextPreviewSyncManager.hashTagRegex and tagRegex and covering each match with a HashTagSpan or
 * TagSpan. One TextWatcher does most of the work after each user edit: it reports input cut off by
 * the length filter, rebuilds the spans, moves the cursor out of any tag, schedules a scroll when
 * the line count grows, detects a typed '@' and notifies the text listener. onSelectionChanged
 * applies the same rule to cursor moves, so neither end of a selection stays strictly inside a
 * tag. The isInternalChange flag is shared by the watcher, onSelectionChanged and setTextWithTags.
 * It stops nested watcher runs and cursor callbacks while the view edits its own text.
 */
package com.brivetia.creatoragent.view

import preview.TextPreviewSyncManager
import app.tag.HashTagSpan
import app.tag.TagSpan
import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.CharacterStyle
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatEditText
import com.brivetia.log.VLog

/**
 * 支持标签高亮显示的EditText组件
 * 支持两类标签，分别使用不同的span高亮
 * 多行输入，回车键作为换行功能
 * 支持动态增加高度，文本多了自动增大EditText行数，最大4行
 * 超过高度后自动滚动，光标永远在可视区域
 */
class TaggedEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {
    
    /**
     * MAX_INPUT_LENGTH sets the length filter's cap and is also the value the watcher compares
     * against to tell that input was cut off.
     */
    companion object {
        private const val TAG = "TaggedEditText"
        
        /** 最大输入长度 */
        const val MAX_INPUT_LENGTH = 1500
        
        /** 最小高度（dp） */
        private const val MIN_HEIGHT_DP = 40
        
        /** 最大行数 */
        private const val MAX_LINES_COUNT = 4
    }
    
    /**
     * Converts dp to pixels here and is also passed to each span factory.
     */
    private val density = context.resources.displayMetrics.density
    /**
     * True while the watcher body or setTextWithTags is changing the text; the watcher returns at
     * once and cursor callbacks are suppressed while it is set.
     */
    private var isInternalChange = false
    private var onAtSymbolInputListener: ((Int) -> Unit)? = null
    private var onCursorPositionChangedListener: ((Int) -> Unit)? = null
    private var onTextLengthLimitReachedListener: (() -> Unit)? = null
    private var onTextChangedListener: ((String) -> Unit)? = null
    /**
     * Length the text would have had without the length filter. The filter writes it, and
     * beforeTextChanged reads it and then resets it to 0.
     */
    private var unfilteredLength = 0
    
    /** 最小高度（像素） */
    private val minHeightPx = (MIN_HEIGHT_DP * density).toInt()
    
    /** 防止滚动循环的标志 */
    private var isAdjustingCursor = false
    
    /** 滚动节流：上次滚动检查时间 */
    private var lastScrollCheckTime = 0L
    
    /** 滚动节流间隔（毫秒） */
    private val scrollCheckInterval = 100L
    
    init {
        // 设置基本属性
        minHeight = minHeightPx
        isSingleLine = false // 支持多行
        // The view grows with its content up to four lines and then scrolls inside itself instead.
        maxLines = MAX_LINES_COUNT
        isVerticalScrollBarEnabled = true

        // 设置文本样式
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        setTextColor(0xFFFFFFFF.toInt()) // 白色文字
        setHintTextColor(Color.parseColor("#50FFFFFF")) // 半透明白色提示文字
        
        // 设置行间距
        setLineSpacing(4f * density, 1f) // 行间距4dp
        
        // 设置背景和内边距
        setBackground(null)
        setPadding(
            (1 * density).toInt(),
            (7 * density).toInt(),
            (1 * density).toInt(),
            (7 * density).toInt()
        )
        
        // 设置输入类型
        inputType = 147457

        // 设置最大输入长度过滤器
        filters = arrayOf(object : InputFilter.LengthFilter(MAX_INPUT_LENGTH) {
            override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
                // Example: with 1490 chars in dest, pasting 20 chars into an empty range gives
                // 1490 - 0 + 20 = 1510, while super trims the paste to 10 chars.
                unfilteredLength = dest.length - (dend - dstart) + (end - start)
                return super.filter(source, start, end, dest, dstart, dend)
            }
        })
    
        // 添加文本变化监听器
        addTextChangedListener(object : TextWatcher {
            // Snapshot of the text before the edit, used later to tell whether the text grew.
            private var previousText = ""
            private var cursorBefore = 0
            private var lineCountBefore = 0
            private var expectedLength = 0
            
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // 记录变化前的状态
                lineCountBefore = lineCount
                previousText = s?.toString() ?: ""
                cursorBefore = selectionStart.coerceAtLeast(0)
                // 计算预期长度
                expectedLength = maxOf(previousText.length - count + after, unfilteredLength)
                unfilteredLength = 0
            }
            
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // 不在这里处理，在afterTextChanged中处理
            }
            
            override fun afterTextChanged(s: Editable?) {
                // Skips the text set by setTextWithTags and any edit nested inside this block.
                if (isInternalChange) return
                
                s?.let { editable ->
                    isInternalChange = true
                    try {
                        val currentLength = editable.length
                        
                        // 先检查是否输入被截断
                        if (expectedLength > MAX_INPUT_LENGTH && currentLength == MAX_INPUT_LENGTH) {
                            VLog.d(TAG, "输入被长度限制：期望 $expectedLength，实际 $currentLength")
                            // 通知外部输入被限制
                            onTextLengthLimitReachedListener?.invoke()
                        }
                        
                        // 应用标签高亮（在检查长度之后）
                        applyTagSpans<HashTagSpan>(editable, ::HashTagSpan, TextPreviewSyncManager.hashTagRegex)
                        applyTagSpans<TagSpan>(editable, ::TagSpan, TextPreviewSyncManager.tagRegex)
                            
                        val cursorPosition = selectionStart.coerceAtLeast(0)
                        // 检查光标是否在标签内部
                        val adjustedPosition = getPositionAfterTagIfInside(editable.toString(), cursorPosition)
                        if (adjustedPosition != cursorPosition) {
                            VLog.d(TAG, "afterTextChanged: 光标在标签内部，从 $cursorPosition 调整到 $adjustedPosition")
                            setSelection(adjustedPosition)
                        }
                        
                        // 检查行数是否变化，如果增加则触发滚动
                        val currentLineCount = lineCount
                        // The scroll is posted so it runs after the new layout exists. Stamping
                        // lastScrollCheckTime makes the throttled check in onSelectionChanged skip
                        // for the next 100 ms.
                        if (currentLineCount > lineCountBefore) {
                            // 新行，触发滚动到光标
                            lastScrollCheckTime = System.currentTimeMillis()
                            post {
                                this@TaggedEditText.scrollToCursorIfNeeded()
                            }
                        }
                        
                        // 检测@符号输入
                        detectAtSymbolInput(previousText, editable.toString(), cursorBefore)
                        
                        // 通知文本变化监听器
                        onTextChangedListener?.invoke(editable.toString())
                    } catch (e: Exception) {
                        // Errors from span work or listeners are logged and swallowed; finally
                        // always clears the flag so later edits are processed.
                        VLog.e(TAG, "Error applying tag spans", e)
                    } finally {
                        isInternalChange = false
                    }
                }
            }
        })
    }
    
    /**
     * 内联函数：应用特定类型的标签
     */
    private inline fun <reified T : CharacterStyle> applyTagSpans(
        editable: Editable,
        spanFactory: (String, Float) -> T,
        regex: Regex
    ) {
        // 移除旧的span
        editable.getSpans(0, editable.length, T::class.java).forEach {
            // Removes every span of type T across the full text before re-matching, so no stale
            // highlights are left behind.
            editable.removeSpan(it)
        }
        
        val text = editable.toString()
        val matches = regex.findAll(text)
        var appliedCount = 0
        
        matches.forEach { match ->
            val start = match.range.first
            val end = match.range.last + 1
            
            // 添加标签样式
            val span = spanFactory(match.groupValues[1], density)
            // range.last is inclusive, hence the +1. Because the span is EXCLUSIVE_EXCLUSIVE, text
            // typed at either edge is not covered until the next rebuild.
            editable.setSpan(
                span,
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            appliedCount++
        }
        
        if (appliedCount > 0) {
            VLog.d(TAG, "Applied $appliedCount tag spans to text: ${text.take(50)}")
        }
    }
    
    /**
     * 检测用户是否输入了@符号
     */
    private fun detectAtSymbolInput(previousText: String, newText: String, cursorBefore: Int) {
        // 检查新文本是否变长
        if (newText.length > previousText.length) {
            // 找出新输入的字符（通常是一个字符）
            val cursorAfter = selectionStart.coerceAtLeast(0)
            
            // 检查光标位置前的字符是否为@
            if (cursorAfter > 0) {
                // Looks at the character just left of the cursor after the edit. Typing '@' at
                // index 5 leaves the cursor at 6 and reports 5. A paste ending in '@' is reported
                // the same way.
                val insertedChar = newText.getOrNull(cursorAfter - 1)
                if (insertedChar == '@') {
                    VLog.d(TAG, "检测到用户输入 @ 符号，位置: ${cursorAfter - 1}")
                    onAtSymbolInputListener?.invoke(cursorAfter - 1)
                }
            }
        }
    }
    
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        
        // 强制设置最小高度
        val desiredHeight = measuredHeight.coerceAtLeast(minHeightPx)
        // Enforces minHeightPx again after the parent measures, whatever height the layout params
        // request.
        setMeasuredDimension(measuredWidth, desiredHeight)
    }
    
    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        
        // 忽略内部调整引起的选择变化
        if (isAdjustingCursor) return
        
        // 检查光标是否在标签内部
        val editable = text
        // The local name shadows the view's text property; from here on, text refers to the plain
        // string.
        val text = editable?.toString() ?: ""
        
        if (text.length > 0) {
            // 检查光标位置是否在标签内部
            val adjustedStart = getPositionAfterTagIfInside(text, selStart)
            // For a selection range, each end is checked against the tags separately.
            val adjustedEnd = if (selStart == selEnd) {
                // 单个光标
                adjustedStart
            } else {
                // 选择范围
                getPositionAfterTagIfInside(text, selEnd)
            }
            
            // 如果位置被调整，更新选择
            if (adjustedStart != selStart || adjustedEnd != selEnd) {
                VLog.d(TAG, "onSelectionChanged: 光标在标签内部，从 ($selStart,$selEnd) 调整到 ($adjustedStart,$adjustedEnd)")
                // The flag makes the nested onSelectionChanged from setSelection return at once,
                // which stops a loop.
                isAdjustingCursor = true
                setSelection(adjustedStart, adjustedEnd)
                isAdjustingCursor = false
                
                // 通知光标位置变化
                if (!isInternalChange) {
                    onCursorPositionChangedListener?.invoke(adjustedStart)
                }
                
                // Returning here skips the scroll check for this adjusted move.
                return
            }
        }
        
        // 通知光标位置变化
        if (!isInternalChange) {
            onCursorPositionChangedListener?.invoke(selStart)
        }
        
        // 每次光标变化都检查是否需要滚动（带节流）
        val currentTime = System.currentTimeMillis()
        // Throttles scroll checks: cursor moves that come within 100 ms of the last check do not
        // scroll.
        if (currentTime - lastScrollCheckTime > scrollCheckInterval) {
            lastScrollCheckTime = currentTime
            post {
                scrollToCursorIfNeeded()
            }
        }
    }
    
    /**
     * 设置@符号输入监听器
     */
    fun setOnAtSymbolInputListener(listener: (Int) -> Unit) {
        onAtSymbolInputListener = listener
    }
    
    /**
     * 设置光标位置变化监听器
     */
    fun setOnCursorPositionChangedListener(listener: (Int) -> Unit) {
        onCursorPositionChangedListener = listener
    }
    
    /**
     * 设置输入被长度限制的监听器
     */
    fun setOnTextLengthLimitReachedListener(listener: () -> Unit) {
        onTextLengthLimitReachedListener = listener
    }
    
    /**
     * 设置文本变化监听器
     */
    fun setOnTextChangedListener(listener: (String) -> Unit) {
        onTextChangedListener = listener
    }
    
    /**
     * 检查位置是否在标签内部，如果是则返回标签结束后的位置
     * @param text 完整文本
     * @param position 当前位置
     * @return 调整后的位置（如果在标签内部，则返回标签结束后的位置；否则返回原位置）
     */
    private fun getPositionAfterTagIfInside(text: String, position: Int): Int {
        // 检查标签内部
        // 检查 hashTagRegex 匹配的标签
        val hashTagMatches = TextPreviewSyncManager.hashTagRegex.findAll(text)
        for (match in hashTagMatches) {
            val start = match.range.first
            val end = match.range.last + 1
            // Strict bounds mean a position at the tag's start or right after its end is left
            // unchanged. For a tag spanning 3 to 8, positions 4 to 7 become 8.
            if (position > start && position < end) {
                // The first hashtag match that contains the position wins, and hashtags are
                // checked before the other tag kind.
                return end
            }
        }
        
        // 检查 tagRegex 匹配的标签
        val tagMatches = TextPreviewSyncManager.tagRegex.findAll(text)
        for (match in tagMatches) {
            val start = match.range.first
            val end = match.range.last + 1
            if (position > start && position < end) {
                return end
            }
        }
        
        // 不在标签内部
        return position
    }
    
    /**
     * 检查并确保光标在可视区域
     */
    private fun scrollToCursorIfNeeded() {
        try {
            // Before the first layout pass there is nothing to measure, so the method returns
            // without scrolling.
            val layout = layout ?: return
            val selection = selectionStart.takeIf { it >= 0 } ?: return
            
            // 获取光标所在行
            val cursorLine = layout.getLineForOffset(selection)
            
            // 计算光标行在TextView中的位置
            val cursorTop = layout.getLineTop(cursorLine)
            val cursorBottom = layout.getLineBottom(cursorLine)
            
            // 获取当前滚动位置
            val currentScrollY = scrollY
            
            // 计算可视区域
            val visibleTop = currentScrollY + paddingTop
            // The visible window is the scrolled range with the vertical padding removed.
            val visibleBottom = currentScrollY + height - paddingBottom
            
            // 检查光标行是否在可视区域内
            val isVisible = cursorTop >= visibleTop && cursorBottom <= visibleBottom
            
            if (!isVisible) {
                // 需要滚动，计算目标滚动位置
                val targetScrollY = when {
                    cursorTop < visibleTop -> {
                        // 光标在上方，向上滚动
                        (cursorTop - paddingTop).coerceAtLeast(0)
                    }
                    // Example: with height 100 and padding 7 top and bottom, a cursor line bottom
                    // of 150 gives visibleHeight 86 and a target of 150 - 86 + 7 = 71.
                    cursorBottom > visibleBottom -> {
                        // 光标在下方，向下滚动
                        val visibleHeight = height - paddingTop - paddingBottom
                        (cursorBottom - visibleHeight + paddingBottom).coerceAtLeast(0)
                    }
                    else -> return
                }
                
                // 滚动到目标位置
                scrollTo(0, targetScrollY)
                
                VLog.d(TAG, "自动滚动到光标行: line=$cursorLine, scrollTo=$targetScrollY")
            }
            
        } catch (e: Exception) {
            VLog.e(TAG, "滚动到光标位置失败", e)
        }
    }

    /**
     * 设置光标位置
     */
    fun setCursorPosition(position: Int) {
        // 获取当前文本
        val currentText = text?.toString() ?: ""
        // Clamps the requested position to the text bounds before the tag check, so out-of-range
        // requests cannot reach setSelection.
        val safePosition = position.coerceIn(0, currentText.length)
        
        // 检查位置是否在标签内部
        val adjustedPosition = getPositionAfterTagIfInside(currentText, safePosition)
        
        // 设置选择
        setSelection(adjustedPosition)
        VLog.d(TAG, "设置光标位置: 请求=$safePosition, 实际=$adjustedPosition")
    }
    
    /**
     * 获取当前光标位置
     */
    fun getCursorPosition(): Int {
        // A negative selectionStart, which means no selection, is reported as 0.
        return selectionStart.coerceAtLeast(0)
    }
    
    /**
     * 设置带标签的文本
     */
    fun setTextWithTags(newText: String) {
        // Returning early for identical text keeps the current cursor and spans.
        if (getText()?.toString() == newText) return // 避免重复设置相同内容
        
        // While the flag is set, the watcher skips this change. So no truncation check, cursor
        // adjustment, '@' detection or text callback happens, and spans must be applied below.
        isInternalChange = true
        
        try {
            // 先设置文本
            setText(SpannableStringBuilder(newText))
            
            // 然后应用标签样式
            val editable = getText() ?: return
            applyTagSpans<HashTagSpan>(editable, ::HashTagSpan, TextPreviewSyncManager.hashTagRegex)
            applyTagSpans<TagSpan>(editable, ::TagSpan, TextPreviewSyncManager.tagRegex)
            
        } finally {
            isInternalChange = false
        }
    }

}
