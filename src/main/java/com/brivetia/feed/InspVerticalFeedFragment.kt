/*
 * Base fragment for a vertical feed of inspiration videos. It handles follow, submit,
 * user-profile, recreate and page-leave play-time events, and leaves paging, refresh, page enter,
 * content, vote, collect, share and apply to subclasses. Recreate runs from onRecreateClicked
 * through requestInspDetail, which fetches the full task and trace id, into recreate. recreate
 * chooses by task type between a confirm dialog, gotoTemplateTool (which first fetches a template
 * config) and gotoCreatorTool. showDetailPanel builds the detail popup and wires its buttons into
 * the same paths, while visible time adds up between onResume and onPause and is reported in
 * onDestroy.
 */
package com.brivetia.feed

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import analytics.Analytics
import app.event.tracking.TrackingEvents
import app.resources.StringResources
import router.ProfileRouter
import app.router.ToolRouterHelper
import com.brivetia.base.ui.ActivityRouter
import com.brivetia.base.ui.activity.NavigationActivity
import com.brivetia.base.ui.AppViewmodel
import com.brivetia.base.ui.dialog.ApplyImageToDialog
import com.brivetia.base.ui.dialog.CommonDialog
import com.brivetia.base.ui.dialog.LoadingUtils
import com.brivetia.base.ui.dialog.SubmitPopupDialog
import com.brivetia.feed.base.PopupViewListener
import com.brivetia.feed.base.ToggleStateListener
import com.brivetia.feed.base.BaseFeedListFragment
import com.brivetia.feed.base.FeedActionListener
import com.brivetia.log.VLog
import com.brivetia.model.CreationType
import com.brivetia.model.FeedDetailsBean
import com.brivetia.model.FeedVideoBean
import com.brivetia.model.Grade
import com.brivetia.model.ObjectType
import com.brivetia.model.PlanType
import com.brivetia.model.PromptType
import com.brivetia.model.Task
import com.brivetia.model.TaskExtraParams
import com.brivetia.model.TaskType
import com.brivetia.model.Vote
import com.brivetia.model.VoteRequest
import com.brivetia.model.explore.FeedItem
import com.brivetia.model.explore.InspirationDetailResponse
import com.brivetia.network.collectWithBlock
import com.brivetia.network.onResponseFailure
import com.brivetia.network.repository.ExploreRepository
import com.brivetia.network.repository.TemplateToolRepository
import com.brivetia.utils.FlowEventBus
import com.brivetia.utils.NetworkUtils
import com.brivetia.utils.ToastUtils
import com.brivetia.utils.UserSessionStore
import com.brivetia.utils.formatDateString
import com.brivetia.utils.extension.taskTags
import taskkind.TaskKindResolver
import dagger.hilt.android.EntryPointAccessors
import entrypoint.TemplateConfigStoreEntryPoint
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * 灵感视频列表
 */
abstract class InspVerticalFeedFragment : BaseFeedListFragment(), FeedActionListener {
    companion object {
        /**
         * Tag used by the log calls in this class.
         */
        val TAG = "InspVerticalFeedFragment_TAG"
        /**
         * Lives in the companion object, so a single list is shared by every instance and outlives
         * any one fragment.
         */
        val feedData: MutableList<FeedItem> = emptyList<FeedItem>().toMutableList()
    }

    /**
     * Scoped to the host activity, so the same instance is shared with other fragments of that
     * activity.
     */
    val mAppViewmodel by activityViewModels<AppViewmodel>()
    /**
     * Reset on every onResume; onPause measures the visible span from this value.
     */
    var startTime: Long = 0
    /**
     * Total visible time in milliseconds across resume/pause cycles. For example, spans of
     * 1000→4000 and 10000→12000 give 5000.
     */
    var stayTime: Long = 0
    /**
     * Read from the fragment arguments on first access, or an empty string if absent. It is sent
     * as the position in play-time, interaction and stay-time tracking, and subclasses may
     * override it.
     */
    open val showPosition: String by lazy {
        arguments?.getString("feed_list_source") ?: ""
    }


    override fun initView() {
        super.initView()
    }

    /**
     * No observers are registered at this level.
     */
    override fun initObserver() {

    }

    abstract override fun loadMoreData()

    abstract override fun onRefreshData()

    abstract override fun onVideoPageEnter(data: FeedVideoBean)

    /**
     * Reports the play time under the fixed content type "inspiration" together with the feed
     * position.
     */
    override fun onVideoPageLeave(data: FeedVideoBean, playTime: Int) {
        VLog.e("onVideoPageLeave: $playTime")

        TrackingEvents.reportPlayTimes(
            data.id,
            "inspiration",
            playTime,
            showPosition
        )
    }

    abstract override fun onContentClicked(data: FeedVideoBean, onDialogListener: PopupViewListener)

