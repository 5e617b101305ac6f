/*
 * Previews a creation's video as a looping background and lets the user crop it before saving. The
 * cover image shows until the player is ready. The player's reported video size enables the save
 * button and sizes the crop view. A playback error disables it again. Saving sends the creation's
 * id, URI and crop rectangle to the user view model, and the observer on its update result shows
 * loading, then either leaves the screen on success or shows the error message.
 */
package com.brivetia.setting.background

import android.graphics.Bitmap
import androidx.core.os.BundleCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.navigation.fragment.findNavController
import com.brivetia.base.ui.AppViewmodel
import com.brivetia.base.ui.BaseBindingFragment
import com.brivetia.base.ui.dialog.LoadingDialog
import com.brivetia.log.VLog
import com.brivetia.model.Creation
import com.brivetia.navigation.navigateBack
import com.brivetia.navigation.popBackTo
import com.brivetia.network.viewmodel.UserViewmodel
import com.brivetia.setting.BackgroundPreviewFragment
import com.brivetia.setting.databinding.FragmentBackgroundCreationsPreviewBinding
import com.brivetia.utils.ErrorReporter
import com.brivetia.utils.extension.clickWithDebounce
import com.brivetia.utils.extension.loadImage
import com.brivetia.R.string as StringRes
class BackgroundCreationsPreviewFragment :
    BaseBindingFragment<FragmentBackgroundCreationsPreviewBinding>() {

    companion object

    private val mUserViewModel by viewModels<UserViewmodel>()
    private val mAppViewmodel: AppViewmodel by activityViewModels()
    /**
     * Read lazily from the arguments under the "creation" key, so it is only resolved once the
     * fragment has arguments; it may be null, and every use passes that on with a safe call.
     */
    private val creation by lazy {
        BundleCompat.getParcelable(requireArguments(), "creation", Creation::class.java)
    }

    override fun initData() {

    }

    override fun initListener() {
        mBinding.exoUserBackgroundVideo.exoPlayer.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                super.onPlaybackStateChanged(playbackState)
                when (playbackState) {
                    Player.STATE_READY -> {
                        // The cover stays visible until the player can render, so the user never
                        // sees an empty frame.
                        mBinding.ivCover.isVisible = false
                    }
                }
            }

            override fun onPlayerError(error: PlaybackException) {
                super.onPlayerError(error)
                ErrorReporter.showError(StringRes.setting_not_support_video)
                // Save stays disabled after an error, and its click handler shows the same message
                // instead of saving.
                mBinding.slSave.setDisable(true)
            }

            override fun onVideoSizeChanged(videoSize: VideoSize) {
                super.onVideoSizeChanged(videoSize)
                val videoWidth = videoSize.width
                val videoHeight = videoSize.height
                // Scales the stored width by the pixel aspect ratio, so a 1280x1080 video with
                // ratio 1.5 gives a 1920x1080 display size.
                val displayWidth = (videoWidth * videoSize.pixelWidthHeightRatio).toInt()
                // A zero or negative size cannot be used for Bitmap.createBitmap, which throws on
                // it, so such sizes leave the save button unchanged.
                if (displayWidth <= 0 || videoHeight <= 0) return
                VLog.e(
                    "VideoSize",
                    "Display size: ${displayWidth}x${videoHeight} 返回的  ${videoWidth} x ${videoHeight}"
                )
                mBinding.slSave.setDisable(false)
                // The empty bitmap only gives the crop view the video's display dimensions; the
                // video itself plays in the player view.
                mBinding.cropImageView.setImageBitmap(
                    Bitmap.createBitmap(
                        displayWidth,
                        videoHeight,
                        Bitmap.Config.ARGB_8888
                    )
                )
            }
        })
        mBinding.ivPickImage.clickWithDebounce {
            findNavController().navigateBack()
        }
        mBinding.tvCancel.clickWithDebounce {
            findNavController().navigateBack()
        }
        mBinding.slSave.clickWithDebounce {
            if (mBinding.slSave.isDisable) {
                ErrorReporter.showError(StringRes.setting_not_support_video)
                return@clickWithDebounce
            }
            val cropRect = mBinding.cropImageView.cropRect
            // With no crop rectangle, the click sends nothing.
            cropRect?.let {
                VLog.e(
                    "CropRect",
                    "CropRect: ${cropRect.left}x${cropRect.top}x${cropRect.right}x${cropRect.bottom}"
                )
                mUserViewModel.updateBackgroundCreation(creation?.id, creation?.getUri(), it)
            }
        }
    }

    override fun initObserver() {
        // The three lambdas handle loading, success and failure in turn, and both end states
        // dismiss the loading dialog.
        mUserViewModel.updateLiveData.observe(
            viewLifecycleOwner,
            { LoadingDialog.show() },
            {
                LoadingDialog.dismiss()
                ErrorReporter.showMessage(getString(StringRes.setting_credit_success))
                findNavController().popBackTo(
                    BackgroundPreviewFragment::class,
                    true
                )
                // Runs on the activity-scoped view model, which the activity's other fragments can
                // share.
                mAppViewmodel.memberInfoUpdated()
            },
            {
                LoadingDialog.dismiss()
                ErrorReporter.showMessage(it.message())
            }
        )
    }

    override fun initView() {
        setScreenPadding(true)
        mBinding.ivCover.loadImage(creation?.coverUri)
        mBinding.exoUserBackgroundVideo.apply {
            // Playback controls are hidden and the clip repeats, so it behaves like a background
            // rather than a player.
            disabledUseController()
            setRepeatMode(Player.REPEAT_MODE_ONE)
            play(creation?.getUri())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
