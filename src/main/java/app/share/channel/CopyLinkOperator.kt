/*
 * Copies the loaded share text to the clipboard, with its {URL} placeholder filled in by the share
 * URL, and then shows a toast confirming the copy.
 */
package app.share.channel

import com.brivetia.R
import com.luck.picture.lib.utils.ToastUtils
import com.brivetia.model.share.ShareChannel
import com.brivetia.model.share.ShareDataResponse
import com.brivetia.model.share.ShareParameters
import com.brivetia.share.factory.RequestShareOperator
import com.brivetia.utils.ClipboardHelper

class CopyLinkOperator(shareParameters: ShareParameters) : RequestShareOperator(shareParameters) {
    override val shareChannel: ShareChannel
        get() = ShareChannel.COPY_LINK
    /**
     * Both content and shareUrl are asserted non-null, so a response missing either throws before
     * anything is copied or any toast is shown.
     */
    override fun onShareResult(shareData: ShareDataResponse) {
        ClipboardHelper.copyText(
            shareData.content!!.replace(
                "{URL}", shareData.shareUrl!!
            )
        )
        ToastUtils.showToast(
            shareParameters.context,
            shareParameters.context.getString(R.string.share_copy_successful)
        )
    }
}
