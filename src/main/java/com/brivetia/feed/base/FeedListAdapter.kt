/*
 * Shows one FeedVideoBean per full page and plays its video through an ExoPlayer that exists only
 * between that holder's onVideoPageEnter and onVideoPageLeave. The caller must call those two as a
 * page becomes current and stops being current; bind only fills views and click handlers and never
 * creates a player. Vote, collect and follow clicks go to the listener with a callback, which
 * updates the item in place and redraws just the affected views. Players still alive are tracked
 * in a set so that releaseAllPlayers can reach them.
 */
package com.brivetia.feed.base

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.RecyclerView
import app.resources.StringResources
import com.brivetia.feed.cache.VideoPreloader
import com.brivetia.feed.databinding.ItemFeedBinding
import com.brivetia.model.FeedVideoBean
import com.brivetia.model.explore.EnumExploreType
import com.brivetia.utils.AppInitializer
import com.brivetia.utils.UserSessionStore
import com.brivetia.utils.extension.loadAvatar
import com.brivetia.utils.extension.loadImage
import com.brivetia.utils.extension.setDelayedClickListener
import com.brivetia.utils.formatCount
import com.chad.library.adapter4.BaseQuickAdapter
import com.lxj.xpopup.core.BasePopupView
import com.brivetia.video.CustomRenderersFactory

/**
 * Pages of BaseFeedListFragment: one feed video (or image) a page, its author, text and counts,
 * with each action handed to the fragment's FeedActionListener. A page plays only while entered;
 * its player is made on entry and released on leave.
 */