    abstract override fun onVoteClicked(data: FeedVideoBean, onVotedListener: ToggleStateListener)

    abstract override fun onCollectClicked(
        data: FeedVideoBean,
        onCollectedListener: ToggleStateListener
    )

    /**
     * Checks run in order: a logged-out user is sent to the current activity's login routing, then
     * a missing network shows an error, then a missing userId ends silently without tracking. Only
     * a successful follow response calls the listener with true; a failure only shows its message.
     */
    override fun onFollowClicked(data: FeedVideoBean, onFollowListener: ToggleStateListener) {
        if (!UserSessionStore.hasUserLogin()) {
            ActivityRouter.dispatchToCurrentActivity()
            return
        }
        if (!NetworkUtils.isInternetAvailable()) {
            ToastUtils.showError(StringResources.network_error)
            return
        }
        if (!NetworkUtils.isInternetAvailable()) {
            ToastUtils.showError(StringResources.network_error)
            return
        }

        val uid = data.userId ?: return

        Analytics.trackEvent("follow_click") {
            put("object_id", uid)
            put("click_type", "follow")
            put("page_name", "feed")
        }
        lifecycleScope.launch {
            ExploreRepository.follow(uid).onResponseFailure {
                ToastUtils.show(it.message)
            }.collectWithBlock {
                ToastUtils.show(mContext.getString(StringResources.following))
                onFollowListener.onSwitched(true)
                // Lets other collectors of this event update their follow state for this user id.
                FlowEventBus.post("flow_event_user_follow", Pair(uid, true))
            }
        }
    }

    abstract override fun onShareClicked(data: FeedVideoBean)

    abstract override fun onApplyClicked(data: FeedVideoBean)

    /**
     * Only logged-in users get the submit popup, which is anchored to the tapped view.
     */
    override fun onSubmitClicked(data: FeedVideoBean, view: View) {
        if (!UserSessionStore.hasUserLogin()) {
            ActivityRouter.dispatchToCurrentActivity()
            return
        }
        SubmitPopupDialog.show(this, view, true)
    }

    /**
     * The feed item does not carry the full task, so the detail is fetched by id first. The extra
     * params mark the source as "inspiration" with that inspiration's id.
     */
    override fun onRecreateClicked(data: FeedVideoBean) {
        requestInspDetail(data.id) { insp, traceId ->
            val extParams = TaskExtraParams("inspiration", insp.inspiration.id)
            this.recreate(insp.task, traceId, extParams)
        }
    }

    override fun onUserClicked(data: FeedVideoBean) {
        if (!UserSessionStore.hasUserLogin()) {
            ActivityRouter.dispatchToCurrentActivity()
            return
        }
        data.userId?.let { uid ->
            ProfileRouter.openUserProfile(mContext, uid)
        }
    }

    /**
     * The loading indicator is hidden on both the exception path and the response path. onSuccess
     * runs only for code 200 with non-null data. Any other outcome is only logged, and the caller
     * gets no callback.
     */
    fun requestInspDetail(inspId: String, onSuccess: (InspirationDetailResponse, String) -> Unit) {
        LoadingUtils.show()
        lifecycleScope.launch {
            ExploreRepository.getInspirationDetail(inspId, null)
                .catch { e ->
                    VLog.w(TAG, "Exception ${e.message}", e)
                    LoadingUtils.hide()
                }.collect { response ->
                    LoadingUtils.hide()

                    if (response.code == 200 && response.data != null) {
                        // An empty trace id is passed on when the header is missing.
                        val traceId = response.headers["x-md-trace-id"] ?: ""
                        onSuccess.invoke(response.data!!, traceId)
                    } else {
                        VLog.w(
                            TAG,
                            "Error getting inspiration detail: ${response.code} - ${response.message}"
                        )
                    }
                }
        }
    }

