/*
 * Shows the detail page for one inspiration inside a video-player host, starting with a shimmer
 * skeleton while the detail is fetched through an activity-scoped ExploreViewModel. When a
 * response for this inspiration arrives, the real content layout is inflated into the parent
 * VideoPlayerFragment's content container. The task section then fills the prompt and parameters
 * and wires the recreate button, and the inspiration section fills the creator info and
 * description and wires the favourite button. The host must call setVideoPlayer before the view is
 * created, because the observer drives that player's loading, data and error states. The shared
 * detail state is cleared when the view is destroyed.
 */
package com.brivetia.videoplayer.contents

import analytics.Analytics.Companion.trackEvent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.flexbox.FlexboxLayout
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import com.brivetia.base.ui.view.AvatarView
import com.brivetia.model.Grade
import com.brivetia.model.ObjectType
import com.brivetia.model.PromptType
import com.brivetia.model.Task
import com.brivetia.model.TaskExtraParams
import com.brivetia.model.TaskType
import com.brivetia.model.explore.Inspiration
import com.brivetia.model.explore.InspirationDetailResponse
import com.brivetia.network.viewmodel.ExploreViewModel
import com.brivetia.utils.UserSessionStore
import com.brivetia.utils.extension.taskTags
import com.brivetia.videoplayer.R
import com.brivetia.videoplayer.VideoPlayerFragment
import com.brivetia.videoplayer.contents.player.bindVideoPlayer
import com.brivetia.videoplayer.util.VideoPlayerFunctionViewManager
import com.brivetia.videoplayer.util.createInfoView
import com.brivetia.videoplayer.util.createPromptIcons
import router.LoginRouter
import router.ProfileRouter
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper

@SensorsDataFragmentTitle(title = "explore_detail_inspiration")
class InspirationContentFragment : Fragment() {

    /**
     * Empty until onCreate reads the "id" argument; each response is compared against it, so
     * results for a different inspiration in the shared ViewModel are ignored.
     */
    private var inspirationId: String = ""

    private lateinit var videoPlayer: ContentVideoPlayer

    /**
     * Held only as a field, not in the arguments bundle; when it is null, functionViewManager is
     * never created and every button call below is skipped through the safe calls.
     */
    private var functionView: View? = null
    private var functionViewManager: VideoPlayerFunctionViewManager? = null

    private lateinit var exploreViewModel: ExploreViewModel

    companion object {
        fun newInstance(inspirationId: String, functionView: View): InspirationContentFragment {
            val fragment = InspirationContentFragment()
            val args = Bundle()
            args.putString("id", inspirationId)
            fragment.arguments = args
            fragment.functionView = functionView
            return fragment
        }
    }

    /**
     * Must run before onViewCreated, because the observer lambdas and updateContentView
     * dereference this lateinit field and would throw if it were unset.
     */
    fun setVideoPlayer(videoPlayerFragment: ContentVideoPlayer) {
        videoPlayer = videoPlayerFragment
    }

    /**
     * The first lambda shows loading, the second handles a response, and the third shows an error
     * whose retry repeats the same request for inspirationId.
     */
    private fun setupObservers() {
        exploreViewModel.inspirationDetailLiveData.observe(
            viewLifecycleOwner,
            { videoPlayer.showLoading() },
            { data ->
                val responseData = data.body
                // A null body or a body for another id leaves the player in whatever state loading
                // left it.
                if (responseData != null && responseData.inspiration.id == inspirationId) {
                    // The trace id falls back to an empty string and is passed on to the player
                    // binding, the favourite button and the recreate action.
                    val traceId = data.headers["x-md-trace-id"] ?: ""
                    videoPlayer.showData()
                    updateContentView(responseData, traceId)
                }
            },
            { videoPlayer.showError { exploreViewModel.getInspirationDetail(inspirationId) } }
        )
    }

