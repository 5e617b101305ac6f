/*
 * Holds state shared by the creator-tool screens: the supported models fetched from the account
 * service, the model chosen for each page, free-trial counts per model and some layout values.
 * getModels fills modelList and getTrials fills the private trial maps. setCurrentPage and
 * updateModel then pick a model and publish its trial numbers through LiveData. One-shot UI events
 * (create, recreate, bottom-sheet toggle, hide panel) are emitted on SharedFlows from
 * viewModelScope, while the bottom-sheet position lives in a StateFlow. Trial values stay 0 until
 * getTrials has filled the maps, and getTrials republishes them for the current model afterwards.
 */
package com.brivetia.creatortool.vm

import response.isSuccess
import response.data
import com.brivetia.model.subject.SubjectElement
import android.util.TypedValue
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.brivetia.base.ui.dialog.LoadingUtils
import com.brivetia.creatortool.StringIds
import com.brivetia.creatortool.bean.ModelPrefer
import com.brivetia.log.VLog
import com.brivetia.model.BadgeBase
import com.brivetia.model.ModelBean
import com.brivetia.model.ModelVersion
import com.brivetia.model.PlanType
import com.brivetia.model.Task
import com.brivetia.model.TaskHDRequest
import com.brivetia.model.TaskType
import com.brivetia.network.RetrofitClient
import com.brivetia.utils.AppInfoHelper
import com.brivetia.utils.ToastUtils
import kotlin.math.ceil
import kotlin.time.DurationUnit
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.datetime.Clock
import app.creator.I2VTrialData

class CreatorToolSharedVM : ViewModel() {

    companion object {

        private const val TAG = "CreatorToolSharedVM"

    }

    val modelList = mutableListOf<ModelBean>()
    /**
     * getModels keeps a server model only if its version is in this set.
     */
    private val supportModelSet = setOf(
        ModelVersion.V3_0,
        ModelVersion.V2_0,
        ModelVersion.V1_5,
        ModelVersion.V3_1
    )