    /**
     * A logged-out user triggers a login-exposure event and is routed to login, with no
     * interaction event. Otherwise the interaction is tracked with the first creation's id, or an
     * empty string when there is none, and the task type picks the destination.
     */
    fun recreate(task: Task?, traceId: String, extraParams: TaskExtraParams) {
        if (!UserSessionStore.hasUserLogin()) {
            Analytics.trackEvent("login_page_exposure") {
                put("refer_element", "explore_detail_recreate")
            }
            ActivityRouter.dispatchToCurrentActivity()
            return
        }

        val creationId = task?.creations?.firstOrNull()?.id ?: ""

        Analytics.trackEvent("interaction") {
            put("creation_id", creationId)
            put("interaction_type", "recreate")
            put("interaction_position", showPosition)
            put("trace_id", traceId)
        }
        // A null task has a null type, so it skips both branches and reaches the creator tool at
        // the end.
        if (task?.type == TaskType.MATERIAL) {
            CommonDialog.CommonDialogBuilder().apply {
                title = null
                message = requireContext().getString(StringResources.video_player_material_info)
                rightText = requireContext().getString(StringResources.video_player_material_button)
                leftText = null
                cancelable = false
                // The creator tool opens only after the user confirms. The dialog cannot be
                // cancelled and has no left button.
                rightAction = {
                    gotoCreatorTool(TaskKindResolver.resolveKind(task), task, extraParams)
                }
            }.show()
            return
        } else if (task?.type == TaskType.SCENE || task?.type == TaskType.SCENE2) {
            // Defaults to 1. The task's own sample count, or 1 if unset, is used only when the
            // "interaction_position" extra equals "my_published_page" and the user has a paid
            // plan. For example, a paid user opening from "feed" still gets 1.
            var sampleCount = 1
            //只有个人主页作品集(my_published_page)才允许使用采样次数
            if (getExtParam("interaction_position").orEmpty()
                == "my_published_page"
                && UserSessionStore.hasPaidPlan()
            ) {
                sampleCount = task.settings?.sampleCount ?: 1
            }

            gotoTemplateTool(
                task.scene.orEmpty(),
                task.input?.prompts,
                task.settings?.aspectRatio,
                creationId,
                sampleCount,
                extraParams
            )

            return
        }

        gotoCreatorTool(TaskKindResolver.resolveKind(task), task, extraParams)
    }

    /**
     * Marks the start of a visible span.
     */
    override fun onResume() {
        super.onResume()
        startTime = System.currentTimeMillis()
    }

    override fun onPause() {
        super.onPause()
        // Adds the span since the last onResume.
        stayTime += System.currentTimeMillis() - startTime
    }

    override fun onDestroy() {
        super.onDestroy()
        // Sent once, when the fragment is destroyed, with the total visible milliseconds.
        Analytics.trackEvent("staytime") {
            put("detail_staytime", stayTime)
            put("interaction_position", showPosition)
        }
    }

    /**
     * Builds the details model from the task and hands the popup to the listener without showing
     * it. Recreate and apply in the popup reuse recreate and the image tool router.
     */
    fun showDetailPanel(
        id: String?,
        task: Task?,
        createdDate: String,
        title: String?,
        subtitle: String?,
        traceId: String,
        extraParams: TaskExtraParams,
        onBasePopupViewListener: PopupViewListener
    ) {
        val createdAt = createdDate.formatDateString()

        // Image prompts give their first source image and are dropped if there is none. Material
        // prompts give their first non-empty content, or "" if there is none, and other prompt
        // types are dropped. For example, [IMAGE(a,b), MATERIAL("", m), TEXT] becomes [a, m].
        val prompts = task?.input?.prompts?.mapNotNull {
            when {
                it.type == PromptType.IMAGE -> it.srcImgs?.firstOrNull()
                it.type == PromptType.MATERIAL -> it.material?.contents?.firstOrNull { content -> !content.isNullOrEmpty() } ?: ""
                else -> null
            }
        }
        val mDetail = FeedDetailsBean(
            id, referenceImage = prompts?.toMutableList(),
            desc = subtitle,
            prompt = title,
            tag = if (task != null) {
                // Tags are built only when a task exists, and are flagged as upscaled when the
                // first creation's grade is UPSCALED.
                task.taskTags(
                    requireContext(),
                    null,
                    task.creations?.firstOrNull()?.grade == Grade.UPSCALED
                )?.toMutableList()
            } else null,
            time = createdAt,
            isRecreate = task != null,
            isApply = task?.creations?.firstOrNull()?.type == CreationType.IMAGE,
        )
        val mDialog = DetailsPopupDialog(mContext, mDetail)

        // Runs the same recreate flow as the feed button, then closes the popup.
        mDialog.setOnRecreateCallback {
            recreate(task, traceId, extraParams)
            mDialog.dismiss()
        }

        mDialog.setonApplyCallback {
            val task1 = task
            ApplyImageToDialog.Companion.show(mContext) { to ->
                // 免费套餐与其他套餐目前取同一张图
                val imgUri = if (UserSessionStore.getUserInfo()?.subsPlan == PlanType.FREE) {
                    task1?.creations?.firstOrNull()?.uri
                } else {
                    task1?.creations?.firstOrNull()?.uri
                } ?: return@show
                // Maps the chosen target to an image tool subtype: 1 gives 1, 2 gives 3, and
                // anything else gives 0. With no creation uri, nothing opens.
                val subType = when (to) {
                    1 -> 1
                    2 -> 3
                    else -> 0
                }
                ToolRouterHelper.openImageTool(mContext, subType, imgUri)
            }
        }

        onBasePopupViewListener.onPopupCreated(mDialog)
    }

