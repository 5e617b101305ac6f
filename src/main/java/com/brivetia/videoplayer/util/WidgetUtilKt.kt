/*
 * Adds one icon view to a Flexbox container for each image or material prompt in a task, then
 * shows the container only if at least one icon was added. Image prompts use their first source
 * image; material prompts use their first non-empty content, or a generic material icon when there
 * is none. Existing children are never removed, so a second call appends another set.
 */
package com.brivetia.videoplayer.util

import android.content.Context
import android.view.View
import com.google.android.flexbox.FlexboxLayout
import com.brivetia.model.PromptType
import com.brivetia.model.Task

/**
 * 构建提示词 Icon
 */
fun Task?.createPromptIcons(iconContainer: FlexboxLayout, context: Context) {
    // Set only when a view is added. It alone decides the visibility at the end.
    var isShowingIconChange = false
    this?.input?.prompts?.forEach { prompt ->
        when (prompt.type) {
            PromptType.IMAGE -> {
                // Null or empty srcImgs adds nothing and leaves the flag unchanged.
                prompt.srcImgs?.asIterable()?.firstOrNull()
                    ?.let { imageUrl ->
                        iconContainer.addView(createIconView(imageUrl, context))
                        isShowingIconChange = true
                    }
            }

            PromptType.MATERIAL -> {
                prompt.material?.contents?.asIterable()
                    ?.filter { it.isNullOrEmpty().not() }?.firstOrNull()?.let {
                        iconContainer.addView(createIconView(it, context))
                    } ?: run {
                    iconContainer.addView(createMaterialIconView(context))
                }
                // A material prompt always adds a view on one of the two branches, so it always
                // counts.
                isShowingIconChange = true
            }

            else -> {
            }
        }

    }
    // A null task, or no image or material prompts, hides the container.
    iconContainer.visibility = if (isShowingIconChange) View.VISIBLE else View.GONE
}
