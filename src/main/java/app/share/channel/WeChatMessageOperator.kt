/*
 * Shares loaded share data to a WeChat chat, passing scene 0 to the SDK. When the data arrives, it
 * fetches the icon URL as a bitmap, scales and center-crops it to 300x300, and shrinks it toward
 * 32 KB to use as the thumbnail. The result step then sends a webpage card, a video or plain text,
 * depending on the response's type and method. The thumbnail is set only if onShareDataLoaded ran
 * before onShareResult; otherwise it is null.
 */
package app.share.channel

import android.graphics.Bitmap
import com.brivetia.model.share.ShareChannel
import com.brivetia.model.share.ShareContentType
import com.brivetia.model.share.ShareDataResponse
import com.brivetia.model.share.ShareMethod
import com.brivetia.model.share.ShareParameters
import com.brivetia.share.WxShareSDK
import com.brivetia.share.factory.RequestShareOperator

class WeChatMessageOperator(shareParameters: ShareParameters) : RequestShareOperator(shareParameters) {

    /**
     * Stays null when the response has no icon, when the load fails or when centerCrop returns
     * null.
     */
    private var thumbnail: Bitmap? = null

    override val shareChannel: ShareChannel
        get() = ShareChannel.WECHAT_MESSAGE

    override fun onShareDataLoaded(shareData: ShareDataResponse) {
        super.onShareDataLoaded(shareData)
        shareData.icon?.let { iconUrl ->
            val bitmap = BitmapUtils.loadBitmap(shareParameters.context, iconUrl)
            thumbnail = if (bitmap != null) {
                BitmapUtils.centerCrop(bitmap)?.let {
                    // For example, if the 300x300 crop is over 32 KB as PNG and JPEG quality 80
                    // down to 20 cannot bring it under, it is scaled once by 0.8, giving 240x240.
                    BitmapUtils.compressToFit(it, 32 * 1024)
                }
            } else {
                null
            }
        }
    }

    override fun onShareResult(shareData: ShareDataResponse) {
        // Only SDK_SHARE cards and videos go through the WeChat SDK with the thumbnail; any other
        // type or method falls through to text.
        if (shareData.type == ShareContentType.CARD && shareData.method == ShareMethod.SDK_SHARE) {
            val icon = thumbnail
            WxShareSDK.shareWebpage(
                title = shareData.title,
                description = shareData.content,
                webpageUrl = shareData.shareUrl,
                bitmap = icon,
                scene = 0
            )
        } else if (shareData.type == ShareContentType.VIDEO && shareData.method == ShareMethod.SDK_SHARE) {
            WxShareSDK.shareVideo(
                title = shareData.title,
                description = shareData.content,
                videoUrl = shareData.shareUrl,
                bitmap = thumbnail,
                scene = 0
            )
        } else {
            // Plain text share
            val textContent = shareData.content!!.replace(
                "{URL}", shareData.shareUrl!!
            )
            // The text path asserts that content and shareUrl are non-null and puts the URL in
            // place of {URL}.
            WxShareSDK.shareTextToWeChat(shareParameters.context, textContent)
        }
    }
}
