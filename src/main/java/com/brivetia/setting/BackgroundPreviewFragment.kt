/*
 * Shows the user's current profile background full screen and offers ways to replace it. initView
 * reads the cached user info once and shows either a still image or a looping video whose cover
 * image stays up until playback is ready. The replace button opens a popup with three choices. One
 * opens the creations picker. Camera capture and gallery picking both lead to
 * CropBackgroundFragment, which gets the image Uri under the "crop_uri" key.
 */
package com.brivetia.setting

import android.view.View
import androidx.core.os.bundleOf
import androidx.media3.common.Player
import androidx.navigation.fragment.findNavController
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import com.brivetia.base.ui.BaseBindingFragment
import com.brivetia.base.ui.weiget.media.MediaSelector
import com.brivetia.base.ui.weiget.media.getUri
import com.brivetia.model.BackgroundTypeEnum
import com.brivetia.navigation.navigate
import com.brivetia.navigation.navigateWithArgs
import com.brivetia.navigation.navigatorFor
import com.brivetia.setting.background.BackgroundSelectCreationsFragment
import com.brivetia.setting.databinding.FragmentBackgroundPreviewBinding
import com.brivetia.setting.dialog.EditBackGroundPopupDialog
import com.brivetia.utils.UserInfoManager
import com.brivetia.utils.extension.loadImage
import com.brivetia.utils.extension.setOnClick
import crop.pickImage
import login.LoginManager

@SensorsDataIgnoreTrackAppViewScreen
class BackgroundPreviewFragment : BaseBindingFragment<FragmentBackgroundPreviewBinding>() {

    /**
     * Nothing is loaded here; the background is read directly from UserInfoManager in initView.
     */
    override fun initData() = Unit

    override fun initListener() {
        mBinding.ivSettingBack.setOnClick {
            navigatorFor()?.navigateBack()
        }

        //换背景
        mBinding.tvUserBackgroundReplace.setOnClick {
            editBackground()
        }
    }

    override fun initObserver() = Unit

    override fun initView() {
        setScreenPadding()
        setUserInfoData()
    }

    //设置个人用户背景
    private fun setUserInfoData() {
        // With no cached user info, neither view is configured and both keep their layout
        // defaults.
        val userinfo = UserInfoManager.userInfo
        userinfo?.let {
            // IMAGE and DEFAULT_IMAGE both render as a still image; any other type, including a
            // null background or null type, takes the video branch.
            if (it.background?.type == BackgroundTypeEnum.IMAGE || it.background?.type == BackgroundTypeEnum.DEFAULT_IMAGE) {
                //图片
                mBinding.ivUserBackgroundImageView.visibility = View.VISIBLE
                mBinding.flUserBackgroundVideoContainer.visibility = View.GONE
                mBinding.ivUserBackgroundImageView.loadImage(imageUrl = it.background?.imageUri)
            } else {
                //视频
                mBinding.ivUserBackgroundImageView.visibility = View.GONE
                mBinding.flUserBackgroundVideoContainer.visibility = View.VISIBLE
                //播放视频，准备好之前显示封面图
                mBinding.ivUserBackgroundCover.loadImage(imageUrl = it.background?.video?.coverUri)
                mBinding.exoUserBackgroundVideo.disabledUseController()//隐藏控制条
                // REPEAT_MODE_ONE replays the single video endlessly, so the background keeps
                // looping.
                mBinding.exoUserBackgroundVideo.setRepeatMode(Player.REPEAT_MODE_ONE)
                mBinding.exoUserBackgroundVideo.play(it.background?.video?.uri)
                // The listener is attached after play() is called, and only the READY transition
                // matters: the cover hides on the first STATE_READY and nothing here shows it
                // again, even if the player later buffers.
                mBinding.exoUserBackgroundVideo.exoPlayer.addListener(object : Player.Listener {
                    override fun onPlaybackStateChanged(playbackState: Int) {
                        super.onPlaybackStateChanged(playbackState)
                        if (playbackState == Player.STATE_READY) {
                            mBinding.ivUserBackgroundCover.visibility = View.GONE
                        }
                    }
                })
            }

        }
    }

    private fun editBackground() {
        // Only the camera path goes through LoginManager.requireLogin; the creations and gallery
        // paths open without that check. The camera result is converted with getUri(), while the
        // gallery crop result is passed as it arrives. Both navigate to CropBackgroundFragment
        // under the same "crop_uri" key, which the receiving screen must read.
        EditBackGroundPopupDialog.show(
            requireContext(),
            selectDataCall = {
                findNavController().navigate(BackgroundSelectCreationsFragment::class)
            },
            takePhotoCall = {
                //点击拍照
                LoginManager.requireLogin(onAllow = {
                    MediaSelector.openCameraImage(
                        fragment = this@BackgroundPreviewFragment,
                        onPicResult = {
                            findNavController().navigateWithArgs(
                                CropBackgroundFragment::class,
                                bundleOf("crop_uri" to it.getUri())
                            ) { }
                        },
                    )
                })

            },
            photoAlbum = {
                //点击照片
                pickImage(
                    onUcropResult = {
                        findNavController().navigateWithArgs(
                            CropBackgroundFragment::class,
                            bundleOf("crop_uri" to it)
                        ) { }
                    },
                )
            }
        )
    }

}
