package com.brivetia.creatortool.vm

import response.isSuccess
import response.data
import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import app.creator.I2VTrialData
import app.creator.ImgVideoValues
import app.crash.BuglyReporter
import com.brivetia.creatortool.MiscResourceIds
import com.brivetia.creatortool.StringIds
import com.brivetia.creatortool.bean.Amplitude
import com.brivetia.creatortool.bean.ModelPrefer
import com.brivetia.creatortool.bean.Ratio
import com.brivetia.creatortool.bean.Resolution
import com.brivetia.creatortool.bean.StylePrefer
import com.brivetia.creatortool.bean.TaskOptions
import com.brivetia.creatortool.bean.ViduException
import com.brivetia.creatortool.bean.ViduExceptionCode
import com.brivetia.creatortool.util.generateImageToVideoInput
import com.brivetia.creatortool.util.getRefDir
import com.brivetia.creatortool.util.saveBitmapAsWebp
import com.brivetia.log.VLog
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
import com.brivetia.navigation.PickImage
import com.brivetia.network.RetrofitClient
import com.brivetia.utils.AppInfoHelper
import com.brivetia.utils.ToastUtils
import com.brivetia.utils.defaultJson
import com.brivetia.utils.extension.md5
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds the image-to-video options for the model currently on screen. It keeps edited options per
 * model in valuesMap and falls back to defaultValuesMap for anything unset.
 */
class ImgVideoVM : ViewModel() {

    private val ideaList = AppInfoHelper.application.resources.getStringArray(MiscResourceIds.c_idea_img_video)
    /**
     * Rows run parallel to ideaList. randomIdea picks an index over ideaList.size and reads
     * picList[index][0], so there must be a row for every idea and each row needs at least one
     * URL.
     */
    private val picList = arrayOf(
        AppInfoHelper.application.resources.getStringArray(MiscResourceIds.c_idea_img_video_1),
        AppInfoHelper.application.resources.getStringArray(MiscResourceIds.c_idea_img_video_2),
        AppInfoHelper.application.resources.getStringArray(MiscResourceIds.c_idea_img_video_3),
        AppInfoHelper.application.resources.getStringArray(MiscResourceIds.c_idea_img_video_4),
        AppInfoHelper.application.resources.getStringArray(MiscResourceIds.c_idea_img_video_5),
    )

    private val random = Random
    /**
     * Only these four versions have defaults. For any other model the credit check in createTask
     * throws NOT_ENOUGH_CREDIT, updateCredit posts nothing, setOptionValues returns true without
     * applying anything, and switchModel posts nulls.
     */
    private val defaultValuesMap = mapOf(
        (ModelVersion.V3_1 to ImgVideoValues(
            null, null, null,
            5, Resolution.R1080P, Amplitude.AUTO, 1, false,
            StylePrefer.CREATIVE, ModelPrefer.SPEED
        )),
        (ModelVersion.V3_0 to ImgVideoValues(
            null, null, null,
            5, Resolution.R1080P, Amplitude.AUTO, 1, false,
            StylePrefer.CREATIVE, null
        )),
        (ModelVersion.V2_0 to ImgVideoValues(
            null, null, null,
            4, Resolution.SPEED, Amplitude.AUTO, 1, false, StylePrefer.CREATIVE, null
        )),
        (ModelVersion.V1_5 to ImgVideoValues(
            null, null, null,
            4, Resolution.SPEED, Amplitude.AUTO, 1, false, StylePrefer.CREATIVE, null
        ))
    )

    private var currentModel: ModelVersion? = null

    private val valuesMap = mutableMapOf<ModelVersion, ImgVideoValues>()

    private var creditJob: Job? = null
    val pickImage0LiveData = MutableLiveData<PickImage?>()
    val pickImage1LiveData = MutableLiveData<PickImage?>()
    val promptLiveData = MutableLiveData<String?>()
    val durationLiveData = MutableLiveData<Int?>()
    val resolutionLiveData = MutableLiveData<Resolution?>()
    val stylePreferLiveData = MutableLiveData<StylePrefer?>()
    val modelPreferLiveData = MutableLiveData<ModelPrefer?>()
    val amplitudeLiveData = MutableLiveData<Amplitude?>()
    val amountLiveData = MutableLiveData<Int?>()
    val offPeakLiveData = MutableLiveData<Boolean?>()
    val creditLiveData = MutableLiveData<TaskCredits?>()
    var q1FreeTrialDays = 0
    var trailCounts = 0

