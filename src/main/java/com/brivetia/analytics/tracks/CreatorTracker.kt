/*
 * Turns creation-screen interactions into analytics events. Simple element and tab clicks all go
 * through trackElementClick, which sends create_element_click carrying the fixed element_name
 * chosen by each wrapper. The upscale, create-video and upload-image methods each fill a fresh
 * JSONObject with their own keys. The class keeps no state, so calls may come in any order and
 * each one builds and sends its payload independently.
 */
package com.brivetia.analytics.tracks

import analytics.Analytics

import org.json.JSONObject

/**
 * Every event goes through Analytics.trackEvent with a JSONObject, and the key strings are the
 * reported schema, so renaming one splits the collected data.
 */
class CreatorTracker {
    /**
     * 创作功能点击事件
     */
    fun trackElementClick(
        elementName: String?
    ) {
        val attr = JSONObject()
        // org.json removes the key when put receives null, so a null elementName sends the event
        // with no element_name field at all rather than a JSON null.
        attr.put("element_name", elementName)
        Analytics.trackEvent("create_element_click", attr)
    }

    /**
     * 新手引导
     */
    fun trackElementGuidance() {
        // Reported as create_element_click with element_name element_guidance; the other
        // parameterless track methods follow the same pattern with their own fixed names.
        trackElementClick(
            "element_guidance"
        )
    }

    /**
     * 图生视频
     */
    fun trackTabImage2Video() {
        trackElementClick(
            "tab_image2video"
        )
    }

    /**
     * 点击"高清放大"按钮事件
     */
    fun trackUpscaleButtonClick(
        taskId: String, creationId: String, duration: Int,
        resolution: String, modelVersion: String, aspectRatio: String,
        consumePoints: Int, isMember: Boolean, memberType: String,
        confirmAction: String, interactionPosition: String, tooltipName: String
    ) {
        // Every parameter is non-null, so all twelve keys are always present in
        // upscale_button_click; duration and consume_points go in as JSON numbers and is_member as
        // a JSON boolean.
        val attr = JSONObject()
        attr.put("task_id", taskId)
        attr.put("creation_id", creationId)
        attr.put("duration", duration)
        attr.put("resolution", resolution)
        attr.put("model_version", modelVersion)
        attr.put("aspect_ratio", aspectRatio)
        attr.put("consume_points", consumePoints)
        attr.put("is_member", isMember)
        attr.put("member_type", memberType)
        attr.put("confirm_action", confirmAction)
        attr.put("interaction_position", interactionPosition)
        attr.put("tooltip_name", tooltipName)
        Analytics.trackEvent("upscale_button_click", attr)
    }

    /**
     * 参考生图
     */
    fun trackTabReference2Image() {
        trackElementClick(
            "tab_reference2image"
        )
    }

    /**
     * 模型切换
     */
    fun trackElementModelSwitch() {
        trackElementClick(
            "element_modelswitch"
        )
    }

    /**
     * 创作视频点击事件
     */
    fun trackCreateVideoClick(
        clickPage: CreatorTools.CreatorPage,
        nonPeakMode: Boolean,
        sampleCount: Int,
        imageCount: Int?,
        style: String?,
        movementAmplitude: String,
        aspectRatio: String?,
        duration: Int,
        resolution: String,
        modelVersion: String,
        isLimitedTrial: Boolean,
        prompt: String?,
        isEnhancePrompt: Boolean?,
        isInspireMe: Boolean?,
        isSuccess: Boolean,
        failReason: String?,
        taskId: String?,
        taskType: String?,
        inspirationId: String?,
        interactionPosition: String?,
        elementCount: Int?,
        sharedReferenceCount: Int?,
        creationMode: String?
    ) {
        // The page object is reduced to its pageName() result, and this local shadows the
        // parameter so click_page below receives that value rather than the page object.
        val clickPage = clickPage.pageName()
        val attr = JSONObject()
        attr.put("click_page", clickPage)
        attr.put("non_peak_mode", nonPeakMode)
        attr.put("sample_count", sampleCount)
        // Nullable arguments such as imageCount, style or isEnhancePrompt are left out of the
        // payload when null; for example, a call with failReason null sends no fail_reason key.
        attr.put("image_count", imageCount)
        attr.put("style", style)
        attr.put("movement_amplitude", movementAmplitude)
        attr.put("aspect_ratio", aspectRatio)
        attr.put("duration", duration)
        attr.put("resolution", resolution)
        attr.put("model_version", modelVersion)
        attr.put("creation_mode", creationMode)
        attr.put("limited_trial", isLimitedTrial)
        attr.put("prompt", prompt)
        attr.put("is_enhance_prompt", isEnhancePrompt)
        attr.put("is_inspire_me", isInspireMe)
        attr.put("is_success", isSuccess)
        attr.put("fail_reason", failReason)
        attr.put("task_id", taskId)
        attr.put("task_type", taskType)
        attr.put("inspiration_id", inspirationId)
        attr.put("interaction_position", interactionPosition)
        attr.put("sharedreference_count", sharedReferenceCount)
        attr.put("element_count", elementCount)
        Analytics.trackEvent("create_video_click", attr)
    }

    /**
     * 峰值模式
     */
    fun trackElementPeakMode() {
        trackElementClick(
            "element_peakmode"
        )
    }

    /**
     * 人物参考
     */
    fun trackTabCharacter2Video() {
        trackElementClick(
            "tab_character2video"
        )
    }

    /**
     * 文生视频
     */
    fun trackTabText2Video() {
        trackElementClick(
            "tab_text2video"
        )
    }

    /**
     * 上传图片触发事件
     */
    fun trackUploadImage(
        clickPage: CreatorTools.CreatorPage,
        isSuccess: Boolean,
        failReason: String?,
        imageResolution: String,
        picType: String
    ) {
        // The page is reduced the same way as in trackCreateVideoClick. Of the parameters, only
        // failReason is nullable, so fail_reason is the one key that drops out when its argument
        // is null.
        val clickPage = clickPage.pageName()
        val attr = JSONObject()
        attr.put("click_page", clickPage)
        attr.put("is_success", isSuccess)
        attr.put("fail_reason", failReason)
        attr.put("image_resolution", imageResolution)
        attr.put("pic_type", picType)
        Analytics.trackEvent("upload_image", attr)
    }
}
