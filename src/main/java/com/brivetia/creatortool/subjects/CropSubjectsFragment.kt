/*
 * Hosts a UCrop crop view for a subject image and hands the finished crop back through the
 * navigator. initView reads the "uri" and "isMainReference" arguments, adds a crop fragment that
 * writes to a new timestamped JPEG under the subjects directory, and styles the main-reference
 * label. initListener wires cancel, save, re-pick and main-reference buttons. Save asks the
 * current crop fragment to crop, and the result arrives in onCropFinish, which packs the crop
 * rectangle and output path into a CropResult. Re-picking and the main-reference button change the
 * shared mediaUri, fragment and isMainReference after initView.
 */
package com.brivetia.creatortool.subjects

import com.brivetia.utils.extension.setDelayedClickListener
import com.brivetia.R.string as StringRes
import com.brivetia.R.color as ColorRes
import picker.pickImage
import permission.CameraPermission

import android.net.Uri

import androidx.core.os.BundleCompat

import com.luck.picture.lib.config.PictureMimeType
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import com.brivetia.base.ui.BaseBindingFragment
import com.brivetia.base.ui.dialog.EditImagePopupDialog
import com.brivetia.base.ui.weiget.media.MediaSelector
import com.brivetia.base.ui.weiget.media.uri
import com.brivetia.creatortool.databinding.FragmentUcropSubjectsBinding
import com.brivetia.creatortool.StringIds
import com.brivetia.R.id as ViewIds
import com.brivetia.model.CropResult
import com.brivetia.navigation.findNavigator
import com.brivetia.utils.StoragePaths
import com.brivetia.utils.FileUtils
import com.brivetia.utils.ColorResolver
import com.brivetia.utils.FragmentUtils
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropFragment
import com.yalantis.ucrop.UCropFragmentCallback

import java.io.File

import fragments.addFragment

@SensorsDataIgnoreTrackAppViewScreen
class CropSubjectsFragment : BaseBindingFragment<FragmentUcropSubjectsBinding>(), UCropFragmentCallback {
    /**
     * Source image of the current crop; replaced on re-pick and passed back as the CropResult
     * source.
     */
    private var mediaUri: Uri? = null
    /**
     * Crop fragment currently in flContainer; stays null without a source URI, so Save then does
     * nothing.
     */
    private var fragment: UCropFragment? = null
    /**
     * Within this screen it only moves from false to true.
     */
    private var isMainReference = false

    /**
     * Free-style crop with frame but no grid and hidden bottom controls, so this screen's own
     * buttons drive the crop; zoom may reach 100 times.
     */
    private fun buildOptions(): UCrop.Options {
        val option = UCrop.Options()
        option.setHideBottomControls(true)
        option.setFreeStyleCropEnabled(true)
        option.setShowCropFrame(true)
        option.setShowCropGrid(false)
        option.setCircleDimmedLayer(false)
        option.isCropDragSmoothToCenter(false)
        //跳过裁剪的图片类型
        option.setSkipCropMimeType(PictureMimeType.ofGIF())
        option.isForbidCropGifWebp(false)
        option.isForbidSkipMultipleCrop(true)
        option.setMaxScaleMultiplier(100f)
        option.setToolbarTitle(getString(StringRes.setting_edit_image))
        return option
    }

    /**
     * Camera path requests permission first and passes the captured URI; gallery path goes through
     * the navigator's cropImage and ignores a null result, so cancelling never invokes the
     * callback.
     */
    private fun selectImage(callback: (Uri) -> Unit) {
        EditImagePopupDialog.show(requireContext(), {
            CameraPermission.requestCameraPermission {
                MediaSelector.openCameraImage(this@CropSubjectsFragment, callback = {
                    callback.invoke(it.uri)
                })
            }
        }, {
            pickImage {
                findNavigator()?.cropImage(it, isMainReference) {
                    if (it != null) {
                        callback.invoke(it.originalImagePath)
                    }
                }
            }
        })
    }

