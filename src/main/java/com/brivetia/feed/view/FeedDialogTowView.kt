/*
 * Fills a detail card from one Task. The first TEXT prompt supplies the prompt text, and the
 * creation date is formatted for display. The first REMIX_STYLE prompt supplies the style name and
 * the image URL. The binding is inflated and attached in the constructor, so bindTask can be
 * called any time after construction.
 */
package com.brivetia.feed.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.isVisible
import app.resources.StringResources
import com.brivetia.feed.DrawableIds
import com.brivetia.feed.databinding.ViewFeedDetailTowBinding
import com.brivetia.model.PromptType
import com.brivetia.model.Task
import com.brivetia.model.explore.RemixSource
import com.brivetia.utils.formatDateString
import com.brivetia.utils.extension.loadImage

/**
 * 仓库: FeedDialogTowView
 * 描述: 展示二级浮层信息卡片
 */
class FeedDialogTowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    LinearLayout(context, attrs, defStyleAttr) {

    val binding: ViewFeedDetailTowBinding =
        ViewFeedDetailTowBinding.inflate(LayoutInflater.from(context), this, true)

    fun bindTask(task: Task, type: RemixSource?) {
        // Only the first TEXT prompt counts. A null input, null prompts or no match all give an
        // empty string, and that hides both tvPrompt and feedPromptView.
        val prompt = task.input?.prompts?.firstOrNull {
            it.type == PromptType.TEXT
        }?.content ?: ""
        binding.tvPrompt.text = prompt
        val formattedDate = task.createdAt?.formatDateString()
        binding.tvDate.text = formattedDate
        binding.tvPrompt.isVisible = prompt.isNotEmpty()
        // Visibility checks the raw createdAt, not the formatted text, so any non-empty createdAt
        // shows tvDate whatever formatDateString returns.
        binding.tvDate.isVisible = !task.createdAt.isNullOrEmpty()


        binding.feedTypeView.setDetailText(
            context.getString(
                StringResources.feed_creator_agent_tab_style
            )
        )
        binding.feedTypeView.setIcon(DrawableIds.feed_remix_style)

        binding.feedPromptView.setDetailText(context.getString(StringResources.feed_prompt_opt))
        binding.feedPromptView.setIcon(DrawableIds.feed_remix_edit)
        binding.feedPromptView.isVisible = prompt.isNotEmpty()


        // Both lookups use the same predicate, so the name and the URL come from the same first
        // REMIX_STYLE prompt. Either value may be null and is passed on unchanged.
        val styES1 =
            task.input?.prompts?.firstOrNull { it.type == PromptType.REMIX_STYLE }
                ?.remixStyle?.name

        val urlStr = task.input?.prompts?.firstOrNull { it.type == PromptType.REMIX_STYLE }
            ?.remixStyle?.url

        binding.ivImage.loadImage(urlStr)
        binding.styleNameTv.setText(styES1)

    }
}
