package com.brivetia.creatortool

import android.text.SpannableStringBuilder
import android.text.Spanned
import androidx.core.content.ContextCompat
import com.brivetia.creatortool.bean.PickImageBean
import com.brivetia.creatortool.bean.SubjectImageBean
import com.brivetia.creatortool.util.getAtTagContentRegex
import com.brivetia.creatortool.view.MentionSpan
import com.brivetia.log.VLog
import com.brivetia.model.subject.ShareMetaStatus
import kotlinx.coroutines.flow.FlowCollector
import com.brivetia.creatortool.ColorRes

class PromptFlowCollector(private val fragment: RefVideoFragment) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        updatePrompt(value)
    }

    suspend fun updatePrompt(prompt: String?) {
        VLog.d("RefVideoFragment_TAG", "promptFlow-->$prompt")
        val finalText = prompt?.replace("][@", "]\u200B[@")

        val spannable = finalText?.let {
            SpannableStringBuilder(it).apply {
                val matches = getAtTagContentRegex().findAll(it)
                matches.forEach { matchResult ->
                    val start = matchResult.range.first
                    // range.last is inclusive, and setSpan needs an exclusive end.
                    val end = matchResult.range.last + 1
                    val mentionName = matchResult.groupValues[1]
                    val target = fragment.findMentionName(mentionName)
                    val context = fragment.requireContext()
                    // The background depends on the match: picked images use trans10, subjects
                    // with an empty id use trans5, approved shared subjects use purple, other
                    // subjects use blue, and unknown names use trans5.
                    val drawableResId = when (target) {
                        is PickImageBean -> ColorRes.trans10
                        is SubjectImageBean -> {
                            if (target.bean.id.isEmpty()) ColorRes.trans5
                            else if (target.bean.shareMeta?.status == ShareMetaStatus.APPROVED) ColorRes.mention_purple_bg
                            else ColorRes.mention_blue_bg
                        }
                        else -> ColorRes.trans5
                    }
                    val gradientBackgroundColor = ContextCompat.getColor(context, drawableResId)
                    // Only subjects with an empty id get dimmed text.
                    val color =
                        if (target is SubjectImageBean && target.bean.id.isEmpty()) ContextCompat.getColor(fragment.requireContext(), ColorRes.trans20)
                        else ContextCompat.getColor(fragment.requireContext(), ColorRes.white)

                    setSpan(
                        MentionSpan(
                            gradientBackgroundColor,
                            color,
                            transformer = {
                                getAtTagContentRegex().replace(it) { matchResult ->
                                    "\u200B\u200B${matchResult.groupValues[1]}\u200B"
                                }
                            }
                        ),
                        start,
                        end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }
        // A null prompt gives a null spannable, which clears the field.
        fragment.binding.etPrompt.setText(spannable)
    }
}
