/*
 * Holds the settings of a text-to-video form in LiveData fields, keeps a saved copy of those
 * settings for each model version, and builds the request that submits the task. switchModel saves
 * the current LiveData values under the old model in valuesMap and loads the new model's saved or
 * default values. setOptionValues refills the form from an existing Task, dropping values the user
 * may not keep. updateCredit runs a debounced credit query into creditLiveData, and createTask
 * checks credits again before it builds a TaskHDRequest. createTask forces V3_0 tasks to 5 seconds
 * and 1080P.
 */
package com.brivetia.creatortool.vm

import response.isSuccess
import response.data
import android.content.Context
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.creator.TextVideoValues
import app.crash.BuglyReporter
import com.brivetia.creatortool.StringIds
import com.brivetia.creatortool.bean.Amplitude
import com.brivetia.creatortool.bean.Ratio
import com.brivetia.creatortool.bean.Resolution
import com.brivetia.creatortool.bean.Style
import com.brivetia.creatortool.bean.TaskOptions
import com.brivetia.creatortool.bean.ViduException
import com.brivetia.creatortool.bean.ViduExceptionCode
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
import com.brivetia.network.RetrofitClient
import com.brivetia.utils.AppInfoHelper
import com.brivetia.utils.ToastUtils
import com.brivetia.utils.defaultJson
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString
import kotlin.random.Random

/**
 * LiveData writes here mix postValue and direct assignment, so switchModel must run on the main
 * thread, while the other setters may run anywhere.
 */
class TextVideoVM : ViewModel() {
    /**
     * Stays null until the first switchModel. While it is null, createTask throws
     * NOT_ENOUGH_CREDIT whenever credits are used, and updateCredit posts nothing after clearing
     * the credit.
     */
    private var currentModel: ModelVersion? = null
    /**
     * Holds the latest credit query so that the next updateCredit can cancel it.
     */
    private var creditJob: Job? = null

    companion object {
        private const val TAG = "TextVideoVM"

        /**
         * Returns false only for V3_1 and V2_0, and true for every other version.
         */
        fun isSupportedModel(modelVersion: ModelVersion): Boolean {
            return ModelVersion.V3_1 != modelVersion && ModelVersion.V2_0 != modelVersion
        }
    }

    /**
     * Set from outside. When above zero with an amount of exactly 1, the trial rules in isUseTrial
     * and isUseCredits apply, and in setOptionValues any value of one or more lets non-VIP users
     * keep a non-SPEED resolution.
     */
    var trailCounts: Int = 0
    /**
     * Makes isUseTrial true whenever the trial-count branch is not taken and this is above zero.
     */
    var q1FreeTrialDays = 0

    /**
     * Sends the options as separate query parameters. Both callers here leave modelPrefer unset,
     * so it keeps its TaskOptions default.
     */
    private suspend fun getTaskCredits(taskOptions: TaskOptions): TaskCredits? {
        val response = RetrofitClient.accountService.queryTaskCredits(
            /* type = */ taskOptions.type.typeName,
            /* amount = */ taskOptions.sampleCount,
            /* scheduleMode = */ taskOptions.scheduleMode.modeName,
            /* style = */ taskOptions.style,
            /* duration = */ taskOptions.duration,
            /* ratio = */ taskOptions.aspectRatio,
            /* modelVersion = */ taskOptions.modelVersion,
            /* resolution = */ taskOptions.resolution,
            /* amplitude = */ taskOptions.movementAmplitude,
            /* modelPrefer = */ taskOptions.modelPrefer,
        )
        // A failed response gives null. createTask turns null into NOT_ENOUGH_CREDIT, and
        // updateCredit posts it as the credit value.
        if (!response.isSuccess) return null
        return response.data
    }

    /**
     * Clears only the prompt and the credit result. The other settings and the saved per-model
     * values stay.
     */
    fun clearState() {
        promptLiveData.postValue(null)
        creditLiveData.postValue(null)
    }

