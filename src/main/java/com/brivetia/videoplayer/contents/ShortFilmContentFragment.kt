/*
 * Shows the details of one short film inside a host VideoPlayerFragment, driven by an
 * activity-scoped ExploreViewModel. The fragment is built through newInstance with an inspiration
 * id and a function-bar view, and the host must call setVideoPlayer before the view is created.
 * onViewCreated configures the function bar, registers observers and requests the detail. A
 * loading state puts a shimmer skeleton into the host's content container. A successful response
 * replaces the skeleton with the layout from getLayoutRes, binds the player and fills the user,
 * title, description and favourite views.
 */
package com.brivetia.videoplayer.contents

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.facebook.shimmer.ShimmerFrameLayout
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import com.brivetia.base.ui.view.AvatarView
import com.brivetia.log.VLog
import com.brivetia.model.ObjectType
import com.brivetia.model.explore.InspirationDetailResponse
import com.brivetia.network.viewmodel.ExploreViewModel
import com.brivetia.utils.UserSessionStore
import com.brivetia.videoplayer.R
import com.brivetia.videoplayer.VideoPlayerFragment
import com.brivetia.videoplayer.contents.player.bindVideoPlayer
import com.brivetia.videoplayer.util.VideoPlayerFunctionViewManager
import router.LoginRouter
import router.ProfileRouter
import analytics.Analytics.Companion.trackEvent

/**
 * Gives the analytics SDK the page title it records for this fragment.
 */
@SensorsDataFragmentTitle(title = "explore_detail_shorfilm")
open class ShortFilmContentFragment : Fragment() {

    /**
     * Stays "" when no "id" argument is present, and the detail request is still sent with that
     * value.
     */
    private var inspirationId: String = ""
    /**
     * Set only by newInstance and not stored in the arguments Bundle, so a fragment rebuilt by the
     * system from saved state has it as null.
     */
    var functionView: View? = null
    /**
     * Stays null when functionView is null, and in that case showContentView skips all
     * favourite-button wiring.
     */
    private var functionViewManager: VideoPlayerFunctionViewManager? = null

    /**
     * Lateinit, so setVideoPlayer must run before any loading, success or error callback fires, or
     * the access throws.
     */
    private lateinit var videoPlayer: ContentVideoPlayer
    /**
     * Scoped to the activity, so the same instance and its LiveData are shared with every other
     * fragment of that activity.
     */
    private lateinit var exploreViewModel: ExploreViewModel


    companion object {

        private const val TAG = "ShortFilmContentFragment_TAG"

        /**
         * The "id" key written here is the one onCreate reads back.
         */
        fun newInstance(inspirationId: String, functionView: View): ShortFilmContentFragment {
            val fragment = ShortFilmContentFragment()
            val args = Bundle()
            args.putString("id", inspirationId)
            fragment.arguments = args
            fragment.functionView = functionView
            return fragment
        }
    }

    fun setVideoPlayer(videoPlayerFragment: ContentVideoPlayer) {
        this.videoPlayer = videoPlayerFragment
    }

