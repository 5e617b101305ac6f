/*
 * Shows a text on one line, cut with an ellipsis and a "more" label when it would wrap, and
 * switches to the full text on click. setContent stores the text and processes it either at once
 * or after the next layout pass. processContent counts lines with StaticLayout and trims the text
 * to fit, and updateContentState then shows the full or the trimmed text according to isExpanded.
 * The flags and both texts are saved to a Bundle and restored from it.
 */
package com.brivetia.base.ui.weiget

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.text.Layout
import android.text.StaticLayout
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.resources.StringResources
import com.brivetia.base.ui.ViewIds
import com.brivetia.base.ui.LayoutIds
import com.brivetia.log.VLog
import com.brivetia.utils.extension.setSafeClickListener

/**
 * A single-line text component:
 * 1. Content is set via setContent();
 * 2. Determines whether the content needs more than one line;
 * 3. If so, shows it collapsed with an ellipsis and expands it on click.
 */
class SignComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The save and restore methods share these Bundle keys; renaming a key on only one side makes
     * the restored value fall back to its default.
     */
    companion object {
        val TAG = "SignComponent_TAG"
        private const val STATE_IS_EXPANDED = "state_is_expanded"
        private const val STATE_FULL_CONTENT = "state_full_content"
        private const val STATE_ACTUAL_LINE = "state_actual_line"
        private const val STATE_PROCESSED_CONTENT = "state_processed_content"
        private const val STATE_PROCESSED_MARGIN = "state_processed_margin"
        private const val SUPER_STATE = "super_state"
    }

    private val tvContent: TextView
    private val tvMore: TextView

    // Expand status flag
    private var isExpanded = false

    // Measured line count of the full content
    private var actualLines = -1

    // Full content
    private var fullContent: String = ""

    // Processed content
    private var processedContent: String = ""

    // Width of the last line after processing the content
    private var processedMargin: Int = -1

    /**
     * Receives clicks on the content only while the view is expanded; when it is null, every
     * content click toggles.
     */
    private var clickListener: OnClickListener? = null

    /** 省略号后追加的“更多”文案 */
    private var MORE_STRING = ""

    /**
     * Inflation has to come before the findViewById calls, and those have to come before
     * setupListeners uses the views.
     */
    init {
        LayoutInflater.from(context).inflate(LayoutIds.component_sign_view, this, true)
        // Read once here; getTextWithEllipsisAndPadding builds its suffix from this value.
        MORE_STRING = context.getString(StringResources.expand_button_more)
        tvContent = findViewById(ViewIds.tvContent)
        tvMore = findViewById(ViewIds.tvMore)
        setupListeners()
    }

    /** 根据可用宽度处理内容 */
    private fun processContent(originalContent: String, width: Int) {
        try {
            VLog.v(TAG, "Processing content with width: $width")

            // If the width is not calculated yet, use the width of the parent container or the screen width
            val availableWidth: Int = if (width <= 0) {
                // Try to get the parent container width
                val parentWidth = (parent as? View)?.width ?: 0
                // Fallback when the passed width is not known yet: the parent's width, or else the
                // screen width, minus this view's horizontal padding. For example, a 1080 px
                // parent with 16 px padding on each side gives 1048.
                if (parentWidth > 0) {
                    // If the parent container has width, use it
                    parentWidth - paddingLeft - paddingRight
                } else {
                    // If the parent container has no width, use the screen width
                    val screenWidth = context.resources.displayMetrics.widthPixels
                    screenWidth - paddingLeft - paddingRight
                }
            } else {
                width
            }

            // Counts the lines of fullContent, not of originalContent; at both calls in setContent
            // they hold the same text.
            actualLines = getActualLineCount(tvContent, availableWidth)
            // Zero (empty text or no room) and one both take the plain branch; only text that
            // wraps is trimmed.
            if (actualLines > 1) {
                // 超长时截断原始内容，确保末尾能显示省略号和更多文案
                val processedText = getTextWithEllipsisAndPadding(
                    context, originalContent, availableWidth, tvContent, 0f, 1
                )
                tvContent.text = processedText
                // Kept as a String so it can go into the saved Bundle and be reused when the view
                // collapses again.
                this.processedContent = processedText.toString()
            } else {
                // If the content fits in one line, use the original content
                this.processedContent = originalContent
                tvContent.text = originalContent
            }
            // Applies the current isExpanded, so a view that is already expanded shows fullContent
            // instead of the trimmed text just set.
            updateContentState()
        } catch (e: Exception) {
            // On any error the untrimmed text is shown, so a failed measurement does not leave the
            // view blank.
            VLog.e(TAG, "Error processing content: ${e.message}")
            // backup
            tvContent.text = originalContent
            this.processedContent = originalContent
            updateContentState()
        }
    }

    /** 设置监听器 */
    private fun setupListeners() {
        // 设置内容整体点击监听
        tvContent.setSafeClickListener {
            // The external listener handles content clicks only while the view is expanded; a
            // collapsed view, or one without a listener, toggles instead.
            if (clickListener != null && isExpanded) {
                clickListener?.onClick(tvContent)
            } else {
                // 切换展开/折叠状态
                toggleExpandState()
            }
        }
        // 设置更多按钮点击监听
        tvMore.setSafeClickListener {
            toggleExpandState()
        }
    }

    /** 切换展开/折叠状态 */
    private fun toggleExpandState() {
        try {
            // Flips the flag and redraws from the stored texts; nothing is measured again, so the
            // trimmed text from the last processContent is reused.
            isExpanded = !isExpanded
            updateContentState()
        } catch (e: Exception) {
            VLog.e("SignComponent", "Error toggling expand state", e)
        }
    }

    // Update content status
    private fun updateContentState() {
        // The result depends only on isExpanded, fullContent, processedContent and actualLines, so
        // this can run any number of times, for example after a restore.
        if (isExpanded) {
            // 展开状态
            tvContent.maxLines = Int.MAX_VALUE
            tvMore.visibility = GONE
            tvContent.text = fullContent
            tvContent.gravity = android.view.Gravity.LEFT
        } else {
            // 折叠状态
            tvContent.maxLines = 1
            tvContent.text = processedContent
            // Trimmed text is left-aligned so the ellipsis sits at the end; text that fits, or was
            // never measured (-1), is centered.
            if (actualLines > 1) {
                tvContent.gravity = android.view.Gravity.LEFT
            } else {
                tvContent.gravity = android.view.Gravity.CENTER
            }
            tvMore.visibility = GONE

            // If you have saved the margin, apply it
            if (processedMargin >= 0 && tvMore.visibility == VISIBLE) {
                val params = tvMore.layoutParams as? LayoutParams
                params?.let {
                    it.leftMargin = processedMargin
                    tvMore.layoutParams = it
                }
            }
        }
    }


    /** 计算完整内容在给定宽度下的行数 */
    @Suppress("SameParameterValue")
    fun getActualLineCount(textView: TextView, width: Int): Int {
        // Measures fullContent whatever text the given view holds; only the view's paint, padding
        // and spacing are used.
        val fullText = fullContent
        if (fullText.isEmpty()) return 0

        val paint = textView.paint
        // 精确计算可用宽度
        val contentWidth = width - textView.paddingLeft - textView.paddingRight
        // Returning 0 for empty text or for no room makes processContent treat the text as fitting
        // on one line.
        if (contentWidth <= 0) return 0

        // Uses the view's paint, line spacing and font padding, so the count matches how tvContent
        // would break the text at this width.
        val staticLayout = StaticLayout.Builder.obtain(
            fullText, 0, fullText.length, paint, contentWidth
        ).setAlignment(Layout.Alignment.ALIGN_NORMAL)
            .setLineSpacing(textView.lineSpacingExtra, textView.lineSpacingMultiplier)
            .setIncludePad(textView.includeFontPadding)
            .build()

        return staticLayout.lineCount
    }


    /**
     * Shortens the text until "text… more" fits into maxLines, e.g.
     *  b b b b b b b b b b … more
     */
    fun getTextWithEllipsisAndPadding(
        context: Context,
        originalText: String,
        width: Int,
        textView: TextView,
        extraEndPaddingDp: Float = 0f,
        maxLines: Int = 1,
    ): CharSequence {
        val paint = textView.paint
        // The width given is for the whole component; the text view's own padding is removed to
        // get the space the text can use.
        val contentWidth = width - textView.paddingLeft - textView.paddingRight
        if (contentWidth <= 0) return originalText

        // convert the extra end padding from dp to px
        val extraEndPaddingPx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            extraEndPaddingDp,
            context.resources.displayMetrics
        ).toInt()

        // With the default of 0 dp the limit equals contentWidth; a positive value reserves room
        // at the end of the last line.
        val maxAllowedContentWidth = contentWidth - extraEndPaddingPx

        // One character is removed per pass, so a text of n characters may build up to n layouts
        // before a candidate fits.
        var current = originalText
        val suffix = "…" + " " + MORE_STRING
        // Stays false only on the first pass, so if the untouched text plus the suffix already
        // fits, the text is returned without the suffix.
        var hasEllipsis = false

        while (current.isNotEmpty()) {
            // 构建带省略号的候选文本
            val candidate = "$current$suffix"
            // 检查候选文本是否符合 maxlines
            val layout = StaticLayout.Builder.obtain(
                candidate, 0, candidate.length, paint, contentWidth
            ).setAlignment(Layout.Alignment.ALIGN_CENTER)
                .setLineSpacing(textView.lineSpacingExtra, textView.lineSpacingMultiplier)
                .setIncludePad(textView.includeFontPadding).build()

            val lines = layout.lineCount

            // A candidate fits when it needs at most maxLines lines and its last line, measured
            // alone, is within the allowed width.
            if (lines <= maxLines) {
                val lastLineStart = layout.getLineStart(lines - 1)
                val lastLineEnd = layout.getLineEnd(lines - 1)
                val lastLineText = candidate.substring(lastLineStart, lastLineEnd)
                val lastLineWidth = paint.measureText(lastLineText)

                if (lastLineWidth <= maxAllowedContentWidth) {
                    // Stores the last line's width in whole pixels; for example, a measured 640.7
                    // becomes 640.
                    processedMargin = lastLineWidth.toInt()
                    return if (hasEllipsis) candidate else current
                }
            }
            // 去掉末尾一个字符
            current = current.dropLast(1)
            // Every shorter candidate differs from the input, so it has to carry the ellipsis and
            // the "more" label.
            hasEllipsis = true
        }

        // 如果所有文本都不符合要求，返回省略号和更多文案
        return suffix
    }


    /**
     * Reads the keys written by onSaveInstanceState and passes the nested parent state on, because
     * this Bundle takes the place of the parent's own state.
     */
    public override fun onRestoreInstanceState(state: Parcelable?) {
        try {
            if (state is Bundle) {
                isExpanded = state.getBoolean(STATE_IS_EXPANDED, false)
                fullContent = state.getString(STATE_FULL_CONTENT, "")
                processedContent = state.getString(STATE_PROCESSED_CONTENT, "")
                processedMargin = state.getInt(STATE_PROCESSED_MARGIN, -1)
                actualLines = state.getInt(STATE_ACTUAL_LINE, -1)
                // With no stored content, the text view is left as it is rather than redrawn with
                // empty strings.
                if (fullContent.isNotEmpty()) {
                    updateContentState()
                }
                super.onRestoreInstanceState(state.getParcelable(SUPER_STATE))
                return
            }
        } catch (e: Exception) {
            VLog.e(TAG, "Error restoring state", e)
        }
        // Reached when the state is not a Bundle or reading it failed; the state goes to the
        // parent unchanged.
        super.onRestoreInstanceState(state)
    }

    public override fun onSaveInstanceState(): Parcelable? {
        try {
            // The parent's state is nested under SUPER_STATE so onRestoreInstanceState can hand it
            // back on its own.
            val superState = super.onSaveInstanceState()
            val bundle = Bundle()
            bundle.putParcelable(SUPER_STATE, superState)
            bundle.putBoolean(STATE_IS_EXPANDED, isExpanded)
            bundle.putString(STATE_FULL_CONTENT, fullContent)
            bundle.putInt(STATE_ACTUAL_LINE, actualLines)
            bundle.putString(STATE_PROCESSED_CONTENT, processedContent)
            bundle.putInt(STATE_PROCESSED_MARGIN, processedMargin)
            return bundle
        } catch (e: Exception) {
            VLog.e(TAG, "Error saving state", e)
        }
        // If building the Bundle fails, only the parent's state is saved, and restoring then skips
        // this view's fields.
        return super.onSaveInstanceState()
    }

    /** 设置显示的内容 */
    fun setContent(content: String?) {
        // The same text returns early without measuring again; null never equals fullContent, so
        // null always reaches the clearing branch.
        if (fullContent == content) {
            return
        }
        // 重置处理状态
        actualLines = -1
        // Derived values are reset before either branch, so nothing from the previous text carries
        // over.
        processedContent = ""
        processedMargin = -1
        // Clearing leaves isExpanded unchanged.
        if (content == null) {
            fullContent = ""
            tvContent.text = ""
            tvMore.visibility = GONE
            return
        }
        fullContent = content
        // Width is 0 before the first layout, so processing waits for the next global layout pass.
        if (width <= 0) {
            // 等待布局完成
            viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener removes itself first, so it runs only once for each setContent
                    // call that adds one.
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                    // Reads fullContent when the callback fires, so the latest text set before
                    // layout is the one processed.
                    processContent(fullContent, measuredWidth)
                }
            })
        } else {
            processContent(fullContent, width)
        }
    }

    /**
     * Only redraws from the stored texts without measuring, so the collapsed view shows whatever
     * processContent last produced.
     */
    fun setExpanded(expanded: Boolean) {
        this.isExpanded = expanded
        updateContentState()
    }

    /**
     * Used only for content clicks while the view is expanded; see setupListeners.
     */
    fun setExpandedClickListener(listener: OnClickListener) {
        clickListener = listener
    }

}