    // page index -> model version shown on that page
    private val currentPageMap = mutableMapOf(
        0 to ModelVersion.V3_0,
        1 to ModelVersion.V3_1,
        2 to ModelVersion.V3_0,
        3 to ModelVersion.V3_0
    )
    /**
     * The initial value is 272 dp converted to pixels with the application's display metrics.
     */
    val keyboardHeightLiveData = MutableLiveData<Int>(
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 272f,
            AppInfoHelper.application.resources.displayMetrics
        ).toInt()
    )

    val navigationBarHeightLiveData = MutableLiveData<Int>(
        0
    )

    // free times
    val trialLiveData = MutableLiveData<Int>(0)
    /**
     * The first slot holds the SPEED entry and the second the PRO entry for V3_1 image-to-video
     * trials. Either slot is null when getTrials stored no matching trial.
     */
    val trialI2VQ2InfoData = MutableLiveData<Pair<I2VTrialData?, I2VTrialData?>>(null to null)
    /**
     * Days left on a V3_0 trial whose badge is VALID_TO. getTrials posts 0 whenever it stores a
     * count-based trial.
     */
    val q1FreeTrialDaysLiveData = MutableLiveData<Int>(0)
    val planTypeLiveData = MutableLiveData(PlanType.FREE)

    val modelLiveData = MutableLiveData<ModelBean?>()

    val currentPageState = MutableLiveData<Int>(0)

    val recreateTaskState = MutableSharedFlow<Task>()
    val createTaskState = MutableSharedFlow<TaskHDRequest>()

    val clearTaskState = MutableSharedFlow<Int>()

    val bottomSheetToggleState = MutableSharedFlow<Boolean>()

    val hideScrollPanelState = MutableSharedFlow<Unit>()

    /**
     * Unlike the SharedFlows above, this keeps its latest value for new collectors, starting
     * half-expanded.
     */
    val bottomSheetState = MutableStateFlow(BottomSheetBehavior.STATE_HALF_EXPANDED)

    /**
     * Maps a model version to its remaining free uses. getTrials rebuilds it, and updateModel and
     * getTrials read from it.
     */
    private val trialMap = mutableMapOf<ModelVersion, Int>()
    /**
     * Only V3_1 image-to-video trials with the REMAINING_TIMES badge are stored here, keyed by the
     * preference parsed from their first transition.
     */
    private val trialI2VQ2Info = mutableMapOf<ModelPrefer, I2VTrialData>()

    /**
     * Accepts a task only if its settings' version string equals a loaded model's version, then
     * applies a rule for each type. For example, a CHARACTER2VIDEO task on V2_0 passes but one on
     * V3_1 fails, and REFERENCE2IMAGE passes only on V3_0. If no loaded model matches, the result
     * is false.
     */
    private fun checkRecreateTypeMatch(task: Task): Boolean {
        val currentModel = task.settings?.modelVersion?.let {
            ModelVersion.fromString(it)
        }

        for (model in modelList) {
            if (task.settings?.modelVersion == model.modelVersion.version) {

                when (task.type) {
                    TaskType.TEXT2VIDEO -> {
                        return ModelVersion.V3_0 == currentModel || ModelVersion.V1_5 == currentModel
                    }

                    // This empty branch falls through to the return true below, so any matched
                    // model is accepted for these types.
                    TaskType.IMG2VIDEO, TaskType.HEADTAILIMG2VIDEO -> {

                    }

                    TaskType.CHARACTER2VIDEO -> {
                        if (ModelVersion.V3_0 != currentModel && ModelVersion.V1_5 != currentModel && ModelVersion.V2_0 != currentModel) {
                            return false
                        }
                    }

                    TaskType.REFERENCE2IMAGE -> {
                        return ModelVersion.V3_0 == currentModel
                    }

                    else -> {
                        return false
                    }
                }

                return true
            }
        }

        return false
    }

    /**
     * Remembers the version for this page, then selects the first loaded model of that version
     * without forcing it. If none is loaded, modelLiveData is unchanged. postValue is
     * asynchronous, so currentPage() may still return the old page right after this call.
     */
    fun setCurrentPage(modelVersion: ModelVersion, pos: Int) {

        currentPageState.postValue(pos)
        currentPageMap[pos] = modelVersion

        modelList.filter { it.modelVersion == currentPageMap[pos] }.firstOrNull()
            ?.let {
                updateModel(it, false)
            }
    }

    /**
     * Reuses the version remembered for the page by the other overload, or the default mapping if
     * none was set.
     */
    fun setCurrentPage(pos: Int) {
        currentPageState.postValue(pos)

        modelList.filter { it.modelVersion == currentPageMap[pos] }.firstOrNull()
            ?.let {
                updateModel(it, false)
            }
    }

    fun bottomSheetToggle(visible: Boolean) {
        viewModelScope.launch { bottomSheetToggleState.emit(visible) }
    }

    fun createTask(taskRequest: TaskHDRequest) {
        viewModelScope.launch { createTaskState.emit(taskRequest) }
    }

    fun currentModel() = modelLiveData.value

    fun currentPage(): Int {
        return currentPageState.value ?: 0
    }

    /**
     * Linear search that returns the first model whose version string equals the argument.
     */
    fun getModelByVersion(modelVersion: String?): ModelBean? {
        modelList.forEach {
            if (it.modelVersion.version == modelVersion) return it
        }
        return null
    }


    /**
     * Appends a locally built V3_1 entry first, then the server models in supportModelSet, in
     * server order. On an unsuccessful response it returns before adding anything, and exceptions
     * are only logged.
     */
    suspend fun getModels() {
        try {
            val response = RetrofitClient.accountService.getModels()
            if (!response.isSuccess()) {
                return
            }

            modelList.add(ModelBean("Vidu Q2", ModelVersion.V3_1))
            response.data?.models?.forEach {
                if (supportModelSet.contains(it.modelVersion)) {
                    modelList.add(it)
                }
            }

        } catch (e: Exception) {
            VLog.e(TAG, "getModels: $e")
        }
    }

    /**
     * Clears both maps, then drops any trial whose taskTypes is null or contains a type outside
     * the listed set. Each version of the remaining trials goes to one of three branches below.
     */
    suspend fun getTrials() {
        try {
            val response = RetrofitClient.accountService.getTrials()
            if (!response.isSuccess()) {
                return
            }

            trialI2VQ2Info.clear()
            trialMap.clear()
            response.data?.trials
                ?.filter {
                    it.taskTypes?.all { type ->
                        setOf(
                            "text2video",
                            "img2video",
                            "character2video",
                            "reference2image",
                            "headtailimg2video"
                        ).contains(type)
                    } == true
                }
                ?.forEach { trial ->
                    trial.modelVersions.forEach { modelVersion ->
                        val model = ModelVersion.fromString(modelVersion) ?: return@forEach
                        // A date-limited V3_0 trial is not stored as a count. The days value is
                        // the ceiling of the time left until validTo, so 36 hours left gives 1.5
                        // days, which rounds to 2. It is posted only if the trial has started,
                        // days > 0 and uses remain.
                        if (model == ModelVersion.V3_0 && trial.badgeBase == BadgeBase.VALID_TO) {
                            trialMap.remove(model)

                            val now = Clock.System.now()
                            val validFrom = trial.validFrom
                            if (validFrom != null && now >= validFrom) {
                                trial.validTo?.let { validTo ->
                                    val days = ceil((validTo - now).toDouble(DurationUnit.DAYS)).toInt()
                                    VLog.d(TAG, "days: $days")
                                    if (days > 0 && trial.remainingTimes > 0) {
                                        q1FreeTrialDaysLiveData.postValue(days)
                                    }
                                }
                            }

                            return@forEach
                        }

                        // A V3_1 image-to-video trial counted by uses is stored per preference,
                        // with the sample count defaulting to 1. If the first transition does not
                        // parse to a preference, the trial is skipped.
                        if (model == ModelVersion.V3_1 && (trial.taskTypes?.contains(
                                "img2video"
                            ) == true || trial.taskTypes?.contains("headtailimg2video") == true)
                            && trial.badgeBase == BadgeBase.REMAINING_TIMES
                        ) {
                            ModelPrefer.fromString(trial.transitions?.firstOrNull())
                                ?.let { prefer ->
                                    trialI2VQ2Info[prefer] = I2VTrialData(
                                        prefer,
                                        trial.remainingTimes,
                                        trial.defaultSampleCount ?: 1
                                    )
                                }
                            return@forEach
                        }

                        // Any other trial overwrites the count for its version, so a later trial
                        // for the same version wins.
                        trialMap[model] = trial.remainingTimes
                        q1FreeTrialDaysLiveData.postValue(0)
                    }
                }

            // Publishes the refreshed numbers for the model already selected, since updateModel
            // only republishes when the model changes or is forced.
            currentModel()?.let { model ->
                trialLiveData.postValue(trialMap[model.modelVersion] ?: 0)
                trialI2VQ2InfoData.postValue(
                    trialI2VQ2Info[ModelPrefer.SPEED] to trialI2VQ2Info[ModelPrefer.PRO]
                )
            }

        } catch (e: Exception) {
            VLog.e(TAG, "getTrials: $e")
        }
    }

    val elementState = MutableSharedFlow<SubjectElement>()

    fun hideScrollPanel() {
        viewModelScope.launch {
            hideScrollPanelState.emit(Unit)
        }
    }

    /**
     * A rejected task shows a toast and returns false. An accepted one shows the loading indicator
     * before the task is emitted to collectors.
     */
    fun recreate(task: Task): Boolean {
        if (!checkRecreateTypeMatch(task)) {
            VLog.w(TAG, "not support type: ${task.type}, ")
            ToastUtils.showLocalToast(StringIds.c_model_not_support)
            return false
        }

        LoadingUtils.show()
        viewModelScope.launch { recreateTaskState.emit(task) }

        return true
    }

    /**
     * Returns early when the version is unchanged, unless forced, so repeated page switches to the
     * same version publish nothing. Trial values are read from the maps at call time and posted
     * with the model.
     */
    fun updateModel(model: ModelBean, isForceModelChange: Boolean = false) {
        if (model.modelVersion == modelLiveData.value?.modelVersion && !isForceModelChange) return

        modelLiveData.postValue(model)
        trialLiveData.postValue(trialMap[model.modelVersion] ?: 0)
        trialI2VQ2InfoData.postValue(
            trialI2VQ2Info[ModelPrefer.SPEED] to trialI2VQ2Info[ModelPrefer.PRO]
        )
    }

    override fun onCleared() {
        super.onCleared()
        VLog.i(TAG, "onCleared")
    }
}
