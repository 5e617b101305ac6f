/*
 * Models one explore-feed content entry that is both decoded from JSON and passed between Android
 * components as a Parcelable. Constructor properties carry the data, while the computed getters at
 * the bottom read through the nested creation, creator and prompt objects to expose flat values
 * for display.
 */
package com.brivetia.model.explore

import android.os.Parcelable
import com.brivetia.model.Creation
import com.brivetia.model.Material
import com.brivetia.model.Prompt
import com.brivetia.model.PromptType
import com.brivetia.model.RemixMode
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The properties id, createdAt, creation, creator, reactInfo and type have no defaults, so JSON
 * missing any of them fails to decode. themedEvent is a var and can be replaced after decoding.
 */
@Parcelize
@Serializable
data class ContentItem(
    @SerialName("id")
    val id: String,
    @SerialName("brief")
    val brief: String? = null,
    @SerialName("created_at")
    val createdAt: String,
    @SerialName("creation")
    val creation: Creation,
    @SerialName("creation_id")
    val creationId: String? = null,
    @SerialName("creator")
    val creator: Creator,
    @SerialName("detail")
    val detail: String? = null,
    @SerialName("episode_num")
    val episodeNum: Int? = null,
    @SerialName("latest_episode_num")
    val latestEpisodeNum: Int? = null,
    @SerialName("phase")
    val phase: String? = null,
    @SerialName("react_info")
    val reactInfo: ReactInfo,
    @SerialName("recreate_count")
    val recreateCount: Int? = null,
    @SerialName("source")
    val source: String? = null,
    @SerialName("tag")
    val tag: String? = null,
    @SerialName("title")
    val title: String? = null,
    @SerialName("type")
    val type: String,
    val prompts: List<Prompt>? = null, //prompts
    val badges: List<Badges>? = null,  //标签
    @SerialName("themed_event")
    var themedEvent: ThemedEvent? = null,
    @SerialName("remix_mode")
    val remixMode: RemixMode? = null,
    @SerialName("remix_source")
    val remixSource: RemixSource? = null
) : Parcelable {
    /**
     * These getters have no backing field, so they are recomputed on each access and are neither
     * serialized nor parcelled.
     */
    val videoUrl: String?
        get() = creation.uri
    val coverUrl: String?
        get() = creation.coverUri
    val userName: String?
        get() = creator.nickName
    val userId: String?
        get() = creator.id
    val userAvatar: String?
        get() = creator.avatar
    /**
     * Keeps MATERIAL prompts and drops those with a null material. For example, [TEXT,
     * MATERIAL(m1), MATERIAL(null)] gives [m1]. The result is null when prompts is null and empty
     * when nothing matches.
     */
    val promptMaterial: List<Material>?
        get() = prompts?.filter { it.type== PromptType.MATERIAL }?.mapNotNull { it.material }?.toMutableList()
    /**
     * Returns only the first TEXT prompt's content. It is null if there are no prompts or no TEXT
     * prompt.
     */
    val promptText: String?
        get() = prompts?.find { it.type==PromptType.TEXT }?.content
}
