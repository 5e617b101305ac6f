/*
 * Builds the four entries (like, dislike, feedback, delete) of a video player's "more" menu for
 * one creation and connects each entry to its action. Like and dislike choose a vote call on the
 * activity-scoped ExploreViewModel based on the current vote, then log an "interaction" event.
 * Delete first opens a confirm dialog. Confirming logs an "operation" event, asks the
 * activity-scoped UserViewmodel to delete, and starts observing the delete result, which closes
 * the activity when the returned id matches. Feedback opens FeedbackActivity with the same
 * tracking fields.
 */
package com.brivetia.videoplayer.contents.more

import analytics.Analytics.Companion.trackEvent
import android.content.Context
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.brivetia.base.ui.FeedbackActivity
import com.brivetia.base.ui.dialog.EntriesAdapter
import com.brivetia.base.ui.dialog.showCustomDialog
import com.brivetia.model.ObjectType
import com.brivetia.model.Vote
import com.brivetia.network.viewmodel.ExploreViewModel
import com.brivetia.network.viewmodel.UserViewmodel
import com.brivetia.utils.FlowEventBus
import com.brivetia.utils.mvvm.livedata.StateLiveData
import com.brivetia.videoplayer.ViewIds
import com.brivetia.videoplayer.LayoutRes
import com.brivetia.videoplayer.VideoPlayerFragment
import org.json.JSONObject
import app.resources.DrawableResources
import app.resources.StringResources

/**
 * The vote is a snapshot taken when the list is built, so the icons and the handlers' vote choices
 * stay fixed until the list is built again.
 */
