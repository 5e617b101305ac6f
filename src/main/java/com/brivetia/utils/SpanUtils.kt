package com.brivetia.utils

import android.graphics.Color
import android.graphics.Shader
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.UpdateAppearance
import android.text.style.CharacterStyle
import android.view.View
import android.widget.TextView

/**
 * Builds a styled text piece by piece: each style call applies to the segment appended just
 * before it. [create] (or [build]) ends the text and, when the builder was made for a TextView,
 * sets it there (with link movement when a segment is clickable).
 */
class SpanUtils(private val textView: TextView? = null) {
    private val builder = SpannableStringBuilder()
    private var text: CharSequence? = null
    private var imageRes = 0
    private var imageAlign = 0
    private var foregroundColor: Int? = null
    private var fontSize = -1
    private var fontSizeIsSp = false
    private var shader: Shader? = null
    private var clickListener: ((View) -> Unit)? = null
    private var clickColor: Int? = null
    private var clickUnderline = false
    private var hasClick = false

    fun append(text: CharSequence): SpanUtils = apply { flush(); this.text = text }

    /** [align] is one of DynamicDrawableSpan's ALIGN_BOTTOM (0), ALIGN_BASELINE (1), ALIGN_CENTER (2). */
    fun appendImage(resId: Int, align: Int = 0): SpanUtils = apply {
        flush(); imageRes = resId; imageAlign = align
    }

    fun setForegroundColor(color: Int): SpanUtils = apply { foregroundColor = color }
    fun foregroundColor(color: Int): SpanUtils = setForegroundColor(color)

    fun setFontSize(size: Int, isSp: Boolean = false): SpanUtils = apply { fontSize = size; fontSizeIsSp = isSp }
    fun fontSize(size: Int, isSp: Boolean = false): SpanUtils = setFontSize(size, isSp)

    fun shader(shader: Shader): SpanUtils = apply { this.shader = shader }

    fun setClickSpan(color: Int?, underline: Boolean, listener: (View) -> Unit): SpanUtils = apply {
        clickListener = listener; clickColor = color; clickUnderline = underline
    }
    fun setClickSpan(listener: (View) -> Unit): SpanUtils = setClickSpan(null, false, listener)
    fun setClickListener(listener: (View) -> Unit): SpanUtils = setClickSpan(listener)
    fun click(listener: (View) -> Unit): SpanUtils = setClickSpan(listener)

    fun create(): SpannableStringBuilder {
        flush()
        textView?.let {
            if (hasClick) {
                it.movementMethod = LinkMovementMethod.getInstance()
                it.highlightColor = Color.TRANSPARENT
            }
            it.text = builder
        }
        return builder
    }

    fun build(): SpannableStringBuilder = create()

    private fun flush() {
        val start = builder.length
        val segment = text
        when {
            segment != null -> builder.append(segment)
            imageRes != 0 -> {
                val context = textView?.context ?: AppInfoHelper.application
                builder.append(" ")
                builder.setSpan(ImageSpan(context, imageRes, imageAlign), start, builder.length, FLAG)
            }
            else -> return
        }
        val end = builder.length
        foregroundColor?.let { builder.setSpan(ForegroundColorSpan(it), start, end, FLAG) }
        if (fontSize != -1) builder.setSpan(AbsoluteSizeSpan(fontSize, fontSizeIsSp), start, end, FLAG)
        shader?.let { builder.setSpan(ShaderSpan(it), start, end, FLAG) }
        clickListener?.let { listener ->
            val color = clickColor
            val underline = clickUnderline
            hasClick = true
            builder.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = listener(widget)
                override fun updateDrawState(ds: TextPaint) {
                    if (color != null) ds.color = color
                    ds.isUnderlineText = underline
                }
            }, start, end, FLAG)
        }
        text = null; imageRes = 0; imageAlign = 0; foregroundColor = null; fontSize = -1
        fontSizeIsSp = false; shader = null; clickListener = null; clickColor = null; clickUnderline = false
    }

    private class ShaderSpan(private val shader: Shader) : CharacterStyle(), UpdateAppearance {
        override fun updateDrawState(tp: TextPaint) {
            tp.shader = shader
        }
    }

    companion object {
        private const val FLAG = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE

        fun with(textView: TextView): SpanUtils = SpanUtils(textView)
        fun of(textView: TextView): SpanUtils = SpanUtils(textView)
        fun from(textView: TextView): SpanUtils = SpanUtils(textView)
        fun newInstance(): SpanUtils = SpanUtils()
        fun newSpan(): SpanUtils = SpanUtils()
        fun create(): SpanUtils = SpanUtils()
    }
}
