package com.brivetia.network.viewmodel

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import com.brivetia.model.CreditStatus
import com.brivetia.model.TaskExtraParams
import com.brivetia.model.template.TemplateConfig
import com.brivetia.model.template.TemplateList
import com.brivetia.model.template.TemplatePagerDirectionEnum
import com.brivetia.network.FileUploader
import com.brivetia.network.collectWithBlock
import com.brivetia.network.onResponseFailure
import com.brivetia.network.repository.TemplateToolRepository
import com.brivetia.network.repository.TemplatesRepository
import com.brivetia.utils.mvvm.livedata.StateLiveData
import com.brivetia.utils.mvvm.vm.BaseFrameViewModel
import org.json.JSONObject

/**
 * The template tool: the template list around the chosen scene, its config and credit cost, and
 * the task made from the user's pictures.
 */
class TemplateToolViewModel : BaseFrameViewModel() {

    /** A picture of a template step: its url (local, then uploaded), preset, flip and merge flags. */
    data class PhotoUrl(
        var url: String,
        val presetId: String? = null,
        var isMirror: Boolean = false,
        val isMerge: Boolean = false
    )

    /** A picked picture as the newer screen hands it in; it is uploaded like a [PhotoUrl]. */
    data class UploadImage(
        val imageUri: String,
        val presetId: String?,
        val isMirror: Boolean,
        val isMerge: Boolean
    )

    val templateConfig by lazy { StateLiveData<TemplateConfig>() }
    val templateList by lazy { StateLiveData<TemplateList>() }
    val _creditStatus by lazy { StateLiveData<CreditStatus>() }
    val creditStatus: StateLiveData<CreditStatus> get() = _creditStatus

    /** Succeeds with whether the share entry may be offered after the task was created. */
    val createTaskState by lazy { StateLiveData<Boolean>() }

    fun getTemplateConfig(scene: String) = launch {
        templateConfig.postLoading()
        TemplateToolRepository.getTemplateConfig(scene)
            .onResponseFailure { templateConfig.postError(it.code, it.errorMessage) }
            .collectWithBlock { templateConfig.postSuccess(it.data) }
    }

    /** The 20 templates before (isPrev) or after the one pageToken names. */
    fun getTemplateList(pageToken: String, isPrev: Boolean) = launch {
        templateList.postLoading()
        val direction = if (isPrev) TemplatePagerDirectionEnum.BACKWARD else TemplatePagerDirectionEnum.FORWARD
        TemplatesRepository.getTemplatesList(pageToken, direction, false)
            .onResponseFailure { templateList.postError(it.code, it.errorMessage) }
            .collectWithBlock {
                it.direction = direction
                templateList.postSuccess(it)
            }
    }

    /** The credit cost of one output of the scene. */
    fun getCredits(scene: String) = launch {
        CreditsRequest(scene, 1, this@TemplateToolViewModel).run()
    }

    fun createTask(
        context: Context,
        images: Array<UploadImage>,
        templateId: String,
        scene: String,
        isMerge: Boolean,
        maxUploadCount: Int,
        sceneName: String?,
        prompt: String?,
        isMusicOn: Boolean,
        aspectRatio: String?,
        sampleCount: Int,
        track: (String, JSONObject) -> Unit,
        extParams: TaskExtraParams?
    ) = createTask(
        context, images.map { PhotoUrl(it.imageUri, it.presetId, it.isMirror, it.isMerge) }.toTypedArray(),
        templateId, scene, isMerge, maxUploadCount, sceneName, prompt, isMusicOn, aspectRatio, sampleCount,
        track, extParams
    )

    /**
     * Uploads the pictures (flipped first where marked mirrored) and creates the template task.
     * A picture that fails to upload fails the whole task before it is sent.
     */
    fun createTask(
        context: Context,
        images: Array<PhotoUrl>,
        templateId: String,
        scene: String,
        isMerge: Boolean,
        maxUploadCount: Int,
        sceneName: String?,
        prompt: String?,
        isMusicOn: Boolean,
        aspectRatio: String?,
        sampleCount: Int,
        track: (String, JSONObject) -> Unit,
        extParams: TaskExtraParams?
    ) = launchIO {
        createTaskState.postLoading()
        val uploaded = images.map { photo ->
            val url = upload(context, photo)
            if (url == null) {
                createTaskState.postError(msg = null)
                return@launchIO
            }
            photo.copy(url = url)
        }
        TemplateToolRepository.createTask(
            templateId, scene, prompt ?: "", uploaded, isMusicOn, aspectRatio, sampleCount,
            isMerge, maxUploadCount, extParams
        ).onResponseFailure {
            createTaskState.postError(it.code, it.errorMessage)
        }.collectWithBlock {
            track("templates_create", JSONObject().put("scene", scene).put("template_id", templateId)
                .put("template_name", sceneName).put("sample_count", sampleCount))
            createTaskState.postSuccess(true)
        }
    }

    private fun upload(context: Context, photo: PhotoUrl): String? {
        val uri = Uri.parse(photo.url)
        if (!photo.isMirror) return FileUploader().upload(if (uri.scheme == null) photo.url else uri)
        val source = (if (uri.scheme == null) BitmapFactory.decodeFile(photo.url) else
            context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }) ?: return null
        val flipped = Bitmap.createBitmap(
            source, 0, 0, source.width, source.height, Matrix().apply { preScale(-1f, 1f) }, true
        )
        return FileUploader().upload(flipped)
    }
}
