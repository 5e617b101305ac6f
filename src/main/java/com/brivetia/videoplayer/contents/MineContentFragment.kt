/*
 * Shows the detail panel for one of the user's own creations next to a content video player. The
 * creation id comes from the fragment arguments and is sent to the activity-shared
 * ExploreViewModel. The creation-detail result then drives updateContentView, which sets the
 * player source, configures the function buttons and the parent player's action buttons, and swaps
 * the shimmer skeleton for a freshly inflated detail view. Vote, unvote, favorite, unfavorite and
 * a submit-success bus event all lead back to another detail request, so the panel is rebuilt
 * after each change. setVideoPlayer must run before the first load state arrives, because every
 * detail callback uses the player.
 */
package com.brivetia.videoplayer.contents

import videoplayer.actions.VideoPlayerButtons
import analytics.Analytics
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.flexbox.FlexboxLayout
import com.brivetia.model.Creation
import com.brivetia.model.CreationType
import com.brivetia.model.PromptType
import com.brivetia.model.Task
import com.brivetia.model.TaskExtraParams
import com.brivetia.model.TaskType
import com.brivetia.model.Vote
import com.brivetia.network.viewmodel.ExploreViewModel
import com.brivetia.network.viewmodel.UserViewmodel
import com.brivetia.utils.FlowEventBus
import com.brivetia.utils.formatDateString
import com.brivetia.utils.extension.formatResolutionForTask
import com.brivetia.utils.extension.resolveResolution
import com.brivetia.utils.extension.taskTags
import com.brivetia.videoplayer.R
import com.brivetia.videoplayer.VideoPlayerFragment
import com.brivetia.videoplayer.util.VideoPlayerFunctionViewManager
import com.brivetia.videoplayer.util.createInfoView
import com.brivetia.videoplayer.util.createTopTagView
import com.brivetia.videoplayer.util.createPromptIcons
import app.router.InspirationSubmitter

/**
 * 我的作品Tab视图
 * 使用 MVVM 和 StateLiveData 管理状态
 */
class MineContentFragment : Fragment() {
    companion object {
        private const val TAG = "MineContentFragment_TAG"
        /**
         * The id goes into the arguments under "id", which onCreate reads back, but functionView
         * is only held in a field. A fragment that the framework recreates through the no-argument
         * constructor therefore has a null functionView, and it skips all function-button setup.
         */
        fun newInstance(creationId: String, functionView: View): MineContentFragment {
            return MineContentFragment().apply {
                arguments = Bundle().apply {
                    putString("id", creationId)
                }
                this.functionView = functionView
            }
        }
    }

    private var creationId = ""
    /**
     * Stays false until the first successful detail load, so later reloads keep the current
     * content on screen instead of switching the player back to its loading state.
     */
    private var hasData = false
    private var functionView: View? = null
    private var functionViewManager: VideoPlayerFunctionViewManager? = null
    /**
     * Caches the container that holds the skeleton root. Later rebuilds can still find it after
     * the root has been removed from it, and onDestroyView clears it.
     */
    private var contentContainer: ViewGroup? = null
    /**
     * Assigned only through setVideoPlayer. The loading, success and error callbacks all touch it,
     * so reading it before that call throws UninitializedPropertyAccessException.
     */
    private lateinit var videoPlayer: ContentVideoPlayer
    private lateinit var exploreViewModel: ExploreViewModel
    private lateinit var userViewModel: UserViewmodel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing id becomes an empty string, and that empty string is still passed to every
        // getCreationDetail call below.
        creationId = arguments?.getString("id") ?: ""
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The skeleton layout is the first thing shown. updateContentView later replaces it inside
        // its parent container rather than filling it in.
        val view = inflater.inflate(
            R.layout.video_player_content_view_inspiration_fragment_skeleton, container, false
        )
        // Starts the shimmer on each placeholder block. Any id that the layout lacks yields null
        // and is skipped.
        view?.let { rootView ->
            listOf(
                R.id.shimmer_user_info,
                R.id.shimmer_description,
                R.id.shimmer_original_image,
                R.id.shimmer_prompt,
                R.id.shimmer_parameters,
                R.id.shimmer_date
            ).forEach { id ->
                rootView.findViewById<ShimmerFrameLayout>(id)?.startShimmer()
            }
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        contentContainer = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 初始化 ViewModel
        exploreViewModel = ViewModelProvider(requireActivity()).get(ExploreViewModel::class.java)
        userViewModel = ViewModelProvider(requireActivity()).get(UserViewmodel::class.java)

        // Function buttons are managed only when a functionView was handed in through newInstance.
        functionView?.let {
            functionViewManager = VideoPlayerFunctionViewManager(it)
        }

        // 设置观察者
        setupObservers()

        // 提交成功后刷新作品详情
        FlowEventBus.instance.subscribe<Boolean>(
            "flow_event_submit_success",
            viewLifecycleOwner
        ) {
            // The Boolean payload is ignored; any submit-success event refetches the detail. The
            // subscription is bound to viewLifecycleOwner, so it ends with the view.
            exploreViewModel.getCreationDetail(creationId)
        }

        // 加载数据
        exploreViewModel.getCreationDetail(creationId)
    }

