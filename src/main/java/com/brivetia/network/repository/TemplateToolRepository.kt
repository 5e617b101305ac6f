/*
 * Builds scene-template requests and sends them through a service that is created lazily and
 * shared by all three calls, each wrapped in requestResponseFlow. createTask turns an audio flag,
 * text and a list of images into prompt entries. It groups the images by their count, the
 * watermark flag and imgCount, then nests the prompts inside settings, input, task and config
 * objects before posting.
 */
package com.brivetia.network.repository

import android.text.TextUtils
import com.brivetia.model.PromptRequest
import com.brivetia.model.PromptRequestType
import com.brivetia.model.PromptTemplate
import com.brivetia.model.TaskConfigRequest
import com.brivetia.model.TaskExtraParams
import com.brivetia.model.TaskInputRequest
import com.brivetia.model.TaskRequest
import com.brivetia.model.TaskSettingsRequest
import com.brivetia.network.RetrofitClient
import com.brivetia.network.requestFlow
import com.brivetia.network.requestResponseFlow
import com.brivetia.network.viewmodel.TemplateToolViewModel
import sellero.CreditsApi

object TemplateToolRepository {
  
    /**
     * The service is created on the first read of service, not when the object loads, and that
     * same instance is reused for every later call.
     */
    private val serviceLazy = lazy { createService() }
    private val service: CreditsApi
        get() = serviceLazy.value

    private fun createService(): CreditsApi {
        return  RetrofitClient.getFileService()
    }

    suspend fun getTemplateConfig(templateId: String) = requestResponseFlow {
        service.getSceneTemplateConfig(templateId)
    }


    suspend fun createTask(
        templateId: String,
        name: String,
        text: String,
        images: List<TemplateToolViewModel.PhotoUrl>?,
        extra: Boolean,
        model: String?,
        audioDuration: Int,
        s_remove_watermark: Boolean,
        imgCount: Int,
        extraParams: TaskExtraParams?
    ) = requestResponseFlow {
        val prompts = arrayListOf<PromptRequest>()

        // When extra is set, an audio prompt with empty content is added first, so it comes before
        // any text or image prompt.
        if(extra){
            prompts.add(PromptRequest(type = PromptRequestType.AUDIO, content = ""))
        }

        // An empty text adds no text prompt.
        if (!TextUtils.isEmpty(text)) {
            prompts.add(PromptRequest(type = PromptRequestType.TEXT, content = text))
        }
        if (images != null && images.isNotEmpty()) {
            // Images are grouped when s_remove_watermark is true or imgCount is at most 2. For
            // example, imgCount 3 without the flag takes the one-prompt-per-image branch instead.
            if (s_remove_watermark|| imgCount<=2) {
                if (images.size == 1) {
                    val imagePromptRequest = PromptRequest(
                        type = PromptRequestType.IMAGE,
                        content = images[0].url,
                        srcImgs = images.map { it.url }
                    )
                    prompts.add(imagePromptRequest)
                } else if (images.size == 2) {
                    prompts.add(
                        PromptRequest(
                            type = PromptRequestType.IMAGE,
                            content = images[0].url,
                            srcImgs = images.filterIndexed { index, _ -> index == 0 }
                                .map { it.url }
                        )
                    )

                    prompts.add(
                        PromptRequest(
                            type = PromptRequestType.IMAGE,
                            content = images[1].url,
                            srcImgs = images.filterIndexed { index, _ -> index == 1}
                                .map { it.url }
                        )
                    )
                }else{
                    // With three or more images there is a single prompt. Its content is the first
                    // url and its srcImgs hold the rest, so urls a, b, c give content a and
                    // srcImgs [b, c].
                    prompts.add(
                        PromptRequest(
                            type = PromptRequestType.IMAGE,
                            content = images[0].url,
                            srcImgs = images.filterIndexed { index, _ -> index != 0 }
                                .map { it.url }
                        )
                    )
                }
            } else {
                // One prompt per image; the template id is taken from the digits of the preset id
                images.forEach {
                    // When presetId is null the template stays null. A preset id "p12" keeps only
                    // its digits and gives PromptTemplate(12).
                    prompts.add(
                        PromptRequest(
                            type = PromptRequestType.IMAGE,
                            content = it.url,
                            srcImgs = arrayListOf(it.url),
                            template = it.presetId?.filter { it.isDigit() }?.toInt()
                                ?.let { PromptTemplate(it) }
                        )
                    )
                }
            }
        }
        val setting = TaskSettingsRequest(model, audioDuration)
        val input = TaskInputRequest(prompts)
        // The task type "scene" is the same value that getCredits passes when asking for credit
        // status.
        val task = TaskRequest(input, setting, "scene", extraParams)

        val taskConfig = TaskConfigRequest(
            "template_based",
            templateId,
            name,
            task
        )

        service.createTask(taskConfig)
    }

    /**
     * Credit status is looked up for the given model and image count under the "scene" task type.
     */
    suspend fun getCredits(model: String, imgCount: Int) = requestResponseFlow {
        val credit = service.getCreditStatus(model, imgCount, "scene")
        credit
    }

}