    /**
     * Any failure comes out as a ViduException. When credits are used, the credit query runs
     * first, with defaults filled in for null fields, and then the request is built from the raw
     * LiveData values.
     */
    suspend fun createTask(): TaskHDRequest {
        VLog.d(TAG, "style: ${styleLiveData.value?.style}")
        try {
            if (isUseCredits()) {
                val defaultValues = currentModel?.let { defaultValuesMap[it] }
                // defaultValues is null when no model is selected or the model has no defaults,
                // such as V3_1. creditData is then null, which leads to the exception below.
                val creditData = if (defaultValues == null) null else {
                    getTaskCredits(
                        TaskOptions(
                            type = TaskType.TEXT2VIDEO,
                            sampleCount = amountLiveData.value ?: defaultValues.amount,
                            scheduleMode = if (offPeakLiveData.value == true) ScheduleMode.NOPEAK else ScheduleMode.NORMAL,
                            style = styleLiveData.value?.style ?: defaultValues.style.style,
                            duration = durationLiveData.value ?: defaultValues.duration,
                            aspectRatio = ratioLiveData.value?.ratio ?: defaultValues.ratio.ratio,
                            modelVersion = currentModel?.version ?: "",
                            resolution = resolutionLiveData.value?.resolution ?: defaultValues.resolution.resolution,
                            movementAmplitude = amplitudeLiveData.value?.amplitude ?: defaultValues.amplitude.amplitude,
                        )
                    )
                }
                // A failed query and a refusal (canSubmit false) both end in the same
                // NOT_ENOUGH_CREDIT error.
                if (creditData == null || !creditData.canSubmit) {
                    throw ViduException(code = ViduExceptionCode.NOT_ENOUGH_CREDIT)
                }
            }

            // V3_0 always sends 5. For example, a stored 8 is logged and replaced. Other models
            // send the LiveData value, which may be null.
            val duration = if (currentModel == ModelVersion.V3_0) {
                durationLiveData.value.let {
                    if (it == 5) {
                        it
                    } else {
                        VLog.uploadLogRecent("txt Model3.0 duration not 5", 3000)
                        5
                    }
                }
            } else {
                durationLiveData.value
            }
            // V3_0 always sends 1080P and logs when the form held something else. Other models
            // pass the form value on, which may be null.
            val resolution = if (currentModel == ModelVersion.V3_0) {
                val resolutionInner = resolutionLiveData.value
                if (resolutionInner != Resolution.R1080P) {
                    VLog.uploadLogRecent("txt Model3.0 resolution not 1080", 3000)
                }
                Resolution.R1080P.resolution
            } else {
                resolutionLiveData.value?.resolution
            }

            // Unlike the credit query, null settings are sent as null here rather than replaced by
            // defaults. isInspireMe marks prompts that match a sample idea word for word.
            return TaskHDRequest(
                input = TaskInput(
                    prompts = listOf(
                        Prompt(type = PromptType.TEXT, content = promptLiveData.value),
                    ),
                ),
                settings = TaskSettings(
                    style = styleLiveData.value?.style,
                    duration = duration,
                    aspectRatio = ratioLiveData.value?.ratio,
                    modelVersion = currentModel?.version,
                    resolution = resolution,
                    movementAmplitude = amplitudeLiveData.value?.amplitude,
                    scheduleMode = if (offPeakLiveData.value == true) ScheduleMode.NOPEAK else ScheduleMode.NORMAL,
                    sampleCount = amountLiveData.value,
                    useTrial = isUseTrial(),
                ),
                type = TaskType.TEXT2VIDEO,
                isInspireMe = isInspireMe(promptLiveData.value),
            )
        } catch (e: Exception) {
            // Rethrown as it is, so the NOT_ENOUGH_CREDIT code reaches the caller. Every other
            // exception is wrapped as UNKNOWN with its message.
            if (e is ViduException) {
                throw e
            }
            throw ViduException(ViduExceptionCode.UNKNOWN, e.message)
        }
    }

