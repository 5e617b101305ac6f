package com.brivetia.creatortool

import android.text.SpannableStringBuilder
import android.text.Spanned
import androidx.core.content.ContextCompat
import com.brivetia.creatortool.ColorRes
import com.brivetia.base.ui.dialog.LoadingUtils
import com.brivetia.creatortool.bean.PickImageBean
import com.brivetia.creatortool.util.getAtTagContentRegex
import com.brivetia.creatortool.view.MentionSpan
import kotlin.jvm.internal.Ref

internal suspend fun RefImageFragment.applyPendingImage(
    item: PickImageBean,
    spannableText: SpannableStringBuilder,
    start: Ref.IntRef,
    end: Ref.IntRef
) {
    // The last picked item is overwritten. With no items, nothing changes except hiding the
    // loading indicator.
    val index = pickAdapter.items.size - 1
    if (index >= 0) {
        val newList = pickAdapter.items.toMutableList()
        newList[index] = item
        vm.pickImageList = newList
        val tag = getPickBeanName(item)
        val chipColor = ContextCompat.getColor(requireContext(), ColorRes.trans10)
        // After the delete, the old end is stale, so the span runs from start to start plus the
        // tag length.
        spannableText.delete(start.element, end.element)
        spannableText.insert(start.element, tag)
        val mentionSpan = MentionSpan(
            backgroundColor = chipColor,
            transformContent = { replaceMentions(it) }
        )
        spannableText.setSpan(
            mentionSpan,
            start.element,
            start.element + tag.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.etPrompt.setText(spannableText)
    }
    // Runs on both paths, so an empty list still clears the loading indicator.
    LoadingUtils.hide()
}

// Wraps the trimmed content of each tag in zero-width spaces.
private fun replaceMentions(sequence: CharSequence): String {
    return getAtTagContentRegex().replace(sequence) { m ->
        val content = m.groupValues[1].trim()
        buildString {
            append("\u200B\u200B")
            append(content)
            append("\u200B")
        }
    }
}
