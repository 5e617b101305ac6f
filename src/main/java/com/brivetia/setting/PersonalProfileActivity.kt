/*
 * Shows the signed-in user's profile (avatar, nickname, introduction, id and background) and lets
 * the user edit each part. On start it paints the cached UserSession data at once, then asks the
 * view model for fresh user info. When that request succeeds, it posts "update_user_info" on
 * FlowEventBus and repaints from UserSession. Each edit passes through a dialog or the crop screen
 * into an update call on the view model. A successful update shows a loading-free success toast
 * and triggers another user-info fetch, so the screen repaints after each save.
 */
package com.brivetia.setting

import android.content.Context
import android.content.Intent
import android.util.TypedValue
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import androidx.activity.viewModels
import app.resources.DrawableResources
import app.resources.StringResources
import com.brivetia.base.ui.BaseFrameActivity
import com.brivetia.base.ui.dialog.AgreementGate
import com.brivetia.base.ui.dialog.EditImagePopupDialog
import com.brivetia.base.ui.dialog.LoadingUtils
import com.brivetia.base.ui.weiget.media.MediaSelector
import com.brivetia.base.ui.weiget.media.uri
import com.brivetia.log.VLog
import com.brivetia.model.BackgroundTypeEnum
import com.brivetia.network.viewmodel.UserViewmodel
import com.brivetia.setting.databinding.FragmentPersonalProfileBinding
import com.brivetia.setting.dialog.EditUserBriefPopupDialog
import com.brivetia.setting.dialog.EditUserNamePopupDialog
import com.brivetia.utils.AppInfoHelper
import com.brivetia.utils.ClipboardHelper
import com.brivetia.utils.ToastUtils
import com.brivetia.utils.FlowEventBus
import com.brivetia.utils.UserSession
import com.brivetia.utils.extension.setDelayedClickListener
import com.brivetia.utils.extension.loadImage
import com.brivetia.utils.extension.jump.pickImage
import appstate.CameraPermissionRequest
import analytics.Analytics.Companion.trackEvent

class PersonalProfileActivity: BaseFrameActivity<FragmentPersonalProfileBinding>() {

    companion object {
        fun start(context: Context) {
            context.run {
                startActivity(Intent(context,PersonalProfileActivity::class.java))
            }
        }
    }

    /**
     * Set true before an avatar edit and false before a nickname or introduction edit; nothing in
     * this file reads it.
     */
    private var isHead=false
    private val mUserViewModel:UserViewmodel by viewModels()


    /**
     * The camera choice waits for the CameraPermissionRequest listener, then opens the camera and
     * crops the capture. The gallery choice crops the picked image, and a null uri uploads
     * nothing. Both paths hand the cropped result to updateAvatar.
     */
    private fun editHead() {
        isHead=true
        EditImagePopupDialog.show(mContext,{ CameraPermissionRequest.addListener{MediaSelector.openCameraImage(this){PhotoCropActivity.start(mContext,it.uri){mUserViewModel.updateAvatar(it)}}}},{ pickImage{ uri -> uri?.let { PhotoCropActivity.start(mContext,it){mUserViewModel.updateAvatar(it)} } } })

    }
    private fun editProfile(){
        isHead=false
        EditUserBriefPopupDialog.show(mContext){mUserViewModel.updateBiography(it)}
    }
    private fun editUsername(){
        isHead=false
        EditUserNamePopupDialog.show(mContext){mUserViewModel.updateNickname(it)}
    }
    override fun initData() {

    }

    override fun initListener() {
        // Copies the id only when the session has one, but the toast is shown either way.
        // Returning true consumes the long press.
        mBinding.tvUserID.setOnLongClickListener {
            UserSession.getUserInfo()?.id?.let {
                ClipboardHelper.copyText(it)
            }
            ToastUtils.show(getString(StringResources.copy_success))
            true
        }
        mBinding.ivSettingBack.setDelayedClickListener {
            finish()
        }
        mBinding.tvUserName.setDelayedClickListener{
            editUsername()
            trackEvent("profile_edition_click") { put("element_name", "user_name") }
        }
        mBinding.tvUserIntroduction.setDelayedClickListener {
            editProfile()
            trackEvent("profile_edition_click") { put("element_name", "introduction") }
        }
        mBinding.ivSelectCamera.setDelayedClickListener {
            // The avatar editor opens only once AgreementGate lets it through, but the analytics
            // event below is sent on every tap.
            AgreementGate.requireAgreement { editHead() }
            trackEvent("profile_edition_click") { put("element_name", "head") }
        }
        mBinding.llUserBackground.setDelayedClickListener {
            BackgroundPreviewActivity.start(mContext)
            trackEvent("profile_edition_click") { put("element_name", "background") }
        }
    }

    override fun initObserver() {
        // In this observer the second lambda handles a fetched profile and the third handles a
        // failure. The error path dismisses the loading shown by an update.
        mUserViewModel.userinfoLiveData.observe(this,{},{
            FlowEventBus.post("update_user_info", true)
            setUserInfoData()
        },{
            ToastUtils.show(it.msg)
            LoadingUtils.dismiss()
        })
        // The first lambda shows loading, and the success and error lambdas both dismiss it, so
        // the indicator cannot stay up after a finished request.
        mUserViewModel.updateLiveData.observe(this,{
            LoadingUtils.show(mContext)
        },{
            // Refetching leads to the userinfo success branch, which repaints the views.
            mUserViewModel.getUserinfo()
            ToastUtils.show(getString(StringResources.save_success))
            LoadingUtils.dismiss()

        },{
            ToastUtils.show(it.msg)

            LoadingUtils.dismiss()
        })
    }

    override fun initView() {
        // Painting the cached data first keeps the screen filled while the fetch runs.
        setUserInfoData()
        mUserViewModel.getUserinfo()
    }

    /**
     * When the session has no user info, the views keep their layout defaults. The background
     * corner radius is 4dp converted to pixels, so at density 2.0 it becomes 8 px, and toInt
     * truncates any fraction.
     */
    private fun setUserInfoData(){
        val info = UserSession.getUserInfo()
        if (null != info) {
            VLog.e(info)
            mBinding.ivUserHead.loadImage(info.avatar,
                DrawableResources.ic_default_head)
            mBinding.tvUserName.text =  info.nickname.trim()
            // A null or empty biography shows the placeholder tip; otherwise the trimmed text is
            // shown.
            mBinding.tvUserIntroduction.text = if (info.biography.isNullOrEmpty()) getString(StringResources.mine_empty_signature_tip) else info.biography?.trim()
            mBinding.tvUserID.text = info.id
            // image backgrounds show the image itself, anything else the video cover
            mBinding.ivUserBackground.loadImage(if(info.background?.type==
                BackgroundTypeEnum.IMAGE || info.background?.type== BackgroundTypeEnum.DEFAULT_IMAGE) info.background?.imageUri else info.background?.video?.coverUri) { transform(CenterCrop(), RoundedCorners(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 4f, AppInfoHelper.application.resources.displayMetrics
            ).toInt())) }
        }
    }

}