    override fun initView() {
        // Both arguments are optional; without "uri" no crop fragment is added.
        mediaUri = arguments?.let { BundleCompat.getParcelable(it, "uri", Uri::class.java) }
        isMainReference = arguments?.getBoolean("isMainReference") ?: false

        setScreenPadding(true)
        mediaUri?.let {
            // Millisecond timestamp names the output, so each crop writes a new file; ensureParent
            // creates the directory before UCrop writes there.
            val file = File(StoragePaths.getDir() + "/subjects", "${System.currentTimeMillis()}.jpg")
            FileUtils.ensureParent(file)
            val destinationUri = Uri.fromFile(file)
            val fragment = UCrop.of(it, destinationUri)
                .withOptions(buildOptions())
                .fragment
            this.fragment = fragment
            fragment?.let { cropFragment -> addFragment(cropFragment, ViewIds.flContainer) }
        }
        // Same styling the main-reference click applies, so the label matches the argument on
        // entry.
        if (isMainReference) {
            mBinding.tvSetMainReference.text = getString(StringIds.c_upload_images_main_reference_image)
            mBinding.tvSetMainReference.setTextColor(ColorResolver.resolveColor(ColorRes.trans30))
        } else {
            mBinding.tvSetMainReference.text = getString(StringIds.c_upload_images_set_as_main_reference)
            mBinding.tvSetMainReference.setTextColor(ColorResolver.resolveColor(ColorRes.c_white))
        }
    }

    override fun initListener() {
        mBinding.tvCancel.setDelayedClickListener {
            findNavigator()?.back()
        }
        mBinding.slSave.setDelayedClickListener {
            // Result is delivered later to onCropFinish, not returned here.
            fragment?.cropAndSaveImage()
        }
        mBinding.ivPickImage.setDelayedClickListener {
            selectImage {
                mediaUri = it
                // Old crop view is removed before the new one is added, keeping one crop fragment
                // in the container, each with a fresh destination file.
                fragment?.let { current -> FragmentUtils.removeFragment(current) }
                val file = File(StoragePaths.getDir() + "/subjects", "${System.currentTimeMillis()}.jpg")
                FileUtils.ensureParent(file)
                val destinationUri = Uri.fromFile(file)
                fragment = UCrop.of(it, destinationUri)
                    .withOptions(buildOptions())
                    .fragment
                fragment?.let { cropFragment -> addFragment(cropFragment, ViewIds.flContainer) }
            }
        }

        // 点击设置为主参考图
        mBinding.tvSetMainReference.setDelayedClickListener {
            // No else branch: once marked, the image cannot be unmarked here.
            if (!isMainReference) {
                mBinding.tvSetMainReference.text = getString(StringIds.c_upload_images_main_reference_image)
                mBinding.tvSetMainReference.setTextColor(ColorResolver.resolveColor(ColorRes.trans30))
                isMainReference = true
            }
        }
    }

    /**
     * Left empty, so crop progress is not shown.
     */
    override fun loadingProgress(loading: Boolean) {

    }

    /**
     * Only a non-error result that has non-null data reaches the navigator; anything else is
     * dropped silently.
     */
    override fun onCropFinish(result: UCropFragment.UCropResult?) {
        if (result != null) {
            val data = result.mResultData
            if (data != null && result.mResultCode != UCrop.RESULT_ERROR) {
                // Missing extras read as 0; with offsetX 40 and imageWidth 200, cropRight becomes
                // 240.
                val offsetX = data.getIntExtra("com.yalantis.ucrop.OffsetX", 0)
                val offsetY = data.getIntExtra("com.yalantis.ucrop.OffsetY", 0)
                val imageWidth = data.getIntExtra("com.yalantis.ucrop.ImageWidth", 0)
                val imageHeight = data.getIntExtra("com.yalantis.ucrop.ImageHeight", 0)
                val cropRight = offsetX + imageWidth
                val cropBottom = offsetY + imageHeight
                val output = data.getParcelableExtra<Uri?>("com.yalantis.ucrop.OutputUri")

                // Null source or output fall back to Uri.EMPTY and an empty path; the last
                // argument is always true.
                val cropResult = CropResult(
                    mediaUri ?: Uri.EMPTY,
                    output?.path ?: "",
                    offsetX,
                    offsetY,
                    cropRight,
                    cropBottom,
                    imageWidth,
                    imageHeight,
                    isMainReference,
                    true
                )
                findNavigator()?.finishCrop(cropResult)
            }
        }
    }
}
