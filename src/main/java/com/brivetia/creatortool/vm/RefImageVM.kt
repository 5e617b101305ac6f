/*
 * Backs a screen that builds reference-to-image generation tasks. The picked images, resolution,
 * ratio, amount and off-peak switch are held in LiveData, and new prompts go out through
 * promptFlow. Every setting change funnels into updateCredit, which debounces and then queries the
 * credit cost into creditLiveData. switchModel saves the live values of the model being left into
 * valuesMap and restores the new model's saved values, falling back to defaultValuesMap.
 * randomIdea and setOptionValues fill the same state from a random idea or an earlier Task, and
 * createTask reads it all back into a TaskHDRequest after a credit check.
 */
package com.brivetia.creatortool.vm

import response.isSuccess
import response.data
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.viewModelFactory
import com.bumptech.glide.Glide
import com.brivetia.creatortool.bean.Amplitude
import com.brivetia.creatortool.bean.PickBean
import com.brivetia.creatortool.bean.PickImageBean
import com.brivetia.creatortool.bean.Ratio
import com.brivetia.creatortool.bean.Resolution
import com.brivetia.creatortool.bean.SubjectImageBean
import com.brivetia.creatortool.bean.TaskOptions
import com.brivetia.creatortool.bean.ViduException
import com.brivetia.creatortool.bean.ViduExceptionCode
import com.brivetia.creatortool.MiscResourceIds
import com.brivetia.creatortool.StringIds
import com.brivetia.creatortool.util.generateInputForBean
import com.brivetia.log.VLog
import com.brivetia.model.Material
import com.brivetia.model.ModelVersion
import com.brivetia.model.Prompt
import com.brivetia.model.PromptType
import com.brivetia.model.ScheduleMode
import com.brivetia.model.Task
import com.brivetia.model.TaskCredits
import com.brivetia.model.TaskHDRequest
import com.brivetia.model.TaskInput
import com.brivetia.model.TaskSettings
import com.brivetia.model.TaskType
import com.brivetia.model.subject.Recaption
import com.brivetia.model.subject.SubjectElement
import com.brivetia.model.subject.SubjectElementWrapper
import com.brivetia.model.subject.SubjectType
import com.brivetia.navigation.PickImage
import com.brivetia.network.RetrofitClient
import com.brivetia.utils.AppInfoHelper
import com.brivetia.utils.ToastUtils
import com.brivetia.utils.UserSession
import com.brivetia.utils.defaultJson
import com.brivetia.utils.extension.md5
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.encodeToString
import app.creator.RefVideoValues
import app.crash.BuglyReporter
import java.io.File
import java.io.IOException
import java.util.LinkedList

/**
 * nameList is the pool of image names handed out in order to images that arrive without a name;
 * the Factory below builds it with seven entries.
 */
class RefImageVM(val nameList: List<String>) : ViewModel() {

    /**
     * Indexed by randomIdea with a random position that is also used on ideaImgList, so an idea
     * list longer than seven entries can pick an index with no image array; that failure is caught
     * inside randomIdea's coroutine.
     */
    private val ideaList: Array<String>
    private val ideaImgList: Array<Array<String>>

    private val random = Random

    /**
     * Positional fields are, in order, image list, prompt, duration, resolution, amplitude, ratio,
     * amount and off-peak. Only three models have an entry, so for any other model (for example
     * V3_1) updateCredit skips the query, createTask throws NOT_ENOUGH_CREDIT and setOptionValues
     * applies nothing.
     */
    private val defaultValuesMap = mapOf(
        ModelVersion.V3_0 to RefVideoValues(
            null,
            null,
            5,
            Resolution.R1080P,
            Amplitude.AUTO,
            Ratio.A169,
            1,
            false,
        ),
        ModelVersion.V2_0 to RefVideoValues(
            null,
            null,
            4,
            Resolution.SPEED,
            Amplitude.AUTO,
            Ratio.A169,
            1,
            false,
        ),
        ModelVersion.V1_5 to RefVideoValues(
            null,
            null,
            4,
            Resolution.SPEED,
            Amplitude.AUTO,
            Ratio.A169,
            1,
            false,
        ),
    )

