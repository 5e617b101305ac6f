/*
 * Shows one work's detail below a video player and fills its function bar. onCreate reads the work
 * id, onCreateView shows shimmer placeholders, and onViewCreated gets the activity-scoped
 * ActivitiesViewModel, sets up the buttons, attaches the observer and requests the detail. The
 * observer moves the ContentVideoPlayer through loading, data and error states. On success it
 * writes ACTIVE_TYPE into the parent's arguments and hands the Work to one of two builders, each
 * of which replaces the parent VideoPlayerFragment's content container with a new layout.
 * newInstance and setVideoPlayer must supply the lateinit functionView and videoPlayer before
 * onViewCreated runs.
 */
package com.brivetia.videoplayer.contents

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.flexbox.FlexboxLayout
import com.brivetia.base.ui.view.AvatarView
import com.brivetia.model.PromptType
import com.brivetia.model.Task
import com.brivetia.model.TaskExtraParams
import com.brivetia.model.Work
import router.ProfileRouter
import com.brivetia.utils.extension.taskTags
import com.brivetia.videoplayer.R
import com.brivetia.videoplayer.VideoPlayerFragment
import com.brivetia.videoplayer.contents.player.bindVideoPlayer
import com.brivetia.videoplayer.databinding.FragmentVideoPlayerBinding
import com.brivetia.videoplayer.util.VideoPlayerFunctionViewManager
import com.brivetia.videoplayer.util.createInfoView
import com.brivetia.videoplayer.util.createPromptIcons
import com.brivetia.videoplayer.viewModel.ActivitiesViewModel

/**
 * Both builders need the parent to be a VideoPlayerFragment and return early otherwise, but by
 * then the observer has already called showData and setVideoSource.
 */
class ActivityContentFragment : Fragment() {
    /**
     * Set once in onCreate and used both as the request key and to drop responses for other works.
     */
    private var workId = ""
    /**
     * The view model is scoped to the activity, so its workDetailLiveData can hold a response
     * requested for another work.
     */
    private lateinit var viewModel: ActivitiesViewModel
    /**
     * Read in every observer callback, so an access before setVideoPlayer is called throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var videoPlayer: ContentVideoPlayer
    /**
     * Assigned only by newInstance, and checked with isInitialized in onViewCreated.
     */
    private lateinit var functionView: View
    private lateinit var functionViewManager: VideoPlayerFunctionViewManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The id comes from the Bundle built in newInstance, so it is still there after the
        // fragment is recreated.
        workId = arguments?.getString("id").orEmpty()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // This skeleton stays as the fragment's own view, while the loaded content is inflated
        // into the parent's binding.content.
        val view = inflater.inflate(R.layout.video_player_content_view_inspiration_fragment_skeleton, container,false)
        // skeleton placeholders shown until the work detail is loaded
        view?.let {
            listOf(
                R.id.shimmer_user_info,
                R.id.shimmer_description,
                R.id.shimmer_original_image,
                R.id.shimmer_prompt,
                R.id.shimmer_parameters,
                R.id.shimmer_date
            ).forEach {
                // The safe call skips any placeholder id that the layout does not contain.
                view?.findViewById<ShimmerFrameLayout>(it)?.startShimmer()
            }
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The activity is the owner, so sibling fragments get the same instance and share
        // workDetailLiveData.
        viewModel = ViewModelProvider(requireActivity()).get(ActivitiesViewModel::class.java)
        // Recreated by the fragment manager (after a rotation or a restored process), the fragment
        // has no function view nor player; the player page puts a new one in its place.
        if (!::functionView.isInitialized) return

        // Recreate, submit and HD360 start hidden. updateUiByInsp shows recreate again for
        // inspiration works.
        functionViewManager = VideoPlayerFunctionViewManager(functionView)
        functionViewManager.apply {
            setRecreateButtonVisible(false)
            setSubmitButtonVisible(false)
            setHd360ButtonVisible(false)
            setFavouriteButtonVisible(true)
        }
        setupObservers()
        // Every new view issues a fresh request, and the observer ignores any response whose work
        // id is not workId.
        viewModel.getWorkDetail(workId)
    }

