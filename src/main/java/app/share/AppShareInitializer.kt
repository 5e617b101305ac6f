/*
 * Registers a share factory for each ShareChannel in the ShareSDK registry across two
 * AppInitializer callbacks. System share and copy link are registered on create, and the two
 * WeChat channels on terminate.
 */
package app.share

import android.app.Application
import app.lifecycle.AppInitializer
import app.share.channel.CopyLinkFactory
import app.share.channel.SystemShareFactory
import app.share.channel.WeChatMessageFactory
import app.share.channel.WeChatTimelineFactory
import com.brivetia.model.share.ShareChannel
import com.brivetia.share.ShareSDK
import com.brivetia.share.WxShareSDK

class AppShareInitializer : AppInitializer {
    override fun onCreate(application: Application) {
        // The system share factory is given the Application, while copy link takes no arguments.
        ShareSDK.shareFactories.register(ShareChannel.SYSTEM_SHARE, SystemShareFactory(application))
        ShareSDK.shareFactories.register(ShareChannel.COPY_LINK, CopyLinkFactory())
    }

    override fun onTerminate(application: Application) {
        // WxShareSDK.init() runs before the WeChat factories are registered.
        WxShareSDK.init()
        ShareSDK.shareFactories.register(ShareChannel.WECHAT_MESSAGE, WeChatMessageFactory())
        ShareSDK.shareFactories.register(ShareChannel.WECHAT_TIMELINE, WeChatTimelineFactory())
    }
}
