package com.tencent.tddiag.protocol

import com.tencent.tddiag.util.RequestUtil.cutTo
import com.google.gson.annotations.SerializedName

/**
 * TDDiag 用户端上报模型：业务扩展 label 信息
 */
internal class ExtQueryInfo(
        queryKey: String,
        source: String,
        extInfo: String? = null,
        jumpUrl: String? = null
) {
    // queryKey, source字段截取至128, extInfo和jumpUrl字段截取至512

    /** key 信息 */
    @SerializedName("index_key")
    val queryKey: String = queryKey.cutTo(128)

    /** 来源信息 */
    val source: String = source.cutTo(128)

    /** 扩展字段 */
    @SerializedName("ext_info")
    val extInfo: String? = extInfo?.let { it.cutTo(512) }

    /** 跳转链接 */
    @SerializedName("jump_url")
    val jumpUrl: String? = jumpUrl?.let { it.cutTo(512) }
}
