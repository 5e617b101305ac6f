package com.tencent.tddiag.protocol

import ou30070o80.u3007O8

/**
 * TDDiag 用户端上报模型：自动拉日志参数信息
 */
internal class AutoLogInfo(
        /** label */
        var label: String,
        /** 摘要 */
        var summary: String?,
        /** 查询关键词 */
        @u3007O8("index_map_infos")
        var queryInfoList: List<ExtQueryInfo>?)