    private fun setupObservers() {
        val con = viewModel.workDetailLiveData
        con.observe(
            viewLifecycleOwner,
            onLoading = {
                videoPlayer.showLoading()
            },
            onSuccess = { task ->
                val data = task.body!!
                if (data.work.id != workId) return@observe
                val traceId = task.headers["x-md-trace-id"].orEmpty()
                val type = data.work.type
                videoPlayer.showData()
                videoPlayer.setVideoSource(data.work.creation?.uri)
                when(type) {
                    "media_asset" -> {
                        //灵感页的视频
                        parentFragment?.arguments?.putString("ACTIVE_TYPE", "inspiration")
                        // Only "media_asset" gets the inspiration layout. Every other type,
                        // including null, gets the short-film layout.
                        updateUiByInsp(data.work, data.task, functionViewManager, traceId)
                    }
                    else -> {
                        parentFragment?.arguments?.putString("ACTIVE_TYPE", "shortfilm")
                        updateUiByShortFilm(data.work, functionViewManager, traceId)
                    }
                }
            },
            onError = { e ->
                videoPlayer.showError(retry = {
                    viewModel.getWorkDetail(workId)
                })
            }
        )
    }

    /**
     * This path builds only the avatar, nickname and description. It has no prompt, parameters or
     * recreate button.
     */
    private fun updateUiByShortFilm(work: Work, smFunctionViewManager: VideoPlayerFunctionViewManager, traceId: String) {
        // Stops a response that arrives after the view is gone from touching the parent's views.
        if (view == null)
            return

        val parentFragment = parentFragment

        if (parentFragment !is VideoPlayerFragment)
            return

        //替换内容View
        val binding = parentFragment.mBinding as FragmentVideoPlayerBinding
        // The container is cleared before inflating, so a second success replaces the layout
        // instead of stacking another one below it.
        binding.content.removeAllViews()
        // With attachToRoot true, inflate returns the root (binding.content), so the lookups below
        // search the whole container.
        val contentView = layoutInflater.inflate(R.layout.video_player_content_view_shortfilm_fragment, binding.content, true)
        bindVideoPlayer(
            binding.videoPlayer,
            parentFragment,
            "work",
            work.id,
            work.creator?.id,
            traceId
        )
        // The favourite button belongs to the function view, so it keeps its state across content
        // swaps and is initialised again on each success.
        val favouriteButton = smFunctionViewManager.favouriteButton
        favouriteButton.init(
            viewModel,
            parentFragment.mAppViewmodel,
            this.viewLifecycleOwner,
            parentFragment.arguments?.getBundle("extra")
        )

        //点赞分发数据
        favouriteButton.setVoteTarget(work.activityId, work.id, "activity_detail_shortfilm")
        favouriteButton.setVoted(work.liked)
        favouriteButton.setVoteCount(work.likeNum)
        favouriteButton.setTraceId(traceId)

        contentView.findViewById<AvatarView>(R.id.iv_user_avatar_container).apply {
            this.setAvatarUrl(work.creator?.avatar)
        }
        contentView.findViewById<TextView>(R.id.tv_user_nickname)?.apply {
            // Falls back to "-" when either the creator or the nickname is null.
            this.text = work.creator?.nickName ?: "-"
        }

        contentView.findViewById<TextView>(R.id.tv_description)?.apply {
            this.text = work.description
            // The description is hidden when it is null or when it is empty.
            this.isVisible = !work.description.isNullOrEmpty()
        }
    }

