/*
 * Shows how a feed video was made as a label and icon, and, when a topic name is set, a tappable
 * topic chip that opens the topic page. Callers may set the topic name, event id and source page
 * in any order before a tap, because the click listener reads the last two only when the tap
 * happens. bindTaskType picks the label and icon from the task type and the remix mode.
 */
package com.brivetia.feed.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import app.resources.StringResources
import app.router.RnRouterHelper
import com.brivetia.feed.DrawableIds
import com.brivetia.feed.databinding.ViewTopicTagBinding
import com.brivetia.model.RemixMode
import com.brivetia.model.TaskType

/**
 * The tag row of a feed video: how the video was made (original, or the kind of remix) and its
 * topic, which opens the topic page.
 */
class TopicTagView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding = ViewTopicTagBinding.inflate(LayoutInflater.from(context), this, true)
    val tagLayout get() = binding.tagLayout
    val createInfo get() = binding.createInfo

    private var themedEventId: String? = null
    private var fromPage: String? = null

    /** The topic name; an empty one hides the topic part. */
    var text: CharSequence?
        get() = binding.tvText.text
        /**
         * JvmName keeps this setter from clashing on the JVM with the setText function below,
         * which has the same signature. Null and empty both hide the topic chip and its divider.
         */
        @JvmName("updateText") set(value) {
            binding.tvText.text = value
            binding.tagLayout.isVisible = !value.isNullOrEmpty()
            binding.divider.isVisible = !value.isNullOrEmpty()
        }

    init {
        binding.tagLayout.setOnClickListener {
            RnRouterHelper.openTopic(context, themedEventId, fromPage)
        }
    }

    fun setText(value: CharSequence?) {
        text = value
    }

    fun setFromPage(page: String?) {
        fromPage = page
    }

    fun setThemedEventId(id: String?) {
        themedEventId = id
    }

    fun updateTag(taskType: String?, remixMode: RemixMode?) = bindTaskType(taskType, remixMode)

    fun bindTaskType(taskType: String?, remixMode: RemixMode?) {
        // Any task type other than the remix one, null included, counts as original. For a remix,
        // a null or unlisted mode falls back to the plain remix label and icon.
        val (text, icon) = if (taskType != TaskType.REMIX2VIDEO.typeName) {
            StringResources.feed_video_tag_original to DrawableIds.feed_tag_original
        } else when (remixMode) {
            RemixMode.ADD -> StringResources.feed_video_tag_remix_add to DrawableIds.feed_remix_add
            RemixMode.EXTEND -> StringResources.feed_video_tag_remix_extend to DrawableIds.feed_remix_extend_org
            RemixMode.REPLACE -> StringResources.feed_video_tag_remix_replace to DrawableIds.feed_remix_replace
            RemixMode.STYLE_TRANSFER -> StringResources.feed_video_tag_remix_transfer to DrawableIds.feed_remix_style
            else -> StringResources.feed_video_tag_remix to DrawableIds.feed_tag_remix
        }
        binding.videoTypeTv.setText(text)
        binding.videoTypeImg.setImageResource(icon)
    }
}