fun buildMenuEntries(
    context: Context,
    fragment: VideoPlayerFragment,
    creationId: String,
    vote: Vote,
    traceId: String
): List<EntriesAdapter.EntryItem> {

    fun onDeleteConfirmed(
        id: String?,
        dialog: () -> Unit,
        traceId: String?,
        view: View,
    ) {
        // The ViewModel is scoped to the activity, so observeDeleteResult gets this same instance
        // and sees the result of this deletion.
        val viewModel = ViewModelProvider(fragment.requireActivity())[UserViewmodel::class.java]
        // With a null id nothing happens: no event, no deletion, and the dialog callback is not
        // invoked.
        id?.let { id ->
            val position =
                fragment.arguments?.getBundle("extra")
                    ?.getString("interaction_position")
            trackEvent("operation") {
                put("creation_id", id)
                put("interaction_type", "delete")
                put("interaction_position", position)
                put("trace_id", traceId)
            }
            viewModel.deleteCreation(id)
            // Each confirmation registers one more observer on the shared delete LiveData.
            observeDeleteResult(fragment, id)
            // Invokes the callback supplied by showCustomDialog; the cancel button calls the same
            // callback.
            dialog()
        }
    }

    fun onCancelClicked(runnable: () -> Unit, v: View) {
        runnable()
    }

    // The confirm button sends the creationId and traceId captured by buildMenuEntries, not the
    // arguments of the caller.
    fun bindDeleteConfirmView(
        view: View,
        dialog: () -> Unit,
    ) {
        view.findViewById<TextView>(ViewIds.dialog_delete_title).setText(StringResources.delete_confirm_title)

        view.findViewById<TextView>(ViewIds.dialog_delete_content)
            .setText(StringResources.delete_confirm_content)


        view.findViewById<TextView>(ViewIds.dialog_delete_confirm_btn).apply {
            setText(StringResources.confirm)
            setOnClickListener { v ->
                onDeleteConfirmed(creationId, dialog, traceId, v)
            }
        }
        view.findViewById<TextView>(ViewIds.dialog_delete_cancel_btn).apply {
            setText(StringResources.cancel)
            setOnClickListener { v -> onCancelClicked(dialog, v) }
        }
    }

    fun onDeleteClicked(id: String, traceId: String?) {
        // Inflates the confirm layout and passes the view and its callback to
        // bindDeleteConfirmView.
        showCustomDialog(
            -2,
            LayoutRes.dialog_delete_confirm,
            { view, dialogCallback ->
                bindDeleteConfirmView(view, dialogCallback)
            },
            { true }
        )
    }

    fun onFeedbackClicked(traceId: String?) {
        val interaction_position =
            fragment.arguments?.getBundle("extra")
                ?.getString("interaction_position")

        // The feedback target comes from the fragment's "id" argument rather than creationId. When
        // it is missing, the launch receives an empty string.
        val id = fragment.arguments?.getString("id")
        FeedbackActivity.launch(
            fragment.requireActivity(),
            "creation",
            id ?: "",
            1,
            JSONObject().apply {
                // In org.json, putting a null value removes the key, so a missing id or position
                // is left out of the payload.
                put("creation_id", id)
                put("interaction_type", "feedback")
                put("interaction_position", interaction_position)
                put("trace_id", traceId)
            }
        )
    }

    fun onDislikeClicked(id: String, vote: Vote, traceId: String?) {
        val viewModel =
            ViewModelProvider(fragment.requireActivity())[ExploreViewModel::class.java]
        // Acts as a toggle. For example, if the current vote is LIKE, tapping dislike switches
        // LIKE to DISLIKE. If it is already DISLIKE, the dislike is withdrawn. Any other state
        // casts a fresh DISLIKE.
        when (vote) {
            Vote.LIKE ->
                viewModel.switchVote(ObjectType.CREATION, id, Vote.LIKE, Vote.DISLIKE)
            Vote.DISLIKE -> viewModel.unvote(ObjectType.CREATION,
                id,
                Vote.DISLIKE)
            else -> viewModel.vote(ObjectType.CREATION, id, Vote.DISLIKE)
        }
        val interaction_position =
            fragment.arguments?.getBundle("extra")
                ?.getString("interaction_position")

        // Logged right after the vote request is issued, whatever the request's outcome.
        trackEvent("interaction") {
            put("creation_id", id)
            put("interaction_type", "dislike")
            put("interaction_position", interaction_position)
            put("trace_id", traceId)
        }
    }

    fun onLikeClicked(id: String, vote: Vote, traceId: String?) {
        val viewModel =
            ViewModelProvider(fragment.requireActivity())[ExploreViewModel::class.java]
        // Mirrors the dislike logic. LIKE withdraws the like, DISLIKE switches to LIKE, and any
        // other state casts a new LIKE.
        when (vote) {
            Vote.LIKE -> viewModel.unvote(ObjectType.CREATION, id, Vote.LIKE)
            Vote.DISLIKE -> viewModel.switchVote(ObjectType.CREATION,
                id,
                Vote.DISLIKE,
                Vote.LIKE)
            else -> viewModel.vote(ObjectType.CREATION, id, Vote.LIKE)
        }
        val interaction_position =
            fragment.arguments?.getBundle("extra")
                ?.getString("interaction_position")

        trackEvent("interaction") {
            put("creation_id", id)
            put("interaction_type", "like")
            put("interaction_position", interaction_position)
            put("trace_id", traceId)
        }

    }

    // The filled icon marks the vote that is already cast.
    val thumbup = if (vote == Vote.LIKE) {
        DrawableResources.ic_more_thumbup_fill
    } else {
        DrawableResources.ic_more_thumbup
    }

    val label =
        context.getString(StringResources.video_player_more_thumbsup)

    val thumbdown = if (vote == Vote.DISLIKE) {
        DrawableResources.ic_more_thumbdown_fill
    } else {
        DrawableResources.ic_more_thumbdown
    }

    // Menu order is like, dislike, feedback, delete.
    return listOf(
        EntriesAdapter.EntryItem(thumbup, label, { dialog ->
            onLikeClicked(creationId, vote, traceId)

        }), EntriesAdapter.EntryItem(
            thumbdown,
            context.getString(StringResources.video_player_more_thumbsdown),
            { dialog ->
                onDislikeClicked(creationId, vote, traceId)

            }
        ), EntriesAdapter.EntryItem(
            DrawableResources.ic_more_feedback,
            context.getString(StringResources.video_player_more_report),
            { dialog ->
                onFeedbackClicked(traceId)


            }
        ), EntriesAdapter.EntryItem(
            DrawableResources.ic_more_delete,
            context.getString(StringResources.video_player_more_delete),
            { dialog ->
                onDeleteClicked(creationId, traceId)

            }
        )
    )
}

/**
 * Runs on each delete confirmation. The observer is bound to the fragment's view lifecycle, so it
 * stops receiving updates once that view is destroyed.
 */
fun observeDeleteResult(fragment: VideoPlayerFragment, id: String) {

    fun onDeleteResult(deletedId: String) {
        // Results for any other creation id are ignored, so an earlier deletion's result does not
        // close this screen.
        if (deletedId == id) {
            // finish() only schedules the activity's teardown, so the "update_creation" event
            // posted next is still sent.
            fragment.requireActivity().finish()
            FlowEventBus.post("update_creation", true)
        }
    }

    fun onDeleteFailed(e: StateLiveData.ErrorResponse) {
        // Logs the status code and message, while the user sees only a generic error toast.
        Log.e("MineContent", "Failed to delete creation: ${e.statusCode}, ${e.msg}")
        Toast.makeText(
            fragment.requireActivity(),
            fragment.getString(StringResources.error_unknown),
            Toast.LENGTH_SHORT
        ).show()
    }

    val viewModel = ViewModelProvider(fragment.requireActivity())[UserViewmodel::class.java]
    // The three callbacks handle the loading, success and error states in that order; the loading
    // state does nothing.
    viewModel.deleteCreationLiveData
        .observe(fragment.viewLifecycleOwner, {
            // 删除中
        }, { data ->
            onDeleteResult(data)
        }, { e ->
            onDeleteFailed(e)
        })
}