    /**
     * Open so subclasses can supply another layout; showContentView looks up each view by id with
     * a null check, so ids missing from that layout are simply skipped.
     */
    open fun getLayoutRes(): Int {
        return R.layout.video_player_content_view_shortfilm_fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inspirationId = arguments?.getString("id") ?: ""
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {

        // This fragment's own view is only a placeholder; the real content is inflated into the
        // parent's content container.
        val skeletonLoadView =
            inflater.inflate(
                R.layout.video_player_content_view_inspiration_fragment_skeleton,
                container,
                false
            )
        listOf(
            R.id.shimmer_user_info,
            R.id.shimmer_description,
            R.id.shimmer_original_image,
            R.id.shimmer_prompt,
            R.id.shimmer_parameters,
            R.id.shimmer_date
        ).forEach { shimmerId ->
            val shimmer = skeletonLoadView.findViewById<ShimmerFrameLayout>(shimmerId)
            // Ids that are absent from the skeleton layout return null and are skipped.
            shimmer?.startShimmer()
        }
        return skeletonLoadView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        exploreViewModel = ViewModelProvider(requireActivity()).get(ExploreViewModel::class.java)

        // Shows the favourite button and hides the recreate, submit and HD 360 buttons on the
        // shared function bar.
        functionViewManager = functionView?.let {
            VideoPlayerFunctionViewManager(it).apply {
                setRecreateButtonVisible(false)
                setSubmitButtonVisible(false)
                setHd360ButtonVisible(false)
                setFavouriteButtonVisible(true)

            }
        }


        // Observers are registered before the request so the loading and result states of this
        // call reach them.
        setupObservers()
        exploreViewModel.getInspirationDetail(inspirationId)
    }

    private fun setupObservers() {
        exploreViewModel.inspirationDetailLiveData.observe(viewLifecycleOwner,
            onLoading = {
                videoPlayer.showLoading()
                showSkeletonView()
            },
            onSuccess = { response ->

                val info = response.body ?: return@observe

                // Ignore responses that belong to another inspiration
                if (info.inspiration.id != inspirationId) return@observe

                val traceID = response.headers["x-md-trace-id"] ?: ""

                videoPlayer.showData()
                videoPlayer.setVideoSource(info.inspiration.creation?.uri)

                showContentView(
                    info,
                    traceID
                )
            },
            onError = {
                videoPlayer.showError {
                    // The retry action passed to the error view repeats the request for the same
                    // id.
                    exploreViewModel.getInspirationDetail(inspirationId)
                }
            }
        )
    }

    // Returns true when the user is logged in; otherwise opens the login page
    private fun showLoginHook(): Boolean {
        if (UserSessionStore.hasUserLogin()) {
            return true
        }

        trackEvent("login_page_exposure") {
            put("refer_element", "explore_detial_like")
        }

        // Records the login-page exposure event first, then opens the login screen, and the caller
        // receives false.
        LoginRouter.openLogin(requireContext())

        return false
    }

    private fun showContentView(
        info: InspirationDetailResponse,
        traceID: String,
    ) {

        // Guards against a response that arrives after this fragment's view is gone.
        if (view == null) {
            return
        }

        val parentFragment = this@ShortFilmContentFragment.parentFragment
        // Content is drawn only when the parent is a VideoPlayerFragment; any other parent leaves
        // the screen unchanged.
        val parentView = if (parentFragment is VideoPlayerFragment) {
            parentFragment
        } else {
            null
        }

        if (parentView == null) {
            return
        }

        // Clears the skeleton or any earlier content so that the container holds one layout at a
        // time.
        parentView.mBinding.content.removeAllViews()

        val layoutId = getLayoutRes()
        val inflater = getLayoutInflater()
        val container = parentView.mBinding.content
        val attachToRoot = true


        // With attachToRoot true, inflate returns the root, so contentView is the container itself
        // and the lookups below search everything inside it.
        val contentView = inflater.inflate(layoutId, container, attachToRoot)

        // A failure while binding the player is logged and the text and favourite views are still
        // filled.
        try {
            bindVideoPlayer(
                parentView.mBinding.videoPlayer,
                parentView,
                sku = "short_film",
                contentId = info.inspiration.id ?: "",
                ownerId = info.inspiration.creator?.id,
                traceID = traceID,
            )
        } catch (e: Exception) {
            VLog.e(
                TAG,
                "Failed to initialize player: ${e.message}"
            )
        }

        // A missing creator id gives "" as the profile id.
        val onUserClick = {

            val id = info.inspiration.creator?.id ?: ""
            ProfileRouter.openUserProfile(parentView.requireContext(), id)
        }

        info.inspiration?.let { inspiration ->
            parentView.mBinding.content.findViewById<AvatarView>(R.id.iv_user_avatar_container)?.let { userIcon ->
                userIcon.setAvatarUrl(inspiration.creator?.avatar)
                // The avatar and the nickname share this handler, so both open the same profile.
                userIcon.setOnClickListener {
                    onUserClick()
                }
            }

            contentView.apply {
                findViewById<TextView>(R.id.tv_user_nickname)?.let { nickName ->
                    val name = inspiration.creator?.nickName ?: "-"
                    nickName.text = name
                    nickName.setOnClickListener {
                        onUserClick()
                    }
                }

                findViewById<TextView>(R.id.tv_description)?.let { textView ->
                    val str = inspiration.description?.get("detail")
                    if (str.isNullOrEmpty()) {
                        textView.visibility = View.GONE
                    } else {
                        textView.text = str
                        textView.visibility = View.VISIBLE
                    }

                }


                findViewById<TextView>(R.id.tv_title)?.let { textView ->
                    val str = inspiration.description?.get("title")
                    if (str.isNullOrEmpty()) {
                        textView.visibility = View.GONE
                    } else {
                        textView.text = str
                        textView.visibility = View.VISIBLE
                    }
                }
            }

            // Read into a local value so the nullable property is checked once.
            val functionManager = functionViewManager
            functionManager?.let { functionManager ->

                functionManager.favouriteButton?.let { favouriteButton ->

                    favouriteButton.init(
                        viewModel = exploreViewModel,
                        appViewModel = parentView.mAppViewmodel,
                        lifecycleOwner = viewLifecycleOwner,
                        tractInfo = parentView.arguments?.getBundle("extra")
                    )
                    val id = inspiration.id ?: ""
                    favouriteButton.setVoteTarget(id, ObjectType.SHORT_FILM)

                    favouriteButton.setVoteTarget(
                        inspiration.id ?: "",
                        type = when (inspiration.type) {
                            "short_film" -> ObjectType.SHORT_FILM
                            else -> ObjectType.TUTORIAL
                        }
                    )
                    // A null reactInfo gives not voted and a count of 0.
                    favouriteButton.setVoted(inspiration.reactInfo?.voted == true)
                    favouriteButton.setVoteCount(inspiration.reactInfo?.voteCount ?: 0)

                    // The button gets a hook that returns true for a logged-in user and otherwise
                    // opens login and returns false.
                    favouriteButton.setLoginHooker {
                        showLoginHook()
                    }

                }

            }
        }

    }

    private fun showSkeletonView() {
        // The whole body is wrapped so that any exception is logged rather than thrown into the
        // loading callback.
        try {
            if (view == null) {
                return
            }

            val parentFragment = this@ShortFilmContentFragment.parentFragment
            val parentView = if (parentFragment is VideoPlayerFragment) {
                parentFragment
            } else {
                null
            }
            if (parentView == null) {
                return
            }
            parentView.mBinding.content.removeAllViews()
            // With attachToRoot true, this returns the container, so the shimmer lookups search
            // all of its children.
            val skeletonView = getLayoutInflater().inflate(
                R.layout.video_player_content_view_inspiration_fragment_skeleton,
                parentView.mBinding.content,
                true
            )

            listOf(
                R.id.shimmer_user_info,
                R.id.shimmer_description,
                R.id.shimmer_original_image,
                R.id.shimmer_prompt,
                R.id.shimmer_parameters,
                R.id.shimmer_date
            ).forEach { shimmerId ->
                skeletonView.findViewById<ShimmerFrameLayout>(shimmerId)
                    ?.startShimmer()
            }
        } catch (e: Exception) {
            VLog.e(
                TAG,
                "Error showing skeleton view: ${e.message}"
            )

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view model outlives this view, so its detail state is reset through clearState here.
        exploreViewModel.inspirationDetailLiveData.clearState()
    }

}
