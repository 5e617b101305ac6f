/*
 * Lets the user crop an image to a fixed 375:260 frame in a UCropFragment placed in
 * SettingIds.flContainer, then uploads the result as the user's background. An image arrives
 * either as the crop_uri extra that launch puts on the intent, read in initView, or from the pick
 * button, which offers camera or gallery and replaces any crop fragment already shown. Save asks
 * the fragment to crop, and UCrop answers through onCropFinish, which passes the output file path
 * to the view model. The observer set up in initObserver shows loading, and on success posts
 * update_user_info and opens BackgroundPreviewActivity.
 */
package com.brivetia.setting

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.viewModels
import androidx.core.content.IntentCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.luck.picture.lib.config.PictureMimeType
import com.brivetia.base.ui.BaseFrameActivity
import com.brivetia.base.ui.dialog.EditImagePopupDialog
import com.brivetia.base.ui.dialog.LoadingUtils
import com.brivetia.base.ui.weiget.media.MediaSelector
import com.brivetia.base.ui.weiget.media.uri
import com.brivetia.network.viewmodel.UserViewmodel
import com.brivetia.setting.databinding.FragmentUcropBackgrundBinding
import com.brivetia.utils.AppDirs
import com.brivetia.utils.FileUtils
import com.brivetia.utils.FlowEventBus
import com.brivetia.utils.ToastUtils
import com.brivetia.utils.extension.setClickListener
import com.brivetia.utils.extension.setDelayedClickListener
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropFragment
import com.yalantis.ucrop.UCropFragmentCallback
import app.fragment.FragmentUtils
import java.io.File
import appstate.CameraPermissionRequest
import com.brivetia.utils.extension.jump.MediaPickerHelper
import app.resources.StringResources

class CropBackgroundActivity : BaseFrameActivity<FragmentUcropBackgrundBinding>(),
    UCropFragmentCallback {

    /**
     * Its updateLiveData, observed in initObserver, reports the state of the upload that
     * onCropFinish starts.
     */
    private val mUserViewModel: UserViewmodel by viewModels()
    /**
     * The crop fragment now shown; save acts on it, and it stays null until an image has been
     * loaded.
     */
    private var fragment: UCropFragment? = null

    /**
     * Builds fresh options for each crop fragment: a fixed 375:260 frame, no free-style resizing
     * and hidden bottom controls, so the user can only move and zoom the image, up to 100 times.
     * GIF is given as the mime type whose crop is skipped.
     */
    private fun buildOptions(): UCrop.Options {
        val options = UCrop.Options().apply {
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

        return options
    }

    /**
     * Offers camera or gallery through the popup dialog, and both paths end in onPicked with a
     * Uri. A gallery pick that returns null calls nothing.
     */
    private fun selectImage(onPicked: (Uri) -> Unit) {
        EditImagePopupDialog.show(mContext, {
            // The camera is opened regardless of the permission result
            CameraPermissionRequest.addListener {
                MediaSelector.openCameraImage(this@CropBackgroundActivity) { media ->
                    onPicked.invoke(media.uri)
                }
            }
        }, {
            MediaPickerHelper.pickMedia(this) {
                it?.let(onPicked)
            }
        })
    }


    private var mediaUri: Uri? = null

    override fun initListener() {
        mBinding.tvCancel.setClickListener {
            this.finish()
        }

        mBinding.slSave.setDelayedClickListener {
            fragment?.cropAndSaveImage()
        }

        mBinding.ivPickImage.setDelayedClickListener {
            selectImage {
                mediaUri = it
                fragment?.let {
                    // The old fragment is removed before a new one is built, so only one crop view
                    // sits in the container. Allowing state loss keeps this commit from throwing
                    // if it runs after the activity's state has been saved.
                    supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
                }
                // Each pick writes to a new file under the subjects cache folder, named by the
                // current time in milliseconds, so earlier outputs are not overwritten.
                val imageFile = File(
                    AppDirs.cacheDirPath + "/subjects", "${System.currentTimeMillis()}.jpg"
                )

                FileUtils.createFileIfAbsent(imageFile)
                fragment = UCrop.of(it, Uri.fromFile(imageFile))
                    .withOptions(buildOptions())
                    .getFragment()
                fragment?.let {
                    FragmentUtils.showFragment(this, it, SettingIds.flContainer)
                }
            }
        }
    }

    override fun initObserver() {
        mUserViewModel.updateLiveData.observe(
            this,
            onLoading = {
                LoadingUtils.show()
            },
            onSuccess = {
                LoadingUtils.dismiss()
                ToastUtils.show(getString(StringResources.setting_credit_success))
                FlowEventBus.post("update_user_info", true)
                BackgroundPreviewActivity.start(mContext)
            },
            onError = {
                LoadingUtils.dismiss()
                ToastUtils.show(it.msg)
            }
        )
    }

    override fun initView() {
        // Reads the Uri that launch stores under crop_uri. Without it the screen starts with no
        // crop view and waits for the pick button.
        mediaUri = intent?.let { IntentCompat.getParcelableExtra(it, "crop_uri", Uri::class.java) }


        mediaUri?.let {
            val imageFile = File(
                AppDirs.cacheDirPath + "/temp", "${System.currentTimeMillis()}.jpg"
            )
            FileUtils.createFileIfAbsent(imageFile)
            fragment = UCrop.of(it, Uri.fromFile(imageFile))
                .withOptions(buildOptions())
                .getFragment()
            fragment?.let {
                FragmentUtils.showFragment(this@CropBackgroundActivity, it, SettingIds.flContainer)
            }
        }
    }

    override fun onCropFinish(result: UCropFragment.UCropResult?) {
        // A null result, one without data or an error result ends here, and nothing is uploaded.
        if (result?.mResultCode == UCrop.RESULT_ERROR) return
        val resultIntent: Intent = result?.mResultData ?: return
        // UCrop puts the cropped file's Uri under EXTRA_OUTPUT_URI. It is the file Uri built for
        // the current fragment, so its path is a local file path.
        val uri: Uri? = resultIntent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI)
        mUserViewModel.updateBackgroundImage(uri?.path ?: "")
    }


    override fun loadingProgress(isShow: Boolean) {
    }

    companion object {
        fun launch(context: Context, uri: Uri, onCallback: () -> Unit) {
            val extras = bundleOf(
                "crop_uri" to uri
            )

            // The caller's callback runs for any activity result, whatever its result code or
            // data.
            val callback = ActivityResultCallback<ActivityResult> {
                onCallback.invoke()
            }

            // Only a FragmentActivity supplies the support fragment manager that MediaPickerHelper
            // needs to launch for a result, so any other Context throws.
            if (context is FragmentActivity) {
                val supportFragmentManager: FragmentManager = context.supportFragmentManager
                val intent = Intent(context, CropBackgroundActivity::class.java)
                intent.putExtras(extras)
                MediaPickerHelper.launchActivityResult(supportFragmentManager, intent, callback)
            } else {
                throw ClassCastException("Context无法转为FragmentActivity")
            }
        }
    }
}
