package app.tag

import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance

/**
 * Highlight of a subject tag `[@name]` in the creator agent's editor; [name] is the tag's text and
 * [density] the screen density it was made for.
 */
class TagSpan(val name: String, private val density: Float) : CharacterStyle(), UpdateAppearance {
    override fun updateDrawState(tp: TextPaint) {
        tp.color = 0xFF7FD3FF.toInt()
        tp.isFakeBoldText = true
    }
}
