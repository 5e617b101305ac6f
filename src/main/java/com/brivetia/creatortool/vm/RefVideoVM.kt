/*
 * Holds the editing state of a CHARACTER2VIDEO task form separately for each model version,
 * exposes it to the UI through LiveData and shared flows, and turns it into a submit request.
 * switchModel saves the live values of the model being left into valuesMap, then loads the target
 * model's saved or default values. setOptionValues rebuilds that state from an existing Task,
 * loading images and subject elements over the network. updateCredit and createTask read the same
 * LiveData to build TaskOptions and query the credit cost. isUseCredits and isUseTrial decide,
 * from trailCounts, q1FreeTrialDays, the amount and the off-peak switch, whether credits or a
 * trial run apply.
 */
package com.brivetia.creatortool.vm

import response.isSuccess
import response.data
import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.creator.RefVideoValues
import com.bumptech.glide.Glide
import com.brivetia.creatortool.StringIds
import com.brivetia.creatortool.bean.Amplitude
import com.brivetia.creatortool.bean.PickBean
import com.brivetia.creatortool.bean.PickImageBean
import com.brivetia.creatortool.bean.Ratio
import com.brivetia.creatortool.bean.Resolution
import com.brivetia.creatortool.bean.SubjectImageBean
import com.brivetia.creatortool.bean.TaskOptions
import com.brivetia.creatortool.bean.ViduException
import com.brivetia.creatortool.bean.ViduExceptionCode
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
import com.brivetia.utils.UserSessionStore
import com.brivetia.utils.extension.md5
import com.brivetia.utils.defaultJson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.encodeToString
import org.json.JSONException
import app.crash.BuglyReporter
import java.io.IOException
import java.util.LinkedList
import kotlin.random.Random

/**
 * nameList supplies default image names in order; setOptionValues and randomIdea hand them out to
 * images that have no name of their own. Factory builds seven such names.
 */
class RefVideoVM(val nameList: List<String>) : ViewModel() {
    
    /**
     * The pending credit query. updateCredit cancels it before starting a new one, so an older
     * query still waiting in its 300 ms delay never posts a result for outdated settings.
     */
    private var creditJob = null as Job?
    
    var q1FreeTrialDays: Int = 0
    /**
     * Both counters are set from outside this class. trailCounts is read by isUseCredits,
     * isUseTrial and the resolution check in setOptionValues; q1FreeTrialDays only matters to
     * isUseTrial when the trial-count branch is not taken.
     */
    var trailCounts: Int = 0
    /**
     * Stays null until the first switchModel. While it is null the defaultValuesMap lookups fail,
     * so updateCredit returns without a query, and createTask throws NOT_ENOUGH_CREDIT whenever
     * credits are needed.
     */
    var currentModel: ModelVersion? = null
    
    /**
     * ideaList, ideaListV2 and ideaImgList are parallel by index: randomIdea uses one random index
     * to pick the prompt from one of the two string arrays and the sample images from ideaImgList.
     * All three have five entries.
     */
    private val ideaList = arrayOf(
        StringIds.c_idea_ref_1,
        StringIds.c_idea_ref_2,
        StringIds.c_idea_ref_3,
        StringIds.c_idea_ref_5,
        StringIds.c_idea_ref_6,
    )
    private val ideaListV2 = arrayOf(
        StringIds.c_idea_ref_1_v2,
        StringIds.c_idea_ref_2_v2,
        StringIds.c_idea_ref_3_v2,
        StringIds.c_idea_ref_5_v2,
        StringIds.c_idea_ref_6_v2,
    )
    /**
     * Entry i holds the sample images for idea i (3, 2, 3, 1 and 1 images). Each image uses up one
     * name from nameList, in order.
     */
    private val ideaImgList = arrayOf(
        arrayOf(
            "https://images.example/Inspireme/01/01-a.png",
            "https://images.example/Inspireme/01/01-b.png",
            "https://images.example/Inspireme/01/01-c.png",
        ),
        arrayOf(
            "https://images.example/Inspireme/02/02-a.png",
            "https://images.example/Inspireme/02/02-b.png",
        ),
        arrayOf(
            "https://images.example/Inspireme/03/03-a.png",
            "https://images.example/Inspireme/03/03-b.png",
            "https://images.example/Inspireme/03/03-c.png",
        ),
        arrayOf(
            "https://images.example/Inspireme/08/08-a.png",
        ),
        arrayOf(
            "https://images.example/Inspireme/09/09-a.png",
        )
    )
    /**
     * Kotlin's default Random, used only to choose the idea index.
     */
    private val random = Random
    