    val speedTrialData = MutableLiveData<I2VTrialData?>(null)
    val powerTrialData = MutableLiveData<I2VTrialData?>(null)
    val speedTagVisibilityLiveData = MutableLiveData<Boolean>(false)
    val powerTagVisibilityLiveData = MutableLiveData<Boolean>(false)
    val speedTagTextLiveData = MutableLiveData<String>("")
    val powerTagTextLiveData = MutableLiveData<String>("")

    companion object {

        fun isAvailable(modelVersion: ModelVersion): Boolean {
            return true
        }
    }

    private suspend fun getTaskCredits(taskOptions: TaskOptions): TaskCredits? {
        val accountCredits = RetrofitClient.accountService.queryTaskCredits(
            /* type = */ taskOptions.type.typeName,
            /* sampleCount = */ taskOptions.sampleCount,
            /* scheduleMode = */ taskOptions.scheduleMode.modeName,
            /* style = */ taskOptions.style,
            /* duration = */ taskOptions.duration,
            /* aspectRatio = */ taskOptions.aspectRatio,
            /* modelVersion = */ taskOptions.modelVersion,
            /* resolution = */ taskOptions.resolution,
            /* movementAmplitude = */ taskOptions.movementAmplitude,
            /* modelStyle = */ taskOptions.modelPrefer
        )
        if (!accountCredits.isSuccess) {
            return null
        }
        val data = accountCredits.data
        return data
    }

    private fun isInspireMe(prompt: String?): Boolean {
        for (idea in ideaList) {
            if (idea == prompt) {
                return true
            }
        }
        return false
    }

    /**
     * Free cases: off-peak, a V3_1 trial for the selected preference that covers the sample count
     * (default 1), or a remaining trial count on V3_0 with exactly one sample. A null amount
     * counts as 1 for the V3_1 trial but not for the trailCounts check.
     */
    private fun isUseCredits(): Boolean {
        if (true == offPeakLiveData.value) {
            return false
        }
        if (currentModel == ModelVersion.V3_1) {
            if (modelPreferLiveData.value == ModelPrefer.SPEED) {
                if (speedTrialData.value?.canSample((amountLiveData.value ?: 1)) == true) {
                    return false
                }
            }
            if (modelPreferLiveData.value == ModelPrefer.PRO) {
                if (powerTrialData.value?.canSample((amountLiveData.value ?: 1)) == true) {
                    return false
                }
            }
        }
        if (trailCounts > 0) {
            if (1 == amountLiveData.value) {
                return ModelVersion.V3_0 != currentModel
            }
        }
        return true
    }

    /**
     * This is not the inverse of isUseCredits. With trailCounts > 0, one sample and 720P on a
     * non-V3_0 model, or with q1FreeTrialDays > 0, both functions return true.
     */
    private fun isUseTrial(): Boolean {
        if (true == offPeakLiveData.value) {
            return false
        }

        if (currentModel == ModelVersion.V3_1) {
            if (modelPreferLiveData.value == ModelPrefer.SPEED) {
                if (speedTrialData.value?.canSample(amountLiveData.value ?: 1) == true) {
                    return true
                }
            }
            if (modelPreferLiveData.value == ModelPrefer.PRO) {
                if (powerTrialData.value?.canSample(amountLiveData.value ?: 1) == true) {
                    return true
                }
            }
        }

        if (trailCounts > 0) {
            if (1 == amountLiveData.value) {
                if (ModelVersion.V3_0 == currentModel) {
                    return true
                }
                if (Resolution.R720P == resolutionLiveData.value) {
                    return true
                }
            }
        }
        if (q1FreeTrialDays > 0) {
            return true
        }
        return false
    }

    fun clearState() {
        promptLiveData.postValue(null)
        creditLiveData.postValue(null)
        setPickImageList(null)
    }