class FeedListAdapter(
    private val fragment: Fragment,
    private val listener: FeedActionListener?
) : BaseQuickAdapter<FeedVideoBean, FeedListAdapter.VH>() {

    /**
     * Shared by all holders: a player is added when onVideoPageEnter builds it and removed when
     * onVideoPageLeave releases it.
     */
    private val players = mutableSetOf<ExoPlayer>()

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        return VH(ItemFeedBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: VH, position: Int, item: FeedVideoBean?) {
        item ?: return
        holder.bind(item)
    }

    /**
     * Any non-empty payload list, whatever it holds, refreshes only the author views; an empty
     * list or a null item goes to the base class instead.
     */
    override fun onBindViewHolder(holder: VH, position: Int, item: FeedVideoBean?, payloads: List<Any>) {
        if (payloads.isEmpty() || item == null) {
            super.onBindViewHolder(holder, position, item, payloads)
        } else {
            holder.bindUser(item)
        }
    }

    /**
     * Releases every player still tracked and empties the set.
     */
    fun releaseAllPlayers() {
        players.forEach { it.release() }
        players.clear()
    }

    inner class VH(val binding: ItemFeedBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * The item of the last bind; the enter and leave methods return at once while it is null.
         */
        private var data: FeedVideoBean? = null
        /**
         * Non-null only between an enter that built it and the following leave; a second enter
         * without a leave reuses it instead of building another.
         */
        private var player: ExoPlayer? = null
        /**
         * The last popup handed back by onContentClicked, kept so back can close it before
         * leaving.
         */
        private var popupView: BasePopupView? = null

        fun bind(item: FeedVideoBean) {
            data = item
            // Images show the plain image view; for videos the cover stays over the player until
            // STATE_READY.
            val isImage = item.type == EnumExploreType.IMAGE_ASSET
            binding.image.isVisible = isImage
            binding.flVideo.isVisible = !isImage
            binding.coverImage.isVisible = !isImage
            if (isImage) binding.image.loadImage(item.coverUrl) else binding.coverImage.loadImage(item.coverUrl)
            binding.tvVerticalScreenTitle.isVisible = !item.title.isNullOrEmpty()
            binding.tvVerticalScreenTitle.text = item.title
            binding.tvVerticalScreenDesc.text = item.desc
            binding.tvVerticalScreenTag.isVisible = !item.tag.isNullOrEmpty()
            binding.tvVerticalScreenTag.text = item.tag
            binding.tvAiGenerated.isVisible = AppInitializer.isDomestic()
            binding.llVerticalScreenOperate.isVisible = item.isOperation
            binding.tvVerticalScreenRecreate.isVisible = item.isRecreate
            binding.topicTagView.updateTag(item.taskType, item.remixMode)
            binding.topicTagView.setText(item.themedEvent?.name ?: "")
            binding.topicTagView.setThemedEventId(item.themedEvent?.id)
            bindUser(item)
            bindVote(item)
            bindCollect(item)

            // Listeners are set again on each bind and capture this item, so a recycled holder's
            // clicks act on the newly bound item.
            binding.ivVerticalScreenUserAvatar.setDelayedClickListener { listener?.onUserClicked(item) }
            binding.tvVerticalScreenUserName.setDelayedClickListener { listener?.onUserClicked(item) }
            binding.ivVerticalScreenUserAdd.setDelayedClickListener {
                // The item and the button change only when the listener reports success; on
                // failure both stay as they were.
                listener?.onFollowClicked(item) { success ->
                    if (success) {
                        item.isFollowing = true
                        bindUser(item)
                    }
                }
            }
            binding.llVerticalScreenVoted.setDelayedClickListener {
                // The count moves one step in the reported direction, e.g. 10 votes with voted
                // true gives 11 and with voted false gives 9.
                listener?.onVoteClicked(item) { voted ->
                    item.voteCount += if (voted) 1 else -1
                    item.isVoted = voted
                    bindVote(item)
                }
            }
            binding.llVerticalScreenCollect.setDelayedClickListener {
                // Same one-step rule as votes, applied to collectCount and isCollect.
                listener?.onCollectClicked(item) { collected ->
                    item.collectCount += if (collected) 1 else -1
                    item.isCollect = collected
                    bindCollect(item)
                }
            }
            binding.tvVerticalScreenShare.setDelayedClickListener { listener?.onShareClicked(item) }
            binding.tvApply.setDelayedClickListener { listener?.onApplyClicked(item) }
            binding.tvVerticalScreenRecreate.setDelayedClickListener { listener?.onRecreateClicked(item) }
            binding.llVerticalScreenTitleDesc.setDelayedClickListener {
                // The listener builds the popup and this callback shows it; storing it in
                // popupView is what lets back dismiss it.
                listener?.onContentClicked(item) { popup ->
                    popupView = popup
                    popup.show()
                }
            }
            // Toggles the current player, if any; with no player, player?.isPlaying == false
            // compares null with false and gives false, so the play icon is hidden.
            binding.playerView.setDelayedClickListener {
                player?.let { if (it.isPlaying) it.pause() else it.play() }
                binding.ivVerticalScreenPlay.isVisible = player?.isPlaying == false
            }
        }

        /**
         * Also run alone for payload updates; the follow button shows only when isFollowing is
         * exactly false and the author is not the signed-in user, and with no user info any
         * non-null userId passes that check.
         */
        fun bindUser(item: FeedVideoBean) {
            binding.ivVerticalScreenUserAvatar.loadAvatar(item.userAvatar)
            binding.tvVerticalScreenUserName.text = item.userName
            binding.ivVerticalScreenUserAdd.isVisible =
                item.isFollowing == false && item.userId != UserSessionStore.getUserInfo()?.id
        }

        /**
         * The count text pairs the number with the localized vote label; it runs at bind time and
         * after each vote callback.
         */
        private fun bindVote(item: FeedVideoBean) {
            binding.llVerticalScreenVoted.isSelected = item.isVoted
            binding.tvVerticalScreenVotedCount.text =
                formatCount(item.voteCount, binding.root.context.getString(StringResources.vote_for))
        }

        private fun bindCollect(item: FeedVideoBean) {
            binding.llVerticalScreenCollect.isSelected = item.isCollect
            binding.tvVerticalScreenCollectCount.text =
                formatCount(item.collectCount, binding.root.context.getString(StringResources.collect))
        }

        /**
         * The listener hears the enter for every item, images and items without a URL included,
         * before those return without a player.
         */
        fun onVideoPageEnter() {
            val item = data ?: return
            listener?.onVideoPageEnter(item)
            val url = item.videoUrl
            if (item.type == EnumExploreType.IMAGE_ASSET || url.isNullOrEmpty()) return
            // Builds a player only when none exists, looping the single item from the URL that
            // VideoPreloader.getPlayUrl gives; the listener hides the cover once playback reaches
            // STATE_READY.
            val exoPlayer = player ?: ExoPlayer.Builder(binding.root.context)
                .setRenderersFactory(CustomRenderersFactory(binding.root.context)).build().also {
                    it.repeatMode = Player.REPEAT_MODE_ONE
                    it.setMediaItem(MediaItem.fromUri(VideoPreloader.getPlayUrl(url)))
                    it.addListener(object : Player.Listener {
                        override fun onPlaybackStateChanged(playbackState: Int) {
                            if (playbackState == Player.STATE_READY) binding.coverImage.isVisible = false
                        }
                    })
                    it.prepare()
                    player = it
                    // Tracked so releaseAllPlayers can reach it if this page never gets a leave
                    // call.
                    players.add(it)
                }
            binding.playerView.player = exoPlayer
            exoPlayer.play()
            binding.ivVerticalScreenPlay.isVisible = false
        }

        /**
         * Reports the playback position in ms, narrowed to Int, or 0 with no player, so the next
         * enter builds a fresh player that starts from the beginning.
         */
        fun onVideoPageLeave() {
            val item = data ?: return
            val exoPlayer = player
            listener?.onVideoPageLeave(item, exoPlayer?.currentPosition?.toInt() ?: 0)
            // The view is detached before the release, so it never holds a released player.
            binding.playerView.player = null
            exoPlayer?.release()
            players.remove(exoPlayer)
            player = null
            // The cover comes back for videos so the next enter starts behind it until
            // STATE_READY; image pages keep it hidden.
            binding.coverImage.isVisible = item.type != EnumExploreType.IMAGE_ASSET
        }

        /** Back closes the details popup when one is open, else leaves the screen. */
        fun back() {
            val popup = popupView
            if (popup != null && popup.isShow) {
                popup.dismiss()
            } else {
                // With no popup showing, back finishes the whole host activity, not just the
                // fragment.
                fragment.requireActivity().finish()
            }
        }
    }
}
