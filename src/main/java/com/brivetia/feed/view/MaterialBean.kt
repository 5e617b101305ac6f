package com.brivetia.feed.view

import com.brivetia.model.PromptType

/**
 * One card of the reference-image list in the feed details: one image (vHType 1), or an original
 * image and its replacement (vHType 2, the "second" fields).
 */
data class MaterialBean(
    val vHType: Int,
    val id: String?,
    val content: String?,
    val name: String?,
    val promptType: PromptType?,
    val secondId: String? = null,
    val secondContent: String? = null,
    val secondName: String? = null,
    val secondPromptType: PromptType? = null,
)
