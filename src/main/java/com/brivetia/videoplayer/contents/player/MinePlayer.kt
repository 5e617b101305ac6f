/*
 * Builds the right-side buttons of the video player for one creation. The favorite, share and
 * more-menu actions are anonymous CustomVideoPlayer.Action objects that capture the setup
 * parameters. The favorite and share clicks log an analytics event after acting, using the
 * interaction_position string from the fragment's "extra" argument bundle. The favorite icon and
 * toggle direction depend only on the isFavorite value passed in, since the action never changes
 * it. onUpscaleDone is the HD action's completion handler.
 */
package com.brivetia.videoplayer.contents.player

import service.TaskRepository
import service.VideoAnalytics
import androidx.lifecycle.ViewModelProvider
import com.brivetia.base.ui.dialog.EntriesDialog
import com.brivetia.base.ui.view.CustomVideoPlayer
import com.brivetia.model.CreationType
import com.brivetia.model.Task
import com.brivetia.model.TaskType
import com.brivetia.model.Vote
import com.brivetia.model.share.EnumViewMode
import com.brivetia.model.share.ShareParameters
import com.brivetia.navigation.navigator
import com.brivetia.network.viewmodel.UserViewmodel
import com.brivetia.share.ShareSDK
import com.brivetia.utils.FlowEventBus
import com.brivetia.utils.UserManager
import com.brivetia.videoplayer.R
import com.brivetia.videoplayer.VideoPlayerFragment
import com.brivetia.videoplayer.contents.more.buildMenuEntries
import com.brivetia.base.ui.ActivityRouter
import analytics.Analytics.Companion.trackEvent
import com.brivetia.R.drawable as Drawables
import com.brivetia.R.string as Strings

fun setupPlayerButtons(
    player: CustomVideoPlayer,
    fragment: VideoPlayerFragment,
    creationId: String,
    vote: Vote,
    isFavorite:Boolean,
    traceId : String,
    originTask: Task,
    currentResolution:String,
    creationType: CreationType

) {
    val action = object : CustomVideoPlayer.Action {
        // The icon is chosen once from the captured isFavorite, so it does not change after a
        // click.
        override fun getIconRes() = if (isFavorite) Drawables.ic_collect_filled else Drawables.ic_collect_lined

        override fun onClick(index: Int) {
            // The view model is scoped to the activity, so other fragments of the same activity
            // share it.
            val userViewModel = ViewModelProvider(fragment.requireActivity()).get(UserViewmodel::class.java)
            // Removes the favorite when already set, otherwise adds it. Both calls use the
            // "creation" kind and this creation's id.
            if (isFavorite) {
                userViewModel.removeFavorite("creation", creationId)
            } else {
                userViewModel.setFavorite("creation", creationId)
            }
            // The position is null when the arguments or the extra bundle are missing, and it is
            // logged as null.
            val position = fragment.arguments?.getBundle("extra")?.getString("interaction_position")
            trackEvent("interaction") {
                put("creation_id", creationId)
                put("interaction_type", "favorite")
                put("interaction_position", position)
                put("trace_id", traceId)
            }
        }
    }
    val shareAction = object : CustomVideoPlayer.Action {
        override fun getIconRes() = Drawables.common_ic_share

        override fun onClick(index: Int) {
            // An upscale task reports the type it upscaled, so an upscaled IMG2VIDEO creation is
            // still logged as "i2v".
            val originTaskType = if (originTask.type == TaskType.UPSCALE) originTask.originTaskType else originTask.type
            // Types not listed become "UNKNOWN TYPE " followed by the type's name.
            val position = when (originTaskType) {
                TaskType.TEXT2VIDEO -> "t2v"
                TaskType.IMG2VIDEO -> "i2v"
                TaskType.HEADTAILIMG2VIDEO, TaskType.CHARACTER2VIDEO -> "c2v"
                TaskType.SCENE2, TaskType.SCENE -> "scene"
                TaskType.REFERENCE2IMAGE -> "r2i"
                else -> "UNKNOWN TYPE $originTaskType"
            }
            ShareSDK.share(
                fragment.requireContext(),
                ShareParameters(
                    creationId,
                    "creation",
                    null,
                    "creation",
                    fragment.requireContext(),
                    EnumViewMode.OWNER
                )
            )
            val sharePosition = fragment.arguments?.getBundle("extra")?.getString("interaction_position")
            // Here a missing position becomes an empty string, unlike the favorite event, which
            // logs null.
            VideoAnalytics.trackEvent(creationId,traceId,sharePosition ?: "",position)
        }
    }
    // HD upscale button; it is built here but not added to the player's right buttons
    val actionHd = object : CustomVideoPlayer.Action {
        override fun getIconRes() = R.drawable.ic_videoplayer_hd

        override fun onClick(index: Int) {
            // Logged-out users are routed away, with no upscale and no event logged.
            if (!UserManager.isLoggedIn) {
                ActivityRouter.dispatchToCurrentActivity()
                return
            }
            TaskRepository.getInstance().getUpscaler().upscale(originTask.id, creationId)
            val position0 = fragment.arguments?.getBundle("extra")?.getString("interaction_position")
            trackEvent("operation") {
                put("creation_id", creationId)
                put("interaction_type", "hd")
                put("interaction_position", position0)
                put("trace_id", traceId)
            }
            // The observer is bound to the fragment's lifecycle. Each "UPSCALE_DONE" value goes to
            // onUpscaleDone.
            fragment.navigator?.getLiveData<String>("UPSCALE_DONE")?.observe(fragment) {
                fragment.onUpscaleDone(it)
            }
            fragment.navigator?.startUpscale(creationId, originTask, currentResolution, "detail_mycreation")
        }
    }

    val menuAction = object : CustomVideoPlayer.Action {
        override fun getIconRes() = Drawables.ic_more

        override fun onClick(index: Int) {
            val context = fragment.requireContext()
            val title = context.getString(Strings.video_player_more)
            // Only entries reporting themselves visible reach the dialog, which is titled with the
            // "more" string.
            val entries = buildMenuEntries(context, fragment, creationId, vote, traceId)
                .filter { it.isVisible() }
            EntriesDialog(context, title, entries).show()
        }
    }

    // None of the three registered actions uses the index passed to onClick.
    player.setRightButtons(
        listOf(
            action, shareAction,menuAction,
        )
    )
}

/**
 * Goes back and posts "update_creation" with true so listeners can refresh. The creationId
 * argument is not used.
 */
private fun VideoPlayerFragment.onUpscaleDone(creationId: String?) {
    navigator?.goBack()
    FlowEventBus.post("update_creation",true)

}