    /**
     * Per-model state written by switchModel when leaving a model and by setOptionValues;
     * switchModel reads it first when entering a model, before the defaults.
     */
    private val valuesMap = mutableMapOf<ModelVersion, RefVideoValues>()

    /**
     * Stays null until the first switchModel; with null, every defaultValuesMap lookup misses.
     */
    var currentModel: ModelVersion? = null

    init {
        val context = AppInfoHelper.application

        ideaList = context.resources.getStringArray(MiscResourceIds.c_idea_ref_image)
        ideaImgList = arrayOf(
            context.resources.getStringArray(MiscResourceIds.c_idea_ref_image_pic_1),
            context.resources.getStringArray(MiscResourceIds.c_idea_ref_image_pic_2),
            context.resources.getStringArray(MiscResourceIds.c_idea_ref_image_pic_3),
            context.resources.getStringArray(MiscResourceIds.c_idea_ref_image_pic_4),
            context.resources.getStringArray(MiscResourceIds.c_idea_ref_image_pic_5),
            context.resources.getStringArray(MiscResourceIds.c_idea_ref_image_pic_6),
            context.resources.getStringArray(MiscResourceIds.c_idea_ref_image_pic_7),
        )
    }

    /**
     * May mix PickImageBean and SubjectImageBean entries; its order is the order the image prompts
     * are sent in by createTask.
     */
    val pickImageListLiveData: MutableLiveData<List<PickBean>?> = MutableLiveData()

    val promptLiveData = MutableLiveData<String?>()
    /**
     * New prompts (random idea, restored task, model switch) are emitted here, while
     * promptLiveData is only read or cleared in this class.
     */
    val promptFlow = MutableSharedFlow<String?>()

    val resolutionLiveData = MutableLiveData<Resolution?>()
    val ratioLiveData = MutableLiveData<Ratio?>()
    val amountLiveData = MutableLiveData<Int?>()
    val offPeakLiveData = MutableLiveData<Boolean?>()
    val creditLiveData = MutableLiveData<TaskCredits?>()

    /**
     * Both are public and only read here, by isUseTrial and by the resolution rule in
     * setOptionValues.
     */
    var trailCounts = 0
    var q1FreeTrialDays = 0
    /**
     * Holds the latest credit query so that a newer updateCredit call can cancel it before
     * starting its own.
     */
    private var creditJob: Job? = null

    /**
     * Carries the current time whenever setOptionValues dropped a subject it could no longer load.
     */
    val subjectDeleteTipsFlow = MutableSharedFlow<Long>()
    /**
     * Carries a string resource id to show as a toast.
     */
    val toastFlow = MutableSharedFlow<Int>()
    val chooseSubjectFlow = MutableSharedFlow<List<PickBean>>()

    /**
     * Sends every TaskOptions field to the credit query and returns the data only when the
     * response reports success, otherwise null. Exceptions from the call itself are not caught
     * here: updateCredit logs them and createTask wraps them as UNKNOWN.
     */
    private suspend fun getTaskCredits(options: TaskOptions): TaskCredits? {
        val credits = RetrofitClient.accountService.queryTaskCredits(
            options.type.typeName, options.sampleCount, options.scheduleMode.modeName,
            options.style, options.duration, options.aspectRatio, options.modelVersion,
            options.resolution, options.movementAmplitude, options.modelPrefer
        )

        return if (credits.isSuccess) {
            credits.data
        } else {
            null
        }
    }

