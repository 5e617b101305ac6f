/*
 * Turns FeedVideoBean items into full-screen vertical video pages and controls playback for each
 * page. A full bind fills in the cover, author, badge row, like and collect counts and the
 * description. A payload bind refreshes only the area that its key names. Playback uses one of two
 * players, chosen by PlayerTypeChecker: an ExoPlayer built when the page is entered and registered
 * in PlayerRegistry under the adapter's tag, or a Tencent VOD player handed in through
 * setTXVodPlayer. play, pause and playAndPause keep no reference to the ExoPlayer; they look it up
 * by tag each time.
 */
package com.brivetia.feed.new3

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.OptIn
import androidx.core.view.isVisible
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.upstream.DefaultAllocator
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.brivetia.feed.cache.VideoPreloader
import com.brivetia.feed.databinding.FragmentNew1HomeItemVideoBinding
import com.brivetia.log.VLog
import com.brivetia.model.FeedVideoBean
import com.brivetia.model.PromptType
import com.brivetia.model.explore.BadgesTypeEnum
import com.brivetia.model.explore.EnumExploreType
import com.brivetia.utils.AppContextHolder
import com.brivetia.utils.ColorUtils
import com.brivetia.utils.formatCount
import com.brivetia.utils.DimenUtils
import com.brivetia.utils.AppInitializer
import com.brivetia.utils.MainThreadHelper
import com.brivetia.utils.ScreenUtils
import com.brivetia.utils.SpanUtils
import com.brivetia.utils.ToastUtils
import com.brivetia.utils.UserSessionStore
import com.brivetia.utils.extension.setEllipsizedText
import com.brivetia.utils.extension.setDelayedClickListener
import com.brivetia.utils.extension.gone
import com.brivetia.utils.extension.loadAvatar
import com.brivetia.utils.extension.loadImage
import com.brivetia.utils.extension.visible
import com.brivetia.video.CustomRenderersFactory
import playerpool.PlayerRegistry
import app.update.PlayerTypeChecker
import com.brivetia.feed.new3.player.TencentFeedVideoPlayer
import com.tencent.rtmp.ui.TXCloudVideoView
import core.TXVodPlayerWrapper
import com.brivetia.R
import app.resources.StringResources
/**
 * Every holder of this adapter shares tag, which is the key used to register and look up the
 * ExoPlayer in PlayerRegistry.
 */
class MiniVideoFeedNewAdapter(val tag: String) : BaseQuickAdapter<FeedVideoBean, MiniVideoFeedNewAdapter.MiniVideoFeedViewHolder>() {