    private fun updateContentView(responseData: InspirationDetailResponse, traceId: String) {
        // The source is set before the parent check, so the player gets the uri even when no
        // VideoPlayerFragment hosts this fragment.
        videoPlayer.setVideoSource(responseData.inspiration?.creation?.uri)

        // All content lives in the host's binding; without a VideoPlayerFragment parent nothing
        // else is drawn.
        val fragment = parentFragment as? VideoPlayerFragment ?: return
        // Removes content from any earlier delivery so repeated responses do not stack layouts.
        fragment.mBinding.content.removeAllViews()

        // 加载 content view
        val contentView = layoutInflater.inflate(
            R.layout.video_player_content_view_inspiration_fragment,
            fragment.mBinding.content,
            true
        )

        // 初始化播放器
        bindVideoPlayer(
            fragment.mBinding.videoPlayer,
            fragment,
            "media_asset",
            responseData.inspiration.id,
            responseData.inspiration.creator?.id,
            traceId
        )

        // Missing task or inspiration sections are skipped independently, so one can render
        // without the other.
        responseData.task?.let { task ->
            updateTaskDetails(contentView, task, traceId)
        }

        responseData.inspiration?.let { inspiration ->
            updateInspirationDetails(contentView, inspiration, traceId)
        }
    }

    private fun updateInspirationDetails(
        contentView: View,
        inspiration: Inspiration,
        traceId: String
    ) {
        val avatarView = contentView.findViewById<AvatarView>(R.id.iv_user_avatar_container)
        avatarView.setAvatarUrl(inspiration.creator?.avatar)
        // Opens the creator's profile; a missing creator still opens it with an empty user id.
        avatarView.setOnClickListener {
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            val userId = inspiration.creator?.id ?: ""
            val fragment = parentFragment as? VideoPlayerFragment ?: return@setOnClickListener
            ProfileRouter.openUserProfile(fragment.requireContext(), userId)
        }

        contentView.findViewById<TextView>(R.id.tv_user_nickname)?.let { nicknameTextView ->
            val nickname = inspiration.creator?.nickName ?: "-"
            nicknameTextView.text = nickname
            nicknameTextView.setOnClickListener {
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                val userId = inspiration.creator?.id ?: ""
                val fragment = parentFragment as? VideoPlayerFragment ?: return@setOnClickListener
                ProfileRouter.openUserProfile(fragment.requireContext(), userId)
            }
        }

        contentView.findViewById<TextView>(R.id.tv_inspiration_description)?.let { descriptionView ->
            val description = inspiration.description?.get("brief")
            descriptionView.visibility = if (description.isNullOrEmpty()) View.GONE else View.VISIBLE
            descriptionView.text = description
        }

        // The favourite button is configured only when both the function bar and a
        // VideoPlayerFragment host exist; init reuses the host's ViewModels and its "extra"
        // argument bundle.
        val favouriteButton = functionViewManager?.favouriteButton
        val fragment = parentFragment as? VideoPlayerFragment
        if (fragment != null && favouriteButton != null) {
            favouriteButton.init(
                fragment.mInspirationViewModel,
                fragment.mAppViewmodel,
                viewLifecycleOwner,
                fragment.arguments?.getBundle("extra")
            )
            favouriteButton.setVoteTarget(inspiration.id, ObjectType.MEDIA_ASSET)
            // A null reactInfo counts as not voted with a count of 0.
            favouriteButton.setVoted(inspiration.reactInfo?.voted == true)
            favouriteButton.setVoteCount(inspiration.reactInfo?.voteCount ?: 0)
            favouriteButton.setTraceId(traceId)
            // Returns true when a user is logged in; otherwise it records a login-page exposure
            // event, opens login and returns false.
            favouriteButton.setLoginHooker {
                if (UserSessionStore.hasUserLogin()) {
                    true
                } else {
                    trackEvent("login_page_exposure") {
                        put("refer_element", "explore_detial_like")
                    }
                    LoginRouter.openLogin(requireContext())
                    false
                }
            }
        }
    }

