/*
 * Builds the fixed list of four share options for one piece of content: WeChat friends, WeChat
 * moments, copy link and system share, in that order. Each entry pairs a localized label and icon
 * with its channel. Each entry also carries an action made by that channel's factory in
 * ShareSDK.shareFactories from the same parameters. The class is never instantiated, and the
 * builder is reached through the companion.
 */
package com.brivetia.share

import com.brivetia.model.share.ShareChannel
import com.brivetia.model.share.ShareParameters
import com.brivetia.utils.AppInfoHelper
import com.brivetia.R
import app.share.ShareTypeBean

abstract class ShareChannels {

    companion object {

        /**
         * 构建分享渠道列表
         * @param shareParameters 待分享内容
         */
        fun buildChannels(shareParameters: ShareParameters): List<ShareTypeBean> {
            // Each !! throws NullPointerException if ShareSDK.shareFactories has no factory for
            // that channel, so all four channels must be registered before this runs. Actions for
            // every channel are created on each call, whichever option is later picked.
            return listOf(
                // 微信好友
                ShareTypeBean(
                    null,
                    AppInfoHelper.getApplication().getString(R.string.share_wechat_friends),
                    R.drawable.share_ic_wechat,
                    ShareChannel.WECHAT_MESSAGE,
                    ShareSDK.shareFactories[ShareChannel.WECHAT_MESSAGE]!!.createAction(shareParameters)
                ),
                // 微信朋友圈
                ShareTypeBean(
                    null,
                    AppInfoHelper.getApplication().getString(R.string.share_wechat_moments),
                    R.drawable.share_ic_wechat_moments,
                    ShareChannel.WECHAT_TIMELINE,
                    ShareSDK.shareFactories[ShareChannel.WECHAT_TIMELINE]!!.createAction(shareParameters)
                ),
                // 复制链接
                ShareTypeBean(
                    null,
                    AppInfoHelper.getApplication().getString(R.string.share_copy_link),
                    R.drawable.share_ic_link,
                    ShareChannel.COPY_LINK,
                    ShareSDK.shareFactories[ShareChannel.COPY_LINK]!!.createAction(shareParameters)
                ),
                // 更多：系统分享
                ShareTypeBean(
                    null,
                    AppInfoHelper.getApplication().getString(R.string.share_more),
                    R.drawable.share_ic_more,
                    ShareChannel.SYSTEM_SHARE,
                    ShareSDK.shareFactories[ShareChannel.SYSTEM_SHARE]!!.createAction(shareParameters)
                )
            )
        }

    }

}
