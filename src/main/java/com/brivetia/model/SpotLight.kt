package com.brivetia.model

import com.brivetia.model.explore.ThemedEvent
import com.brivetia.model.subject.Prompt
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * spotlight
 */
@Serializable
data class SpotLight(
    /**
     * spotlight类型
     */
    var type: SpotLightTypesEnum,
    @SerialName("preset_prompt")
    val presetPrompt: Prompt? = null,
    /**
     * spotlight事件
     */
    @SerialName("themed_event")
    var themedEvent: ThemedEvent? = null,
    @SerialName("pic_url")
    val picUrl: String? = null,
    @SerialName("user_guide")
    val userGuide: UserGuide? = null,
)