    /**
     * Fallback values per model, used whenever a saved or parsed value is missing. Only V3_0, V2_0
     * and V1_5 have entries. For any other model the lookups return null: setOptionValues returns
     * true without changing anything, and updateCredit skips the query.
     */
    private val defaultValuesMap: Map<ModelVersion, RefVideoValues> = mapOf(
        ModelVersion.V3_0 to RefVideoValues(
            pickImageList = null,
            prompt = null,
            duration = 5,
            resolution = Resolution.R1080P,
            amplitude = Amplitude.AUTO,
            ratio = Ratio.A169,
            amount = 1,
            offPeak = false
        ),
        ModelVersion.V2_0 to RefVideoValues(
            pickImageList = null,
            prompt = null,
            duration = 4,
            resolution = Resolution.SPEED,
            amplitude = Amplitude.AUTO,
            ratio = Ratio.A169,
            amount = 1,
            offPeak = false
        ),
        ModelVersion.V1_5 to RefVideoValues(
            pickImageList = null,
            prompt = null,
            duration = 4,
            resolution = Resolution.SPEED,
            amplitude = Amplitude.AUTO,
            ratio = Ratio.A169,
            amount = 1,
            offPeak = false
        )
    )
    /**
     * Values saved per model. switchModel writes an entry when it leaves a model, and
     * setOptionValues writes one when it restores a task. Entries are read back when a model is
     * selected again.
     */
    private val valuesMap: MutableMap<ModelVersion, RefVideoValues> = mutableMapOf()
    
    /**
     * The option LiveData always describes currentModel. switchModel copies them into valuesMap
     * and replaces them as a group.
     */
    val pickImageListLiveData = MutableLiveData<List<PickBean>?>()
    /**
     * Within this class, promptLiveData is only written by clearState. New prompt text goes out
     * through promptFlow, while switchModel and createTask read promptLiveData.
     */
    val promptLiveData = MutableLiveData<String?>()
    val promptFlow = MutableSharedFlow<String?>()
    val durationLiveData = MutableLiveData<Int?>()
    val resolutionLiveData = MutableLiveData<Resolution?>()
    val amplitudeLiveData = MutableLiveData<Amplitude?>()
    val ratioLiveData = MutableLiveData<Ratio?>()
    val amountLiveData = MutableLiveData<Int?>()
    val offPeakLiveData = MutableLiveData<Boolean?>()
    /**
     * Null while a credit query is pending, or after a query failed or was skipped.
     */
    val creditLiveData = MutableLiveData<TaskCredits?>()
    
    /**
     * Emits the current time, so every deleted-subject notice is a distinct value.
     */
    val subjectDeleteTipsFlow = MutableSharedFlow<Long>()
    /**
     * Emits string resource ids to show as toasts.
     */
    val toastFlow = MutableSharedFlow<Int>()
    /**
     * Fetches the historical version of the material. When the current user created that element,
     * it is replaced by the latest detail. Any exception gives null.
     */
    private suspend fun getSubject(material: Material): SubjectElementWrapper? {
        try {
            var info = RetrofitClient.userService.getElementHistoryDetail(
                material.id,
                material.version
            )
            if (info.element.creatorId == UserSessionStore.getUserInfo()?.id) {
                info = RetrofitClient.userService.getSubjectElementDetail(material.id)
            }
            return info
        } catch (e: Exception) {
            return null
        }
    }
    
    /**
     * Appends only the beans that are not already in the current list. Image beans match by
     * originUri and subject beans match by id, and beans of different classes never match. For
     * example, existing [A] and input [A, B] post [A, B].
     */
    fun addIfNotExist(pickBeanList: List<PickBean>) {
        val list = mutableListOf<PickBean>()
        pickBeanList.forEach {
            var isExist = false
            pickImageListLiveData.value?.forEach { old ->
                if (old::class.java == it::class.java) {
                    when (old) {
                        is PickImageBean -> {
                            if (old.bean.originUri == (it as PickImageBean).bean.originUri) {
                                isExist = true
                                // This return@forEach ends only the inner lambda for this one old
                                // item. The scan goes on through the later items, but isExist
                                // stays true.
                                return@forEach
                            }
                        }
                        
                        is SubjectImageBean -> {
                            if (old.bean.id == (it as SubjectImageBean).bean.id) {
                                isExist = true
                                return@forEach
                            }
                        }
                    }
                }
            }
            if (!isExist) {
                list.add(it)
            }
        }
        // Nothing is posted when every bean was a duplicate, so observers are not notified for no
        // change.
        if (list.isNotEmpty()) {
            val mutableList = (pickImageListLiveData.value ?: listOf<PickBean>())
                .toMutableList()
            mutableList.addAll(list)
            pickImageListLiveData.postValue(mutableList)
        }
    }
    
