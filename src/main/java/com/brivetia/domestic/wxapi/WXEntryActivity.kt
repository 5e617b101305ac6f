/*
 * Receives WeChat Open SDK callbacks by handing each incoming intent to WxShareSDK.handleIntent,
 * with this activity as the IWXAPIEventHandler. A show-message request opens its messageExt as a
 * VIEW intent, while share responses are only logged with a status label. Both onReq and onResp
 * end by finishing the activity.
 */
package com.brivetia.domestic.wxapi

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.brivetia.log.VLog
import com.brivetia.share.WxShareSDK

class WXEntryActivity : Activity(), IWXAPIEventHandler {
    companion object {
        const val TAG: String = "WxEntryActivity_DOMESTIC_TAG"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When handleIntent returns false, the activity finishes at once; otherwise it stays open
        // until onReq or onResp calls finish.
        if (!WxShareSDK.handleIntent(intent, this@WXEntryActivity)) {
            finish()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        VLog.v(TAG, "onNewIntent" + intent?.data)
        // A null intent is ignored. The new intent is passed directly because getIntent still
        // returns the one from onCreate.
        intent?.let {
            WxShareSDK.handleIntent(it, this)
        }
    }

    override fun onReq(req: BaseReq?) {
        VLog.v(TAG, "onReq ${req?.type}")
        // Other request types, and a request of this type that is not a ShowMessageFromWX.Req,
        // skip straight to finish.
        if (req?.type == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX && req is ShowMessageFromWX.Req) {
            val msg = req.message
            val messageExt = msg.messageExt
            VLog.v(TAG, "onReq extInfo $messageExt")
            VLog.v(TAG, "onReq msg desc ${msg.description}")
            VLog.v(TAG, "onReq msg type ${msg.type}")
            VLog.v(TAG, "onReq msg title ${msg.title}")
            VLog.v(TAG, "onReq msg msgExt ${msg.messageExt}")
            try {
                val st = Intent()
                st.action = "android.intent.action.VIEW"
                // A null messageExt leaves the data null; any failure to start the activity is
                // caught and logged below.
                st.data = messageExt?.let { Uri.parse(it) }
                startActivity(st)
            } catch (e: Exception) {
                VLog.e(TAG, "start activity fail ", e)
            }
        }
        finish()
    }

    override fun onResp(resp: BaseResp?) {
        VLog.v(TAG, "onResp ${resp?.type}")
        val errStr = resp?.errStr ?: ""
        // A null resp or an unlisted error code gets the generic label.
        val errMsg = when (resp?.errCode) {
            BaseResp.ErrCode.ERR_USER_CANCEL -> "分享取消"
            BaseResp.ErrCode.ERR_AUTH_DENIED -> "分享被拒绝"
            BaseResp.ErrCode.ERR_OK -> "分享成功"
            else -> "分享返回"
        }
        VLog.v(TAG, "Share result $errMsg, $errStr")
        finish()
    }
}
