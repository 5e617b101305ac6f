/*
 * Shows the user's current profile background as either a looping video or a still image, and lets
 * them replace it. initView reads the stored user info once and picks one of the two views in
 * setUserInfoData. The replace button first passes AgreementGate, then opens a popup with three
 * choices. Both the camera and gallery choices hand the resulting uri to CropBackgroundActivity.
 */
package com.brivetia.setting

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.media3.common.Player
import com.brivetia.base.ui.BaseFrameActivity
import com.brivetia.base.ui.dialog.AgreementGate
import com.brivetia.base.ui.weiget.media.MediaSelector
import com.brivetia.base.ui.weiget.media.getUri
import com.brivetia.model.BackgroundTypeEnum
import com.brivetia.setting.background.BackgroundSelectCreationsActivity
import com.brivetia.setting.databinding.FragmentBackgroundPreviewBinding
import com.brivetia.setting.dialog.EditBackGroundPopupDialog
import com.brivetia.utils.UserSessionStore
import com.brivetia.utils.extension.loadWithCallback
import com.brivetia.utils.extension.setDelayedClickListener
import com.brivetia.utils.extension.jump.pickImage
import appstate.CameraPermissionRequest

class BackgroundPreviewActivity : BaseFrameActivity<FragmentBackgroundPreviewBinding>(){
    companion object {
        fun start(context: Context) {
            val intent = Intent(context, BackgroundPreviewActivity::class.java)
            context.startActivity(intent)
        }
    }
    override fun initObserver() {
    }

    override fun initData() {
    }

    override fun initView() {
        setUserInfoData()
    }

    override fun initListener() {
        mBinding.ivSettingBack.setDelayedClickListener { finish() }
        // editBackground runs only from the callback that requireAgreement invokes.
        mBinding.tvUserBackgroundReplace.setDelayedClickListener { AgreementGate.requireAgreement { editBackground() } }
    }
    private fun editBackground(){
        // The first lambda opens the creations picker, the second takes a camera photo and the
        // third picks a gallery image.
        EditBackGroundPopupDialog.show(mContext,{ BackgroundSelectCreationsActivity.start(mContext) },
            {
                // The camera opens from inside the permission listener's callback; the state it
                // receives is not examined here.
                CameraPermissionRequest.addListener { state ->
                    MediaSelector.openCameraImage(
                        this@BackgroundPreviewActivity,
                        onSucceed = {
                            val uri = it.getUri()
                            CropBackgroundActivity.launch(mContext, uri) {
                            }
                        }
                    )
                }
            },{
                // A null uri ends the callback without launching the crop screen.
                this@BackgroundPreviewActivity.pickImage { uri ->
                    uri ?: return@pickImage
                    CropBackgroundActivity.launch(mContext, uri) {

                    }
                }
            })
    }
    private fun setUserInfoData() {
        // With no stored user info, both background views keep their layout defaults.
        val currentUserInfo = UserSessionStore.getUserInfo() ?: return
        // Any type other than IMAGE and DEFAULT_IMAGE takes the video branch. A null background
        // gives a null type, so it also plays video, with null cover and video uris.
        if (currentUserInfo.background?.type != BackgroundTypeEnum.IMAGE && currentUserInfo.background?.type != BackgroundTypeEnum.DEFAULT_IMAGE) {
            with(mBinding) {
                ivUserBackgroundImageView.visibility = View.GONE
                flUserBackgroundVideoContainer.visibility = View.VISIBLE

                ivUserBackgroundCover.loadWithCallback(currentUserInfo.background?.video?.coverUri)
                exoUserBackgroundVideo.disabledUseController()
                // REPEAT_MODE_ONE replays the single video endlessly.
                exoUserBackgroundVideo.setRepeatMode(Player.REPEAT_MODE_ONE)
                exoUserBackgroundVideo.play(currentUserInfo.background?.video?.uri)
                // The cover image stays visible while the video buffers and is hidden once the
                // player reports STATE_READY.
                exoUserBackgroundVideo.getExoPlayer().addListener(object : Player.Listener {
                    override fun onPlaybackStateChanged(playbackState: Int) {
                        super.onPlaybackStateChanged(playbackState)
                        if (playbackState == Player.STATE_READY) {
                            mBinding.run {
                                ivUserBackgroundCover.visibility = View.GONE
                            }
                        }
                    }
                })
            }

        } else {
            with(mBinding) {
                ivUserBackgroundImageView.visibility = View.VISIBLE
                flUserBackgroundVideoContainer.visibility = View.GONE
                ivUserBackgroundImageView.loadWithCallback(currentUserInfo.background?.imageUri)
            }
        }
    }

}