    /**
     * Resets the prompt, the credit and the image list (to an empty list). Duration, resolution
     * and the other options keep their values.
     */
    fun clearState() {
        promptLiveData.postValue(null)
        creditLiveData.postValue(null)
        setPickImageList(null)
    }
    
    /**
     * Maps TaskOptions onto the credit query and returns the data only when the response reports
     * success, otherwise null. Exceptions from the call propagate: updateCredit logs them and
     * createTask wraps them.
     */
    private suspend fun getTaskCredits(options: TaskOptions): TaskCredits? {
        val credits = RetrofitClient.accountService.queryTaskCredits(
            /* taskType = */ options.type.typeName,
            /* sampleCount = */ options.sampleCount,
            /* scheduleMode = */ options.scheduleMode.modeName,
            /* style = */ options.style,
            /* duration = */ options.duration,
            /* aspectRatio = */ options.aspectRatio,
            /* modelVersion = */ options.modelVersion,
            /* resolution = */ options.resolution,
            /* movementAmplitude = */ options.movementAmplitude,
            /* modelPreference = */ options.modelPrefer,
        )
        return if (credits.isSuccess) credits.data else null
    }
    
    /**
     * A prompt counts as an inspire-me prompt only when it exactly equals the resolved text of one
     * of the ten idea strings, in either wording. Any edit breaks the match.
     */
    private fun isInspireMe(prompt: String): Boolean {
        return (ideaList + ideaListV2).any {
            ContextCompat.getString(AppInfoHelper.application, it) == prompt
        }
    }
    
    /**
     * Off-peak tasks never use credits. With trial counts left and a single sample, only non-V3_0
     * models use credits. For example, with trailCounts=2 and amount 1, V2_0 gives true and V3_0
     * gives false. Every other case uses credits.
     */
    private fun isUseCredits(): Boolean {
        return if (true == offPeakLiveData.value) {
            false
        } else {
            if (trailCounts > 0 && 1 == amountLiveData.value) {
                ModelVersion.V3_0 != currentModel
            } else {
                true
            }
        }
    }
    
    /**
     * With trial counts left and a single sample, V3_0 always uses a trial, and other models use
     * one only at R720P. For example, with V2_0 and trailCounts=1, R720P gives true and R1080P
     * gives false. Otherwise the answer depends on q1FreeTrialDays.
     */
    private fun isUseTrial(): Boolean {
        return if (true == offPeakLiveData.value) {
            // 削峰任務不使用試用次數
            false
        } else {
            if (trailCounts > 0 && 1 == amountLiveData.value) {
                if (ModelVersion.V3_0 == currentModel) {
                    true
                } else {
                    Resolution.R720P == resolutionLiveData.value
                }
            } else {
                q1FreeTrialDays > 0
            }
        }
    }
    
