/*
 * Hands the loaded share text, with its {URL} placeholder replaced by the share URL, to the system
 * text share, using the context from the parameters.
 */
package app.share.channel

import com.brivetia.model.share.ShareChannel
import com.brivetia.model.share.ShareDataResponse
import com.brivetia.model.share.ShareParameters
import com.brivetia.share.factory.RequestShareOperator
import com.brivetia.utils.TextShareHelper

class SystemShareOperator(shareParameters: ShareParameters) : RequestShareOperator(shareParameters) {

    override val shareChannel: ShareChannel
        get() = ShareChannel.SYSTEM_SHARE

    /**
     * Throws if content or shareUrl is null, since both are asserted non-null.
     */
    override fun onShareResult(shareData: ShareDataResponse) {
        TextShareHelper.shareText(
            shareParameters.context, shareData.content!!.replace(
                "{URL}", shareData.shareUrl!!
            )
        )
    }
}
