/*
 * Shows the signed-in user's profile (avatar, nickname, biography, ID and background cover) and
 * lets the user edit each part. The screen first fills its views from UserInfoManager, then asks
 * the user view model for fresh data. When that fetch succeeds, the activity-scoped view model is
 * told the member info changed and the views are filled again. Edits go through popup dialogs or a
 * camera/album crop flow into update calls on the view model, and each successful update starts
 * another fetch. Every edit tap also sends a "profile_edition_click" analytics event naming the
 * element.
 */
package com.brivetia.setting

import analytics.Analytics.Companion.trackEvent
import android.util.TypedValue
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.luck.picture.lib.R
import com.luck.picture.lib.config.PictureMimeType
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import com.brivetia.base.ui.AppViewmodel
import com.brivetia.base.ui.BaseBindingFragment
import com.brivetia.base.ui.dialog.EditImagePopupDialog
import com.brivetia.base.ui.dialog.LoadingDialog
import com.brivetia.base.ui.weiget.media.MediaSelector
import com.brivetia.base.ui.weiget.media.uri
import com.brivetia.log.VLog
import com.brivetia.model.BackgroundTypeEnum
import com.brivetia.navigation.findNavigator
import com.brivetia.navigation.navigateTo
import com.brivetia.network.viewmodel.UserViewmodel
import com.brivetia.setting.databinding.FragmentPersonalProfileBinding
import com.brivetia.setting.dialog.EditUserBriefPopupDialog
import com.brivetia.setting.dialog.EditUserNamePopupDialog
import com.brivetia.utils.ClipboardUtils
import com.brivetia.utils.ErrorReporter
import com.brivetia.utils.AppContextHolder
import com.brivetia.utils.UserInfoManager
import com.brivetia.utils.extension.loadImage
import com.brivetia.utils.extension.singleClick
import com.yalantis.ucrop.UCrop
import picker.pickFromAlbum
import com.brivetia.R.drawable as DrawableRes
import com.brivetia.R.string as StringRes
import login.LoginManager

@SensorsDataFragmentTitle(title = "account_settings_page")
class PersonalProfileFragment : BaseBindingFragment<FragmentPersonalProfileBinding>() {

    /**
     * Fragment-scoped, so its LiveData and requests belong to this screen only, while
     * mAppViewmodel is shared with the other fragments of the same activity.
     */
    private val mUserViewModel: UserViewmodel by viewModels()
    private val mAppViewmodel: AppViewmodel by activityViewModels()
    /**
     * Set to true when avatar editing starts and back to false when nickname or biography editing
     * starts.
     */
    private var isHead: Boolean = false

    override fun initData() {

    }

    override fun initListener() {
        // Returning true consumes the long press, so the ID is copied without also counting as a
        // normal click.
        mBinding.tvUserID.setOnLongClickListener {
            UserInfoManager.getUserInfo()?.id?.let {
                ClipboardUtils.copyText(it)
            }
            ErrorReporter.showToast(getString(StringRes.copy_success))
            true
        }
        mBinding.ivSettingBack.singleClick(){
            findNavigator(this)?.navigateBack()
        }

        mBinding.tvUserName.singleClick(){
            editUsername()
            trackEvent("profile_edition_click") { put("element_name", "user_name") }
        }
        mBinding.tvUserIntroduction.singleClick(){
            editProfile()
            trackEvent("profile_edition_click") { put("element_name", "introduction") }
        }
        mBinding.ivSelectCamera.singleClick(){
            editHead()
            trackEvent("profile_edition_click") { put("element_name", "head") }
        }
        // The background is not edited in a popup like the other fields but on its own preview
        // screen.
        mBinding.llUserBackground.singleClick(){
            findNavController().navigateTo(BackgroundPreviewFragment::class)
            trackEvent("profile_edition_click") { put("element_name", "background") }
        }
    }

    override fun initObserver() {
        // The three lambdas handle the loading, success and error states in that order; nothing
        // happens on loading, so a plain fetch shows no spinner.
        mUserViewModel.userinfoLiveData.observe(viewLifecycleOwner, {
        }, {
            mAppViewmodel.memberInfoUpdated()
            setUserInfoData()
        }, {
            ErrorReporter.showToast(it.errorMessage)
            LoadingDialog.dismiss()
        })
        // The loading dialog opened here is closed by the success or error branch; on success the
        // profile is fetched again, because setUserInfoData reads from UserInfoManager rather than
        // from the update result.
        mUserViewModel.updateLiveData.observe(viewLifecycleOwner, {
            LoadingDialog.show(mContext)
        }, {
            mUserViewModel.getUserinfo()
            ErrorReporter.showToast(getString(StringRes.save_success))
            LoadingDialog.dismiss()
        }, {
            ErrorReporter.showToast(it.errorMessage)
            LoadingDialog.dismiss()
        })
    }