    companion object {
        /**
         * Payload keys for partial rebinds, matched by equality against each payload in the
         * payload-aware onBindViewHolder.
         */
        const val UPDATE_COLLECT = "UPDATE_COLLECT"
        const val UPDATE_LIKE = "UPDATE_LIKE"
        const val UPDATE_FOLLOW = "UPDATE_FOLLOW"
        const val UPDATE_USER = "UPDATE_USER"
        const val TAG = "MiniVideoFeedAdapter"
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): MiniVideoFeedViewHolder {
        // The item view is inflated with attachToParent false, because RecyclerView attaches it
        // itself.
        return MiniVideoFeedViewHolder(
            parent,
            FragmentNew1HomeItemVideoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(
        holder: MiniVideoFeedViewHolder,
        position: Int,
        item: FeedVideoBean?,
        payloads: List<Any>
    ) {
        if (item == null) {
            return
        }
        // With no payloads, the base class does a full bind. Otherwise each payload is applied in
        // order, one update method per known key, and unknown payloads are ignored.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, item, payloads)
        } else {
            payloads.forEach {
                if (UPDATE_COLLECT == it) {
                    holder.updateCollect(item)
                } else if (UPDATE_LIKE == it) {
                    holder.updateLike(item)
                } else if (UPDATE_USER == it) {
                    holder.updateUser(item)
                } else if (UPDATE_FOLLOW == it) {
                    holder.updateUserFollow(item)
                }
            }
        }
    }

    override fun onBindViewHolder(holder: MiniVideoFeedViewHolder, position: Int, item: FeedVideoBean?) {
        if (item == null) {
            return
        }
        VLog.e("VIDEO: ${item.type}")
        // The AI-generated label is shown only when AppInitializer.isDomestic() is true.
        holder.binding.tvAiGenerated.isVisible = AppInitializer.isDomestic()
        // data must be set before updateDesc runs, because the posted width measurement there
        // compares data with the item to detect a rebind.
        holder.data = item
        holder.binding.slSecondaryCreation.isVisible = (item.isRecreate && item.type == EnumExploreType.MINI_VIDEO)

        // The cover is made visible again because a recycled holder may have hidden it when its
        // earlier player reached STATE_READY.
        holder.binding.coverImage.visible()
        holder.binding.coverImage.loadImage(item.coverUrl)

        // Clears text left from a recycled item so it does not stay visible while updateDesc waits
        // for the topic tag's layout.
        holder.binding.tvVerticalScreenDesc.text = ""
        holder.binding.llVerticalScreenOperate.isVisible = item.isOperation

        holder.binding.playerView.setDelayedClickListener {
            holder.playAndPause()
        }

        holder.updateUser(item)
        holder.updateLaoLuo(item)
        holder.updateLike(item)
        holder.updateCollect(item)
        holder.updateDesc(item)

        // Only MATERIAL prompts whose material is non-null reach the subject view; when prompts is
        // null, null is passed.
        holder.binding.svVerticalSubject.setSubjectImage(item.prompts?.filter {
            it.type == PromptType.MATERIAL
        }?.mapNotNull {
            it.material
        })

    }

    inner class MiniVideoFeedViewHolder(parent: ViewGroup, val binding: FragmentNew1HomeItemVideoBinding) : RecyclerView.ViewHolder(binding.root) {

        private val context = parent.context
        var data: FeedVideoBean? = null

        @OptIn(UnstableApi::class)
        private fun createVideo() {
            // Playback starts once 1 s is buffered, or 2 s after a rebuffer, and buffering stops
            // at 15 s. Time limits take priority over the byte target.
            val loadControl = DefaultLoadControl.Builder()
                .setAllocator(DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE))
                .setBufferDurationsMs(
                    5000,   // minBufferMs
                    15000,  // maxBufferMs
                    1000,   // bufferForPlaybackMs
                    2000    // bufferForPlaybackAfterRebufferMs
                )
                .setTargetBufferBytes(DefaultLoadControl.DEFAULT_TARGET_BUFFER_BYTES)
                .setPrioritizeTimeOverSizeThresholds(true)
                .build()
            val renderersFactory = CustomRenderersFactory(context)
            val trackSelector = DefaultTrackSelector(context).apply {
                // Caps selectable video tracks at 1280 on each side, so 720p passes in either
                // orientation and higher-resolution renditions in an adaptive stream are skipped.
                parameters = buildUponParameters()
                    .setMaxVideoSize(1280, 1280)
                    .build()
            }
            // Each call builds a new player. REPEAT_MODE_ONE loops the single item, and
            // playWhenReady ends up true before prepare, so playback starts as soon as it is
            // ready.
            val exoPlayer = ExoPlayer.Builder(context).setRenderersFactory(renderersFactory)
                .setLoadControl(loadControl).setTrackSelector(trackSelector).build().apply {
                    repeatMode = Player.REPEAT_MODE_ONE
                    playWhenReady = false // 防止自动播放
                    // A null videoUrl becomes an empty string before VideoPreloader resolves the
                    // play URL.
                    val uri = VideoPreloader.getPlayUrl(data?.videoUrl ?: "")
                    val mediaItem = MediaItem.fromUri(uri)
                    setMediaItem(mediaItem)
                    playWhenReady = true
                    prepare()
                    play()
                }
            binding.playerView.player = exoPlayer
            // Buffering shows the spinner. READY hides both the spinner and the cover, so the
            // first frame replaces the cover. Errors are logged and shown as a toast on the main
            // thread.
            exoPlayer.addListener(object : Player.Listener {

                override fun onPlaybackStateChanged(playbackState: Int) {
                    when (playbackState) {
                        Player.STATE_BUFFERING -> {
                            binding.progress.visible()
                            VLog.d(TAG, "Buffering...")
                        }

                        Player.STATE_READY -> {
                            binding.progress.gone()
                            binding.coverImage.gone()
                        }

                        Player.STATE_ENDED -> {
                            VLog.d(TAG, "Playback ended")
                        }

                        Player.STATE_IDLE -> {
                            VLog.d(TAG, "Idle state")
                        }
                    }
                }

                override fun onPositionDiscontinuity(
                    oldPosition: Player.PositionInfo,
                    newPosition: Player.PositionInfo,
                    reason: Int
                ) {
                    super.onPositionDiscontinuity(oldPosition, newPosition, reason)
                    // 当播放位置发生不连续跳变时（包括循环回到起点）
                    if (reason == Player.DISCONTINUITY_REASON_AUTO_TRANSITION) {
                        VLog.d("ExoPlayer", "循环播放回到起点")
                    }
                }

                override fun onVideoSizeChanged(videoSize: VideoSize) {
                    VLog.d("视频解析完成videoSize1: ${videoSize.width}  ${videoSize.height}")
                }

                override fun onPlayerError(error: PlaybackException) {
                    super.onPlayerError(error)
                    VLog.e("ExoPlayer", "Error: ${error.message}")
                    MainThreadHelper.runOnMain {
                        ToastUtils.show(StringResources.video_load_error)
                    }
                }
            })


            // Registration under tag is what lets play, pause and playAndPause find this player
            // later.
            PlayerRegistry.register(exoPlayer, tag)
        }

        // With PlayerType TX_VOD the feed hands a pooled Tencent player in through setTXVodPlayer.
        private val vodPlayer by lazy {
            // The first access creates a TXCloudVideoView and adds it to flVideo, so a holder adds
            // at most one such view. Calls to play, pause or playAndPause in Tencent mode also
            // trigger this creation.
            TencentFeedVideoPlayer(TXCloudVideoView(context).also { binding.flVideo.addView(it) }, binding.coverImage, binding.progress)
        }

        fun setTXVodPlayer(wrapper: TXVodPlayerWrapper) {
            // The ExoPlayer plays unless PlayerType is TX_VOD; a handed-in player is then not needed.
            if (!PlayerTypeChecker.isTencentVodPlayer()) return wrapper.release()
            // Binds the pooled player to this page's video view, cover and spinner, then starts
            // it.
            vodPlayer.setPlayerWrapper(wrapper)
            vodPlayer.play()
        }

        /**
         * In ExoPlayer mode, every entry builds and registers a new player. In Tencent mode
         * nothing starts here, and playback waits for setTXVodPlayer.
         */
        fun onVideoPageEnter() {
            VLog.d(TAG, "视频组件视频进入 $layoutPosition")
            if (!PlayerTypeChecker.isTencentVodPlayer()) createVideo()
            binding.ivVerticalScreenPlay.gone()
        }

        /**
         * Only the play icon and cover change here; neither player is paused or released by this
         * method.
         */
        fun onVideoPageLeave() {
            binding.ivVerticalScreenPlay.visible()
            binding.coverImage.visible()
        }

        fun playAndPause(){
            val player = PlayerRegistry.getPlayer(tag)
            // && binds tighter than ||. The page pauses when the registered ExoPlayer is playing,
            // or when Tencent mode is on and the VOD player is playing; otherwise it plays.
            if (player != null && player.isPlaying || PlayerTypeChecker.isTencentVodPlayer() && vodPlayer.isPlaying()){
                pause()
            } else {
                play()
            }
        }

        fun pause() {
            // Both paths are tried. In Tencent mode, a player registered under tag is paused as
            // well, if one exists.
            if (PlayerTypeChecker.isTencentVodPlayer()) vodPlayer.pause()
            PlayerRegistry.getPlayer(tag)?.apply {
                pause()
                playWhenReady = false
            }
            binding.ivVerticalScreenPlay.visible()
        }

        fun play() {
            if (PlayerTypeChecker.isTencentVodPlayer()) vodPlayer.play()
            PlayerRegistry.getPlayer(tag)?.apply {
                playWhenReady = true
                // prepare is called again, so a player that went idle, for example after an error,
                // reloads before play.
                prepare()
                play()
            }
            binding.ivVerticalScreenPlay.gone()
        }

        fun updateUser(item: FeedVideoBean) {
            binding.ivVerticalScreenUserAvatar.loadAvatar(item.userAvatar)
            // The follow button shows only when isFollowing is explicitly false, so null hides it,
            // and the author is not the session user. With no session, the author id is compared
            // with null.
            binding.ivVerticalScreenUserAdd.isVisible = (item.isFollowing == false && item.userId != UserSessionStore.getUserInfo()?.id)
        }

        fun updateUserFollow(item: FeedVideoBean) {
            // On following, the button plays its animation once. When the animation ends, the
            // button is hidden, its progress is reset to 0 so a later follow starts from the first
            // frame, and its listeners are removed so they do not pile up. Otherwise the button is
            // shown again, without the own-user check that updateUser makes.
            if (item.isFollowing == true) {
                binding.ivVerticalScreenUserAdd.playAnimation()

                binding.ivVerticalScreenUserAdd.addAnimatorListener(object : AnimatorListenerAdapter() {

                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        binding.ivVerticalScreenUserAdd.gone()
                        binding.ivVerticalScreenUserAdd.progress = 0f
                        binding.ivVerticalScreenUserAdd.removeAllAnimatorListeners()
                    }
                })
            } else {
                binding.ivVerticalScreenUserAdd.visible()
            }
        }

