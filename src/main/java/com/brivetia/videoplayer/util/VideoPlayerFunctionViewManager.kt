/*
 * Drives the action bar under the video player. It looks up each button under rootView once and
 * lets the player toggle their visibility and attach click handlers. Every setter that changes
 * recreate, submit, favourite or HD360 visibility finishes in updateButtonWidth, which sizes the
 * favourite button and picks the compact or full-width HD360 control. Most click handlers follow
 * one route: check login with UserSession, read interaction_position from the fragment's "extra"
 * argument bundle, track an event, then open a tool, start upscaling, share or download. Handlers
 * capture their arguments when set, so a new creation needs the setters called again.
 */
package com.brivetia.videoplayer.util

import analytics.Analytics
import analytics.Analytics.Companion.trackEvent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.brivetia.base.ui.ActivityRouter
import com.brivetia.base.ui.activity.NavigationActivity
import com.brivetia.base.ui.dialog.ApplyImageToDialog
import com.brivetia.base.ui.dialog.CommonDialog
import com.brivetia.base.ui.dialog.SfEntryType
import com.brivetia.base.ui.dialog.TopNotifyShareFissionDialog
import com.brivetia.base.ui.view.IconTextButton
import com.brivetia.log.VLog
import com.brivetia.model.Creation
import com.brivetia.model.PlanType
import com.brivetia.model.Task
import com.brivetia.model.TaskExtraParams
import com.brivetia.model.TaskType
import com.brivetia.model.share.EnumViewMode
import com.brivetia.model.share.ShareParameters
import com.brivetia.network.collectWithBlock
import com.brivetia.network.onResponseFailure
import com.brivetia.network.repository.TemplateToolRepository
import com.brivetia.share.ShareSDK
import com.brivetia.utils.enqueueDownload
import com.brivetia.utils.FlowEventBus
import com.brivetia.utils.ToastUtils
import com.brivetia.utils.UrlValidator
import com.brivetia.utils.UserSession
import com.brivetia.utils.extension.setSafeClickListener
import com.brivetia.videoplayer.DrawableIds
import com.brivetia.videoplayer.ViewIds
import com.brivetia.videoplayer.VideoPlayerFragment
import entrypoint.TemplateConfigStoreEntryPoint
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import dagger.hilt.android.EntryPointAccessors
import org.json.JSONObject
import permission.PermissionHelper
import app.resources.DrawableResources
import app.resources.StringResources
import app.router.RnRouterHelper
import app.router.ToolRouterHelper
import taskkind.TaskKindResolver
import app.event.tracking.AnalyticsHub
import app.event.tracking.CreationEvents

/**
 * Views are resolved in property initializers, so rootView must already hold every id used below;
 * each is assigned to a non-null type, so a missing id fails construction rather than a later
 * click.
 */
class VideoPlayerFunctionViewManager(private val rootView: View) {

    private val recreateButton: IconTextButton = rootView.findViewById(ViewIds.recreateButton)
    private val submitButton: IconTextButton = rootView.findViewById(ViewIds.submitButton)
    /**
     * Public so callers can drive its vote state directly; its visibility also decides which HD360
     * variant updateButtonWidth shows.
     */
    val favouriteButton: VoteButton = rootView.findViewById(ViewIds.favouriteButton)
    /**
     * Compact HD360 icon, used while any of recreate, submit or favourite is visible;
     * hd360ButtonFull below is used only when all three are hidden.
     */
    private val hd360Button: ImageView = rootView.findViewById(ViewIds.hd360Button)
    private val hd360ButtonFull: IconTextButton = rootView.findViewById(ViewIds.hd360ButtonFull)

    // 小按钮视图
    private val smallSubmitButton: ImageView = rootView.findViewById(ViewIds.smallButtonSubmi)
    private val downloadButton: ImageView = rootView.findViewById(ViewIds.smallButtonDownload)
    private val shareButton: ImageView = rootView.findViewById(ViewIds.smallButtonShare)
    private val applyButton: ImageView = rootView.findViewById(ViewIds.smallButtonApply)

