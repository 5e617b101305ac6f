/*
 * Fills a detail panel with two prompt sections and a creation date. The first section is the
 * remix source's original text prompt and the second is the task's first text prompt. Each
 * section's header and body are hidden together when its text is empty, and the date is hidden
 * when createdAt is null or empty.
 */
package com.brivetia.feed.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.resources.StringResources
import com.brivetia.feed.DrawableIds
import com.brivetia.feed.databinding.ViewFeedDetailThreeBinding
import com.brivetia.model.PromptType
import com.brivetia.model.Task
import com.brivetia.model.explore.RemixSource
import com.brivetia.utils.formatDateString

class FeedDialogThreeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val binding: ViewFeedDetailThreeBinding = ViewFeedDetailThreeBinding.inflate(LayoutInflater.from(context), this, true)

    fun bindTask(task: Task, source: RemixSource?) {
        val input = task.input
        // The order matters: setDetailText without an icon hides the icon, and the following
        // setIcon call shows it again.
        binding.feedTypeView.setDetailText(context.getString(StringResources.feed_dialog_prompt_org))
        binding.feedTypeView.setIcon(DrawableIds.feed_remix_extend_org)
        binding.extendContentTv.text = source?.textPrompt
        // The header and body share the same condition, so the title disappears with its text,
        // including when source is null.
        binding.extendContentTv.visibility = if(source?.textPrompt?.isNotEmpty() == true) VISIBLE else GONE
        binding.feedTypeView.visibility = if(source?.textPrompt?.isNotEmpty() == true) VISIBLE else GONE

        binding.feedPromptView.setDetailText(context.getString(StringResources.feed_creator_agent_tab_extend))
        binding.feedPromptView.setIcon(DrawableIds.feed_remix_edit)

        // Picks the first TEXT-type prompt. A null input, a null prompt list or no match all give
        // an empty string.
        val prompt = input?.prompts?.firstOrNull { it.type == PromptType.TEXT }?.content ?: ""
        binding.tvPrompt.text = prompt
        binding.tvDate.text = task.createdAt?.formatDateString()


        binding.tvPrompt.visibility = if(prompt.isNotEmpty()) VISIBLE else GONE
        // The formatted date is assigned above in every case. Visibility depends on the raw
        // createdAt value, not on the formatted result.
        binding.tvDate.visibility = if(task.createdAt.isNullOrEmpty()) GONE else VISIBLE
        binding.feedPromptView.visibility = if(prompt.isNotEmpty()) VISIBLE else GONE
    }
}
