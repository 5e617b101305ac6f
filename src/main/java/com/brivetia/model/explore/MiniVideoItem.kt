/*
 * Holds one mini video record that kotlinx.serialization decodes from JSON and that @Parcelize
 * lets Android components pass as a Parcelable.
 */
package com.brivetia.model.explore

import android.os.Parcelable
import com.brivetia.model.Prompt
import com.brivetia.model.RemixMode
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class MiniVideoItem(
    @SerialName("id")
    val id: String,
    @SerialName("creation")
    val creation: BriefCreation?,
    @SerialName("creator")
    val creator: Creator?,
    @SerialName("creation_id")
    val creationId: String?,
    @SerialName("created_at")
    val createdAt: String?,
    @SerialName("react_info")
    val reactInfo: ReactInfo?,
    @SerialName("prompts")
    val prompts: List<Prompt>?,
    @SerialName("recreate_count")
    val recreateCount: Int = 0,
    val type: String? = null,
    @SerialName("themed_event")
    val themedEvent: ThemedEvent? = null,
    @SerialName("remix_mode")
    val remixMode: RemixMode? = null,
    @SerialName("remix_source")
    val remixSource: RemixSource? = null,
) : Parcelable