        fun updateLaoLuo(item: FeedVideoBean) {
            // Uses the first badge of type LIKE_JUMP_HOMEPAGE. With none, the row is hidden and
            // the avatar and title get null.
            val badges = item.badges?.firstOrNull {
                it.type == BadgesTypeEnum.LIKE_JUMP_HOMEPAGE
            }

            binding.slLikeUser.isVisible = (badges != null)

            binding.ivLikeUserHead.loadImage(badges?.extra?.userItem?.avatar)

            binding.tvLikeUserName.text = badges?.title

        }

        fun updateCollect(item: FeedVideoBean) {
            binding.llVerticalScreenCollect.isSelected = item.isCollect
            // formatCount combines the count with the localized label; updateLike below follows
            // the same pattern with the vote count.
            binding.tvVerticalScreenCollectCount.text = formatCount(item.collectCount, binding.root.context.getString(StringResources.collect))
        }

        fun updateLike(item: FeedVideoBean) {
            binding.llVerticalScreenVoted.isSelected = item.isVoted
            binding.tvVerticalScreenVotedCount.text = formatCount(item.voteCount, binding.root.context.getString(StringResources.vote_for))
        }

        fun updateDesc(item: FeedVideoBean) {
            val prompts = item.prompts?.find {
                    it.type == PromptType.TEXT
                }
            // Joins the first TEXT prompt's content with its remix userActionPrompt, each null
            // treated as empty. For example, "a cat" with no remix gives "a cat", and an empty
            // result hides the description.
            val promptDesc = (prompts?.content ?: "") + (prompts?.remix?.userActionPrompt?:"")

            binding.tvVerticalScreenDesc.isVisible = promptDesc.isNotEmpty()

            val moreSpannable = SpanUtils.newInstance().apply {
                // The two-space gap before "more" depends on promptDesc.
                if (promptDesc.isNotEmpty()) {
                    append("  ")
                }
                append(AppContextHolder.getContext().getString(StringResources.more))
                setForegroundColor(ColorUtils.getColor(R.color.trans70))
                setFontSize(16, true)
            }.create()
            // A second suffix, the ellipsis string plus four spaces and then "more", in two
            // colors. Both suffixes are handed to setEllipsizedText, which lays the text out on
            // one line.
            val moreSpannable2 = SpanUtils.newInstance()
                .append(AppContextHolder.getContext().getString(StringResources.dot_dot_dot) + "    ").apply {
                    setForegroundColor(ColorUtils.getColor(R.color.c_white))
                    setFontSize(16, true)
                }
                .append(AppContextHolder.getContext().getString(StringResources.more))
                .apply {
                    setForegroundColor(ColorUtils.getColor(R.color.trans70))
                    setFontSize(16, true)
                }.create()

            val themeName = item.themedEvent?.name ?: ""
            val themeId = item.themedEvent?.id ?: ""
            val marginEnd = DimenUtils.dp2px(108f)
            // The available width is the screen width minus 108 dp. For example, 1080 px at
            // density 3 gives 1080 − 324 = 756 px.
            val fullWidth = ScreenUtils.getScreenWidth() - marginEnd

            if (themeName.isEmpty()){
                binding.topicTagView.isVisible = false
                binding.tvVerticalScreenDesc.setEllipsizedText(fullWidth, promptDesc, 1, moreSpannable, moreSpannable2)
            } else {
                binding.topicTagView.apply {
                    isVisible = true
                    text = themeName
                    setFromPage("feed_tab_page")
                    setThemedEventId(themeId)
                }
                //因为是异步的过程所以业务需要耗时在主线程,滑动过程中动态测量每一个处于新位置的宽度，然后动态调整描述
                binding.topicTagView.post {
                    // If the holder was rebound to another item before the post ran, this stale
                    // measurement is dropped so it cannot overwrite the newer text.
                    if (data !== item) return@post
                    val topicWidth = binding.topicTagView.width
                    binding.tvVerticalScreenDesc.setEllipsizedText(fullWidth-topicWidth, promptDesc, 1, moreSpannable, moreSpannable2)
                }
            }
        }

    }
}