    /**
     * Fills the screen with one random idea: its images, its prompt and a forced credit query. The
     * callback runs on the main thread whether this succeeds or fails.
     */
    fun randomIdea(
        context: Context,
        callback: (() -> Unit)? = null
    ) {
        VLog.d(TAG, "randomIdea")
        // Runs outside the coroutine's try, so an empty ideaList throws straight to the caller.
        val index = random.nextInt(ideaList.size)
        // A fresh copy per call, so names are always handed out from the start of nameList.
        val nameListQueue = LinkedList(nameList.toMutableList())
        viewModelScope.launch {
            try {
                val imgs = ideaImgList[index]
                // Images are processed one after another. Each takes the next name before loading,
                // so a failed image still uses up a name. For example, if the second of three URLs
                // fails, the remaining images get the first and third names. Once the names run
                // out, images get an empty name.
                val pickBeans = imgs.mapNotNull { urlStr ->
                    val name = nameListQueue.pollFirst() ?: ""
                    val bitmap = try {
                        withContext(Dispatchers.IO) {
                            // Blocks on Glide's future, so it runs on IO, and the bitmap is
                            // limited to a 1080 by 1080 target.
                            Glide.with(AppInfoHelper.application).asBitmap().load(urlStr).submit(1080, 1080).get()
                        }
                    } catch (e: Exception) {
                        VLog.e(TAG, "randomIdea load image error: $e")
                        null
                    }
                    if (bitmap == null) return@mapNotNull null
                    VLog.d(TAG, "randomIdea load image result: ${bitmap.width}x${bitmap.height}")
                    try {
                        // The file name is the URL's md5, so the same URL always overwrites the
                        // same cache file.
                        val fileName = urlStr.md5()
                        val cacheFile = withContext(Dispatchers.IO) {
                            File(AppInfoHelper.application.cacheDir, fileName).also { file ->
                                file.outputStream().use { out ->
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                                }
                            }
                        }
                        VLog.d(TAG, "randomIdea crop bitmap: ${bitmap.width}x${bitmap.height}")
                        // Images that failed to load or save are left out of the list, but the
                        // prompt and credit query below still go ahead.
                        PickImageBean(
                            PickImage(originUri = Uri.fromFile(cacheFile), imageName = name)
                        )
                    } catch (e: Exception) {
                        VLog.e(TAG, "randomIdea crop error, bitmap: ${bitmap.width}x${bitmap.height}, $e")
                        null
                    }
                }
                withContext(Dispatchers.Main) {
                    pickImageListLiveData.value = pickBeans
                }
                // The prompt is emitted after the images are set. updateCredit is forced because
                // its normal guard would skip while promptLiveData is still empty.
                promptFlow.emit(ideaList[index])
                updateCredit(true)
                withContext(Dispatchers.Main) {
                    callback?.invoke()
                }
            } catch (e: Exception) {
                VLog.e(TAG, "randomIdea error: $e")
                withContext(Dispatchers.Main) {
                    callback?.invoke()
                }
            }
        }
    }

    /**
     * Null becomes an empty list. postValue applies later, so a read of value right after this
     * still sees the old list.
     */
    fun setPickImageList(list: List<PickBean>?) {
        pickImageListLiveData.postValue(list ?: arrayListOf())
    }

    /**
     * Appends only beans not already shown. Two beans match when they are the same class and share
     * originUri for images or id for subjects. Nothing is posted when every bean is already
     * present.
     */
    fun addIfNotExist(pickBeanList: List<PickBean>) {
        val filterList = pickBeanList.filter {
            // 过滤已有的
            pickImageListLiveData.value?.forEach { s ->
                if (s.javaClass == it.javaClass) {
                    when (s) {
                        is PickImageBean -> {
                            // The cast holds because both objects were checked to be the same
                            // class just above.
                            if (s.bean.originUri == (it as PickImageBean).bean.originUri) return@filter false
                        }

                        is SubjectImageBean -> {
                            if (s.bean.id == (it as SubjectImageBean).bean.id) return@filter false
                        }
                    }
                }
            }
            true
        }
        if (filterList.isNotEmpty()) {
            pickImageListLiveData.postValue((pickImageListLiveData.value.orEmpty() + filterList).toMutableList())
        }
    }

