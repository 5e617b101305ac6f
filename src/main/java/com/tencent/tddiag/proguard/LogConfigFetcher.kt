/*
 * Builds a log-config request from the client info, color state, version, a fresh sequence number
 * and the server time, then serializes it to JSON, signs that JSON with the app id and key, posts
 * it and parses the reply into RspGetLogConfig. Network IOException propagates to the caller, and
 * a reply that fails to parse is rethrown with the raw response text appended.
 */
package com.tencent.tddiag.proguard

import com.google.gson.JsonSyntaxException
import com.tencent.tddiag.protocol.ClientInfo
import com.tencent.tddiag.protocol.ReqGetLogConfig
import com.tencent.tddiag.protocol.RspGetLogConfig
import com.tencent.tddiag.util.LogUtil
import com.tencent.tddiag.util.RequestUtil
import java.io.IOException

/**
 * 日志配置拉取器
 */
object LogConfigFetcher {

    @Throws(IOException::class)
    fun fetchLogConfig(
        appId: String,
        appKey: String,
        clientInfo: ClientInfo,
        isColorState: Boolean,
        version: String
    ): RspGetLogConfig {
        val req = ReqGetLogConfig()
        req.clientInfo = clientInfo
        req.isColorState = isColorState
        req.seq = RequestUtil.generateSequence()
        req.timestamp = RequestUtil.getServerTime()
        req.version = version

        val reqJsonStr = RequestUtil.toJson(req)
        // The signature covers the exact JSON string that is posted, so the request must not
        // change after serialization.
        val sign = RequestUtil.generateSignature(appId, appKey, reqJsonStr)
        LogUtil.i("tddiag.config", "getLogConfig req=$reqJsonStr")
        val rspJsonStr = RequestUtil.postRequest(
            "log_config/trpc.rconfig.log_task_svr.GetLogConfigService/GetLogConfig",
            sign,
            reqJsonStr
        )
        LogUtil.i("tddiag.config", "getLogConfig rsp=$rspJsonStr")
        try {
            return RequestUtil.fromJson(rspJsonStr, RspGetLogConfig::class.java)
        } catch (e: JsonSyntaxException) {
            // Appends the raw response so the failing payload appears in the exception message.
            throw JsonSyntaxException(e.message + " rsp=" + rspJsonStr)
        }
    }
}
