/*
 * Maps share-model values to UI data. channelIcon picks a drawable for each ShareChannel, and
 * toShareBean builds a ShareTypeBean from a ShareItem, its channel's icon and an operator made by
 * the given factory.
 */
package app.share

import app.share.channel.ShareFactory
import com.brivetia.R
import com.brivetia.model.share.ShareChannel
import com.brivetia.model.share.ShareItem
import com.brivetia.model.share.ShareParameters

fun ShareChannel.channelIcon(): Int {
    return when (this) {
        ShareChannel.WECHAT_MESSAGE -> R.drawable.share_ic_wechat
        ShareChannel.WECHAT_TIMELINE -> R.drawable.share_ic_wechat_moments
        ShareChannel.TWITTER_POST -> R.drawable.share_ic_x
        ShareChannel.COPY_LINK -> R.drawable.share_ic_link
        // SYSTEM_SHARE and every unlisted channel get the same fallback drawable.
        ShareChannel.SYSTEM_SHARE -> R.drawable.share_ic_more
        else -> R.drawable.share_ic_more
    }
}

fun ShareItem.toShareBean(
    shareParameters: ShareParameters, factory: ShareFactory
): ShareTypeBean {
    // A null entrance text becomes an empty name, and createAction is called once per conversion
    // with the given parameters.
    return ShareTypeBean(
        imageUrl = shareEntrance.icon,
        nameText = shareEntrance.text.orEmpty(),
        image = channel.channelIcon(),
        shareChannel = channel,
        operator = factory.createAction(shareParameters)
    )
}