    /**
     * Switches refresh on both states. Other buttons refresh only when checked, so moving a radio
     * group from A to B refreshes once for B and ignores A's uncheck.
     */
    fun onCheckChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (buttonView is SwitchCompat || isChecked) {
            updateCredit()
        }
    }

    /**
     * Refreshes on every click. Because of the debounce in updateCredit, this call merges with the
     * one from onCheckChanged when both fire.
     */
    fun onRadioClick(view: View) {
        VLog.d(TAG, "onRadioClick")
        updateCredit()
    }

    /**
     * Ten sample prompts, used to fill the prompt in randomIdea and to recognise an unedited
     * sample in isInspireMe.
     */
    private val ideaList = arrayOf(
        StringIds.c_idea_txt_1,
        StringIds.c_idea_txt_2,
        StringIds.c_idea_txt_3,
        StringIds.c_idea_txt_4,
        StringIds.c_idea_txt_5,
        StringIds.c_idea_txt_6,
        StringIds.c_idea_txt_7,
        StringIds.c_idea_txt_8,
        StringIds.c_idea_txt_9,
        StringIds.c_idea_txt_10,
    )

    private val random = Random

    /**
     * Resolves each id against the application context and compares exact text, so one edited
     * character makes the result false.
     */
    private fun isInspireMe(text: String?): Boolean {
        for (id in ideaList) {
            if (ContextCompat.getString(AppInfoHelper.instance.application, id) == text) {
                return true
            }
        }
        return false
    }

    /**
     * forceUpdate is needed because postValue has not yet changed promptLiveData.value, so
     * updateCredit would still see the old, possibly empty prompt and skip the query.
     */
    fun randomIdea(context: Context) {
        val randomIdea = ideaList[random.nextInt(ideaList.size)]
        promptLiveData.postValue(ContextCompat.getString(context, randomIdea))
        updateCredit(forceUpdate = true)
    }

    /**
     * Returns false for non-text tasks and for a missing or unparseable model version, and true
     * otherwise. The values are always stored for the task's model but appear in the form only if
     * that model is current. Other models pick them up in switchModel.
     */
    fun setOptionValues(task: Task, isVip: Boolean): Boolean {
        if (task.type != TaskType.TEXT2VIDEO) return false

        val modelVersionStr = task.settings?.modelVersion ?: return false
        val modelVersion = try {
            ModelVersion.fromString(modelVersionStr)
        } catch (e: Exception) {
            return false
        } ?: return false
        VLog.d(TAG, "text setOptionValues vip:${isVip}, $currentModel ==> $modelVersion")
        // A model without defaults, such as V3_1, returns true without storing or applying
        // anything.
        val defaultValues = defaultValuesMap[modelVersion] ?: return true


        val prompt = task.input?.prompts?.find { it.type == PromptType.TEXT }?.content.let {
            it
        }

        // V3_0 is forced to 5 and reports any other value. For other models, a duration of 8 is
        // kept only for VIP users: a non-VIP 8 becomes the default, 4 for V1_5 and V2_0. A null
        // duration stays null, which triggers the toast.
        val duration = if (ModelVersion.V3_0 == modelVersion) {
            task.settings?.duration.let {
                if (it == null || it != 5) {
                    BuglyReporter.reportException(
                        100,
                        "params",
                        defaultJson.encodeToString(task),
                        "txt Model3.0 setOption duration not 5",
                        mutableMapOf()
                    )
                }
                5
            }
        } else {
            task.settings?.duration.let {
                if (it == null || it != 8 || isVip) {
                    it
                } else {
                    defaultValues.duration
                }
            }
        }
        // An unparseable resolution becomes null. V3_0 always gets 1080P. For other models the
        // value is kept when it is SPEED, the user is VIP, or trailCounts is at least 1, and
        // otherwise it becomes null, so the default applies and the toast shows.
        val resolution = try {
            Resolution.fromString(task.settings?.resolution ?: "")
        } catch (_: Exception) {
            null
        }.let {
            if (ModelVersion.V3_0 == modelVersion) {
                if (it != Resolution.R1080P) {
                    BuglyReporter.reportException(
                        100,
                        "params",
                        defaultJson.encodeToString(task),
                        "txt Model3.0 setOption resolution not 1080",
                        mutableMapOf()
                    )
                }
                Resolution.R1080P
            } else {
                if (it == Resolution.SPEED || isVip || trailCounts >= 1) {
                    it
                } else {
                    null
                }
            }
        }
        // Style, amplitude and ratio fall back to defaults without a toast when they fail to
        // parse.
        val style = try {
            Style.fromString(task.settings?.style ?: "")
        } catch (_: Exception) {
            null
        }.let {
            it
        }
        val amplitude = try {
            Amplitude.fromString(task.settings?.movementAmplitude ?: "")
        } catch (_: Exception) {
            null
        }.let {
            it
        }
        val ratio = try {
            Ratio.fromString(task.settings?.aspectRatio ?: "")
        } catch (_: Exception) {
            null
        }.let {
            it
        }
        // A missing count counts as 0 and passes, giving 1. A count of 1 or less, or any count for
        // VIP users, is kept. A non-VIP count of 4 becomes null, so the default of 1 applies and
        // the toast shows.
        val amount = (task.settings?.sampleCount ?: 0).let {
            if (it <= 1 || isVip) {
                task.settings?.sampleCount ?: 1
            } else {
                null
            }
        }
        // Off-peak is true only for NOPEAK. A missing schedule mode uses the model default.
        val offPeak = (task.settings?.scheduleMode?.let { it == ScheduleMode.NOPEAK } ?: defaultValues.offPeak).let {
            it
        }

        val currentValues = TextVideoValues(
            prompt = prompt ?: defaultValues.prompt,
            style = style ?: defaultValues.style,
            duration = duration ?: defaultValues.duration,
            resolution = resolution ?: defaultValues.resolution,
            amplitude = amplitude ?: defaultValues.amplitude,
            ratio = ratio ?: defaultValues.ratio,
            amount = amount ?: defaultValues.amount,
            offPeak = offPeak,
        )
        // Stored even for a model that is not current, so that a later switchModel restores these
        // values.
        valuesMap[modelVersion] = currentValues

        // Only the current model's form is updated now.
        if (currentModel == modelVersion) {
            styleLiveData.postValue(currentValues.style)
            promptLiveData.postValue(currentValues.prompt ?: defaultValues.prompt)
            durationLiveData.postValue(currentValues.duration)
            resolutionLiveData.postValue(currentValues.resolution)
            amplitudeLiveData.postValue(currentValues.amplitude)
            ratioLiveData.postValue(currentValues.ratio)
            amountLiveData.postValue(currentValues.amount)
            offPeakLiveData.postValue(currentValues.offPeak)
        }

        // Null here means the value was dropped and replaced by a default, so the user is told
        // that the options were reset.
        if (duration == null || resolution == null || amount == null) {
            ToastUtils.helper.showToast(StringIds.c_recreate_reset_option)
        }
        return true
    }

    /**
     * Saves the old model's form only if that model has defaults. If the new model has neither
     * saved values nor defaults, every field becomes null.
     */
    fun switchModel(modelVersion: ModelVersion) {
        if (currentModel == modelVersion) {
            return
        }
        VLog.d(TAG, "txt switchModel: $currentModel ==> $modelVersion")
        currentModel?.let { oldValue ->
            defaultValuesMap[oldValue]?.let { defaultValues ->
                valuesMap[oldValue] = TextVideoValues(
                    prompt = promptLiveData.value ?: defaultValues.prompt,
                    style = styleLiveData.value ?: defaultValues.style,
                    duration = durationLiveData.value ?: defaultValues.duration,
                    resolution = resolutionLiveData.value ?: defaultValues.resolution,
                    amplitude = amplitudeLiveData.value ?: defaultValues.amplitude,
                    ratio = ratioLiveData.value ?: defaultValues.ratio,
                    amount = amountLiveData.value ?: defaultValues.amount,
                    offPeak = offPeakLiveData.value ?: defaultValues.offPeak,
                )
            }
        }
        currentModel = modelVersion
        val values = valuesMap[modelVersion]
        val defaultValues = defaultValuesMap[modelVersion]

        // Saved values win over defaults. Direct assignment makes the new values readable at once,
        // for example by updateCredit.
        promptLiveData.value = values?.prompt ?: defaultValues?.prompt
        styleLiveData.value = values?.style ?: defaultValues?.style
        durationLiveData.value = values?.duration ?: defaultValues?.duration
        resolutionLiveData.value = values?.resolution ?: defaultValues?.resolution
        amplitudeLiveData.value = values?.amplitude ?: defaultValues?.amplitude
        ratioLiveData.value = values?.ratio ?: defaultValues?.ratio
        amountLiveData.value = values?.amount ?: defaultValues?.amount
        offPeakLiveData.value = values?.offPeak ?: defaultValues?.offPeak
    }

    /**
     * Without forceUpdate, nothing happens while the prompt is empty. Otherwise the credit is
     * cleared, the previous query is cancelled, and a new one starts after 300 ms, so a burst of
     * changes leads to a single request.
     */
    fun updateCredit(forceUpdate: Boolean = false) {
        val prompt = promptLiveData.value.let {
            it
        }
        if ((prompt.isNullOrEmpty()) && !forceUpdate) return

        creditLiveData.postValue(null)
        creditJob?.cancel()

        creditJob = viewModelScope.launch {
            try {
                // Acts as the debounce window. A later call cancels this job while it waits.
                delay(300)

                // When no credits are needed, posts a zero-cost result that allows submission.
                if (!isUseCredits()) {
                    creditLiveData.postValue(TaskCredits(canSubmit = true, costCredits = 0, currentCredits = 0))
                    return@launch
                }

                // Without a model or defaults, the job ends and creditLiveData stays null.
                val defaultValues = currentModel?.let { defaultValuesMap[it] } ?: return@launch
                val taskOptions = TaskOptions(
                    type = TaskType.TEXT2VIDEO,
                    sampleCount = amountLiveData.value ?: defaultValues.amount,
                    scheduleMode = if (offPeakLiveData.value == true) ScheduleMode.NOPEAK else ScheduleMode.NORMAL,
                    style = styleLiveData.value?.style ?: defaultValues.style.style,
                    duration = durationLiveData.value ?: defaultValues.duration,
                    aspectRatio = ratioLiveData.value?.ratio ?: defaultValues.ratio.ratio,
                    modelVersion = currentModel?.version ?: "",
                    resolution = resolutionLiveData.value?.resolution ?: defaultValues.resolution.resolution,
                    movementAmplitude = amplitudeLiveData.value?.amplitude ?: defaultValues.amplitude.amplitude,
                )
                val result = getTaskCredits(taskOptions)
                VLog.d(TAG, "costCredits: ${result?.costCredits}")
                creditLiveData.postValue(result)
            } catch (e: Exception) {
                VLog.e(TAG, "updateCredit: $e")
            }
        }
    }

    /**
     * Off-peak is never a trial. With trailCounts above zero and an amount of exactly 1, V3_0 is
     * always a trial and other models only at R720P. For example, V1_5 at SPEED gives false.
     * Otherwise the result depends on q1FreeTrialDays.
     */
    private fun isUseTrial(): Boolean {
        if (offPeakLiveData.value == true) return false
        return if (trailCounts > 0 && 1 == amountLiveData.value) {
            if (ModelVersion.V3_0 == currentModel) {
                true
            } else
                Resolution.R720P == resolutionLiveData.value
        } else {
            q1FreeTrialDays > 0
        }
    }

    /**
     * Off-peak skips the credit check. In the trial case (trailCounts above zero, amount 1), only
     * V3_0 skips it, so V1_5 at R720P is a trial and is still checked. Every other case uses
     * credits.
     */
    private fun isUseCredits(): Boolean {
        if (offPeakLiveData.value == true) return false
        return if (trailCounts > 0 && 1 == amountLiveData.value) {
            return ModelVersion.V3_0 != currentModel
        } else true
    }

    /**
     * Only V3_0, V2_0 and V1_5 have defaults. Any other version leaves the form null in
     * switchModel, is ignored by setOptionValues, and fails the credit checks.
     */
    private val defaultValuesMap = mapOf(
        ModelVersion.V3_0 to TextVideoValues(
            prompt = null,
            style = Style.GENERAL,
            duration = 5,
            resolution = Resolution.R1080P,
            amplitude = Amplitude.AUTO,
            ratio = Ratio.A169,
            amount = 1,
            offPeak = false,
        ),
        ModelVersion.V2_0 to TextVideoValues(
            prompt = null,
            style = Style.GENERAL,
            duration = 4,
            resolution = Resolution.SPEED,
            amplitude = Amplitude.AUTO,
            ratio = Ratio.A169,
            amount = 1,
            offPeak = false,
        ),
        ModelVersion.V1_5 to TextVideoValues(
            prompt = null,
            style = Style.GENERAL,
            duration = 4,
            resolution = Resolution.SPEED,
            amplitude = Amplitude.AUTO,
            ratio = Ratio.A169,
            amount = 1,
            offPeak = false,
        )
    )
    /**
     * Saved form values for each model, written by switchModel for the model being left and by
     * setOptionValues.
     */
    private val valuesMap = mutableMapOf<ModelVersion, TextVideoValues>()

    /**
     * Form state bound to the UI. Null fields get defaults in credit queries but are sent as null
     * by createTask.
     */
    val promptLiveData = MutableLiveData<String?>()
    val styleLiveData = MutableLiveData<Style?>()
    val durationLiveData = MutableLiveData<Int?>()
    val resolutionLiveData = MutableLiveData<Resolution?>()
    val amplitudeLiveData = MutableLiveData<Amplitude?>()
    val ratioLiveData = MutableLiveData<Ratio?>()
    val amountLiveData = MutableLiveData<Int?>()
    val offPeakLiveData = MutableLiveData<Boolean?>()

    /**
     * Null while a query is pending, after a failed query, or after clearState.
     */
    val creditLiveData = MutableLiveData<TaskCredits?>()
}
