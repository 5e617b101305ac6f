/*
 * Shows a creation's video on a loop and lets the user pick a crop area over it, then submits the
 * creation's uri, id and crop rectangle through updateBackgroundCreation. launch stores the
 * Creation under "creation", which the lazy property reads back. initView shows the cover and
 * starts playback. The player listener hides the cover once playback is ready, turns save off on
 * errors and on a nonzero video size sizes the crop view and turns save back on. The observer then
 * reacts to the submission's loading, success and error states.
 */
package com.brivetia.setting.background

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.resources.StringResources

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.view.View

import androidx.activity.viewModels
import androidx.core.content.IntentCompat
import androidx.core.os.bundleOf
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.VideoSize

import com.brivetia.base.ui.BaseFrameActivity
import com.brivetia.base.ui.dialog.LoadingUtils
import com.brivetia.log.VLog
import com.brivetia.model.Creation
import com.brivetia.network.viewmodel.UserViewmodel
import com.brivetia.network.viewmodel.updateBackgroundCreation
import com.brivetia.setting.BackgroundPreviewActivity
import com.brivetia.setting.databinding.FragmentBackgroundCreationsPreviewBinding
import com.brivetia.utils.AppActivityStack
import com.brivetia.utils.ToastUtils
import com.brivetia.utils.FlowEventBus
import com.brivetia.utils.extension.loadImage
import com.brivetia.utils.extension.setDelayedClickListener

class BackgroundCreationsPreviewActivity :
    BaseFrameActivity<FragmentBackgroundCreationsPreviewBinding>() {

    /**
     * Drives both the submission on save and the updateLiveData states handled in initObserver.
     */
    private val mUserViewModel: UserViewmodel by viewModels()

    /**
     * Read on first use from the extra written by launch; if it is absent, the cover, the video
     * and the submitted id and uri are all null or empty.
     */
    private val creation: Creation? by lazy {
        IntentCompat.getParcelableExtra(intent, "creation", Creation::class.java)
    }

    override fun initData() {
    }

    override fun initListener() {
        mBinding.exoUserBackgroundVideo.exoPlayer.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                super.onPlaybackStateChanged(playbackState)
                // The cover image stays visible until the first ready state, so it covers the view
                // while the video buffers.
                if (playbackState == Player.STATE_READY) {
                    mBinding.ivCover.visibility = View.GONE
                }
            }

            override fun onPlayerError(error: PlaybackException) {
                super.onPlayerError(error)
                ToastUtils.showError(StringResources.setting_not_support_video)
                // The save button stays off until a later nonzero video size turns it back on.
                mBinding.slSave.isDisable = true
            }

            override fun onVideoSizeChanged(videoSize: VideoSize) {
                super.onVideoSizeChanged(videoSize)
                val videoWidth = videoSize.width
                val videoHeight = videoSize.height
                if (videoWidth != 0 && videoHeight != 0) {
                    // Scales the width by the pixel aspect ratio, so a 1440x1080 stream with a
                    // ratio of about 1.333 gives 1920x1080; toInt truncates any fraction.
                    val displayWidth = (videoWidth * videoSize.pixelWidthHeightRatio).toInt()
                    VLog.e(
                        "VideoSize",
                        "Display size: ${displayWidth}x${videoHeight} 返回的  $videoWidth x $videoHeight"
                    )
                    mBinding.slSave.isDisable = false
                    // Blank bitmap sized to the video's display size, used as the crop area
                    mBinding.cropImageView.setImageBitmap(
                        Bitmap.createBitmap(
                            displayWidth,
                            videoHeight,
                            Bitmap.Config.ARGB_8888
                        )
                    )
                } else {
                    // A zero size leaves the save state and the crop bitmap unchanged.
                    VLog.e("VideoSize", "Unexpected size 0 & 0")
                }
            }
        })
        mBinding.ivPickImage.setDelayedClickListener {
            finish()
        }
        mBinding.tvCancel.setDelayedClickListener {
            finish()
        }
        mBinding.slSave.setDelayedClickListener {
            // Checking the flag here makes a disabled save show the same error as a playback
            // failure rather than submit.
            if (mBinding.slSave.isDisable) {
                ToastUtils.showError(StringResources.setting_not_support_video)
                return@setDelayedClickListener
            }
            // With no crop rectangle, the tap does nothing and gives no feedback.
            val cropRect = mBinding.cropImageView.cropRect
            cropRect?.let {
                VLog.e(
                    "CropRect",
                    "CropRect: ${it.left}x${it.top}x${it.right}x${it.bottom}"
                )
                // Id and uri are null when the intent carried no creation extra; a null uri
                // submits nothing.
                lifecycleScope.launch { mUserViewModel.updateBackgroundCreation(creation?.uri, creation?.id.orEmpty(), it) }
            }
        }
    }

    override fun initObserver() {
        // The loading dialog opens on onLoading and is dismissed in both the success and the error
        // branch. On success, the code posts "update_user_info" and calls finishUntil with
        // BackgroundPreviewActivity.
        mUserViewModel.updateLiveData.observe(this, onLoading = {
            LoadingUtils.show()
        }, onSuccess = {
            LoadingUtils.dismiss()
            ToastUtils.showToast(getString(StringResources.setting_credit_success))
            FlowEventBus.post("update_user_info", true)
            AppActivityStack.finishUntil(BackgroundPreviewActivity::class.java, true)
        }, onError = {
            LoadingUtils.dismiss()
            ToastUtils.showToast(it.msg)
        })
    }

    override fun initView() {
        mBinding.ivCover.loadImage(creation?.coverUri)
        // The built-in controls are off and playback repeats all, so the video plays on a loop.
        mBinding.exoUserBackgroundVideo.disabledUseController()
        mBinding.exoUserBackgroundVideo.setRepeatMode(Player.REPEAT_MODE_ALL)
        mBinding.exoUserBackgroundVideo.play(creation?.uri)
    }

    companion object {
        /**
         * The "creation" key must match the one read by the lazy creation property.
         */
        fun launch(context: Context, creation: Creation) {
            context.startActivity(
                Intent(context, BackgroundCreationsPreviewActivity::class.java).putExtras(
                    bundleOf(
                        "creation" to creation
                    )
                )
            )
        }
    }
}