    /**
     * True only for an exact match with one of the idea prompts; createTask passes this flag with
     * the request.
     */
    private fun isInspireMe(prompt: String): Boolean {
        return ideaList.any { it == prompt }
    }

    /**
     * Checks credits first and only then builds the request from the current LiveData values. Any
     * failure comes out as a ViduException: a credit refusal as NOT_ENOUGH_CREDIT, anything else
     * as UNKNOWN with the original message.
     */
    suspend fun createTask(): TaskHDRequest {
        try {
            val useCredits: Boolean = isUseCredits()
            if (useCredits) {
                var taskCredits: TaskCredits? = null
                // With no defaults for currentModel, no query is made and taskCredits stays null,
                // which leads to NOT_ENOUGH_CREDIT below.
                val defaultValues = defaultValuesMap[currentModel]

                if(defaultValues!=null) {
                    val options = TaskOptions(
                        TaskType.REFERENCE2IMAGE,
                        amountLiveData.value ?: defaultValues.amount,
                        if (offPeakLiveData.value == true) ScheduleMode.NOPEAK else ScheduleMode.NORMAL,
                        duration = defaultValues.duration,
                        aspectRatio = ratioLiveData.value?.ratio ?: defaultValues.ratio.ratio,
                        modelVersion = currentModel?.version ?: "",
                        resolution = resolutionLiveData.value?.resolution ?: defaultValues.resolution.resolution,
                        movementAmplitude = defaultValues.amplitude.amplitude,
                    )
                    taskCredits = getTaskCredits(options)
                }

                // Covers a missing credit response, a null canSubmit and a false canSubmit alike.
                if (taskCredits == null || taskCredits.canSubmit != true) {
                    throw ViduException(ViduExceptionCode.NOT_ENOUGH_CREDIT)
                }
            }

            // Beans for which generateInputForBean yields null are dropped.
            val listInput: List<Prompt> =
                pickImageListLiveData.value?.mapNotNull {
                it.generateInputForBean()
            } ?: listOf()

            val resolution = resolutionLiveData.value?.resolution
            // The text prompt always comes first, trimmed, and its content is null when no prompt
            // is set; the image and subject prompts follow in list order.
            val listPrompt = arrayListOf(Prompt(PromptType.TEXT, promptLiveData.value?.trim()))
            listPrompt.addAll(listInput)
            val taskInput = TaskInput(
                prompts = listPrompt
            )
            // Duration is fixed at 5 and amplitude at AUTO here, whatever the model defaults say.
            // sampleCount, ratio and resolution are sent as they are and may be null, unlike the
            // credit query, which fills them from the defaults.
            val taskSettings = TaskSettings(
                duration = 5,
                aspectRatio = ratioLiveData.value?.ratio,
                modelVersion = currentModel?.version,
                resolution = resolution,
                movementAmplitude = Amplitude.AUTO.amplitude,
                scheduleMode = if (offPeakLiveData.value == true) ScheduleMode.NOPEAK else ScheduleMode.NORMAL,
                sampleCount = amountLiveData.value,
                useTrial = isUseTrial()
            )
            return TaskHDRequest(taskInput, taskSettings, TaskType.REFERENCE2IMAGE, isInspireMe(promptLiveData.value.orEmpty()))
        } catch (e: Exception) {
            // Keeps an existing ViduException (such as the credit refusal) instead of wrapping it
            // again.
            throw if (e is ViduException) {
                e
            } else {
                ViduException(ViduExceptionCode.UNKNOWN, e.message)
            }
        }
    }

