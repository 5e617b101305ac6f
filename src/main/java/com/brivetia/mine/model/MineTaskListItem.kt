/*
 * Models task-list entries as a sealed hierarchy: a data-bearing card, a singleton error entry and
 * an empty-state card, all sharing id, state and source. Extra values travel as a string map that
 * ExtraDataBuilder fills from typed values and parses back.
 */
package com.brivetia.mine.model

import com.brivetia.model.explore.FeedItem
import kotlinx.serialization.Serializable

@Serializable
sealed class MineTaskListItem(
    open val id: String,
    open val state: String,
    open val source: String,
    open val videoUrl: String? = null,
    
    // ExtraData，使用 String-String 映射
    open val extraData: Map<String, String>? = null
) : java.io.Serializable {

    data class InspItemCard(
        override val id: String,
        override val state: String,
        override val source: String,
        override val videoUrl: String?,
        override val extraData: Map<String, String>? = null,
        val recreateCount: Int?,
        val voteCount: Int,
        val voted: Boolean,
        val imageUrl: String,
        val placeholderResId: Int,
        val tagText: String? = null,
        val originData: FeedItem?
    ) : MineTaskListItem(id, state, source, videoUrl, extraData)

    /**
     * A single object with fixed id "error_state", state "error" and empty source.
     */
    object ErrorState : MineTaskListItem("error_state", "error", "")
    
    data class EmptyCard(
        val hint: Int,
        val btnText: Int
    ) : MineTaskListItem("empty_card", "empty", "")

    /**
     * 辅助构建器，用于方便地创建 ExtraData
     */
    @Serializable
    data class ExtraDataBuilder(
        private val data: MutableMap<String, String> = mutableMapOf()
    ) : java.io.Serializable {
        /**
         * A null value is skipped, so an existing entry for the key is kept.
         */
        fun putString(key: String, value: String?) = apply { if (value != null) data[key] = value }
        fun putInt(key: String, value: Int) = apply { data[key] = value.toString() }
        fun putBoolean(key: String, value: Boolean) = apply { data[key] = value.toString() }
        fun putLong(key: String, value: Long) = apply { data[key] = value.toString() }
        
        fun getString(key: String) = data[key]
        /**
         * Missing or unparsable text yields the default, e.g. "abc" returns 0.
         */
        fun getInt(key: String, default: Int = 0) = data[key]?.toIntOrNull() ?: default
        /**
         * A present value other than "true" in any case yields false rather than the default.
         */
        fun getBoolean(key: String, default: Boolean = false) = data[key]?.toBoolean() ?: default
        fun getLong(key: String, default: Long = 0L) = data[key]?.toLongOrNull() ?: default

        /**
         * Returns a copy, so later puts leave an already built map unchanged.
         */
        fun build() = data.toMap()
    }
}
