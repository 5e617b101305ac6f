/*
 * Lets the user choose a background image, crop it to a fixed frame inside an embedded UCrop
 * fragment, and send the cropped file's path to the user view model. A crop fragment is created in
 * initView when the arguments carry a URI, and again whenever the user picks a new image. Save
 * asks the current crop fragment to crop and save, and onCropFinish receives the result and starts
 * the upload. The updateLiveData observer shows a loading dialog while that runs, then refreshes
 * member info and navigates back to BackgroundPreviewFragment on success.
 */
package com.brivetia.setting

import android.net.Uri
import androidx.core.os.BundleCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.luck.picture.lib.config.PictureMimeType
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import com.brivetia.base.ui.AppViewmodel
import com.brivetia.base.ui.BaseBindingFragment
import com.brivetia.base.ui.dialog.EditImagePopupDialog
import com.brivetia.base.ui.dialog.LoadingDialog
import com.brivetia.base.ui.weiget.media.MediaSelector
import com.brivetia.base.ui.weiget.media.uri
import com.brivetia.navigation.navigateUpTo
import com.brivetia.navigation.navigator
import com.brivetia.network.viewmodel.UserViewmodel
import com.brivetia.setting.databinding.FragmentUcropBackgrundBinding
import com.brivetia.utils.ErrorReporter
import com.brivetia.utils.FileHelper
import com.brivetia.utils.FragmentUtils
import com.brivetia.utils.StorageUtils
import com.brivetia.utils.extension.onClick
import com.brivetia.utils.extension.onClickThrottled
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropFragment
import com.yalantis.ucrop.UCropFragmentCallback
import java.io.File
import cropping.cropImage
import com.brivetia.R.string as StringRes
import transactions.replace
import login.LoginManager

@SensorsDataIgnoreTrackAppViewScreen
class CropBackgroundFragment : BaseBindingFragment<FragmentUcropBackgrundBinding>(),
    UCropFragmentCallback {

    /**
     * Scoped to this fragment, so it owns the background update request and its LiveData.
     */
    private val mUserViewModel: UserViewmodel by viewModels()
    /**
     * Activity-scoped, so memberInfoUpdated reaches other screens that share this activity.
     */
    private val mAppViewmodel by activityViewModels<AppViewmodel>()

    /**
     * Crop fragment currently shown in flContainer. It stays null until an image URI exists, so
     * Save does nothing before then.
     */
    private var fragment: UCropFragment? = null
    private var mediaUri: Uri? = null

    /**
     * Fixes the crop frame at 375:260 with free-style cropping off and the bottom controls hidden,
     * and lists GIF as a MIME type that skips cropping.
     */
    private fun buildOptions(): UCrop.Options = UCrop.Options().apply {
        setHideBottomControls(true)
        setFreeStyleCropEnabled(false)
        setShowCropFrame(true)
        setShowCropGrid(false)
        setCircleDimmedLayer(false)
        withAspectRatio(375f, 260f)
        isCropDragSmoothToCenter(false)
        setSkipCropMimeType(PictureMimeType.ofGIF())
        isForbidCropGifWebp(false)
        isForbidSkipMultipleCrop(true)
        setMaxScaleMultiplier(100f)
    }

    /**
     * The camera path runs only inside LoginManager.requireLogin, while the gallery path goes
     * through cropImage. Both pass the chosen Uri to onResult.
     */
    private fun selectImage(onResult: (Uri) -> Unit) {
        // First option takes a photo with the camera, second picks an existing image
        EditImagePopupDialog.showEditDialog(requireContext(), {
            LoginManager.requireLogin {
                MediaSelector.openCameraImage(this) {
                    onResult(it.uri)
                }
            }
        }, {
            this.cropImage {
                onResult(it)
            }
        })
    }

    override fun initListener() {
        mBinding.tvCancel.onClick {
            navigator?.goBack()
        }
        mBinding.slSave.onClickThrottled {
            fragment?.cropAndSaveImage()
        }
        mBinding.ivPickImage.onClickThrottled {
            selectImage { uri ->
                mediaUri = uri
                if (mediaUri != null) {
                    // Removes the old crop fragment before a new one replaces it, so only one crop
                    // session lives in the container.
                    fragment?.let { FragmentUtils.remove(it) }
                    // The millisecond timestamp gives each crop its own output file under the
                    // subjects folder.
                    val desFile = File(
                        "${StorageUtils.rootDir()}/subjects",
                        "${System.currentTimeMillis()}.jpg"
                    )
                    // Gets the destination file ready before UCrop is told to write there.
                    FileHelper.prepare(desFile)
                    fragment =
                        UCrop.of(mediaUri!!, Uri.fromFile(desFile))
                            .withOptions(buildOptions())
                            .fragment
                    fragment?.let {
                        replace(it, containerId = R.id.flContainer)
                    }
                }
            }
        }
    }

    override fun initObserver() {

        // The loading dialog shown here is dismissed in both the success and the error branch.
        mUserViewModel.updateLiveData.observe(viewLifecycleOwner, onLoading = {
            LoadingDialog.show()
        }, onSuccess = {
            LoadingDialog.dismiss()
            ErrorReporter.report(getString(StringRes.setting_credit_success))
            mAppViewmodel.memberInfoUpdated()
            this.findNavController().navigateUpTo(BackgroundPreviewFragment::class, true)
        }, onError = {
            LoadingDialog.dismiss()
            ErrorReporter.report(it.message)
        })
    }

    override fun initView() {
        // Reads the starting image from the "crop_uri" argument. Without it, no crop fragment
        // appears until the user picks an image.
        mediaUri = arguments?.let { BundleCompat.getParcelable(it, "crop_uri", Uri::class.java) }
        setScreenPadding(true)
        if (mediaUri != null) {
            // Crops that start from the arguments are written under temp, while images picked on
            // this screen go under subjects.
            val desFile = File(
                "${StorageUtils.rootDir()}/temp",
                "${System.currentTimeMillis()}.jpg"
            )
            FileHelper.prepare(desFile)
            fragment =
                UCrop.of(mediaUri!!, Uri.fromFile(desFile)).withOptions(buildOptions()).fragment
            fragment?.let {
                replace(it, containerId = R.id.flContainer)
            }
        }
    }

    /**
     * Left empty, so loader requests from the base class have no effect on this screen.
     */
    override fun loadingProgress(showLoader: Boolean) {

    }

    override fun onCropFinish(result: UCropFragment.UCropResult?) {
        // Error results and results without data are dropped, which sends no update. A missing
        // output URI sends an empty path.
        result?.takeIf { it.mResultCode != UCrop.RESULT_ERROR }?.mResultData?.let {
            val uri = it.getParcelableExtra<Uri>("com.yalantis.ucrop.OutputUri")
            val path = uri?.path ?: ""
            mUserViewModel.updateBackgroundImage(path)
        }
    }
}
