/*
 * Loads one avatar by the id in its intent, fills the page from it and plays its background video
 * muted on a loop. It then claims a live room and hands the stream details to LebPlayActivity. The
 * join button stays disabled until an avatar has loaded and while a claim is in flight, and claim
 * reads the avatar that showAvatar stored. The player exists only when the avatar has a background
 * video; it follows the activity's pause and resume and is released on destroy.
 */
package com.brivetia.home.lebplay

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.brivetia.base.ui.BaseFrameActivity
import com.brivetia.home.databinding.ActivityLiveLandingBinding
import com.brivetia.log.VLog
import com.brivetia.model.LiveAvatar
import com.brivetia.model.LiveAvatarBody
import com.brivetia.network.RetrofitClient
import com.brivetia.utils.ToastUtils
import com.brivetia.utils.extension.loadImage
import com.brivetia.utils.extension.setDelayedClickListener
import kotlinx.coroutines.launch

/**
 * Landing page of a live AI avatar: shows the avatar (GET /live/v1/live/avatar/{id}) with its
 * background video, and "join" claims a live room (POST /live/v1/live/claim_avatar) and opens the
 * call in LebPlayActivity.
 */
class LiveLandingActivity : BaseFrameActivity<ActivityLiveLandingBinding>() {

    companion object {
        private const val TAG = "LiveLandingActivity"
        private const val KEY_AVATAR_ID = "KEY_AVATAR_ID"

        fun start(context: Context, avatarId: String?) {
            val intent = Intent(context, LiveLandingActivity::class.java).putExtra(KEY_AVATAR_ID, avatarId)
            // Starting an activity from a non-activity context needs a new task, so service or
            // application contexts get this flag.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    private val avatarId by lazy { intent.getStringExtra(KEY_AVATAR_ID) }
    private var avatar: LiveAvatar? = null
    private var player: ExoPlayer? = null

    override fun initViewBinding(): ActivityLiveLandingBinding = ActivityLiveLandingBinding.inflate(layoutInflater)

    override fun initView() {
        mBinding.blurImg.setupWith(mBinding.target).setBlurRadius(10f)
        // Stays off until showAvatar enables it.
        mBinding.joinBtn.isEnabled = false
    }

    override fun initListener() {
        mBinding.ivLeftImage.setDelayedClickListener { finish() }
        mBinding.joinBtn.setDelayedClickListener { claim() }
    }

    override fun initData() {
        // Without an id there is nothing to load, so the page closes at once.
        val id = avatarId ?: return finish()
        lifecycleScope.launch {
            val response = runCatching { RetrofitClient.userService.getLiveAvatar(id) }
                .onFailure { VLog.e(TAG, "getLiveAvatar failed: ${it.message}") }.getOrNull()
            val live = response?.body()
            if (live?.avatar == null) {
                // The server's refusal reason is preferred; without a body this falls back to the
                // HTTP status message. A thrown failure leaves both null.
                ToastUtils.showError(live?.not_allow_reason ?: response?.message())
                return@launch
            }
            showAvatar(live.avatar!!)
        }
    }

    private fun showAvatar(avatar: LiveAvatar) {
        this.avatar = avatar
        mBinding.tvTitleBarTitle.text = avatar.name
        mBinding.contentTitle.text = avatar.name
        mBinding.intro.text = avatar.intro
        mBinding.coverImage.loadImage(avatar.bg_resource?.cover_uri ?: avatar.avatar_url)
        mBinding.joinBtn.isEnabled = true
        // Without a video URI only the cover image is shown and no player is built.
        val uri = avatar.bg_resource?.uri ?: return
        player = ExoPlayer.Builder(this).build().also {
            it.repeatMode = Player.REPEAT_MODE_ONE
            it.volume = 0f
            it.setMediaItem(MediaItem.fromUri(uri))
            it.prepare()
            it.play()
            mBinding.playerView.player = it
        }
    }

    private fun claim() {
        val avatar = avatar ?: return
        mBinding.joinBtn.isEnabled = false
        lifecycleScope.launch {
            val claim = runCatching { RetrofitClient.userService.claimLiveAvatar(LiveAvatarBody(avatar.id)) }
                .onFailure { VLog.e(TAG, "claimLiveAvatar failed: ${it.message}") }.getOrNull()
            // Re-enabled on every outcome, success or failure, so the user can try again after an
            // error.
            mBinding.joinBtn.isEnabled = true
            val live = claim?.live
            if (claim?.is_success != true || live == null) {
                ToastUtils.showError(claim?.not_allow_reason)
                return@launch
            }
            // A missing live duration is passed on as 0.
            LebPlayActivity.start(
                this@LiveLandingActivity,
                LebPlayParams(
                    streamUrl = live.stream_url,
                    streamId = live.id,
                    avatarId = avatar.id,
                    coverUrl = avatar.bg_resource?.cover_uri,
                    liveDuration = live.live_duration ?: 0,
                    loadingAvatarUrl = avatar.loading_avatar_url,
                    characterOpening = avatar.character_opening,
                )
            )
        }
    }

    override fun onPause() {
        super.onPause()
        player?.pause()
    }

    override fun onResume() {
        super.onResume()
        player?.play()
    }

    override fun onDestroy() {
        // Nulling it after release keeps later calls from reaching a released player.
        player?.release()
        player = null
        super.onDestroy()
    }
}
