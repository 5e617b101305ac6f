/*
 * Picks the operator for a WeChat chat share: one that only shows a "not installed" toast, or a
 * real WeChatMessageOperator.
 */
package app.share.channel

import com.brivetia.R
import com.brivetia.model.share.ShareParameters
import com.brivetia.utils.ToastUtils

class WeChatMessageFactory : ShareFactory {
    override fun createAction(shareParameters: ShareParameters): ShareOperator {
        // The install check runs when the action is created, not when it later executes.
        return if (!BitmapUtils.isWeChatInstalled()) {
            object : ShareOperator {
                override fun execute() {
                    ToastUtils.showToast(R.string.error_app_not_installed)
                }
            }
        } else {
            WeChatMessageOperator(shareParameters)
        }
    }
}
