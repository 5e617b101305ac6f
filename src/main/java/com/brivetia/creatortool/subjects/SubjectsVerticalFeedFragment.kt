/*
 * Shows a vertical video feed built from the SubjectShare passed in the fragment arguments,
 * opening at the given position. initView turns each creation into a FeedVideoBean, looking up its
 * task in cidToTask for the text prompt and a localized type tag, then hands the list to
 * setInitialData. The fragment returns itself as its FeedActionListener, so the base feed's
 * callbacks land here. A content click rebuilds details from the task behind the item and passes a
 * DetailsPopupDialog to the popup listener. Errors from the creation detail LiveData of
 * exploreViewModel are shown as a toast.
 */
package com.brivetia.creatortool.subjects

import android.view.View
import androidx.core.os.BundleCompat
import com.brivetia.feed.DetailsPopupDialog
import com.brivetia.feed.base.PopupViewListener
import com.brivetia.feed.base.ToggleStateListener
import com.brivetia.feed.base.BaseFeedListFragment
import com.brivetia.feed.base.FeedActionListener
import com.brivetia.model.FeedDetailsBean
import com.brivetia.model.FeedVideoBean
import com.brivetia.model.Grade
import com.brivetia.model.PromptType
import com.brivetia.model.Task
import com.brivetia.model.TaskType
import com.brivetia.model.subject.SubjectShare
import com.brivetia.network.viewmodel.ExploreViewModel
import com.brivetia.utils.ToastUtils
import com.brivetia.utils.formatDateString
import com.brivetia.utils.extension.taskTags
import app.resources.StringResources

class SubjectsVerticalFeedFragment : BaseFeedListFragment(), FeedActionListener {

    /**
     * Built directly on first use rather than through a ViewModel provider, giving one instance
     * per fragment object.
     */
    val exploreViewModel by lazy {
        ExploreViewModel()
    }

    /**
     * Start index into the feed; 0 when there are no arguments or no "position" key.
     */
    val position by lazy {
        arguments?.getInt("position") ?: 0
    }

    /**
     * Null when arguments are missing or hold no SubjectShare under "subjectShare"; initView then
     * returns before adding any data.
     */
    val subjectShare by lazy {
        arguments?.let {
            BundleCompat.getParcelable(it, "subjectShare", SubjectShare::class.java)
        }
    }

    companion object {
        private const val TAG = "SubjectsVerticalFeedFragment_TAG"
    }

    override fun initView() {
        super.initView()

        val subjectSmare = subjectShare ?: return
        // One bean per creation, in order; a creation with no task in cidToTask gets a null desc
        // and an empty tag, and a missing resolution gives a 0 by 0 size.
        val vclist = subjectSmare.creations.map {
            FeedVideoBean(
                id              = "${it.id}",
                desc            = subjectSmare.cidToTask?.get(it.id)?.input?.prompts?.firstOrNull { it.type==PromptType.TEXT }?.content,
                tag             = createTag(subjectSmare.cidToTask?.get(it.id)),
                videoUrl        = it.uri.toString(),
                coverUrl        = it.coverUri.toString(),
                videoWidth      = it.resolution?.width ?: 0,
                videoHeight     = it.resolution?.height?: 0
            )
        }

        setInitialData(vclist.toMutableList(), position, true)

     }

    override fun initObserver() {
        super.initObserver()
        exploreViewModel.creationDetail2LiveData.observe(viewLifecycleOwner,
            onSuccess = {

            },
            onError = { response->
                ToastUtils.show(response.msg)
            }
        )
    }


    /**
     * Adds one entry per MATERIAL prompt (its first non-empty content, or an empty string if there
     * is none) and one per IMAGE prompt that has source images (its first); other prompt types add
     * nothing. For example, prompts [TEXT, MATERIAL with contents ["", "a"], IMAGE with no
     * srcImgs] give ["a"].
     */
    private fun createImage(task: Task?): List<String> {
        val ret = mutableListOf<String>()
        task?.input?.prompts?.run {
            forEach {
                when (it.type) {
                    PromptType.MATERIAL -> {
                        ret.add(
                            it.material?.contents?.firstOrNull { it.isNotEmpty() } ?: ""
                        )
                    }

                    PromptType.IMAGE -> {
                        it.srcImgs?.firstOrNull()?.let {
                            ret.add(it)
                        }
                    }

                    else -> {

                    }
                }
            }
        }
        return ret
    }

