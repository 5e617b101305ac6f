/*
 * Serializable pairing of a share channel and its entrance, with the entrance stored under the key
 * "entrance".
 */
package com.brivetia.model.share

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ShareItem(
    @Serializable(with = ShareChannel.ShareChannelTypeSerializer::class)
    val channel: ShareChannel,
    @SerialName("entrance")
    val shareEntrance: ShareEntrance
)
