package com.brivetia.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 提示请求数据类
 */
@Serializable
data class PromptRequest(
    val type: PromptRequestType = PromptRequestType.UNSPECIFIED,
    val content: String? = null,
    @SerialName("src_imgs")
    val srcImgs: List<String>? = null,
    val template: PromptTemplate? = null
)