    /**
     * 设置观察者
     */
    private fun setupObservers() {
        // 点赞成功回调
        exploreViewModel.voteLiveData.observe(
            viewLifecycleOwner,
            onLoading = {
            },
            onSuccess = { response ->
                // 成功 - 处理业务逻辑
                if (response.objId == creationId) {
                    // Reloads only when the vote belongs to this creation, because the vote
                    // LiveData is shared across the activity.
                    exploreViewModel.getCreationDetail(creationId)
                }
            },
            onError = { error ->
                // 错误 - 显示错误信息
                Log.e(TAG, "Vote operation failed: ${error.statusCode}, ${error.msg}")
                Toast.makeText(
                    requireActivity(),
                    getString(R.string.error_unknown),
                    Toast.LENGTH_SHORT
                ).show()
            }
        )

        // 取消点赞成功回调
        exploreViewModel.unvoteLiveData.observe(
            viewLifecycleOwner,
            onLoading = {
            },
            onSuccess = { response ->
                // 成功 - 处理业务逻辑
                exploreViewModel.getCreationDetail(creationId)
            },
            onError = { error ->
                // 错误 - 显示错误信息
                Log.e(TAG, "Unvote operation failed: ${error.statusCode}, ${error.msg}")
                Toast.makeText(
                    requireActivity(),
                    getString(R.string.error_unknown),
                    Toast.LENGTH_SHORT
                ).show()
            }
        )

        // 收藏成功回调
        userViewModel.favoriteLiveData.observe(
            viewLifecycleOwner,
            onLoading = {
            },
            onSuccess = { response ->
                // 成功 - 处理业务逻辑
                if (response == creationId) {
                    // 通知收藏状态变化
                    FlowEventBus.instance.post("flow_event_work_mark", Pair(response, true))
                    // Posts Pair(id, true) so that other listeners can update their favorite
                    // state, then reloads this panel. The unfavorite branch below posts the same
                    // pair with false.
                    exploreViewModel.getCreationDetail(creationId)
                }
            },
            onError = { error ->
                // 错误 - 显示错误信息
                Log.e(TAG, "Favorite operation failed: ${error.statusCode}, ${error.msg}")
                Toast.makeText(
                    requireActivity(),
                    getString(R.string.error_unknown),
                    Toast.LENGTH_SHORT
                ).show()
            }
        )

        // 取消收藏成功回调
        userViewModel.removeFavoriteLiveData.observe(
            viewLifecycleOwner,
            onLoading = {
            },
            onSuccess = { response ->
                // 成功 - 处理业务逻辑
                if (response == creationId) {
                    // 通知收藏状态变化
                    FlowEventBus.instance.post("flow_event_work_mark", Pair(response, false))
                    exploreViewModel.getCreationDetail(creationId)
                }
            },
            onError = { error ->
                // 错误 - 显示错误信息
                Log.e(TAG, "Remove favorite operation failed: ${error.statusCode}, ${error.msg}")
                Toast.makeText(
                    requireActivity(),
                    getString(R.string.error_unknown),
                    Toast.LENGTH_SHORT
                ).show()
            }
        )

        // 获取创作详情回调
        exploreViewModel.creationDetailLiveData.observe(
            viewLifecycleOwner,
            onLoading = {
                // 开始 - 显示加载状态
                if (!hasData) {
                    // Only the very first load shows the player's loading state. Refreshes after a
                    // vote or favorite change leave the old content visible until the new data
                    // replaces it.
                    videoPlayer.showLoading()
                }
            },
            onSuccess = { result ->
                val response = result.body!!
                val traceId = result.headers["x-md-trace-id"] ?: ""

                // 成功 - 更新 UI
                videoPlayer.showData()

                // 更新内容视图
                updateContentView(
                    creation = response.creationDetail.creation!!,
                    originTask = response.originCreationDetail?.task?: response.creationDetail.task!!,
                    task = response.creationDetail.task!!,
                    resolution = response.creationDetail?.resolveResolution(),
                    formattedResolution = response.creationDetail?.formatResolutionForTask(),
                    traceId = traceId,
                )

                hasData = true
            },
            onError = { error ->
                // 错误 - 显示错误信息
                if (error.statusCode == 404) {
                    // 作品已被删除
                    videoPlayer.showError(
                        message = getString(R.string.video_player_subit_deleted),
                        buttonText = getString(R.string.confirm)
                    ) {
                        // 退出
                        requireActivity().finish()
                    }
                } else {
                    // 其他错误，使用默认错误信息和重试按钮
                    videoPlayer.showError {
                        // 点击重试按钮后重新加载
                        exploreViewModel.getCreationDetail(creationId)
                    }
                }
            }
        )
    }