    /**
     * When credits are charged, the server estimate must allow submission before the request is
     * built. A ViduException passes through unchanged, and any other exception becomes UNKNOWN
     * carrying its message.
     */
    suspend fun createTask(): TaskHDRequest {
        try {
            if (isUseCredits()) {
                val values = currentModel?.let { defaultValuesMap[it] }
                val credit = if (values != null) {
                    val type = if (pickImage0LiveData.value != null && pickImage1LiveData.value != null) {
                        TaskType.HEADTAILIMG2VIDEO
                    } else {
                        TaskType.IMG2VIDEO
                    }
                    val amount = amountLiveData.value ?: values.amount
                    val scheduleMode = if (true == offPeakLiveData.value) ScheduleMode.NOPEAK else ScheduleMode.NORMAL
                    val duration = durationLiveData.value ?: values.duration
                    // The submit-time estimate sends the 16:9 ratio, while updateCredit sends a
                    // null ratio.
                    val aspectRatio = Ratio.A169.ratio
                    val version = currentModel!!.version
                    val resolution = resolutionLiveData.value?.resolution ?: values.resolution.resolution
                    val movementAmplitude = amplitudeLiveData.value?.amplitude ?: values.amplitude.amplitude
                    val style = stylePreferLiveData.value?.style ?: values.stylePrefer.style
                    val modelStyle = modelPreferLiveData.value?.modelStyle ?: values.modelPrefer?.modelStyle
                    val taskOptions = TaskOptions(
                        type, amount, scheduleMode, null, duration, aspectRatio,
                        version, resolution, movementAmplitude, style, modelStyle
                    )
                    val credit = getTaskCredits(taskOptions)
                    credit
                } else {
                    null
                }
                // A null estimate (unknown model or failed query) and canSubmit false both end as
                // NOT_ENOUGH_CREDIT.
                if (credit?.canSubmit == true) {
                } else {
                    throw ViduException(ViduExceptionCode.NOT_ENOUGH_CREDIT)
                }
            }
            val bitmap0 = if (pickImage0LiveData.value != null) {
                pickImage0LiveData.value?.generateImageToVideoInput()
            } else {
                null
            }
            val bitmap1 = if (pickImage1LiveData.value != null) {
                pickImage1LiveData.value?.generateImageToVideoInput()
            } else {
                null
            }
            // Prompt order is text, then head image, then tail image. setOptionValues reads images
            // back in this order, so the first image returns as pickImage0.
            val promptList = mutableListOf<Prompt>()
            if (promptLiveData.value != null && !promptLiveData.value.isNullOrBlank()) {
                val promptText = Prompt(PromptType.TEXT, promptLiveData.value)
                promptList.add(promptText)
            }
            if (bitmap0 != null) {
                promptList.add(bitmap0)
            }
            if (bitmap1 != null) {
                promptList.add(bitmap1)
            }

            // V3_0 always submits 5 seconds and 1080P, whatever the UI holds. A mismatch is only
            // logged.
            val duration = if (ModelVersion.V3_0 == currentModel) {
                if (durationLiveData.value != 5) {
                    VLog.uploadLogRecent("img Model3.0 duration not 5", 3000)
                }
                5
            } else {
                durationLiveData.value
            }
            val resolution = if (ModelVersion.V3_0 == currentModel) {
                if (resolutionLiveData.value != Resolution.R1080P) {
                    VLog.uploadLogRecent("img Model3.0 resolution not 1080", 3000)
                }
                Resolution.R1080P
            } else {
                resolutionLiveData.value
            }?.resolution
            // The style field carries the model preference on V3_1 and the style preference on
            // V3_0. Other models send none.
            val style = when (currentModel) {
                ModelVersion.V3_1 -> {
                    modelPreferLiveData.value?.modelStyle
                }
                ModelVersion.V3_0 -> {
                    stylePreferLiveData.value?.style
                }
                else -> {
                    null
                }
            }
            return TaskHDRequest(
                TaskInput(prompts = promptList, enhance = true),
                TaskSettings(
                    duration = duration,
                    aspectRatio = Ratio.A169.ratio,
                    modelVersion = currentModel?.version,
                    resolution = resolution,
                    movementAmplitude = amplitudeLiveData.value?.amplitude,
                    scheduleMode = if (true == offPeakLiveData.value) ScheduleMode.NOPEAK else ScheduleMode.NORMAL,
                    sampleCount = amountLiveData.value,
                    useTrial = isUseTrial(),
                    style = style
                ),
                type = if (bitmap0 != null && bitmap1 != null) {
                    TaskType.HEADTAILIMG2VIDEO
                } else {
                    TaskType.IMG2VIDEO
                },
                isInspireMe = isInspireMe(promptLiveData.value)
            )
        } catch (e: Exception) {
            if (e is ViduException) {
                throw e
            }
            throw ViduException(ViduExceptionCode.UNKNOWN, e.message)
        }
    }