    /**
     * Restores the form from an existing task. It returns false for other task types or a missing
     * or unparsable model version, and true otherwise. Images are fetched with a blocking Glide
     * get(), so this must run off the main thread. Values that a non-VIP user may not use are
     * replaced by the defaults, and a toast tells the user.
     */
    suspend fun setOptionValues(task: Task, isVip: Boolean): Boolean {
        if (task.type != TaskType.CHARACTER2VIDEO) return false
        val modelVersion = task.settings?.modelVersion ?: return false
        val mv = try {
            ModelVersion.fromString(modelVersion)
        } catch (e: Exception) {
            null
        } ?: return false
        VLog.d("RefVideoVM", "ref setOptionValues vip:$isVip, $currentModel ==> $mv")
        
        // A model without defaults is accepted, but nothing is restored for it.
        val defValues = defaultValuesMap[mv] ?: return true
        // The first TEXT prompt seeds the prompt text. Names for unnamed images are appended to
        // it.
        var newPrompts = task.input?.prompts?.find { it.type == PromptType.TEXT }?.content ?: ""
        
        // Names already taken by named image prompts are removed first, so unnamed images get
        // names nobody uses. For example, if "…1" is taken, the first unnamed image gets "…2" and
        // "[@…2]" is appended to the prompt.
        val newList = LinkedList(nameList.toMutableList())
        var isTips = false
        var toastRes: Int? = null
        task.input?.prompts?.filter { it.type == PromptType.IMAGE }?.forEach {
            val name = it.name?.trim()
            if (name != null) {
                newList.remove(name)
            }
        }
        val pickList = task.input?.prompts?.mapNotNull { prompt ->
            when (prompt.type) {
                PromptType.IMAGE -> {
                    val name = if (prompt.name.isNullOrBlank()) {
                        val nm = newList.pollFirst()
                        newPrompts = "$newPrompts[@$nm]"
                        nm
                    } else {
                        prompt.name
                    }
                    // Scales the image to fit within 1080x1080, from content or else the first
                    // srcImgs entry. A failed load gives null, and mapNotNull drops the prompt.
                    val load = try {
                        Glide.with(AppInfoHelper.application).asBitmap()
                            .load(prompt.content ?: prompt.srcImgs?.firstOrNull())
                            .centerInside()
                            .submit(1080, 1080).get()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                    load?.let { bitmap ->
                        VLog.d("RefVideoVM", "load image result: ${bitmap.width}x${bitmap.height}")
                        try {
                            // The MD5 of the prompt's string form is the file key, so identical
                            // prompts give the same key.
                            val md5 = prompt.toString().md5()
                            val file = withContext(Dispatchers.Default) {
                                saveOptionCrop(md5, bitmap, mv)
                            }
                            VLog.d("RefVideoVM", "crop bitmap: ${bitmap.width}x${bitmap.height}")
                            PickImageBean(PickImage(originUri = Uri.fromFile(file), imageName = name ?: ""))
                        } catch (e: Exception) {
                            e.printStackTrace()
                            VLog.e(
                                "RefVideoVM",
                                "crop error, bitmap: ${bitmap.width}x${bitmap.height}, $e"
                            )
                            null
                        }
                    }
                }
                
                // A material prompt becomes one of four things: a placeholder subject (material
                // missing or the history fetch failed), the latest version (own element), the
                // historical version (someone else's element, or a network error), or nothing (own
                // element deleted).
                PromptType.MATERIAL -> {
                    if (prompt.material == null) {
                        toastRes = StringIds.c_subject_private
                        // The placeholder has an empty id. updateCredit checks for exactly that
                        // and skips the credit query until the subject is bound again.
                        SubjectImageBean(
                            SubjectElement(
                                "",
                                prompt.name ?: "",
                                listOf(),
                                listOf(),
                                "",
                                "",
                                Recaption("", ""),
                                SubjectType.USER,
                                "",
                                ""
                            )
                        )
                    } else {
                        prompt.material?.let { material ->
                            VLog.d(
                                "RefVideoVM",
                                "PromptType.MATERIAL, id:${material.id} version:${material.version}"
                            )
                            val subject = try {
                                RetrofitClient.userService.getElementHistoryDetail(
                                    material.id,
                                    material.version
                                )
                            } catch (e: Exception) {
                                null
                            }
                            if (subject == null) {
                                toastRes = StringIds.c_subject_private
                                SubjectImageBean(
                                    SubjectElement(
                                        "",
                                        prompt.name ?: "",
                                        listOf(),
                                        listOf(),
                                        "",
                                        "",
                                        Recaption("", ""),
                                        SubjectType.USER,
                                        "",
                                        ""
                                    )
                                )
                            } else if (subject.element.creatorId == UserSessionStore.getUserInfo()?.id) {
                                // For the user's own element, the latest version replaces the
                                // historical one. A renamed element also renames its mention, for
                                // example "[@Cat]" becomes "[@Kitty]".
                                try {
                                    val latest = RetrofitClient.userService.getSubjectElementDetail(material.id)
                                    if (prompt.name != latest.element.name) {
                                        newPrompts = newPrompts.replace(
                                            "[@${prompt.name}]",
                                            "[@${latest.element.name}]"
                                        )
                                    }
                                    SubjectImageBean(latest.element)
                                } catch (e: IOException) {
                                    // A network failure keeps the historical version.
                                    SubjectImageBean(subject.element)
                                } catch (e: Exception) {
                                    // 素材库删除了 删掉prompt中的@
                                    isTips = true
                                    // The mention is removed from the prompt and the item is
                                    // dropped. isTips then makes one notice fire after the loop.
                                    newPrompts = newPrompts.replace("[@${prompt.name}]", "")
                                    null
                                }
                            } else {
                                // Elements created by other users stay at the version the task
                                // recorded.
                                SubjectImageBean(subject.element)
                            }
                        }
                    }
                }
                
                else -> null
            }
        }?.toMutableList()
        VLog.d("RefVideoVM", "pickList: ${pickList?.size}")
        // Each notice fires at most once per call, however many prompts set it. toastRes keeps
        // only the last id set.
        if (isTips) {
            subjectDeleteTipsFlow.emit(System.currentTimeMillis())
        }
        toastRes?.let { toastFlow.emit(it) }
        
        // V3_0 is always 5 seconds, and a different stored value is only reported. An 8-second
        // duration for a non-VIP user becomes the model default; for V2_0 that is 4. A missing
        // duration falls back to the default later.
        val duration = if (ModelVersion.V3_0 == mv) {
            if (task.settings?.duration != 5) {
                BuglyReporter.reportException(
                    100,
                    "params",
                    defaultJson.encodeToString(task),
                    "ref Model3.0 setOption duration not 5",
                    mutableMapOf()
                )
            }
            5
        } else if (task.settings?.duration == 8 && !isVip) {
            defValues.duration
        } else {
            task.settings?.duration
        }
        // An empty or unknown resolution string gives null, and the model default is used instead.
        val parsedResolution = try {
            Resolution.fromString(task.settings?.resolution ?: "")
        } catch (e: Exception) {
            null
        }
        // V3_0 always uses R1080P. A non-VIP user with no trial counts keeps only SPEED: any other
        // value, including an unparsable one, becomes null, which gives the default and the reset
        // toast.
        val resolution = if (ModelVersion.V3_0 == mv) {
            if (parsedResolution != Resolution.R1080P) {
                BuglyReporter.reportException(
                    100,
                    "params",
                    defaultJson.encodeToString(task),
                    "ref Model3.0 setOption resolution not 1080",
                    mutableMapOf()
                )
            }
            Resolution.R1080P
        } else if (Resolution.SPEED != parsedResolution && !isVip && trailCounts < 1) {
            null
        } else {
            parsedResolution
        }
        val amplitude = try {
            Amplitude.fromString(task.settings?.movementAmplitude ?: "")
        } catch (e: Exception) {
            null
        }
        val ratio = try {
            Ratio.fromString(task.settings?.aspectRatio ?: "")
        } catch (e: Exception) {
            null
        }
        // A non-VIP user asking for more than one sample gets null, which becomes the default of 1
        // and shows the reset toast. A missing count means 1.
        val amount = if ((task.settings?.sampleCount ?: 0) > 1 && !isVip) {
            null
        } else {
            task.settings?.sampleCount ?: 1
        }
        // A missing scheduleMode uses the default of not off-peak.
        val offPeak = task.settings?.scheduleMode?.let { it == ScheduleMode.NOPEAK } ?: defValues.offPeak
        
        val refVideoValues = RefVideoValues(
            pickImageList = pickList ?: defValues.pickImageList,
            prompt = newPrompts,
            duration = duration ?: defValues.duration,
            resolution = resolution ?: defValues.resolution,
            amplitude = amplitude ?: defValues.amplitude,
            ratio = ratio ?: defValues.ratio,
            amount = amount ?: defValues.amount,
            offPeak = offPeak,
        )
        // valuesMap is always updated. The LiveData and promptFlow change only when mv is the
        // model on screen; otherwise the values appear on the next switchModel to mv.
        withContext(Dispatchers.Main) {
        valuesMap[mv] = refVideoValues
        if (currentModel == mv) {
            withContext(Dispatchers.Main) {
                // The image list is set synchronously so that updateCredit below already sees it.
                // The other options are posted, and they arrive before updateCredit's 300 ms delay
                // runs out.
                pickImageListLiveData.value = (refVideoValues.pickImageList ?: defValues.pickImageList)?.filterIsInstance<PickBean>()
            }
            durationLiveData.postValue(refVideoValues.duration)
            resolutionLiveData.postValue(refVideoValues.resolution)
            amplitudeLiveData.postValue(refVideoValues.amplitude)
            ratioLiveData.postValue(refVideoValues.ratio)
            amountLiveData.postValue(refVideoValues.amount)
            offPeakLiveData.postValue(refVideoValues.offPeak)
            promptFlow.emit(refVideoValues.prompt ?: defValues.prompt)
        }
        }
        // Null here means the task's value was replaced by a default because it was not allowed.
        if (duration == null || resolution == null || amount == null) {
            ToastUtils.show(StringIds.c_recreate_reset_option)
        }
        // Forced, so the credit refreshes even when the restored task has no images.
        updateCredit(true)
        return true
    }
    
    /**
     * A null list is stored as an empty list, never as null.
     */
    fun setPickImageList(list: MutableList<PickBean>?) {
        pickImageListLiveData.postValue(list ?: mutableListOf())
    }
    
    /**
     * Must run on the main thread because it sets LiveData values directly. Selecting the current
     * model does nothing. For example, leaving V2_0 at 8 seconds saves 8 in valuesMap, V3_0 opens
     * at its default 5, and switching back restores 8.
     */
    fun switchModel(modelVersion: ModelVersion) {
        if (currentModel == modelVersion) {
            return
        }
        VLog.d("RefVideoVM", "ref switchModel: $currentModel ==> $modelVersion")
        // The model being left is saved only when it has defaults. Values that are null on screen
        // are filled from those defaults.
        currentModel?.run {
            val vals = defaultValuesMap[this] ?: return@run
            valuesMap[this] = RefVideoValues(
                pickImageList = pickImageListLiveData.value ?: vals.pickImageList,
                prompt = promptLiveData.value ?: vals.prompt,
                duration = durationLiveData.value ?: vals.duration,
                resolution = resolutionLiveData.value ?: vals.resolution,
                amplitude = amplitudeLiveData.value ?: vals.amplitude,
                ratio = ratioLiveData.value ?: vals.ratio,
                amount = amountLiveData.value ?: vals.amount,
                offPeak = offPeakLiveData.value ?: vals.offPeak,
            )
        }
        currentModel = modelVersion
        val vals = valuesMap[modelVersion]
        val defVals = defaultValuesMap[modelVersion]
        pickImageListLiveData.value = (vals?.pickImageList ?: defVals?.pickImageList)?.filterIsInstance<PickBean>()
        durationLiveData.value = vals?.duration ?: defVals?.duration
        resolutionLiveData.value = vals?.resolution ?: defVals?.resolution
        amplitudeLiveData.value = vals?.amplitude ?: defVals?.amplitude
        ratioLiveData.value = vals?.ratio ?: defVals?.ratio
        amountLiveData.value = vals?.amount ?: defVals?.amount
        offPeakLiveData.value = vals?.offPeak ?: defVals?.offPeak
        // The prompt goes out through promptFlow in a coroutine, because emitting may suspend.
        viewModelScope.launch {
            promptFlow.emit(vals?.prompt ?: defVals?.prompt)
        }
    }
    
    /**
     * Builds the submit request from the current LiveData. When credits apply, it first queries
     * the cost and throws NOT_ENOUGH_CREDIT if the query fails or canSubmit is not true. Any other
     * exception is wrapped with code UNKNOWN and its message.
     */
    @Throws(ViduException::class, JSONException::class)
    suspend fun createTask(): TaskHDRequest {
        try {
            if (isUseCredits()) {
                // If there is no current model or it has no defaults, credit stays null and the
                // submit is refused as lacking credit.
                val defVals = defaultValuesMap[currentModel]
                val credit =
                    if (defVals == null) null
                    else {
                        val options = TaskOptions(
                            type = TaskType.CHARACTER2VIDEO,
                            sampleCount = amountLiveData.value ?: defVals.amount,
                            scheduleMode = if (true == offPeakLiveData.value) {
                                ScheduleMode.NOPEAK
                            } else {
                                ScheduleMode.NORMAL
                            },
                            duration = durationLiveData.value ?: defVals.duration,
                            aspectRatio = ratioLiveData.value?.ratio ?: defVals.ratio.ratio,
                            modelVersion = currentModel?.version ?: "",
                            resolution = resolutionLiveData.value?.resolution
                                ?: defVals.resolution.resolution,
                            movementAmplitude = amplitudeLiveData.value?.amplitude
                                ?: defVals.amplitude.amplitude,
                        )
                        getTaskCredits(options)
                    }
                if (credit == null || true != credit.canSubmit) {
                    // 没有剩余circle
                    throw ViduException(ViduExceptionCode.NOT_ENOUGH_CREDIT)
                }
            }
            // Beans for which generateInputForBean returns null add no prompt.
            val list = pickImageListLiveData.value
            val subPrompts = mutableListOf<Prompt>()
            list?.forEach { item ->
                val fillPrompt = item.generateInputForBean()
                if (fillPrompt != null) subPrompts.add(fillPrompt)
            }
            // Same rule as setOptionValues: V3_0 is sent as 5 seconds and 1080P, and a mismatch on
            // screen only uploads recent logs.
            val duration = if (currentModel == ModelVersion.V3_0) {
                if (durationLiveData.value != 5) {
                    VLog.uploadLogRecent("img Model3.0 duration not 5", 3000L)
                }
                5
            } else {
                durationLiveData.value
            }
            val resolution = if (currentModel == ModelVersion.V3_0) {
                if (resolutionLiveData.value != Resolution.R1080P) {
                    VLog.uploadLogRecent("img Model3.0 resolution not 1080", 3000L)
                }
                Resolution.R1080P.resolution
            } else {
                resolutionLiveData.value?.resolution
            }
            // The text prompt is trimmed for sending, while isInspireMe below compares the
            // untrimmed value.
            val prompt = promptLiveData.value?.trim()
            val request = TaskHDRequest(
                input = TaskInput(
                    prompts = buildList {
                        // The text prompt always comes first, even when it is null, followed by
                        // one prompt per image or subject.
                        add(
                            Prompt(
                                type = PromptType.TEXT,
                                content = prompt
                            )
                        )
                        addAll(subPrompts)
                    },
                ),
                settings = TaskSettings(
                    aspectRatio = ratioLiveData.value?.ratio,
                    modelVersion = currentModel?.version,
                    resolution = resolution,
                    movementAmplitude = amplitudeLiveData.value?.amplitude,
                    sampleCount = amountLiveData.value,
                    scheduleMode = if (true == offPeakLiveData.value) {
                        ScheduleMode.NOPEAK
                    } else {
                        ScheduleMode.NORMAL
                    },
                    useTrial = isUseTrial(),
                    duration = duration
                ),
                type = TaskType.CHARACTER2VIDEO,
                isInspireMe = isInspireMe(promptLiveData.value ?: "")
            )
            return request
        } catch (ve: ViduException) {
            throw ve
        } catch (e: Exception) {
            val exception = ViduException(ViduExceptionCode.UNKNOWN, e.message)
            throw exception
        }
    }
    
    /**
     * A switch refreshes the credit both when turned on and when turned off. Any other compound
     * button refreshes only when it becomes checked, so unchecking one does not start a query.
     */
    fun onCheckChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (buttonView is SwitchCompat || isChecked)
            updateCredit(force = false)
    }
    