    private fun updateTaskDetails(
        contentView: View,
        task: Task,
        traceId: String
    ) {
        // 更新任务详情
        val promptIconsContainer = contentView.findViewById<FlexboxLayout>(R.id.view_original_image)
        task.createPromptIcons(promptIconsContainer, requireActivity())

        // 获取并显示提示文本
        val promptContent =
            task.input?.prompts?.firstOrNull { it?.type == PromptType.TEXT }?.content
        val contentTextView = contentView.findViewById<TextView>(R.id.tv_prompt_content)
        val titleTextView = contentView.findViewById<TextView>(R.id.tv_prompt_title)

        if (!promptContent.isNullOrEmpty()) {
            contentTextView.text = promptContent
            contentTextView.visibility = View.VISIBLE
            titleTextView.visibility = View.VISIBLE
        } else {
            contentTextView.visibility = View.GONE
            titleTextView.visibility = View.GONE
        }

        // 获取并显示参数
        val parameterContainer = contentView.findViewById<FlexboxLayout>(R.id.view_task_parameters)
        // The third argument is true only when the first creation has grade UPSCALED.
        val taskParams = task.taskTags(
            requireContext(),
            null,
            task.creations?.firstOrNull()?.grade == Grade.UPSCALED
        )

        // One info view is added per tag; the container is hidden when there are none.
        if (taskParams.isNullOrEmpty()) {
            parameterContainer.visibility = View.GONE
        } else {
            parameterContainer.visibility = View.VISIBLE
            // 添加新的参数信息卡片
            taskParams.forEach { param ->
                parameterContainer.addView(createInfoView(param, requireContext()))
            }
        }

        // 更新重新制作按钮的点击事件和可见性
        val creationId = task.creations?.firstOrNull()?.id ?: ""
        // Without a VideoPlayerFragment host the recreate listener is not set and its visibility
        // keeps the value set in onViewCreated.
        val fragment = parentFragment as? VideoPlayerFragment ?: return
        functionViewManager?.setOnRecreateButtonClickListener(
            fragment,
            task,
            creationId,
            traceId,
            TaskExtraParams(
                "inspiration",
                inspirationId,
                creationId
            )
        )
        // For example, an UPSCALE task hides recreate, while any other type keeps it visible.
        functionViewManager?.setRecreateButtonVisible(task.type != TaskType.UPSCALE)

    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to an empty id when the argument is absent.
        inspirationId = arguments?.getString("id") ?: ""
    }

    override fun onCreateView(
        inflater: android.view.LayoutInflater,
        container: android.view.ViewGroup?,
        savedInstanceState: android.os.Bundle?
    ): android.view.View? {
        // The skeleton stands in for the real layout, which is inflated later into the host's
        // container rather than into this view.
        val skeletonView = inflater.inflate(
            R.layout.video_player_content_view_inspiration_fragment_skeleton,
            container,
            false
        )
        skeletonView?.let {
            // Starts every placeholder's shimmer; an id missing from the layout is skipped by the
            // safe call.
            listOf(
                R.id.shimmer_user_info,
                R.id.shimmer_description,
                R.id.shimmer_original_image,
                R.id.shimmer_prompt,
                R.id.shimmer_parameters,
                R.id.shimmer_date
            ).forEach { id ->
                it.findViewById<ShimmerFrameLayout>(id)?.startShimmer()
            }
        }
        return skeletonView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the detail state held by the activity-scoped ViewModel once this view is gone.
        exploreViewModel.inspirationDetailLiveData.clearState()
    }

    /**
     * This and the other lifecycle overrides forward to FragmentTrackHelper before calling super,
     * for Sensors analytics page tracking.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
        super.onHiddenChanged(hidden)
    }

    override fun onPause() {
        FragmentTrackHelper.trackFragmentPause(this)
        super.onPause()
    }

    override fun onResume() {
        FragmentTrackHelper.trackFragmentResume(this)
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Activity scope means every page in the same activity shares this ViewModel and its
        // LiveData, hence the id check in setupObservers.
        exploreViewModel = ViewModelProvider(requireActivity())[ExploreViewModel::class.java]

        functionView?.let {
            // The initial button set shows recreate and favourite and hides submit and HD;
            // updateTaskDetails may later hide recreate.
            functionViewManager = VideoPlayerFunctionViewManager(it).apply {
                setRecreateButtonVisible(true)
                setSubmitButtonVisible(false)
                setHd360ButtonVisible(false)
                setFavouriteButtonVisible(true)
            }
        }

        // Observers are attached before the request so the loading state and the result both reach
        // this view.
        setupObservers()

        exploreViewModel.getInspirationDetail(inspirationId)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
        super.setUserVisibleHint(isVisibleToUser)
    }
}
