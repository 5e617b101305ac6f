package com.brivetia.base.ui.view

import android.graphics.LinearGradient
import android.graphics.Shader
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance

/**
 * Paints the spanned text with a left-to-right gradient through [colors], spread over the text
 * size times the span's length.
 */
class GradientSpan(private val colors: IntArray) : CharacterStyle(), UpdateAppearance {
    override fun updateDrawState(tp: TextPaint) {
        tp.shader = LinearGradient(0f, 0f, tp.textSize * 4, 0f, colors, null, Shader.TileMode.CLAMP)
    }
}
