package app.tag

import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance

/**
 * Highlight of a topic tag `[#topic]` in the creator agent's editor; [topic] is the tag's text and
 * [density] the screen density it was made for.
 */
class HashTagSpan(val topic: String, private val density: Float) : CharacterStyle(), UpdateAppearance {
    override fun updateDrawState(tp: TextPaint) {
        tp.color = 0xFFFFC75F.toInt()
        tp.isFakeBoldText = true
    }
}