    /**
     * Non-switch buttons refresh only when they become checked, so the button unchecked in the
     * same group adds no second query. Switches refresh in both directions.
     */
    fun onCheckChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if ((buttonView !is SwitchCompat) && !isChecked) {
            return
        }
        updateCredit()
    }

    fun onRadioClick(view: View) {
        VLog.d("ImgVideoVM", "onRadioClick")
        updateCredit()
    }

    /**
     * force is needed because postValue has not yet updated pickImage0LiveData.value when
     * updateCredit checks it.
     */
    fun randomIdea(context: Context) {
        val index = random.nextInt(ideaList.size)
        val url0 = picList[index][0]
        val pick0 = PickImage(
            Uri.parse(url0),
            imageName = context.getString(StringIds.c_ref_references_image) + "1"
        )
        val url1 = picList[index].getOrNull(1)
        val pick1 = if (url1 != null) {
            PickImage(
                Uri.parse(url1),
                imageName = context.getString(StringIds.c_ref_references_image) + "2"
            )
        } else {
            null
        }
        setPickImageList(listOfNotNull(pick0, pick1))
        promptLiveData.postValue(ideaList[index])
        updateCredit(true)
    }

    /**
     * Returns false if the task is not image-to-video, has no settings or version, or has a
     * version that cannot be parsed. Values rejected for this user fall back to defaults and
     * trigger a toast.
     */
    suspend fun setOptionValues(task: Task, isVip: Boolean): Boolean {
        if (TaskType.HEADTAILIMG2VIDEO != task.type && TaskType.IMG2VIDEO != task.type) {
            return false
        }
        val taskSettings = task.settings ?: return false
        val modelVersionStr = taskSettings.modelVersion ?: return false
        val modelVersion =
            try {
                ModelVersion.fromString(modelVersionStr)
            } catch (e: Exception) {
                VLog.e("ImgVideoVM", "ModelVersion: $modelVersionStr $e")
                null
            } ?: return false
        VLog.d("ImgVideoVM", "img setOptionValues vip:$isVip, $currentModel ==> $modelVersion")
        val values = defaultValuesMap[modelVersion] ?: return true
        val prompt = task.input?.prompts
        val promptWord = prompt?.firstOrNull { it.type == PromptType.TEXT }
        val promptStr = promptWord?.content
        val pickImageBitmapList = prompt?.filter { it.type == PromptType.IMAGE }
        // Indices are taken before failed loads are dropped. If the first image fails, the second
        // one moves into slot 0.
        val pickImageList = pickImageBitmapList?.mapIndexed { index, promptImage ->
            val bitmap = try {
                // get() blocks until Glide has decoded the image at most 1080x1080. Glide throws
                // if this runs on the main thread, and the exception is caught here as a null
                // bitmap.
                Glide.with(AppInfoHelper.application).asBitmap()
                    .load(promptImage.content ?: promptImage.srcImgs?.firstOrNull())
                    .centerInside().submit(1080, 1080).get()
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            if (bitmap != null) {
                VLog.d("ImgVideoVM", "load image result: ${bitmap.width}x${bitmap.height}")
                try {
                    // The file name comes from the prompt's string form, so the same prompt maps
                    // to the same file in the model's ref directory.
                    val md5 = promptImage.toString().md5()
                    val bitmapFile = withContext(Dispatchers.IO) {
                        saveBitmapAsWebp(md5, bitmap, getRefDir(AppInfoHelper.application, modelVersion.version))
                    }
                    VLog.d("ImgVideoVM", "crop bitmap: ${bitmap.width}x${bitmap.height}")
                    PickImage(Uri.fromFile(bitmapFile), imageName = index.toString())
                } catch (e: Exception) {
                    e.printStackTrace()
                    VLog.e("ImgVideoVM", "crop error, bitmap: ${bitmap.width}x${bitmap.height}, $e")
                    null
                }
            } else {
                null
            }
        }?.mapNotNull { it }

        // V3_0 is forced to 5 seconds. While the screen is on V3_1, durations 6 and 8 reset to the
        // default. Otherwise 8 needs VIP: for example, a non-VIP user restoring an 8-second V2_0
        // task gets 4.
        val duration = if (modelVersion == ModelVersion.V3_0) {
            if (taskSettings.duration != 5) {
                BuglyReporter.reportException(
                    100,
                    "params",
                    defaultJson.encodeToString(Task.serializer(), task),
                    "img Model3.0 setOption duration not 5",
                    mutableMapOf()
                )
            }
            5
        } else if (currentModel == ModelVersion.V3_1) {
            when (taskSettings.duration) {
                6 -> {
                    values.duration
                }
                8 -> {
                    values.duration
                }
                else -> {
                    taskSettings.duration
                }
            }
        } else {
            if (taskSettings.duration == 8 && !isVip) {
                values.duration
            } else {
                taskSettings.duration
            }
        }
        // A missing or unknown resolution becomes null and later falls back to the default.
        var resolution = try {
            Resolution.fromString(taskSettings.resolution ?: "")
        } catch (e: Exception) {
            null
        }
        // V3_0 and V3_1 are always 1080P. Older models keep a non-SPEED resolution only for VIP
        // users or when trailCounts >= 1, otherwise null, which means the default and a toast.
        resolution = if (modelVersion == ModelVersion.V3_0) {
            if (resolution != Resolution.R1080P) {
                BuglyReporter.reportException(
                    100,
                    "params",
                    defaultJson.encodeToString(Task.serializer(), task),
                    "img Model3.0 setOption resolution not 1080",
                    mutableMapOf()
                )
            }
            Resolution.R1080P
        } else if (modelVersion == ModelVersion.V3_1) {
            Resolution.R1080P
        } else {
            if (Resolution.SPEED == resolution || isVip || trailCounts >= 1) {
                resolution
            } else {
                null
            }
        }
        val amplitude = try {
            Amplitude.fromString(taskSettings.movementAmplitude ?: "")
        } catch (e: Exception) {
            null
        }
        // More than one sample needs VIP. For example, a non-VIP user with 4 samples gets null,
        // then the default 1 and a toast. A missing count becomes 1.
        val amount = if ((taskSettings.sampleCount ?: 0) > 1 && !isVip) {
            null
        } else {
            taskSettings.sampleCount ?: 1
        }
        val off_peak = if (taskSettings.scheduleMode != null) {
            (taskSettings.scheduleMode == ScheduleMode.NOPEAK)
        } else {
            values.offPeak
        }
        // Style and model preference are both parsed from the transition field. The model
        // preference is kept only for V3_1.
        val stylePrefer = try {
            StylePrefer.fromString(taskSettings.transition ?: "")
        } catch (e: Exception) {
            null
        }
        val modelPrefer = if (modelVersion == ModelVersion.V3_1) {
            try {
                ModelPrefer.fromString(taskSettings.transition ?: "")
            } catch (e: Exception) {
                null
            }
        } else null
        val newValues = ImgVideoValues(
            pickImageList?.firstOrNull() ?: values.pickImage0,
            pickImageList?.getOrNull(1) ?: values.pickImage1,
            promptStr ?: values.prompt,
            duration ?: values.duration,
            resolution ?: values.resolution,
            amplitude ?: values.amplitude,
            amount ?: values.amount,
            off_peak,
            stylePrefer ?: values.stylePrefer,
            modelPrefer
        )
        // Stored per model. LiveData is updated only if this model is on screen; otherwise the
        // values load on the next switchModel.
        withContext(Dispatchers.Main) {
        valuesMap[modelVersion] = newValues
        if (currentModel == modelVersion) {
            pickImage0LiveData.postValue(newValues.pickImage0 ?: values.pickImage0)
            pickImage1LiveData.postValue(newValues.pickImage1 ?: values.pickImage1)
            promptLiveData.postValue(newValues.prompt ?: "")
            durationLiveData.postValue(newValues.duration)
            resolutionLiveData.postValue(newValues.resolution)
            amplitudeLiveData.postValue(newValues.amplitude)
            amountLiveData.postValue(newValues.amount)
            offPeakLiveData.postValue(newValues.offPeak)
            stylePreferLiveData.postValue(newValues.stylePrefer)
            // A null preference leaves the current one on screen unchanged.
            newValues.modelPrefer?.let { modelPreferLiveData.postValue(it) }
        }
        }
        // A null here means the stored value was missing or not allowed and was replaced by a
        // default.
        if (duration == null || resolution == null || amount == null) {
            ToastUtils.showToast(StringIds.c_recreate_reset_option)
        }
        updateCredit(true)

        return true
    }

    /**
     * A null or empty list clears both slots. Entries past the second are ignored.
     */
    fun setPickImageList(images: List<PickImage>?) {
        pickImage0LiveData.postValue(images?.getOrNull(0))
        pickImage1LiveData.postValue(images?.getOrNull(1))
    }

    /**
     * Saves the outgoing model's screen values, with unset fields taken from its defaults, then
     * loads the saved values or the defaults for the target. It uses setValue, so it must be
     * called on the main thread.
     */
    fun switchModel(modelVersion: ModelVersion) {
        if (currentModel == modelVersion) {
            return
        }
        VLog.d("ImgVideoVM", "img switchModel: $currentModel ==> $modelVersion")
        currentModel?.let {
            val defaultValues = defaultValuesMap[it]
            if (defaultValues != null) {
                valuesMap[it] = ImgVideoValues(
                    pickImage0LiveData.value ?: defaultValues.pickImage0,
                    pickImage1LiveData.value ?: defaultValues.pickImage1,
                    promptLiveData.value ?: defaultValues.prompt,
                    durationLiveData.value ?: defaultValues.duration,
                    resolutionLiveData.value ?: defaultValues.resolution,
                    amplitudeLiveData.value ?: defaultValues.amplitude,
                    amountLiveData.value ?: defaultValues.amount,
                    offPeakLiveData.value ?: defaultValues.offPeak,
                    stylePreferLiveData.value ?: defaultValues.stylePrefer,
                    modelPreferLiveData.value ?: defaultValues.modelPrefer,
                )
            }
        }
        currentModel = modelVersion
        val values = valuesMap[modelVersion]
        val defaultvalues = defaultValuesMap[modelVersion]
        pickImage0LiveData.value = values?.pickImage0 ?: defaultvalues?.pickImage0
        pickImage1LiveData.value = values?.pickImage1 ?: defaultvalues?.pickImage1
        promptLiveData.value = values?.prompt ?: defaultvalues?.prompt
        durationLiveData.value = values?.duration ?: defaultvalues?.duration
        resolutionLiveData.value = values?.resolution ?: defaultvalues?.resolution
        amplitudeLiveData.value = values?.amplitude ?: defaultvalues?.amplitude
        amountLiveData.value = values?.amount ?: defaultvalues?.amount
        offPeakLiveData.value = values?.offPeak ?: defaultvalues?.offPeak
        stylePreferLiveData.value = values?.stylePrefer ?: defaultvalues?.stylePrefer
        modelPreferLiveData.value = values?.modelPrefer ?: defaultvalues?.modelPrefer
    }

    /**
     * Skipped while there is no head image, unless forced. The credit display is cleared first so
     * stale figures are not shown.
     */
    fun updateCredit(force: Boolean = false) {
        if (pickImage0LiveData.value == null && !force) {
            return
        }

        creditLiveData.postValue(null)
        // The previous job is cancelled, and the 300 ms delay means a burst of changes sends one
        // query. A cancelled job's CancellationException is caught below and logged.
        creditJob?.cancel()
        creditJob = viewModelScope.launch {
            try {
                delay(300)
                if (!isUseCredits()) {
                    // A free run posts a credit that can be submitted at a cost of zero without
                    // querying the server.
                    creditLiveData.postValue(TaskCredits(true, 0, 0))
                    return@launch
                }
                // A model without defaults leaves the credit null.
                val values = currentModel?.let { defaultValuesMap[it] } ?: return@launch
                val type = if (pickImage0LiveData.value != null && pickImage1LiveData.value != null) {
                    TaskType.HEADTAILIMG2VIDEO
                } else {
                    TaskType.IMG2VIDEO
                }
                val amount = amountLiveData.value ?: values.amount
                val scheduleMode = if (true == offPeakLiveData.value) ScheduleMode.NOPEAK else ScheduleMode.NORMAL
                val duration = durationLiveData.value ?: values.duration
                val version = currentModel?.version ?: ""
                val resolution = resolutionLiveData.value?.resolution ?: values.resolution.resolution
                val amplitude = amplitudeLiveData.value?.amplitude ?: values.amplitude.amplitude
                val style = stylePreferLiveData.value?.style ?: values.stylePrefer.style
                val modelStyle = modelPreferLiveData.value?.modelStyle ?: values.modelPrefer?.modelStyle
                val taskOptions = TaskOptions(
                    type, amount, scheduleMode, null, duration, null,
                    version, resolution, amplitude, style, modelStyle
                )
                val credit = getTaskCredits(taskOptions)
                creditLiveData.postValue(credit)
            } catch (e: Exception) {
                VLog.e("ImgVideoVM", "updateCredit: $e")
            }
        }
    }
}