    /**
     * Loads the stored version of a material. If someone else created it, that version is kept; if
     * the current user did, the latest detail is fetched instead. Any failure gives null.
     */
    private suspend fun getSubject(material: Material): SubjectElementWrapper? {
       return try {
            val detail = RetrofitClient.userService.getElementHistoryDetail(
                material.id, material.version
            )
            if (detail.element.creatorId != UserSession.userInfo?.id) {
                detail
            } else {
                RetrofitClient.userService.getSubjectElementDetail(material.id)
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Unchecking a non-switch button (such as the radio that lost selection) is ignored, so a
     * group change queries once. A switch queries on both states.
     */
    fun onCheckChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (buttonView !is SwitchCompat && !isChecked) return
        updateCredit()
    }

    fun onRadioClick(view: View) {
        VLog.d(TAG, "onRadioClick")
        updateCredit()
    }

    /**
     * Without forceShow, the query needs at least one picked image and a non-empty prompt. The
     * shown credit is cleared before the subject check, so a subject with an empty id (the
     * placeholder from setOptionValues) leaves the credit empty and no query runs.
     */
    fun updateCredit(forceShow: Boolean = false) {
        VLog.d(TAG, "updateCredit force: $forceShow")
        if(forceShow.not()) {
            if (pickImageListLiveData.value?.firstOrNull() == null) return
            if (promptLiveData.value.isNullOrEmpty()) return
        }
        creditJob?.cancel()
        creditLiveData.postValue(null)
        pickImageListLiveData.value?.forEach {
            if (it is SubjectImageBean && it.bean.id.isEmpty()) {
                VLog.d(TAG, "updateCredit subject id null")
                return
            }
        }
        creditJob = viewModelScope.launch {
            try {
                // Debounce: a call within 300 ms cancels this job during the delay, so a burst of
                // changes sends only the last query.
                delay(300)
                val useCredit = isUseCredits()
                if(!useCredit) {
                    creditLiveData.postValue(TaskCredits(true, 0, 0))
                    return@launch
                }
                // Unknown model: the job ends and the credit stays cleared.
                val defaultValues = defaultValuesMap[currentModel] ?: return@launch
                val options = TaskOptions(
                    TaskType.REFERENCE2IMAGE,
                    amountLiveData.value ?: defaultValues.amount,
                    if (offPeakLiveData.value == true) ScheduleMode.NOPEAK else ScheduleMode.NORMAL,
                    duration = defaultValues.duration,
                    aspectRatio = ratioLiveData.value?.ratio ?: defaultValues.ratio.ratio,
                    modelVersion = currentModel?.version ?: "",
                    resolution = resolutionLiveData.value?.resolution ?: defaultValues.resolution.resolution,
                    movementAmplitude = defaultValues.amplitude.amplitude,
                )
                val credits = getTaskCredits(options)
                creditLiveData.postValue(credits)
            } catch (e: Exception) {
                VLog.e(TAG, "updateCredit: $e")
            }
        }
    }

    /**
     * Restores an earlier task into this screen. Returns false if the task is not
     * reference-to-image or its model is missing or unparseable. Returns true otherwise, even when
     * the model has no defaults and nothing is applied. The values go to valuesMap and reach the
     * LiveData only when the task's model is the current one.
     */
    suspend fun setOptionValues(task: Task, isVipUser: Boolean): Boolean {
        if (task.type != TaskType.REFERENCE2IMAGE) return false
        val modelVersion = task.settings?.modelVersion ?: return false
        val taskModel = try {
            ModelVersion.Companion.fromString(modelVersion)
        } catch (ex: Exception) {
            null
        } ?: return false
        VLog.d(TAG, "ref setOptionValues vip:$isVipUser, $currentModel ==> $taskModel")
        val defaultValues = defaultValuesMap[taskModel] ?: return true

        // Only the first TEXT prompt is used; with none, the prompt starts empty.
        var prompt = task.input?.prompts?.firstOrNull { it.type == PromptType.TEXT }?.content ?: ""
        // 已被图片占用的名称不再分配
        val nameListQueue = LinkedList(nameList.toMutableList())
        task.input?.prompts?.filter { it.type == PromptType.IMAGE }?.forEach {
            it.name?.trim()?.let { name -> nameListQueue.remove(name) }
        }
        var subjectDeleted = false
        var toastRes: Int? = null
        val pickList = task.input?.prompts?.mapNotNull { input ->
            if (input.type == PromptType.IMAGE) {
                val promptName = input.name
                // An unnamed image takes the next free name and a mention of it is appended to the
                // prompt. With prompt "a cat" and names n1 to n7, where one image is already named
                // n1, an unnamed image gets n2 and the prompt becomes "a cat[@n2]".
                val name = if (promptName != null && !promptName.isBlank()) {
                    promptName
                } else {
                    val newName = nameListQueue.pollFirst()
                    prompt = prompt + "[@" + newName + "]"
                    newName
                }
                // Loads from the prompt content, falling back to the first source image, scaled to
                // fit inside 1080 by 1080.
                val bitmap = try {
                    Glide.with(AppInfoHelper.application).asBitmap()
                        .load(input.content ?: input.srcImgs?.firstOrNull())
                        .centerInside()
                        .submit(1080, 1080).get()
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                if (bitmap == null) {
                    null
                } else {
                    VLog.d(TAG, "load image result: ${bitmap.width}x${bitmap.height}")
                    try {
                        // The file name is the md5 of the prompt's string form, so an identical
                        // prompt reuses the same cache file.
                        val fileName = input.toString().md5()
                        val cropFile = withContext(Dispatchers.Default) {
                            File(AppInfoHelper.application.cacheDir, fileName).also { file ->
                                file.outputStream().use { out ->
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                                }
                            }
                        }
                        VLog.d(TAG, "crop bitmap: ${bitmap.width}x${bitmap.height}")
                        PickImageBean(PickImage(originUri = Uri.fromFile(cropFile), imageName = name ?: ""))
                    } catch (e: Exception) {
                        e.printStackTrace()
                        VLog.e(TAG, "crop error, bitmap: ${bitmap.width}x${bitmap.height}, $e")
                        null
                    }
                }
            } else if (input.type == PromptType.MATERIAL) {
                val material = input.material
                // A material with no details becomes a placeholder subject with an empty id, which
                // makes updateCredit skip its query, and the private-subject toast is queued.
                if (material == null) {
                    toastRes = StringIds.c_subject_private
                    SubjectImageBean(
                        SubjectElement(
                            "", input.name ?: "", emptyList(), emptyList(), "", "",
                            Recaption("", ""), SubjectType.USER, "", ""
                        )
                    )
                } else {
                    VLog.d(TAG, "PromptType.MATERIAL, id:${material.id} version:${material.version}")
                    // Any failure loading the stored version is treated the same as missing
                    // details.
                    val wrapper = try {
                        RetrofitClient.userService.getElementHistoryDetail(material.id, material.version)
                    } catch (e: Exception) {
                        null
                    }
                    if (wrapper == null) {
                        toastRes = StringIds.c_subject_private
                        SubjectImageBean(
                            SubjectElement(
                                "", input.name ?: "", emptyList(), emptyList(), "", "",
                                Recaption("", ""), SubjectType.USER, "", ""
                            )
                        )
                    } else if (wrapper.element.creatorId == UserSession.userInfo?.id) {
                        // 自己的主体取最新详情，取不到视为已删除
                        try {
                            val detail = RetrofitClient.userService.getSubjectElementDetail(material.id)
                            // If the subject was renamed, every mention of its old name in the
                            // prompt is rewritten to the new one.
                            if (input.name != detail.element.name) {
                                prompt = prompt.replace("[@" + input.name + "]", "[@" + detail.element.name + "]")
                            }
                            SubjectImageBean(detail.element)
                        } catch (e: IOException) {
                            // A network failure keeps the historical version.
                            SubjectImageBean(wrapper.element)
                        } catch (e: Exception) {
                            // The subject is dropped from the list, its mention is removed from
                            // the prompt and the delete tip is raised below.
                            subjectDeleted = true
                            prompt = prompt.replace("[@" + input.name + "]", "")
                            null
                        }
                    } else {
                        SubjectImageBean(wrapper.element)
                    }
                }
            } else {
                null
            }
        }?.toMutableList()

        VLog.d(TAG, "pickList: ${pickList?.size}")
        // Both signals fire at most once per call, after every prompt has been processed.
        if (subjectDeleted) {
            subjectDeleteTipsFlow.emit(System.currentTimeMillis())
        }
        toastRes?.let { toastFlow.emit(it) }

        // V3_0 always gets 5 and reports any other stored value. A duration of 8 for a non-VIP
        // user falls back to the model default (4 for V2_0 and V1_5). The result only decides the
        // reset toast below; the saved values always use 5.
        val duration = if (ModelVersion.V3_0 == taskModel) {
            if (task.settings?.duration != 5) {
                BuglyReporter.reportException(
                    100, "params", defaultJson.encodeToString(task),
                    "ref Model3.0 setOption duration not 5", mutableMapOf()
                )
            }
            5
        } else if (task.settings?.duration == 8 && !isVipUser) {
            defaultValues.duration
        } else {
            task.settings?.duration
        }
        // An unparseable or missing resolution becomes null, and so do amplitude and ratio below;
        // each later falls back to the model default.
        val taskResolution = try {
            Resolution.Companion.fromString(task.settings?.resolution ?: "")
        } catch (ex: Exception) {
            null
        }
        // V3_0 is pinned to R1080P. For other models, a non-VIP user with no trials left loses any
        // resolution other than SPEED, including an unparseable one. For example, V2_0 at R720P
        // with trailCounts 0 becomes null, falls back to SPEED and shows the reset toast.
        val resolution = if (ModelVersion.V3_0 == taskModel) {
            if (taskResolution != Resolution.R1080P) {
                BuglyReporter.reportException(
                    100, "params", defaultJson.encodeToString(task),
                    "ref Model3.0 setOption resolution not 1080", mutableMapOf()
                )
            }
            Resolution.R1080P
        } else if (Resolution.SPEED != taskResolution && !isVipUser && trailCounts < 1) {
            null
        } else {
            taskResolution
        }
        val amplitude = try {
            Amplitude.Companion.fromString(task.settings?.movementAmplitude ?: "")
        } catch (ex: Exception) {
            null
        }
        val ratio = try {
            Ratio.Companion.fromString(task.settings?.aspectRatio ?: "")
        } catch (ex: Exception) {
            null
        }

        // Amount falls back to 1 and off-peak follows whether the stored schedule mode is NOPEAK.
        val newDefaultValues = RefVideoValues(
            pickList ?: defaultValues.pickImageList,
            prompt,
            5,
            resolution ?: defaultValues.resolution,
            amplitude ?: defaultValues.amplitude,
            ratio ?: defaultValues.ratio,
            task.settings?.sampleCount ?: 1,
            task.settings?.scheduleMode?.let { it == ScheduleMode.NOPEAK } ?: defaultValues.offPeak,
        )
        // The map write and the LiveData updates run on the main thread. The screen only changes
        // when the restored model is the one showing; otherwise switchModel picks the values up
        // later.
        withContext(Dispatchers.Main) {
        valuesMap[taskModel] = newDefaultValues
        if(currentModel == taskModel) {
            withContext(Dispatchers.Main) {
                pickImageListLiveData.value = (newDefaultValues.pickImageList ?: defaultValues.pickImageList)?.filterIsInstance<PickBean>()
            }
            resolutionLiveData.postValue(newDefaultValues.resolution)
            ratioLiveData.postValue(newDefaultValues.ratio)
            amountLiveData.postValue(newDefaultValues.amount)
            offPeakLiveData.postValue(newDefaultValues.offPeak)
            promptFlow.emit(newDefaultValues.prompt ?: defaultValues.prompt)
        }
        }
        // A duration or resolution that had to be dropped shows a toast saying options were reset.
        if (duration == null || resolution == null) {
            ToastUtils.show(StringIds.c_recreate_reset_option)
        }
        // Forced, so the credit refreshes even if the restored prompt has not reached
        // promptLiveData yet.
        updateCredit(true)
        return true
    }

    /**
     * Returns true, so both createTask and updateCredit always take their credit branches.
     */
    private fun isUseCredits(): Boolean {
        return true
    }

    /**
     * Off-peak never uses a trial. With trials left and an amount of exactly 1, V3_0 always uses
     * one and other models only at R720P. Otherwise the result depends only on q1FreeTrialDays
     * being positive. For example, trailCounts 2, amount 1, V2_0 at SPEED gives false without
     * checking q1FreeTrialDays.
     */
    private fun isUseTrial(): Boolean {
        val offPeak = offPeakLiveData.value ?: false
        if(offPeak) return false
        return if(trailCounts > 0 && (amountLiveData.value?.let { 1 == it } == true)) {
            if(currentModel == ModelVersion.V3_0) return true
            if(currentModel !=ModelVersion.V3_0) return resolutionLiveData.value?.let { Resolution.R720P==it }==true
            false
        } else {
            q1FreeTrialDays>0
        }
    }

    /**
     * Sets the LiveData values directly, so it must be called on the main thread. Duration and
     * amplitude are not kept from the screen; the defaults are stored for them.
     */
    fun switchModel(modelVersion: ModelVersion) {
        val last = currentModel
        if(last == modelVersion) return
        VLog.d(TAG, "ref switchModel: $last ==> $modelVersion")
        if (last != null) {
            val defaultValues = defaultValuesMap[last]
            if(defaultValues!=null) {
                // Saved only when the model being left has defaults; otherwise its edits are not
                // kept.
                valuesMap[last] = RefVideoValues(
                    pickImageListLiveData.value ?: defaultValues.pickImageList,
                    promptLiveData.value ?: defaultValues.prompt,
                    defaultValues.duration,
                    resolutionLiveData.value ?: defaultValues.resolution,
                    defaultValues.amplitude,
                    ratioLiveData.value ?: defaultValues.ratio,
                    amountLiveData.value ?: defaultValues.amount,
                    offPeakLiveData.value ?: defaultValues.offPeak,
                )
            }
        }
        currentModel = modelVersion

        val lastValues = valuesMap[modelVersion]
        val defaultValues = defaultValuesMap[modelVersion]

        // Saved values win over defaults field by field. A model with neither gets null in every
        // LiveData.
        pickImageListLiveData.value = (lastValues?.pickImageList ?: defaultValues?.pickImageList)?.filterIsInstance<PickBean>()
        resolutionLiveData.value = lastValues?.resolution ?: defaultValues?.resolution
        ratioLiveData.value = lastValues?.ratio ?: defaultValues?.ratio
        amountLiveData.value = lastValues?.amount ?: defaultValues?.amount
        offPeakLiveData.value = lastValues?.offPeak ?: defaultValues?.offPeak

        // Emitting needs a coroutine, so the prompt arrives after the other values are already
        // set.
        viewModelScope.launch {
            promptFlow.emit(lastValues?.prompt ?: defaultValues?.prompt)
        }
    }
    
    /**
     * Clears the prompt, the credit and the picked images (to an empty list). currentModel, the
     * other settings and valuesMap stay as they are.
     */
    fun clearState() {
        promptLiveData.postValue(null)
        creditLiveData.postValue(null)
        setPickImageList(null)
    }

    companion object {

        private const val TAG = "RefImageVM_TAG"

        /**
         * True for every model except V3_1.
         */
        fun isNotV31(modelVersion: ModelVersion): Boolean {
            return modelVersion != ModelVersion.V3_1
        }

        /**
         * Builds the VM with seven names made from one string resource with the suffixes 1 to 7
         * appended.
         */
        val Factory: ViewModelProvider.Factory = viewModelFactory {
            addInitializer(RefImageVM::class) {
                val context = AppInfoHelper.application
                val src = context.getString(StringIds.c_ref_references_image)
                val list: List<String> = listOf(
                    src+"1",
                    src+"2",
                    src+"3",
                    src+"4",
                    src+"5",
                    src+"6",
                    src+"7",
                )
                RefImageVM(list)
            }
        }
    }
}