    // 保存 HD360™ 按钮是否应该可见的状态
    private var hd360Visible: Boolean = false

    /**
     * Order matters: the favourite height is set before submit is styled from recreate's layout
     * visibility, and both calls end in updateButtonWidth. Because hd360Visible starts false, both
     * HD360 views start hidden.
     */
    init {
        setupFavouriteButtonBackground()
        updateButtonBackgrounds()
    }


    /**
     * With postResult true the chosen index is posted on FlowEventBus under "APPLY_IMG_RESULT_KEY"
     * for a listening screen to handle. Otherwise the image tool is opened directly with the
     * creation's URI, and a null URI becomes an empty string.
     */
    fun setApplyButtonClickListener(
        creation: Creation,
        postResult: Boolean = false
    ) {
        applyButton.setOnClickListener {
            // Plan and URI are read at click time, not when the listener is set, so a plan change
            // after setup is reflected.
            val userInfo = UserSession.getUserInfo()
            // Only an explicit FREE plan selects the watermarked uri; a null userInfo falls to
            // nomarkUri.
            val content = if (userInfo?.subsPlan == PlanType.FREE) {
                creation.uri
            } else creation.nomarkUri
            // The dialog reports 0, 1 or 2; any other index matches no branch and does nothing.
            ApplyImageToDialog.show(rootView.context) { index ->
                when (index) {
                    0 -> {//视频
                        Analytics.trackEvent(
                            "apply_click",
                            JSONObject().apply {
                                put("apply_type", "reference2video")
                                put("apply_position", "deatil_page_reference2image")
                            }
                        )
                        if (postResult) {
                            FlowEventBus.post("APPLY_IMG_RESULT_KEY", 0)
                        } else {
                            ToolRouterHelper.openImageTool(
                                rootView.context,
                                0,
                                content ?: ""
                            )
                        }
                    }

                    1 -> {//视频
                        Analytics.trackEvent(
                            "apply_click",
                            JSONObject().apply {
                                put("apply_type", "image2video")
                                put("apply_position", "deatil_page_reference2image")
                            }
                        )
                        if (postResult) {
                            FlowEventBus.post("APPLY_IMG_RESULT_KEY", 1)
                        } else {
                            ToolRouterHelper.openImageTool(
                                rootView.context,
                                1,
                                content ?: ""
                            )
                        }
                    }

                    // Here the bus value and the tool index differ: 2 is posted, but openImageTool
                    // receives 3.
                    2 -> {//图片
                        Analytics.trackEvent(
                            "apply_click",
                            JSONObject().apply {
                                put("apply_type", "reference2image")
                                put("apply_position", "deatil_page_reference2image")
                            }
                        )
                        if (postResult) {
                            FlowEventBus.post("APPLY_IMG_RESULT_KEY", 2)
                        } else {
                            ToolRouterHelper.openImageTool(
                                rootView.context,
                                3,
                                content ?: ""
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * 设置favourite按钮可见性
     */
    fun setFavouriteButtonVisible(visible: Boolean) {
        // GONE rather than INVISIBLE frees the space, and updateButtonWidth then recomputes
        // whether the full-width HD360 button takes over.
        favouriteButton.visibility = if (visible) View.VISIBLE else View.GONE
        updateButtonWidth()
    }

    /**
     * 设置HD360™按钮可见性
     */
    fun setHd360ButtonVisible(visible: Boolean) {
        // Only the flag is stored, because which of the two HD360 views shows depends on the other
        // buttons; updateButtonWidth applies it.
        hd360Visible = visible
        updateButtonWidth()
    }

    /**
     * 设置recreate按钮点击监听
     */
    fun setOnRecreateButtonClickListener(
        fragment: VideoPlayerFragment,
        task: Task?,
        creationId: String,
        traceId: String,
        params: TaskExtraParams? = null,
    ) {
        recreateButton.setSafeClickListener {
            // A disabled recreate button shows a not-supported toast instead of routing or
            // tracking.
            if (!recreateButton.isEnabled) {
                ToastUtils.showResource(StringResources.video_player_not_support_recreate)
                return@setSafeClickListener
            }

            // Logged-in users branch on task type: MATERIAL shows a dialog first, SCENE and SCENE2
            // fetch a template config, and all others, including a null task, open the tool
            // directly.
            if (UserSession.hasUserLogin()) {
                // 提取 interaction_position
                val extra = fragment.arguments?.getBundle("extra")
                val interactionPosition = extra?.getString("interaction_position")
                // 埋点: operation recreate，包含所有参数
                trackEvent("operation") {
                    put("creation_id", creationId)
                    put("interaction_type", "recreate")
                    put("interaction_position", interactionPosition)
                    put("trace_id", traceId)
                }
                // material任务，弹窗提示
                if (task?.type == TaskType.MATERIAL) {
                    // No title and no left button, and cancelable is false, so the dialog's only
                    // action is the right button, which opens the task's tool.
                    CommonDialog.CommonDialogBuilder().apply {
                        title = null
                        message =
                            fragment.requireContext()
                                .getString(StringResources.video_player_material_info)
                        rightText =
                            fragment.requireContext()
                                .getString(StringResources.video_player_material_button)
                        leftText = null
                        cancelable = false
                        rightAction = {
                            ToolRouterHelper.openToolWithParcels(
                                fragment.requireActivity(),
                                TaskKindResolver.resolveKind(task),
                                task,
                                params
                            )
                        }
                    }.show()
                }else if (task?.type == TaskType.SCENE || task?.type == TaskType.SCENE2) {
                    // sampleCount stays 1 unless the screen was opened from MINE_FRAGMENT or
                    // MY_SHORT_FILM_FRAGMENT by a paid user. Example: a paid user from
                    // MINE_FRAGMENT whose task has sampleCount 4 passes 4; the same task from
                    // another source passes 1.
                    val source = fragment.arguments?.getString("source") ?: ""
                    var sampleCount = 1
                    if ((source == "MINE_FRAGMENT" || source == "MY_SHORT_FILM_FRAGMENT") && UserSession.hasPaidPlan()) {
                        sampleCount = task?.settings?.sampleCount ?: 1
                    }
                    // The store comes from a Hilt entry point on the application context because
                    // this class is built by hand, not injected.
                    val entryPoint =
                        EntryPointAccessors.fromApplication(
                            fragment.requireContext().applicationContext,
                            TemplateConfigStoreEntryPoint::class.java,
                        )
                    val templateConfigStore = entryPoint.templateConfigStore()
                    // Running in the fragment's lifecycleScope cancels the request if the fragment
                    // is destroyed, so requireActivity in the collector is reached only while the
                    // fragment is alive.
                    fragment.lifecycleScope.launch {
                        // A task with no scene requests an empty scene id.
                        TemplateToolRepository.getTemplateConfig(task?.scene ?: "")
                            .onResponseFailure { e ->
                                VLog.d(
                                    "VideoPlayerFunctionViewManager",
                                    "getTemplateConfig failure:${e.errorCode} ${e.errorMessage}"
                                )
                                // Transport-level failures only log and toast; the HTTP error body
                                // is handled separately in the collector below.
                                ToastUtils.showMessage(e.errorMessage)
                            }.collectWithBlock { response ->
                                VLog.d("VideoPlayerFunctionViewManager", "getTemplateConfig succeed:$response")
                                val data = response.data
                                // The store is updated and the template tool opened with the
                                // task's settings only for a successful response with non-null
                                // data. Otherwise the error body is parsed as JSON with code and
                                // message. A missing message toasts an empty string, a body that
                                // won't parse is only logged, and a null body does nothing.
                                if (response.isSuccessful && data != null) {
                                    templateConfigStore.update(data)
                                    // Prompts are copied into an ArrayList because
                                    // putParcelableArrayList needs one; with no task or prompts,
                                    // null is stored.
                                    NavigationActivity.startTemplateToolV2(fragment.requireActivity(), data.id, data.scene, data.sceneName, Bundle().apply {
                                        putParcelableArrayList("prompts", task?.input?.prompts?.let { ArrayList(it) })
                                        putString("aspectRatio", task?.settings?.aspectRatio)
                                        putString("creation_id", creationId)
                                        putInt("sampleCount", sampleCount)
                                        putParcelable("extParams", params)
                                    })
                                }else{
                                    response.errorBody?.string()?.let { rawJson ->
                                        try {
                                            val obj = JSONObject(rawJson)
                                            val code = obj.optInt("code", 0)
                                            val message = obj.optString("message", "")
                                            VLog.d(
                                                VideoPlayerFragment.TAG,
                                                "Error: code=$code, message=$message"
                                            )
                                            ToastUtils.showMessage(message)
                                        } catch (e: Exception) {
                                            VLog.e(VideoPlayerFragment.TAG, "Failed to parse error JSON: $e")
                                        }
                                    }
                                }
                            }
                    }
                } else {
                    // Fallback for every other type, including a null task, whose kind is resolved
                    // by TaskKindResolver.
                    ToolRouterHelper.openToolWithParcels(
                        fragment.requireActivity(),
                        TaskKindResolver.resolveKind(task),
                        task,
                        params
                    )
                }
            } else {
                // 登录引導曝光埋點
                trackEvent("login_page_exposure") {
                    // Signed-out users are tracked and sent to login; no recreate event is
                    // recorded.
                    put("refer_element", "explore_detail_recreate")
                }
                // 未登录，跳转登录页
                ActivityRouter.dispatchToCurrentActivity()
            }
        }
    }

    /**
     * 设置submit按钮点击监听
     */
    fun setOnSubmitButtonClickListener(listener: View.OnClickListener) {
        // The same listener serves the large and small submit buttons, so both behave alike.
        submitButton.setOnButtonClickListener(listener)
        smallSubmitButton.setOnClickListener(listener)
    }

    /**
     * Recreate visibility decides the submit button's look, so backgrounds are restyled before
     * widths are recomputed.
     */
    fun setRecreateButtonVisible(
        visible: Boolean,
        enabled: Boolean = true,
    ) {
        recreateButton.visibility = if (visible) View.VISIBLE else View.GONE
        recreateButton.isEnabled = enabled
        // Alpha is lowered when disabled and restored to full when enabled.
        recreateButton.alpha = if (enabled) 1f else 0.2f
        updateButtonBackgrounds()
        updateButtonWidth()
    }


    /**
     * Sharing starts before tracking; the share event's position falls back to an empty string
     * when no interaction_position argument exists.
     */
    fun setShareButtonClickListener(fragment: Fragment, creationId: String, traceId: String, viewMode: EnumViewMode, taskType: String) {
        shareButton.setOnClickListener {
            ShareSDK.shareUrl(
                fragment.requireContext(), ShareParameters(
                    creationId,
                    "creation",
                    null,
                    "creation",
                    fragment.requireContext(),
                    viewMode
                )
            )
            // 提取 interaction_position
            val extra = fragment.arguments?.getBundle("extra")
            val interactionPosition = extra?.getString("interaction_position")
            // 埋点: operation operation_share，包含所有参数
            CreationEvents.trackShareInteraction(
                creationId = creationId,
                traceId = traceId,
                position = interactionPosition ?: "",
                taskType = taskType
            )
        }
    }

    /**
     * 设置小按钮Apply可见性
     */
    fun setSmallApplyButtonVisible(visible: Boolean) {
        // The small buttons sit outside the width logic, so toggling them changes neither
        // favourite sizing nor HD360 choice.
        applyButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * 设置小按钮Download可见性
     */
    fun setSmallDownloadButtonVisible(visible: Boolean) {
        downloadButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * 设置小按钮Share可见性
     */
    fun setSmallShareButtonVisible(visible: Boolean) {
        shareButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * 设置小按钮Submit可见性
     */
    fun setSmallSubmitButtonVisible(visible: Boolean) {
        smallSubmitButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * 设置submit按钮可见性
     */
    fun setSubmitButtonVisible(visible: Boolean) {
        // Submit visibility feeds both the styling check and the favourite width rule.
        submitButton.visibility = if (visible) View.VISIBLE else View.GONE
        updateButtonBackgrounds()
        updateButtonWidth()
    }

    /**
     * 设置超分按钮点击逻辑
     */
    fun setUpscaleClickListener(
        fragment: VideoPlayerFragment,
        creationId: String,
        traceId: String?,
        originTask: Task,
        currentResolution: String,
    ) {
        // One action is shared by both HD360 views so they stay in step. A signed-out user is sent
        // to login without tracking; a logged-in user starts upscaling first, then tracks.
        val clickAction: () -> Unit = {
            if (!UserSession.hasUserLogin()) {
                ActivityRouter.dispatchToCurrentActivity()
            } else {
                fragment.startUpscale(creationId, originTask, "detail_mycreation")
                // 提取 interaction_position
                val extra = fragment.arguments?.getBundle("extra")
                val interactionPosition = extra?.getString("interaction_position")
                // 埋点: operation hd，包含所有参数
                trackEvent("operation") {
                    put("creation_id", creationId)
                    put("interaction_type", "hd")
                    put("interaction_position", interactionPosition)
                    put("trace_id", traceId)
                }
            }
        }
        hd360Button.setOnClickListener { clickAction() }
        hd360ButtonFull.setOnClickListener { clickAction() }
    }

    /**
     * 设置下载按钮点击逻辑
     */
    fun setupDownloadClickListener(
        fragment: VideoPlayerFragment,
        traceId: String,
        noMarkDownloadUrl: String,
        downloadUrl: String,
        isNoMarkerDownload: Boolean,
        ) {
        // Built once per setup and called only after a download is queued. The shouldShow lambda
        // has a side effect: when it returns true it records now as the last download. Example: a
        // no-marker download 25 hours after the last record returns true and resets the time;
        // another an hour later returns false.
        val requestShareDialog = {

            val shareCondition  =  {
                val lastDownloadTime = UserSession.getTemplateLastDownload()
                val needHitShare =
                    isNoMarkerDownload && System.currentTimeMillis() - lastDownloadTime > TimeUnit.HOURS.toMillis(
                        24
                    )
                if (needHitShare) {
                    UserSession.recordTemplateLastDownload()
                    true
                } else {
                    false
                }
            }

            val dialog = TopNotifyShareFissionDialog(
                SfEntryType.DETAIL,
                creditsCallback = {
                    RnRouterHelper.openRnPage(
                        fragment.requireActivity(),
                        "/share-fission")
                    CreationEvents.trackPageView("detail_mycreation")
                }
            )
            dialog.showForEntry("share_viral_highintent_entry", shouldShow = shareCondition)
        }

        // The plan is read on each click, so the URL choice follows the current subscription.
        downloadButton.setOnClickListener {
            val userInfo = UserSession.getUserInfo()
            // The tracked creation_id comes from the fragment's "id" argument, not from a
            // parameter of this method.
            val downloadFunction: (String, Boolean) -> Unit = downloadFunction@{ url, isNoWaterMark ->
                val id = fragment.arguments?.getString("id")
                // 提取 interaction_position
                val extra = fragment.arguments?.getBundle("extra")
                val interactionPosition = extra?.getString("interaction_position")
                // 埋点: operation download/download_no_watermark，包含所有参数
                trackEvent("operation") {
                    put("creation_id", id)
                    put("interaction_type", if (isNoWaterMark) "download_no_watermark" else "download")
                    put("interaction_position", interactionPosition)
                    put("trace_id", traceId)
                }
                // Tracking fires before validation, so a rejected URL is still counted as a
                // download operation.
                val uri = Uri.parse(url)
                if (!UrlValidator.isWebUri(uri)) {
                    ToastUtils.showResource(StringResources.download_failed)
                    return@downloadFunction
                }
                // The file name comes from the response-content-disposition query parameter; when
                // it is absent an empty name is passed to enqueueDownload.
                val fileName = uri.getQueryParameter("response-content-disposition") ?: ""
                // Below Android Q, write permission is requested first, and a denial silently
                // skips both the dialog and the download. From Q on, neither is requested.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    PermissionHelper.requestWritePermission { granted ->
                        if (granted) {
                            requestShareDialog()
                            // The queued download id is kept on the fragment, replacing any
                            // earlier one.
                            fragment.downloadId = enqueueDownload(fragment.requireContext(), url, fileName)
                        }
                    }
                } else {
                    requestShareDialog()
                    fragment.downloadId = enqueueDownload(fragment.requireContext(), url, fileName)
                }
            }
            // Free-plan users download the watermarked file, as in the apply dialog.
            if (userInfo?.subsPlan == PlanType.FREE) downloadFunction(downloadUrl, false) else downloadFunction(noMarkDownloadUrl, true)
        }
    }

    /**
     * Converts dp to pixels with the screen density: at density 3.0 the height is 144 px. The
     * height is set on the existing params before updateButtonWidth reassigns them.
     */
    private fun setupFavouriteButtonBackground() {
        val context = rootView.context
        val density = context.resources.displayMetrics.density
        favouriteButton.layoutParams.height = (48 * density).toInt()
        updateButtonWidth()
        favouriteButton.setTextColor(android.R.color.white)
        favouriteButton.background = context.resources.getDrawable(DrawableIds.fav_bg, null)
    }

    /**
     * With recreate visible, submit gets submit_bg with a white icon; when recreate is hidden,
     * submit takes recreate's background and a black icon. Recreate's own background is set only
     * while it is visible.
     */
    private fun updateButtonBackgrounds() {
        val context = rootView.context
        if (recreateButton.visibility == View.VISIBLE) {
            recreateButton.background = context.resources.getDrawable(DrawableIds.recreate_bg, null)
            submitButton.background = context.resources.getDrawable(DrawableIds.submit_bg, null)
            submitButton.setTextColor(android.R.color.white)
            submitButton.setIcon(DrawableResources.ic_videoplayer_submit_white)
        } else {
            submitButton.background = context.resources.getDrawable(DrawableIds.recreate_bg, null)
            submitButton.setTextColor(android.R.color.black)
            submitButton.setIcon(DrawableResources.ic_videoplayer_submit)
        }
        updateButtonWidth()
    }

    /**
     * 根据 recreateButton 或 submitButton 的可见性动态调整 favouriteButton 和 hd360Button（hd360ButtonFull）的显示与宽度
     */
    private fun updateButtonWidth() {
        val context = rootView.context
        // The cast requires the favourite button to sit in a LinearLayout; any other parent throws
        // ClassCastException here.
        val favParams = favouriteButton.layoutParams as LinearLayout.LayoutParams
        // If recreate or submit shows, favourite gets a fixed 114 dp (about 313 px at density
        // 2.75) with no weight; otherwise width 0 and weight 1 let it fill the leftover row space.
        if (recreateButton.visibility == View.VISIBLE ||submitButton.visibility == View.VISIBLE){
            favParams.width = (114 * context.resources.displayMetrics.density).toInt()
            favParams.weight = 0f
        } else {
            favParams.width = 0
            favParams.weight = 1f
        }
        // Reassigning layoutParams makes the view apply the changed width and weight.
        favouriteButton.layoutParams = favParams

        // hd360ButtonFull 的显示逻辑
        if (recreateButton.visibility == View.VISIBLE ||submitButton.visibility == View.VISIBLE||favouriteButton.visibility == View.VISIBLE) {
            hd360ButtonFull.visibility = View.GONE
            hd360Button.visibility = if (hd360Visible) View.VISIBLE else View.GONE
        } else {
            // recreateButton 和 submitButton 都隐藏时
            hd360ButtonFull.visibility = if (hd360Visible) View.VISIBLE else View.GONE
            hd360ButtonFull.setTextColor(android.R.color.white)
            hd360Button.visibility = View.GONE
        }
    }

}
