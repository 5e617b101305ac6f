package com.brivetia.assets.model

import android.os.Bundle

/**
 * 我的任务列表项密封类
 */
sealed class MineTaskListItem(
    open val id: String,
    open val state: String,
    open val source: String,
    open val videoUrl: String? = null,
    open val extraData: android.os.Bundle? = null
) {
    /**
     * 带有标签的图片卡片
     */
    data class TaggedImageCard(
        override val id: String,
        override val state: String,
        override val source: String,
        override val videoUrl: String?,
        override val extraData: android.os.Bundle? = null,
        val imageUrl: String,
        val placeholderResId: Int,
        val tagText: String?
    ) : MineTaskListItem(id, state, source, "", extraData)

    /**
     * 任务生成中卡片
     */
    data class CreatingCard(
        override val id: String,
        override val state: String,
        override val source: String,
        val progressText: String,
        val description: String
    ) : MineTaskListItem(id, state, source)

    /**
     * 任务排队中卡片
     */
    data class QueuedCard(
        override val id: String,
        override val state: String,
        override val source: String,
        val description: String
    ) : MineTaskListItem(id, state, source)

    /**
     * 任务生成失败卡片
     */
    data class FailedCard(
        override val id: String,
        override val state: String,
        override val source: String,
        val description: String
    ) : MineTaskListItem(id, state, source)
}