    private fun updateUiByInsp(
        work: Work,
        task: Task?,
        smFunctionViewManager: VideoPlayerFunctionViewManager,
        traceId: String
    ) {

        val parentFragment = parentFragment

        if (parentFragment !is VideoPlayerFragment)
            return

        // Turns the recreate button back on after onViewCreated hid it. The listener gets the
        // task, which may be null, plus the work id, trace id and the work's related creation id.
        smFunctionViewManager.setRecreateButtonVisible(true)
        smFunctionViewManager.setOnRecreateButtonClickListener(parentFragment, task, work.id, traceId, TaskExtraParams(
            "work",
            work.id,
            work.relatedCreationId
        ))
        val favouriteButton = smFunctionViewManager.favouriteButton

        //替换内容View
        val binding = parentFragment.mBinding as FragmentVideoPlayerBinding
        binding.content.removeAllViews()
        val contentView = layoutInflater.inflate(R.layout.video_player_content_view_inspiration_fragment, binding.content, true)

        bindVideoPlayer(
            binding.videoPlayer,
            parentFragment,
            "work",
            work.id,
            work.creator?.id,
            traceId
        )
        val flexboxLayout = contentView.findViewById<FlexboxLayout>(R.id.view_original_image)
        // This is called even when task is null, because createPromptIcons is an extension on
        // Task?.
        task.createPromptIcons(flexboxLayout, requireActivity())
        // Takes the content of the first TEXT prompt. For prompts [IMAGE, TEXT "a", TEXT "b"] the
        // result is "a". A null task, input or prompts list, or no TEXT prompt, gives null.
        val currentPage = task?.input?.prompts?.filter {
            it?.type == PromptType.TEXT
        }?.firstOrNull()?.content

        contentView.findViewById<TextView>(R.id.tv_prompt_content).apply {
            val visible = !currentPage.isNullOrEmpty()
            if (visible) {
                text = currentPage
            }
            this.visibility = if (visible) View.VISIBLE else View.GONE
            // The title copies the content's visibility, so an absent prompt leaves no empty
            // heading.
            contentView.findViewById<TextView>(R.id.tv_prompt_title).visibility = this.visibility
        }

        val taskParameters = contentView.findViewById<FlexboxLayout>(R.id.view_task_parameters)
        // A null task gives a null list, which falls into the hidden branch below.
        val requestParameters = task?.taskTags(requireContext(), null)

        if (!requestParameters.isNullOrEmpty()) {
            taskParameters.isVisible = true
            requestParameters.forEach {
                // Tracking is called once per tag, so three tags mean three calls.
                VideoPlayerFragment.trackParamShown()
                taskParameters.addView(createInfoView(it, requireContext()))
            }
        } else {
            taskParameters.isVisible = false
        }

        // When the creator id is missing, the profile router receives an empty string.
        val navigateToUserDetails = {
            val route = work.creator?.id ?: ""
            ProfileRouter.openUserProfile(parentFragment.requireContext(), route)
        }

        contentView.findViewById<AvatarView>(R.id.iv_user_avatar_container).apply {
            this.setAvatarUrl(work.creator?.avatar)
            this.setOnClickListener { navigateToUserDetails() }
        }
        contentView.findViewById<TextView>(R.id.tv_user_nickname)?.apply {
            this.text = work.creator?.nickName ?: "-"
            this.setOnClickListener { navigateToUserDetails() }
        }
        contentView.findViewById<TextView>(R.id.tv_inspiration_description)?.apply {
            this.text = work.description
            this.isVisible = !work.description.isNullOrEmpty()
        }

        // Same setup as the short-film path. Only the vote source string differs, which tells the
        // two layouts apart.
        favouriteButton.init(
            viewModel,
            parentFragment.mAppViewmodel,
            this.viewLifecycleOwner,
            parentFragment.arguments?.getBundle("extra")
        )

        //点赞分发数据
        favouriteButton.setVoteTarget(work.activityId, work.id, "activity_detail_inspiration")
        favouriteButton.setVoted(work.liked)
        favouriteButton.setVoteCount(work.likeNum)
        favouriteButton.setTraceId(traceId)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The LiveData belongs to the activity and outlives this view, so its state is cleared
        // here rather than left for the next view.
        viewModel.workDetailLiveData.clearState()
    }

    /**
     * This must run before onViewCreated, because the observer calls videoPlayer in every state.
     */
    fun setVideoPlayer(videoPlayerFragment: ContentVideoPlayer) {
        videoPlayer = videoPlayerFragment
    }

    companion object {
        /**
         * Only the work id goes into arguments. The caller still has to call setVideoPlayer on the
         * returned instance.
         */
        fun newInstance(workId: String, functionView: View) = ActivityContentFragment().apply {
            arguments = Bundle().apply {
                putString("id", workId)
            }
            // functionView is set on the instance rather than in arguments, so a fragment that
            // does not come from newInstance shows nothing.
            this.functionView = functionView
        }
    }
}
