/*
 * Builds the right-side action buttons of a video player for one creation: favorite, share and a
 * more menu, installed in that order through setRightButtons. Each button is an anonymous
 * RightButton that supplies its icon and a click handler closing over the addButtons arguments, so
 * every value is fixed when the buttons are created. Clicks reach the fragment for context,
 * arguments and activity, then call the user view model, the share SDK or the menu builder. Most
 * of them also send an analytics event carrying the creation id, the trace id and the
 * interaction_position read from the fragment's extra bundle.
 */
package videoplayer.actions

import androidx.lifecycle.ViewModelProvider
import analytics.Analytics
import app.event.tracking.AnalyticsHub
import app.event.tracking.CreationEvents
import app.resources.DrawableResources
import app.resources.StringResources
import java.util.Arrays.asList
import com.brivetia.base.ui.ActivityRouter
import com.brivetia.base.ui.dialog.EntriesDialog
import com.brivetia.base.ui.view.CustomVideoPlayer
import com.brivetia.model.CreationType
import com.brivetia.model.Task
import com.brivetia.model.TaskType
import com.brivetia.model.Vote
import com.brivetia.model.share.EnumViewMode
import com.brivetia.model.share.ShareParameters
import com.brivetia.network.viewmodel.UserViewmodel
import com.brivetia.share.ShareSDK
import com.brivetia.utils.UserSessionStore
import com.brivetia.videoplayer.DrawableIds
import com.brivetia.videoplayer.VideoPlayerFragment
import com.brivetia.videoplayer.contents.more.buildMenuEntries

/**
 * Holds no fields; everything a button needs is captured from the addButtons parameters.
 */
object VideoPlayerButtons {

    /*
    创建座位视频播放器右侧buttons
     */
    fun addButtons(
        player: CustomVideoPlayer,
        fragment: VideoPlayerFragment,
        creationId: String,
        vote: Vote,
        favorited: Boolean,
        traceId: String,
        originTask: Task,
        currentResolution: String,
        creationType: CreationType,
    ) {
        //收藏
        val favoriteButton: CustomVideoPlayer.RightButton = object : CustomVideoPlayer.RightButton {
            // The position argument is not read; the action depends only on the captured creation
            // id and favorited flag.
            override fun onClick(position: Int) {
                val activity = fragment.requireActivity()
                // Scoping to the activity returns the same UserViewmodel instance that other
                // activity-scoped callers receive.
                val viewmodel = ViewModelProvider(activity).get(UserViewmodel::class.java)
                // favorited is captured once, so repeated clicks on this button repeat the same
                // add or remove call, and getDrawable keeps returning the icon chosen from that
                // value.
                if (favorited) {
                    viewmodel.removeFavorite("creation", creationId)
                } else {
                    viewmodel.setFavorite("creation", creationId)
                }
                // A missing extra bundle or key leaves iptnPosition null, and that null is put
                // into the event as is.
                val bundle = fragment.arguments?.getBundle("extra")
                val iptnPosition = bundle?.getString("interaction_position")
                Analytics.trackEvent("interaction") {
                    put("creation_id", creationId)
                    put("interaction_type", "favorite")
                    put("interaction_position", iptnPosition)
                    put("trace_id", traceId)
                }
            }

            override fun getDrawable(): Int {
                return if (favorited) {
                    DrawableResources.ic_collect_filled
                } else {
                    DrawableResources.ic_collect_lined
                }
            }
        }
        //分享
        val shareButton = object : CustomVideoPlayer.RightButton {
            override fun getDrawable(): Int {
                return DrawableResources.common_ic_share
            }

            override fun onClick(position: Int) {
                //确定taskType
                val taskType = when (originTask.type) {
                    TaskType.UPSCALE -> originTask.originTaskType
                    else -> originTask.type
                }
                //定义埋点类型
                val type = when (taskType) {
                    TaskType.REFERENCE2IMAGE -> "r2i"
                    TaskType.IMG2VIDEO -> "i2v"
                    TaskType.HEADTAILIMG2VIDEO,
                    TaskType.CHARACTER2VIDEO,
                    -> "c2v"
                    TaskType.SCENE,
                    TaskType.SCENE2,
                    -> "scene"
                    TaskType.TEXT2VIDEO -> "t2v"
                    else -> "UNKNOWN TYPE ${taskType}"
                }

                // The share runs in owner view mode for this creation, with the fragment's context
                // passed both to the call and to the parameters.
                ShareSDK.shareUrl(
                    context = fragment.requireContext(),
                    shareParameters = ShareParameters(
                        creationId,
                        "creation",
                        null,
                        "creation",
                        fragment.requireContext(),
                        EnumViewMode.OWNER,
                    )
                )
                val bundle = fragment.arguments?.getBundle("extra")
                val iptnPosition = bundle?.getString("interaction_position")
                // Unlike the favorite event, a missing position is sent here as an empty string.
                CreationEvents.trackShareInteraction(
                    creationId,
                    traceId,
                    iptnPosition ?: "",
                    type
                )
            }
        }
        //HD
        val hdButton = object : CustomVideoPlayer.RightButton {
            override fun getDrawable(): Int {
                return DrawableIds.ic_videoplayer_hd
            }

            override fun onClick(position: Int) {
                if (!UserSessionStore.hasUserLogin()) {
                    ActivityRouter.dispatchToCurrentActivity()
                    return
                }
                fragment.startUpscale(creationId, originTask, "detail_mycreation")
                val bundle = fragment.arguments?.getBundle("extra")
                val iptnPosition = bundle?.getString("interaction_position")
                Analytics.trackEvent("operation") {
                    put("creation_id", creationId)
                    put("interaction_type", "hd")
                    put("interaction_position", iptnPosition)
                    put("trace_id", traceId)
                }
            }
        }

        // The list order sets the on-screen order: favorite, share, then more.
        player.setRightButtons(
            asList(
                favoriteButton,
                shareButton,
                //更多
                object : CustomVideoPlayer.RightButton {
                    override fun getDrawable(): Int {
                        return DrawableResources.ic_more
                    }

                    override fun onClick(position: Int) {
                        val context = fragment.requireContext()
                        // Menu entries are rebuilt on every click from the current vote and trace
                        // id. Entries whose visible flag is false are dropped, and the rest are
                        // copied into a new ArrayList for the dialog.
                        val entries = ArrayList(
                            buildMenuEntries(
                                context,
                                fragment,
                                creationId,
                                vote,
                                traceId
                            ).filter {
                                it.visible
                            }
                        )

                        // The dialog title comes from the video_player_more string resource, and
                        // the dialog is shown immediately.
                        EntriesDialog(
                            context,
                            context.getString(StringResources.video_player_more),
                            entries,
                        ).show()
                    }
                }
            )
        )
    }

}
