/*
 * Provides TextView helpers for custom-suffix truncation, keyword highlighting, compound
 * drawables, gradient shaders and resource-based styling. setEllipsizedText tests every candidate
 * text with measureLineCount. measureLineCount lays text out with a StaticLayout at a caller-given
 * width, using the view's paint and spacing. toDrawable accepts a resource id or a Drawable and
 * backs setDrawableStart.
 */
package com.brivetia.utils.extension

import com.brivetia.utils.AppContextHolder

import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.text.Layout
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.StaticLayout
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat

/**
 * 设置文本，在末尾使用自定义的省略后缀，类似 ellipsize 效果
 * @return true 表示被省略了
 */
fun TextView.setEllipsizedText(
    width: Int,
    sequence: CharSequence?,
    maxLine: Int,
    simpleSuffix: CharSequence,
    ellipsisSuffix: CharSequence
): Boolean {
    val content = sequence ?: text ?: ""
    val fullText = SpannableStringBuilder(content).append(simpleSuffix)
    // When the content plus simpleSuffix fits, it is shown untruncated and false is returned.
    if (measureLineCount(width, fullText) <= maxLine) {
        setText(fullText)
        return false
    }
    val textLength = content.length
    // 使用二分法查找合适的截断位置
    var left = 0
    var right = textLength
    var truncateIndex = 0
    var truncatedText: CharSequence = ""
    // Binary search for the longest prefix that fits with ellipsisSuffix appended. With 100
    // characters where prefixes up to 40 fit, the midpoints are 50 (fails), 24, 37, 43 (fails), 40
    // and 41 (fails), leaving the 40-character prefix.
    while (left <= right) {
        truncateIndex = (left + right) / 2
        // The toString call drops any spans in the original content from the truncated text.
        val candidate = SpannableStringBuilder(content.subSequence(0, truncateIndex).toString())
            .append(ellipsisSuffix)
        val lineCount = measureLineCount(width, candidate)
        if (lineCount <= maxLine) {
            left = truncateIndex + 1
            truncatedText = candidate
        } else {
            right = truncateIndex - 1
        }
    }
    // 设置最终文本，都放不下时只显示后缀
    if (truncatedText.isNotEmpty()) {
        setText(truncatedText)
        return true
    }
    setText(simpleSuffix)
    return true

}


fun Any?.toDrawable(): Drawable? {
    return when (this) {
        is Int -> {
            // An Int is treated as a drawable resource id and resolved through the context from
            // AppContextHolder rather than the view's own context.
            AppCompatResources.getDrawable(AppContextHolder.instance.getApplication(), this)
        }

        is Drawable -> this
        else -> null
    }
}
fun TextView.highlightText(text: String?, keyword: String?, highlightColor: Int) {
    if (text.isNullOrEmpty() || keyword.isNullOrEmpty()) {
        setText(text)
        return
    }

    val spannable = SpannableStringBuilder(text)

    // 查找所有匹配位置
    val indices = mutableListOf<Int>()
    // The search is case-insensitive and resumes one character after each hit, so overlapping
    // matches count: "aa" in "aaa" marks indices 0 and 1.
    var startIndex = text.indexOf(keyword, ignoreCase = true)

    while (startIndex >= 0) {
        indices.add(startIndex)
        startIndex = text.indexOf(keyword, startIndex + 1, ignoreCase = true)
    }

    // 对每个匹配应用颜色
    for (index in indices) {
        spannable.setSpan(
            ForegroundColorSpan(highlightColor),
            index,
            index + keyword.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    setText(spannable)
}
fun TextView.setDrawableStart(drawable: Any?) {
    val drawable = drawable.toDrawable()
    if (drawable != null) {
        // setCompoundDrawables draws with the drawable's own bounds, so they are set here to its
        // minimum size.
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        setCompoundDrawables(drawable, null, null, null)
    } else {
        // A value that is neither an Int nor a Drawable clears all four compound drawables, not
        // only the start one.
        setCompoundDrawables(null, null, null, null)
    }
}
/**
 * 设置横向渐变颜色
 * @param colors 渐变颜色数组，至少需要2个颜色值
 */
fun TextView.setHorizontalGradient(@ColorInt vararg colors: Int) {
    // The gradient runs from x 0 to textSize times the character count, so 16px text of 10
    // characters spans 160px. It is fixed at call time, and CLAMP extends the end colors beyond
    // that range.
    val gradient = LinearGradient(
        0f, 0f,
        paint.textSize * text.length, 0f,
        colors,
        null,
        Shader.TileMode.CLAMP
    )
    paint.shader = gradient
    invalidate()
}
/**
 * Null arguments leave their property unchanged. The drawable here keeps its intrinsic bounds,
 * unlike the minimum size used by setDrawableStart.
 */
fun TextView.applyTextStyle(
    context: Context,
    @DrawableRes drawableRes: Int? = null,
    @ColorRes colorRes: Int? = null,
    @StringRes stringRes: Int? = null,
    sequence: CharSequence? = null
) {
    // 设置drawableLeft
    drawableRes?.let { res ->
        ContextCompat.getDrawable(context, res)?.let { drawable ->
            setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        }
    }

    // 设置字体颜色
    colorRes?.let { res ->
        val color = ContextCompat.getColor(context, res)
        setTextColor(color)
    }

    // 优先使用直接设置的字符串
    if (sequence != null) {
        text = sequence
    } else stringRes?.let { res ->
        text = ContextCompat.getString(context, res)
    }
}
/**
 * 根据文本和宽度计算，文本行数
 */
fun TextView.measureLineCount(width: Int, sequence: CharSequence?): Int {
    // A null sequence measures the view's current text, and empty text counts as zero lines
    // without building a layout.
    val text = sequence ?: this.text
    if (TextUtils.isEmpty(text)) {
        return 0
    }
    // Not capped by the view's own maxLines, so a caller can tell that the text needs more lines.
    val layout = StaticLayout.Builder
        .obtain(text, 0, text.length, this.paint, width)
        .setAlignment(Layout.Alignment.ALIGN_NORMAL)
        .setLineSpacing(this.lineSpacingExtra, this.lineSpacingMultiplier)
        .setIncludePad(this.includeFontPadding)
        .setMaxLines(Int.MAX_VALUE)
        .setEllipsize(null)
        .build()
    return layout.lineCount
}
/**
 * 设置垂直渐变颜色
 * @param colors 渐变颜色数组，至少需要2个颜色值
 */
fun TextView.setVerticalGradient(@ColorInt vararg colors: Int) {
    // The gradient spans y 0 to textSize in view coordinates, so with CLAMP anything drawn below
    // that takes the last color.
    val gradient = LinearGradient(
        0f, 0f,
        0f, this.paint.textSize,
        colors,
        null,
        Shader.TileMode.CLAMP
    )
    paint.shader = gradient
    invalidate()
}