    fun onRadioClick(view: View) {
        VLog.d("RefVideoVM", "onRadioClick")
        updateCredit(force = false)
    }
    
    /**
     * Fills the form with a random idea. The image list is replaced, not merged, and the prompt is
     * emitted in V2 wording unless the model is V1_5. Then the credit is forced to refresh.
     * callback runs on the main thread whether the work succeeds or fails.
     */
    fun randomIdea(context: Context, callback: (() -> Unit)? = null) {
        VLog.d("RefVideoVM", "randomIdea")
        val pick = random.nextInt(ideaList.size)
        val tempFileNames = LinkedList(nameList.toMutableList())
        viewModelScope.launch {
            try {
                val downloadedImages = ideaImgList[pick].mapNotNull { src ->
                    val fileName = tempFileNames.pollFirst() ?: ""
                    val bitmap = try {
                        withContext(Dispatchers.IO) {
                            Glide.with(AppInfoHelper.application).asBitmap().load(src)
                                .submit(1080, 1080).get()
                        }
                    } catch (e: Exception) {
                        VLog.e("RefVideoVM", "randomIdea load image error: $e")
                        null
                    }
                    bitmap?.let { load ->
                        VLog.d("RefVideoVM", "randomIdea load image result: ${load.width}x${load.height}")
                        try {
                            // The file is keyed by the MD5 of the source URL.
                            val md5 = src.md5()
                            val cropFile = withContext(Dispatchers.IO) {
                                saveDownloadedCrop(md5, load, this@RefVideoVM)
                            }
                            VLog.d("RefVideoVM", "randomIdea crop bitmap: ${load.width}x${load.height}")
                            PickImageBean(
                                PickImage(
                                    originUri = Uri.fromFile(cropFile),
                                    imageName = fileName
                                )
                            )
                        } catch (e: Exception) {
                            VLog.e(
                                "RefVideoVM",
                                "randomIdea crop error, bitmap: ${load.width}x${load.height}, $e"
                            )
                            null
                        }
                    }
                }
                withContext(Dispatchers.Main) {
                    // Images that failed are missing from the list, which may end up empty.
                    pickImageListLiveData.value = downloadedImages
                }
                promptFlow.emit(
                    ContextCompat.getString(
                        context,
                        if (currentModel != ModelVersion.V1_5) {
                            ideaListV2[pick]
                        } else {
                            ideaList[pick]
                        }
                    )
                )
                updateCredit(force = true)
                withContext(Dispatchers.Main) {
                    callback?.invoke()
                }
            } catch (e: Exception) {
                VLog.e("RefVideoVM", "randomIdea error: $e")
                withContext(Dispatchers.Main) {
                    callback?.invoke()
                }
            }
        }
    }
    
