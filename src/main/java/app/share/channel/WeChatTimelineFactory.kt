/*
 * Picks the operator for a WeChat timeline share: one that only shows a "not installed" toast, or
 * a real WeChatTimelineOperator.
 */
package app.share.channel

import com.brivetia.R
import com.brivetia.model.share.ShareParameters
import com.brivetia.utils.ToastUtils

class WeChatTimelineFactory : ShareFactory {
    override fun createAction(shareParameters: ShareParameters): ShareOperator {
        // WeChat installation is checked once, at creation time, not again when execute runs.
        return if (!BitmapUtils.isWeChatInstalled()) {
            object : ShareOperator {
                override fun execute() {
                    ToastUtils.showToast(R.string.error_app_not_installed)
                }
            }
        } else {
            WeChatTimelineOperator(shareParameters)
        }
    }
}
