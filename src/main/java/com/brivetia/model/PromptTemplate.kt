package com.brivetia.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 提示模板数据类
 */
@Parcelize
@Serializable
data class PromptTemplate(
    @SerialName("preset_demo_id")
    val presetDemoId: Int
) : Parcelable