    /**
     * cancel false sends a vote, and onSuccess(true) runs only when the response code is 200.
     * cancel true sends an unvote, and onSuccess(false) runs for any delivered response. Failures
     * are logged only, so the caller's callback never fires for them. The object type and vote
     * type go into the request in lower case.
     */
    fun switchOperation(
        objectId: String,
        objectType: ObjectType,
        cancel: Boolean,
        voteType: Vote,
        onSuccess: (Boolean) -> Unit
    ) {
        var mLoading = false
        lifecycleScope.launch {
            if (!cancel) {
                val voteRequest = VoteRequest(objectId, objectType, voteType)
                ExploreRepository.vote(
                    objectType.toString().lowercase(),
                    objectId,
                    voteRequest
                ).onResponseFailure {
                    VLog.e(TAG, "Vote error: ${it.code} - ${it.message}")
                    mLoading = false
                }.collectWithBlock { response ->
                    if (response.code == 200) onSuccess(true)
                    else VLog.e(TAG, "Vote error: ${response.code} - ${response.message}")
                    mLoading = false
                }
            } else ExploreRepository.unvote(
                objectType.toString().lowercase(),
                objectId,
                voteType.toString().lowercase()
            ).onResponseFailure {
                VLog.e(TAG, "Unvote error: ${it.code} - ${it.message}")
                mLoading = false
            }.collectWithBlock {
                onSuccess(false)
                mLoading = false
            }
        }
    }

    fun getExtParam(key: String): String? {
        // Reads from the nested "feed_list_ext" bundle in the arguments and returns null if the
        // bundle or key is missing.
        return arguments?.getBundle("feed_list_ext")?.getString(key)
    }

    /*跳转到工具详情页*/
    fun gotoCreatorTool(
        subType: Int?,
        taskConfig: Parcelable?,
        extParams: Parcelable?,
    ) {
        // requireActivity throws if the fragment is no longer attached when this is called.
        ToolRouterHelper.openToolWithParcels(
            requireActivity(),
            subType,
            taskConfig,
            extParams
        )
    }

    /**
     * Fetches the template config for the scene, stores it and then opens the template tool with
     * the task's prompts, aspect ratio, source creation id, sample count and extra params. A
     * failed request only shows its message in a toast.
     */
    fun gotoTemplateTool(
        scene: String,
        prompts: List<Parcelable>?,
        aspectRatio: String?,
        sourceId: String?,
        sampleCount: Int,
        extParams: TaskExtraParams?
    ) {
        val ctx = requireContext()
        // The store comes from the application-level Hilt entry point because this fragment does
        // not inject it.
        val templateConfigStore =
            EntryPointAccessors.fromApplication(ctx, TemplateConfigStoreEntryPoint::class.java).templateConfigStore()
        // 发起请求
        lifecycleScope.launch {
            TemplateToolRepository.getTemplateConfig(scene).onResponseFailure {
                VLog.d(
                    "InspVerticalFeedFragment",
                    "getTemplateConfig failure:" + it.code + " " + it.message
                )
                com.luck.picture.lib.utils.ToastUtils.showToast(context, it.message)
            }.collectWithBlock {
                VLog.d(
                    "InspVerticalFeedFragment",
                    "getTemplateConfig succeed:$it"
                )

                val body = it.data
                // The template store is updated and the template tool opened with the task's
                // settings only for a successful response with a body. Otherwise the error body is
                // parsed as JSON to show its message.
                if (it.isSuccessful && body != null) {
                    // The store is updated before the tool starts, so the launched screen can read
                    // this config.
                    templateConfigStore.update(body)
                    NavigationActivity.startTemplateToolV2(ctx, body.id, body.scene, body.sceneName, Bundle().apply {
                        // putParcelableArrayList needs an ArrayList, so the list is copied; null
                        // prompts stay null.
                        putParcelableArrayList("prompts", prompts?.let { p -> ArrayList(p) })
                        putString("aspectRatio", aspectRatio)
                        putString("creation_id", sourceId)
                        putInt("sampleCount", sampleCount)
                        putParcelable("extParams", extParams)
                    })
                } else {
                    it.errorBody?.string()?.let { errorBody ->
                        try {
                            val json = JSONObject(errorBody)
                            // A missing "code" reads as 0 and a missing "message" as an empty
                            // string, which is then shown in the toast.
                            val code = json.optInt("code", 0)
                            val msg = json.optString("message", "")
                            ToastUtils.show(msg)
                            VLog.d(TAG, "Error: code=$code, message=$msg")
                        } catch (e: Exception) {
                            // A body that is not valid JSON is logged only, and no toast appears.
                            VLog.e(TAG, "Failed to parse error JSON: $e")
                        }
                    }
                }
            }
        }

    }

    /**
     * Returns this fragment as the feed action listener for the base class.
     */
    override fun onFeedActionListener(): InspVerticalFeedFragment {
        return this
    }
}