    val chooseSubjectFlow = MutableSharedFlow<List<PickBean>>()
    
    /**
     * Refreshes creditLiveData for the current settings. Without force, it does nothing while the
     * image list is empty. It posts null right away, and nothing more when a subject is still
     * unbound. Otherwise it waits 300 ms, so a burst of option changes cancels earlier jobs and
     * only the last one queries.
     */
    fun updateCredit(force: Boolean = false) {
        VLog.d("RefVideoVM", "updateCredit force: $force")
        if (!force && pickImageListLiveData.value?.firstOrNull() == null) {
            return
        }
        creditJob?.cancel()
        creditLiveData.postValue(null)
        pickImageListLiveData.value?.run {
            // A subject with an empty id is the placeholder from setOptionValues. No cost is asked
            // for it, and creditLiveData stays null.
            val isNotBind = firstOrNull { it is SubjectImageBean && it.bean.id.isEmpty() }
            if (isNotBind != null) {
                VLog.d("RefVideoVM", "updateCredit subject id null")
                return
            }
        }
        creditJob = viewModelScope.launch {
            try {
                delay(300)
                // When no credits are needed, a zero-cost credit that allows submitting is posted
                // without a network call.
                if (!isUseCredits()) {
                    creditLiveData.postValue(TaskCredits(canSubmit = true, 0, 0))
                    return@launch
                }
                // A model without defaults leaves creditLiveData at null.
                val defVals = defaultValuesMap[currentModel] ?: return@launch
                val options = TaskOptions(
                    type = TaskType.CHARACTER2VIDEO,
                    sampleCount = amountLiveData.value ?: defVals.amount,
                    scheduleMode = if (true == offPeakLiveData.value) {
                        ScheduleMode.NOPEAK
                    } else {
                        ScheduleMode.NORMAL
                    },
                    duration = durationLiveData.value ?: defVals.duration,
                    aspectRatio = ratioLiveData.value?.ratio ?: defVals.ratio.ratio,
                    modelVersion = currentModel?.version ?: "",
                    resolution = resolutionLiveData.value?.resolution
                        ?: defVals.resolution.resolution,
                    movementAmplitude = amplitudeLiveData.value?.amplitude
                        ?: defVals.amplitude.amplitude,
                )
                val taskCredits = getTaskCredits(options)
                creditLiveData.postValue(taskCredits)
            } catch (e: Exception) {
                VLog.e("RefVideoVM", "updateCredit: $e")
            }
        }
    }
    
    companion object {
        private const val TAG = "RefVideoVM"
        
        /**
         * Builds the default names as the resource string followed by 1 through 7.
         */
        val Factory: ViewModelProvider.Factory = viewModelFactory {
            initializer {
                RefVideoVM(
                    nameList = AppInfoHelper.application.run {
                        val str = getString(StringIds.c_ref_references_image)
                        listOf(
                            "$str${1}",
                            "$str${2}",
                            "$str${3}",
                            "$str${4}",
                            "$str${5}",
                            "$str${6}",
                            "$str${7}",
                        )
                    }
                )
            }
        }
        
        /**
         * True for every model version except V3_1.
         */
        fun isNotV31(modelVersion: ModelVersion): Boolean {
            return modelVersion != ModelVersion.V3_1
        }
    }
}
