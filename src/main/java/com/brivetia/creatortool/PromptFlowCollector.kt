/*
 * Turns prompt strings collected from a flow into a styled SpannableStringBuilder and writes it
 * into the fragment's etPrompt field. Each AT_TAG_CONTENT_REGEX match gets a MentionSpan whose
 * background and text colors depend on what fragment.findMentionName returns for the match's
 * captured group. decorateMentions is the text rewrite passed to every span as its replacement
 * function.
 */
package com.brivetia.creatortool

import android.text.Spannable
import android.text.SpannableStringBuilder
import androidx.core.content.ContextCompat
import com.brivetia.creatortool.bean.PickImageBean
import com.brivetia.creatortool.bean.SubjectImageBean
import com.brivetia.creatortool.util.AT_TAG_CONTENT_REGEX
import com.brivetia.creatortool.view.MentionSpan
import com.brivetia.log.VLog
import com.brivetia.model.subject.ShareMetaStatus
import kotlinx.coroutines.flow.FlowCollector
import com.brivetia.R
class PromptFlowCollector(val fragment: RefImageFragment) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        setPromptText(value)
    }

    suspend fun setPromptText(value: String?) {
        VLog.d("RefImageFragment_TAG", "promptFlow-->$value")
        // A null prompt skips all span work, so match stays null and the text field is set to
        // null.
        val match = value?.let {
            // Separate adjacent mentions so each one gets its own span
            val newValue = value.replace("][@", "]\u200B[@", false)
            SpannableStringBuilder(newValue).also {
                val matches = AT_TAG_CONTENT_REGEX.findAll(newValue)
                for (match in matches) {
                    val tagStart = match.range.first
                    // range.last is inclusive, so adding 1 gives the exclusive end setSpan
                    // expects; a match over indices 4..9 is spanned from 4 to 10.
                    val tagEnd = match.range.last + 1

                    val content = match.groupValues[1]
                    val name =
                        fragment.findMentionName(content)
                    // A PickImageBean uses trans10; a SubjectImageBean with an empty id uses
                    // trans5, one with an APPROVED share status purple, and any other blue; any
                    // other result, null included, falls back to trans5.
                    val bgColor = when (name) {
                        is PickImageBean -> R.color.trans10
                        is SubjectImageBean -> {
                            if (name.bean.id.isEmpty()) R.color.trans5
                            else if (name.bean.shareMeta?.status == ShareMetaStatus.APPROVED) R.color.mention_purple_bg
                            else R.color.mention_blue_bg
                        }
                        else -> R.color.trans5
                    }
                    val bgColorRes = ContextCompat.getColor(fragment.requireContext(),bgColor)

                    val nameColorRes = ContextCompat.getColor(
                        fragment.requireContext(),
                        if (name is SubjectImageBean && name.bean.id.isEmpty()) {
                            R.color.trans20
                        } else {
                            R.color.white
                        }
                    )

                    val span = MentionSpan(
                        bgColor = bgColorRes,
                        txtColor = nameColorRes,
                        replaceStr = { decorateMentions(it) }
                    )

                    it.setSpan(span, tagStart, tagEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        }
        fragment.binding.etPrompt.text = match
    }

    companion object {
        /**
         * Keeps only each match's captured group, with two zero-width spaces before it and one
         * after, and drops the rest of the matched tag.
         */
        fun decorateMentions(text: CharSequence): String {
            return AT_TAG_CONTENT_REGEX.replace(text) {
                "\u200B\u200B" + it.groupValues[1] + "\u200B"
            }
        }
    }
}
