/*
 * Shows an image-cropping screen that places UCrop's crop fragment in the flContainer child
 * container. initView reads the source Uri from the "crop_uri" argument, makes a timestamp-named
 * .jpg under the template_tool cache folder as the destination, and adds the crop fragment with
 * the options from buildOptions. The save button asks that fragment to crop and save. UCrop then
 * calls onCropFinish, which reads the output Uri and navigates back with it. Back and cancel leave
 * without a result.
 */
package com.brivetia.templatetool

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.content.IntentCompat
import androidx.core.os.BundleCompat
import com.luck.picture.lib.config.PictureMimeType
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import com.brivetia.base.ui.BaseBindingFragment
import com.brivetia.navigation.NavigationUtils
import com.brivetia.templatetool.databinding.FragmentUcropTemplateBinding
import com.brivetia.utils.AppDirs
import com.brivetia.utils.FileUtils
import com.brivetia.utils.extension.setSafeClickListener
import com.brivetia.R
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropFragment
import com.yalantis.ucrop.UCropFragmentCallback
import java.io.File

@SensorsDataIgnoreTrackAppViewScreen
class CropTemplateFragment : BaseBindingFragment<FragmentUcropTemplateBinding>(), UCropFragmentCallback {

    private fun buildOptions(): UCrop.Options {
        return UCrop.Options().apply {
            setHideBottomControls(true)

            setFreeStyleCropEnabled(false)
            setShowCropFrame(true)
            setShowCropGrid(false)
            setCircleDimmedLayer(false)
            // Both ratios fall back to -1 when the arguments or their keys are missing, and are
            // passed to UCrop unchanged.
            withAspectRatio(aspectRatioX, aspectRatioY)

            isCropDragSmoothToCenter(false)
            setSkipCropMimeType(PictureMimeType.ofGIF())
            isForbidCropGifWebp(false)
            isForbidSkipMultipleCrop(true)
            setMaxScaleMultiplier(100f)
            setToolbarTitle(getString(R.string.setting_edit_image))
        }
    }

    private var mediaUri: Uri? = null

    /**
     * The value is read lazily, so the arguments are first consulted when buildOptions runs.
     */
    private val aspectRatioX: Float by lazy { arguments?.getFloat("cropRatioX", -1f) ?: -1f }
    private val aspectRatioY: Float by lazy { arguments?.getFloat("cropRatioY", -1f) ?: -1f }

    /**
     * Set in initView, either to the restored child or to a newly created one; the save listener
     * reaches it through a null check.
     */
    private var fragment: UCropFragment?=null
    override fun initListener() {
        mBinding.ivBack.setSafeClickListener {
            NavigationUtils.getNavigator(this)?.back()
        }

        mBinding.tvCancel.setSafeClickListener {
            NavigationUtils.getNavigator(this)?.back()
        }

        mBinding.slSave.setSafeClickListener {
            fragment?.cropAndSaveImage()
        }

    }

    override fun initView() {
        mediaUri = arguments?.let { bundle ->
            BundleCompat.getParcelable(bundle, "crop_uri", Uri::class.java)
        }
        setScreenPadding(true)

        (childFragmentManager.findFragmentById(R.id.flContainer) as? UCropFragment)?.let {
            fragment = it
            return
        }

        // With no source Uri, nothing is added and fragment stays null, so the save click does
        // nothing. Otherwise the millisecond timestamp gives each crop its own output file, which
        // is created before UCrop writes to it.
        mediaUri?.let { uri ->
            val destinationFile = File(
                "${AppDirs.cacheDirPath}/template_tool",
                System.currentTimeMillis().toString() + ".jpg"
            )
            FileUtils.createFileIfAbsent(destinationFile)
            val destinationUri = Uri.fromFile(destinationFile)

            fragment = UCrop.of(uri, destinationUri)
                .withOptions(buildOptions())
                .getFragment()

            fragment?.let {
                childFragmentManager.beginTransaction().add(R.id.flContainer, it).commit()
            }
        }
    }

    override fun loadingProgress(loading: Boolean) {
    }

    override fun onCropFinish(result: UCropFragment.UCropResult?) {
        result?.apply {
            // A null result or missing result data skips navigation. A missing output Uri still
            // navigates back, passing null.
            mResultData?.let { data ->
                val resultUri = IntentCompat.getParcelableExtra(
                    data,
                    "com.yalantis.ucrop.OutputUri",
                    Uri::class.java
                )
                NavigationUtils.getNavigator(this@CropTemplateFragment)?.navigateBack(resultUri)
            }
        }
    }
}
