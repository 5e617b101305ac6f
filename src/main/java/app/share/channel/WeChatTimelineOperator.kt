/*
 * Shares loaded share data to the WeChat timeline, passing scene 1 to the SDK. When the data
 * arrives, it loads the icon URL, scales and center-crops it to 300x300, and shrinks it toward 32
 * KB as the thumbnail. The result step then sends a video, a webpage card or plain text, depending
 * on the response's type and method. If onShareResult runs without a prior onShareDataLoaded, the
 * thumbnail is null.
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

class WeChatTimelineOperator(shareParameters: ShareParameters) : RequestShareOperator(shareParameters) {

    /**
     * Null until an icon has loaded and been cropped; also null when the response has no icon or
     * the load fails.
     */
    private var thumbnail: Bitmap? = null

    override val shareChannel: ShareChannel
        get() = ShareChannel.WECHAT_TIMELINE

    override fun onShareDataLoaded(shareData: ShareDataResponse) {
        super.onShareDataLoaded(shareData)
        shareData.icon?.let { iconUrl ->
            val bitmap = BitmapUtils.loadBitmap(shareParameters.context, iconUrl)
            thumbnail = if (bitmap != null) {
                BitmapUtils.centerCrop(bitmap)?.let {
                    // For example, a 300x300 crop that stays over 32 KB at every JPEG quality from
                    // 80 to 20 is scaled once by 0.8 to 240x240.
                    BitmapUtils.compressToFit(it, 32 * 1024)
                }
            } else {
                null
            }
        }
    }

    override fun onShareResult(shareData: ShareDataResponse) {
        // Video and card only use the SDK when the method is SDK_SHARE; their order does not
        // matter because a response has a single type.
        if (shareData.type == ShareContentType.VIDEO && shareData.method == ShareMethod.SDK_SHARE) {
            WxShareSDK.shareVideo(
                title = shareData.title,
                description = shareData.content,
                videoUrl = shareData.shareUrl,
                bitmap = thumbnail,
                scene = 1
            )
        } else if (shareData.type == ShareContentType.CARD && shareData.method == ShareMethod.SDK_SHARE) {
            WxShareSDK.shareWebpage(
                title = shareData.title,
                description = shareData.content,
                webpageUrl = shareData.shareUrl,
                bitmap = thumbnail,
                scene = 1
            )
        } else {
            // Plain text share
            val textContent = shareData.content!!.replace(
                "{URL}", shareData.shareUrl!!
            )
            // The text fallback asserts content and shareUrl are non-null and substitutes the URL
            // for {URL}.
            WxShareSDK.shareTextToWeChat(shareParameters.context, textContent)
        }
    }
}
