/*
 * The content chosen in initView drives this screen through the ContentVideoPlayer methods:
 * showLoading while it fetches, then showData or showError, and setVideoSource once it has a url.
 * Those methods share the loading view, the error view, the scroll view and the player, so each
 * one hides the views its state replaces. initView reruns on every view recreation, so a new
 * function view is inflated and a new content is chosen each time. The player is released before
 * the base class drops the binding.
 */
package com.brivetia.videoplayer

import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import analytics.Analytics.Companion.trackEvent
import com.brivetia.base.ui.AppViewmodel
import com.brivetia.creatortool.UpscaleListDialog
import com.brivetia.model.Task
import com.brivetia.network.viewmodel.ExploreViewModel
import com.brivetia.utils.FlowEventBus
import com.brivetia.videoplayer.contents.ContentVideoPlayer
import com.brivetia.videoplayer.contents.MineContentFragment
import com.brivetia.videoplayer.contents.MineShortFilmContentFragment
import com.brivetia.videoplayer.contents.TutorialContentFragment
import com.brivetia.videoplayer.contents.addShortFilmContent
import com.brivetia.videoplayer.contents.attachActivityContent
import com.brivetia.videoplayer.contents.attachInspirationContent
import com.brivetia.videoplayer.databinding.FragmentVideoPlayerBinding
import com.brivetia.videoplayer.databinding.VpVideoPlayerFunctionViewBinding
import com.brivetia.videoplayer.util.getTypeBySource
import dagger.hilt.android.AndroidEntryPoint

/**
 * Video detail screen. The "source" argument picks the content fragment (my creation, short film,
 * inspiration, tutorial, activity work) that loads the item with the "id" argument; the fragment
 * shows the player, the loading and error states and the function buttons for it.
 */
@AndroidEntryPoint
class VideoPlayerFragment : Hilt_VideoPlayerFragment<FragmentVideoPlayerBinding, ExploreViewModel>(),
    ContentVideoPlayer {

    val mAppViewmodel by activityViewModels<AppViewmodel>()

    /** Shared with the content fragments, which observe the same detail requests. */
    val mInspirationViewModel by activityViewModels<ExploreViewModel>()

    /** The system download of the last file saved from this page. */
    var downloadId = 0L

    companion object {
        const val TAG = "VideoPlayerFragment"

        fun trackParamShown() {
            trackEvent("parameter_exposure")
        }
    }

    override fun initView() {
        // Passing true attaches the function view to bottomContainer at once, so it is already in
        // the layout when the content receives it.
        val functionView = VpVideoPlayerFunctionViewBinding.inflate(layoutInflater, mBinding.bottomContainer, true).root
        // A missing id becomes an empty string and is passed on as is, so the content gets a blank
        // id rather than null.
        val id = arguments?.getString("id") ?: ""
        // A missing or unknown source matches no branch: no content is shown, and the screen stays
        // in the state its layout starts in.
        when (arguments?.getString("source")) {
            "MINE_FRAGMENT" -> MineContentFragment.newInstance(id, functionView).also { it.setVideoPlayer(this) }.let(::showContent)
            "MY_SHORT_FILM_FRAGMENT" -> MineShortFilmContentFragment.newInstance(id, functionView).also { it.setVideoPlayer(this) }.let(::showContent)
            "TUTORIAL_FRAGMENT" -> TutorialContentFragment.createFragment(id, functionView).also { it.setVideoPlayer(this) }.let(::showContent)
            "SHORT_FILM_FRAGMENT" -> addShortFilmContent(functionView, this)
            "INSPIRATION_FRAGMENT" -> attachInspirationContent(functionView, this)
            "ACTIVE_FRAGMENT_ALL", "ACTIVE_FRAGMENT_AWARDED" -> attachActivityContent(functionView, this)
        }
        trackEvent("page_view") { put("page_name", "detail_" + getTypeBySource(arguments)) }
    }

    /** Opens the upscale sheet for a creation; a created upscale task refreshes the creations and leaves the page. */
    fun startUpscale(creationId: String, task: Task, source: String) {
        // The callback runs only once an upscale task is created; it posts "update_creation"
        // before finishing so that subscribers refresh their creation lists while the page closes.
        UpscaleListDialog.newInstance(creationId, task, source) {
            FlowEventBus.post("update_creation", true)
            activity?.finish()
        }.show(childFragmentManager, UpscaleListDialog.TAG)
    }

    private fun showContent(fragment: Fragment) {
        // replace drops any content already in the container, so rerunning initView after a view
        // recreation leaves one content fragment, not two.
        childFragmentManager.beginTransaction().replace(mBinding.content.id, fragment).commit()
    }

    override fun showData() {
        // The player's visibility is left untouched here; only setVideoSource shows it.
        mBinding.loadingView.isVisible = false
        mBinding.errorView.isVisible = false
        mBinding.scrollView.isVisible = true
    }

    override fun showError(title: String?, message: String?, buttonText: String?, retry: () -> Unit) {
        mBinding.loadingView.isVisible = false
        mBinding.errorView.isVisible = true
        val error = mBinding.errorViewContent
        // The message wins over the title, and the string resource is used only when both are
        // null; for example, title "Oops" with a null message shows "Oops".
        error.tvFailure.text = message ?: title ?: getString(com.brivetia.R.string.error_unknown)
        // A null buttonText keeps whatever text the retry button had before.
        buttonText?.let { error.tvRetry.text = it }
        // Each call replaces the click listener, so only the latest retry runs.
        error.tvRetry.setOnClickListener { retry() }
    }

    override fun showLoading(message: String?) {
        mBinding.errorView.isVisible = false
        mBinding.loadingView.isVisible = true
        // The scroll view keeps its current visibility, and a null message leaves the previous
        // loading text in place.
        message?.let { mBinding.loadingViewContent.tvLoading.text = it }
    }

    override fun setVideoSource(url: String?, id: String, isImage: Boolean) {
        // A null or empty url returns early, so the player stays hidden if it was hidden.
        if (url.isNullOrEmpty()) return
        mBinding.videoPlayer.visibility = View.VISIBLE
        // An empty id falls back to the url; with id "" and url "a.mp4", both arguments are
        // "a.mp4".
        mBinding.videoPlayer.loadMedia(id.ifEmpty { url }, url, isImage)
    }

    override fun onDestroyView() {
        // This runs before super because the base class clears the binding right after its super
        // call, and mBinding throws from then on.
        mBinding.videoPlayer.release()
        super.onDestroyView()
    }
}
