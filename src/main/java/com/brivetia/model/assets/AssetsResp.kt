package com.brivetia.model.assets

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/// 获取 资产信息 model
@Serializable
data class AssetsResp(
    @SerialName("next_page_token") val nextPageToken: String? = null,
    val nodes: List<AssetsInfo>?=null,
    val parents: List<AssetsInfo>?=null,
)