    /**
     * Has to be called by the host before the detail request's first state is delivered, since
     * videoPlayer is lateinit.
     */
    fun setVideoPlayer(videoPlayerFragment: ContentVideoPlayer) {
        videoPlayer = videoPlayerFragment
    }

    /**
     * A null id is passed as an empty string. The source is flagged as an image only for
     * CreationType.IMAGE, so any other or null type is treated as video.
     */
    private fun setVideoUrl(creation: Creation) {
        videoPlayer.setVideoSource(
            id = creation.id.orEmpty(),
            url = creation.uri,
            isImage = creation.type == CreationType.IMAGE
        )
    }

    /**
     * Called on every successful detail load. originTask is the origin creation's task when the
     * response has one and the creation's own task otherwise. Tags, prompt, parameters, duration
     * and recreate use originTask, while the upscale check and the date use task. The method
     * rebuilds the whole detail view each time.
     */
    private fun updateContentView(
        creation: Creation,
        task: Task,
        originTask: Task,
        resolution: String?,
        formattedResolution: String?,
        traceId: String,
    ) {
        setVideoUrl(creation)

        // Upscale tasks are classified by the task type they upscaled. For example, an UPSCALE
        // origin task whose originTaskType is SCENE yields SCENE, which turns
        // shouldShowSelectContinuation on for the download flow.
        val normalizedTaskType = if (originTask.type == TaskType.UPSCALE) {
            originTask.originTaskType
        } else {
            originTask.type
        }
        val shouldShowSelectContinuation =
            normalizedTaskType == TaskType.SCENE || normalizedTaskType == TaskType.SCENE2

        // Setup function buttons
        functionViewManager?.apply {
            // Set recreate functionality based on task type
            setRecreateButtonVisible(true, !(task.type == TaskType.UPSCALE))
            setSmallShareButtonVisible(false)
            setSmallDownloadButtonVisible(true)
            // The small submit button is hidden once the creation is an asset. A null isAsset
            // counts as not an asset, so the button is shown.
            setSmallSubmitButtonVisible(creation.isAsset != true)
            // 应用仅在图片可展示
            setSmallApplyButtonVisible(creation.type == CreationType.IMAGE)
            setSubmitButtonVisible(false)
            // The HD button appears only for videos whose resolution is not "4k". A null
            // resolution is not equal to "4k", so a video without a known resolution still shows
            // it.
            setHd360ButtonVisible(creation.type == CreationType.VIDEO && resolution != "4k")
            setFavouriteButtonVisible(false)

            // Set up click listeners
            if(parentFragment is VideoPlayerFragment) {
                // The download and upscale listeners need the VideoPlayerFragment host. Under any
                // other parent they are never attached. Null URIs and a null resolution are passed
                // as empty strings.
                setupDownloadClickListener(parentFragment as VideoPlayerFragment, traceId, creation.nomarkUri.orEmpty(), creation.uri.orEmpty(), shouldShowSelectContinuation)
                setUpscaleClickListener(parentFragment as VideoPlayerFragment, creation.id.orEmpty(), traceId, originTask, resolution.orEmpty())
            }
            // The flag is read from the parent's arguments. A missing parent, missing arguments or
            // missing key all give false.
            val isApplyImageByHistory = parentFragment?.arguments?.getBoolean("isApplyImageByHistory") == true
            setApplyButtonClickListener(creation, isApplyImageByHistory)
            // Each tap logs an "operation" event and a "submit_click" event, then hands the
            // creation's id, cover, URI, origin id and type to InspirationSubmitter, using the
            // host fragment's context. Under a different parent, only the analytics events are
            // sent.
            setOnSubmitButtonClickListener {
                // Read from the "extra" bundle in the parent's arguments. It stays null if that
                // bundle or key is absent, and it is logged as null.
                val interactionPosition = parentFragment?.arguments?.getBundle("extra")?.getString("interaction_position")

                Analytics.trackEvent("operation") {
                    put("creation_id", creation.id)
                    put("interaction_type", "submit")
                    put("interaction_position", interactionPosition)
                    put("trace_id", traceId)
                }

                Analytics.trackEvent("submit_click") {
                    put("submit_position", "details_submit")
                }

                (parentFragment as? VideoPlayerFragment)?.let { videoPlayerF ->
                    InspirationSubmitter.submit(
                        videoPlayerF.requireContext(),
                        null,
                        null,
                        creation.id.orEmpty(),
                        creation.coverUri.orEmpty(),
                        creation.uri.orEmpty(),
                        creation.originCreation?.id,
                        creation.type
                    )
                }
            }
            // Copying parentFragment into a local val lets the is-check below smart-cast it. The
            // property itself is a getter and cannot be smart-cast, which is why the earlier calls
            // use explicit casts.
            val parentFragment = parentFragment
            if (parentFragment is VideoPlayerFragment) {
                setOnRecreateButtonClickListener(parentFragment,originTask,creation.id.orEmpty(),traceId, TaskExtraParams("", "0",creation.id))
            }
        }

        (parentFragment as? VideoPlayerFragment)?.let { fragment ->
            val actionVideoPlayer = fragment.mBinding.videoPlayer

            // Adds the vote, favorite and related action buttons to the host's player on every
            // reload. Missing values are defaulted: vote to UNSPECIFIED, favorited to false,
            // resolution to "" and type to UNSPECIFIED.
            VideoPlayerButtons.addButtons(
                player = actionVideoPlayer,
                fragment = fragment,
                creationId = creation.id.orEmpty(),
                vote = creation.vote ?: Vote.UNSPECIFIED,
                favorited = creation.isFavor ?: false,
                traceId = traceId,
                originTask = originTask,
                currentResolution = resolution ?: "",
                creationType = creation.type ?: CreationType.UNSPECIFIED,
            )
        }

        // view is null after onDestroyView, so a result that arrives then changes nothing.
        view?.let { rootView ->
            // 在父容器中替换内容视图
            val contentContainer = rootView.parent as? ViewGroup ?: this.contentContainer
            this.contentContainer = contentContainer
            contentContainer?.let { container ->
                val inflatedView = layoutInflater.inflate(
                    R.layout.video_player_content_view_mine_fragment,
                    container,
                    false
                )

                // 标签
                val baseRichButton = inflatedView.findViewById<FlexboxLayout>(R.id.tag_container)

                // At most one top tag is shown. "Selected" takes precedence over "submitted", and
                // a null flag counts as false.
                if (creation.isAssetSeelcted == true) {
                    baseRichButton.visibility = View.VISIBLE
                    baseRichButton.addView(
                        createTopTagView(
                            requireContext().getString(
                                R.string.mine_tag_selected
                            ), requireContext()
                        )
                    )
                } else if (creation.isAsset == true) {
                    baseRichButton.visibility = View.VISIBLE
                    baseRichButton.addView(
                        createTopTagView(
                            requireContext().getString(
                                R.string.video_player_tag_submitted
                            ), requireContext()
                        )
                    )
                } else {
                    baseRichButton.visibility = View.GONE
                }

                val tvFileName = inflatedView.findViewById<TextView>(R.id.tv_file_name)
                // The file-name row is hidden when the name is null or empty, so no blank line is
                // left behind.
                if (creation.fileName.isNullOrEmpty()) {
                    tvFileName.visibility = View.GONE
                } else {
                    tvFileName.visibility = View.VISIBLE
                    tvFileName.text = creation.fileName
                }

                // 分辨率与info_container 展示
                val infoContainer = inflatedView.findViewById<FlexboxLayout>(R.id.info_container)
                // The base tags are copied into a mutable list so that duration and transition
                // labels can be appended after them.
                val tags = originTask.taskTags(this.requireContext(), formattedResolution).toMutableList()
                // A positive duration is added as whole seconds, for example 5 becomes "5s". It is
                // skipped when the origin task's originTaskType is REFERENCE2IMAGE.
                originTask.settings?.duration?.takeIf { it.toInt() > 0 }?.let { duration ->
                    if(originTask.originTaskType != TaskType.REFERENCE2IMAGE) {
                        tags.add("${duration.toInt()}s")
                    }
                }
                // Transition labels apply only to HEADTAILIMG2VIDEO and IMG2VIDEO origin tasks. A
                // null or unlisted transition value adds no tag.
                if (originTask.type == TaskType.HEADTAILIMG2VIDEO || originTask.type == TaskType.IMG2VIDEO) {
                    when (originTask.settings?.transition) {
                        "stable" -> tags.add(getString(R.string.c_option_creative_stable))
                        "speed" -> tags.add(getString(R.string.c_option_model_prefer_fast))
                        "pro" -> tags.add(getString(R.string.c_option_model_prefer_power))
                        "creative" -> tags.add(getString(R.string.c_option_creative_creative))
                    }
                }

                // The info row is hidden entirely when no tags are left, rather than shown as an
                // empty container.
                if (tags.isNotEmpty()) {
                    infoContainer.visibility = View.VISIBLE

                    for (text in tags) {
                        val infoView = createInfoView(text, requireActivity())
                        infoContainer.addView(infoView)
                    }
                } else {
                    infoContainer.visibility = View.GONE
                }

                // Description (prompt)
                val tvPromptTitle = inflatedView.findViewById<TextView>(R.id.tv_prompt_title)

                val tvDesc = inflatedView.findViewById<TextView>(R.id.tv_desc)
                // Uses the first TEXT prompt of the origin task. A null input, a null prompt list,
                // no text prompt or empty content all hide the prompt title and its text together.
                val content = originTask.input?.prompts?.filter {
                    it.type == PromptType.TEXT
                }?.firstOrNull()?.content
                if (content.isNullOrEmpty()) {
                    tvPromptTitle.visibility = View.GONE
                    tvDesc.visibility = View.GONE
                } else {
                    tvPromptTitle.visibility = View.VISIBLE
                    tvDesc.visibility = View.VISIBLE
                    tvDesc.text = content
                }

                // ID info
                val tvIdInfo = inflatedView.findViewById<TextView>(R.id.tv_id)
                // The id row is set only if the layout contains it; the safe call skips it
                // otherwise.
                tvIdInfo?.text = "ID: ${creation.id}"

                // Parameters
                val iconContainer = inflatedView.findViewById<FlexboxLayout>(R.id.icon_container)
                // Fills the parameter icons from the origin task's settings into icon_container.
                originTask.createPromptIcons(iconContainer, requireActivity())

                // Date
                val tvDate = inflatedView.findViewById<TextView>(R.id.tv_date)
                // The date comes from the current task, not from originTask. When createdAt is
                // null, the layout's default text stays.
                val createdAt = task.createdAt
                if (createdAt != null) {
                    tvDate.text = createdAt.formatDateString()
                }

                // Replace the content view
                container.removeAllViews()
                // Clearing the container before adding means each reload replaces the previous
                // detail view, and the skeleton on the first pass, instead of stacking views.
                container.addView(inflatedView)
            }
        }
    }
}
