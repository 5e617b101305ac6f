package com.brivetia.model.assets

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/// 获取 资产信息Model 文件夹信息
@Serializable
data class AssetsTreeResp(
    @SerialName("nodes") val folder: List<AssetsInfo>,
    @SerialName("next_page_token") val nextPageToken: String,
)