    /**
     * The cached info is shown at once so the screen is not blank, and the network fetch then
     * refreshes it through the observer above.
     */
    override fun initView() {

        setScreenPadding()
        setUserInfoData()
        mUserViewModel.getUserinfo()
    }

    private fun setUserInfoData() {
        UserInfoManager.getUserInfo()?.let {
            VLog.e(it)
            mBinding.ivUserHead.loadImage(it.avatar, DrawableRes.ic_default_head)
            mBinding.tvUserName.text = it.nickname.trim()
            // A null or empty biography shows the empty-signature tip instead; non-empty text is
            // trimmed, as the nickname is.
            mBinding.tvUserIntroduction.text =
                if (it.biography.isNullOrEmpty()) getString(StringRes.mine_empty_signature_tip) else it.biography?.trim()
            mBinding.tvUserID.text = it.id
            // Image backgrounds show the image itself, video backgrounds show their cover
            val coverUri = if (it.background?.type == BackgroundTypeEnum.IMAGE || it.background?.type == BackgroundTypeEnum.DEFAULT_IMAGE) {
                               it.background?.imageUri
                            }else it.background?.video?.coverUri
            // The corner radius is 4dp turned into pixels; for example, at a display density of
            // 2.0 it becomes 8f, and toInt() then truncates any fraction.
            mBinding.ivUserBackground.loadImage(coverUri, radius = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 4f,
                AppContextHolder.getContext().resources.displayMetrics
            ).toInt())

        }
    }

    private fun buildOptions(): UCrop.Options {
        val options = UCrop.Options().apply {
            setHideBottomControls(true)
            setFreeStyleCropEnabled(false)
            setShowCropFrame(false)
            setShowCropGrid(false)
            setCircleDimmedLayer(true)
            withAspectRatio(1f, 1f)
            isCropDragSmoothToCenter(false)
            setSkipCropMimeType(PictureMimeType.ofGIF(), PictureMimeType.ofWEBP())
            isForbidCropGifWebp(false)
            isForbidSkipMultipleCrop(true)
            setMaxScaleMultiplier(100f)
            setStatusBarColor(ContextCompat.getColor(AppContextHolder.getContext(), R.color.ps_color_grey))
            setToolbarColor(ContextCompat.getColor(AppContextHolder.getContext(), R.color.ps_color_grey))
            setToolbarWidgetColor(ContextCompat.getColor(AppContextHolder.getContext(), R.color.ps_color_white))
            setToolbarTitle(getString(StringRes.setting_edit_image))
        }
        return options
    }

    /**
     * Both the camera and the album path send the picked image through the navigator's crop step;
     * only a non-null cropped URI is uploaded, so a crop that returns null changes nothing.
     */
    private fun editHead() {
        isHead = true
        EditImagePopupDialog.show(requireContext(), getCameraUri = {
            LoginManager.checkLogin { needLogin ->
                MediaSelector.openCameraImage(this) {
                    findNavigator(this)?.cropImage(it.uri) { uri ->
                        uri?.let {
                            mUserViewModel.updateAvatar(it)
                        }
                    }
                }
            }
        }, getAlbumUri = {
            pickFromAlbum {
                findNavigator(this)?.cropImage(it) { uri ->
                    uri?.let {
                        mUserViewModel.updateAvatar(it)
                    }
                }
            }
        })

    }

    private fun editProfile() {
        isHead = false
        // The entered text goes straight to the view model, and the result is handled by the
        // updateLiveData observer: a loading dialog, then a toast and a fresh profile fetch.
        EditUserBriefPopupDialog.show(mContext) {
            mUserViewModel.updateBiography(it)
        }
    }

    /**
     * Works like editProfile but for the nickname; the saved value appears only after the
     * follow-up fetch succeeds.
     */
    private fun editUsername() {
        isHead = false
        EditUserNamePopupDialog.show(mContext) {
            mUserViewModel.updateNickname(it)
        }
    }
}
