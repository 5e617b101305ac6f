/*
 * Holds one channel's display data (remote image URL, name, drawable) and the operator that
 * performs the share.
 */
package app.share

import androidx.annotation.DrawableRes
import app.share.channel.ShareOperator
import com.brivetia.model.share.ShareChannel

data class ShareTypeBean(
    val imageUrl: String?,
    val nameText: String,
    @DrawableRes
    val image: Int,
    val shareChannel: ShareChannel,
    val operator: ShareOperator
)
