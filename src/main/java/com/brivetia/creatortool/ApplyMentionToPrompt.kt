/*
 * Swaps the newest picked image for the given bean, then replaces the prompt text between startPos
 * and endPos with the bean's name wrapped in a MentionSpan and writes it back to the prompt field.
 * Loading is hidden in every case.
 */
package com.brivetia.creatortool

import android.text.Spannable
import android.text.SpannableStringBuilder
import androidx.core.content.ContextCompat
import com.brivetia.R
import com.brivetia.base.ui.dialog.LoadingUtils
import com.brivetia.creatortool.bean.PickImageBean
import com.brivetia.creatortool.util.atTagContentRegex
import com.brivetia.creatortool.view.MentionSpan
import kotlin.jvm.internal.Ref

internal fun RefVideoFragment.applyMentionToPrompt(
    bean: PickImageBean,
    ssb: SpannableStringBuilder,
    startPos: Ref.IntRef,
    endPos: Ref.IntRef,
) = run {
    val index = pickAdapter.items.lastIndex
    // With no picked items lastIndex is -1, so neither the list nor the prompt changes.
    if (index >= 0) {
        // Replace the last picked item with the applied bean
        val pickFiles = pickAdapter.items.toMutableList()
        pickFiles[index] = bean
        vm.setPickImageList(pickFiles)

        val sourceText = getPickBeanName(bean)
        val color = ContextCompat.getColor(requireContext(), R.color.trans10)

        // Deleting before inserting makes the name replace that range exactly; deleting 3..7 and
        // inserting a 5-character name leaves the span at 3..8.
        ssb.delete(startPos.element, endPos.element)
        ssb.insert(startPos.element, sourceText)
        ssb.setSpan(
            MentionSpan(color) { sequence ->
                // Wrap each matched group's content in zero-width spaces
                atTagContentRegex.replace(sequence) {
                    "\u200b\u200b${it.groupValues[1].trim()}\u200b"
                }
            },
            startPos.element,
            startPos.element + sourceText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
        )

        binding.etPrompt.setText(ssb)
    }
    LoadingUtils.hide()
}