    /**
     * Returns the content of the first TEXT prompt, or null when the task, its input or its
     * prompts are null or no TEXT prompt exists.
     */
    private fun createPrompt(task: Task?): String? {
        task?.input?.prompts?.run {
            return firstOrNull {
                it.type == PromptType.TEXT
            }?.content
        }
        return null
    }

    /**
     * An UPSCALE task is labelled by its originTaskType, so an upscaled text-to-video still reads
     * as t2v. SCENE and SCENE2 share the template tag, IMG2VIDEO and HEADTAILIMG2VIDEO share p2v,
     * and a null task or any other type gives an empty string.
     */
    fun createTag(task: Task?): String {
        val type = if (task?.type == TaskType.UPSCALE) {
            task.originTaskType
        } else {
            task?.type
        }
        return when (type) {
            TaskType.TEXT2VIDEO         -> getString(StringResources.video_player_tag_t2v)
            TaskType.IMG2VIDEO          -> getString(StringResources.video_player_tag_p2v)
            TaskType.CHARACTER2VIDEO    -> getString(StringResources.video_player_tag_r2v)
            TaskType.SCENE              -> getString(StringResources.video_player_tag_template)
            TaskType.SCENE2             -> getString(StringResources.video_player_tag_template)
            TaskType.HEADTAILIMG2VIDEO  -> getString(StringResources.video_player_tag_p2v)
            else                        -> ""
        }
    }


    override fun onContentClicked(
        data: FeedVideoBean,
        onBasePopupViewListener: PopupViewListener
    ) {
        // With no task for this id, referenceImages is empty and structuredPrompt and tags are
        // null.
        val task = subjectShare?.cidToTask?.get(data.id)

        val title = getString(StringResources.inspiration_creative_description)
        val referenceImages = createImage(task)
        val structuredPrompt = createPrompt(task)
        val tags = task?.taskTags(requireContext(),
            null,
            task.creations.first()?.grade == Grade.UPSCALED
        )?.toMutableList()
        // The date comes from the creation at currentPosition, not from data, so it follows the
        // page currently shown.
        val time = subjectShare?.run {
            creations?.get(currentPosition)?.createdAt?.run {
                formatDateString()
            }
        }

        val feedBean = FeedDetailsBean(
            title,
            referenceImages,
            null,
            structuredPrompt,
            tags,
            time,
            false
        )

        val detailsPopup = DetailsPopupDialog(mContext, feedBean)

        // The dialog is passed to the listener rather than shown here.
        onBasePopupViewListener.onPopupCreated(detailsPopup)

    }

    override fun onVoteClicked(
        data: FeedVideoBean,
        onVoteListener: ToggleStateListener

    ) {
    }

    override fun onCollectClicked(
        data: FeedVideoBean,
        onCollectListener: ToggleStateListener
    ) {

    }

    override fun onShareClicked(data: FeedVideoBean) {
    }

    override fun onUserClicked(data: FeedVideoBean) {
    }

    override fun onFollowClicked(
        data: FeedVideoBean,
        onFollowListener: ToggleStateListener
    ) {

    }

    override fun onSubmitClicked(data: FeedVideoBean, view: View) {
    }

    override fun onVideoPageEnter(data: FeedVideoBean) {
    }

    override fun onVideoPageLeave(data: FeedVideoBean, mode: Int) {
    }

    /**
     * Returning this makes the fragment its own FeedActionListener, so the base feed's action
     * callbacks reach the overrides in this class.
     */
    override fun onFeedActionListener() = this

    override fun loadMoreData() {
    }

    override fun onRefreshData() {
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onApplyClicked(data: FeedVideoBean) {
    }

    override fun onRecreateClicked(data: FeedVideoBean) {
    }
}
