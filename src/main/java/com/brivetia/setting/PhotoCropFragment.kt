/*
 * Embeds a uCrop fragment that crops the image passed under "uri" to a square with a circular dim
 * overlay, then hands the cropped file path back through the navigator. initView builds the
 * options and the cache destination, then places the UCropFragment into flContainer. The save
 * button asks that fragment to crop and save, and uCrop reports back through onCropFinish.
 * onCropFinish pulls out the output Uri and passes its path to setCropResult. Back and cancel both
 * navigate back without a result.
 */
package com.brivetia.setting

import android.net.Uri
import androidx.core.content.ContextCompat
import com.luck.picture.lib.R
import com.luck.picture.lib.config.PictureMimeType
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import com.brivetia.base.ui.BaseBindingFragment
import com.brivetia.navigation.navigatorFor
import com.brivetia.setting.databinding.FragmentUcropPhotoBoxBinding
import com.brivetia.utils.AppContextHolder
import com.brivetia.utils.StorageUtils
import com.brivetia.utils.extension.onClick
import com.brivetia.utils.extension.setOnClick
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropFragment
import com.yalantis.ucrop.UCropFragmentCallback
import fragmentutil.replace
import com.brivetia.R.string as StringRes
import java.io.File

@SensorsDataIgnoreTrackAppViewScreen
class PhotoCropFragment : BaseBindingFragment<FragmentUcropPhotoBoxBinding>(), UCropFragmentCallback {

    /**
     * Kept so the save button can call cropAndSaveImage; it stays null until initView runs, so a
     * save click before then does nothing.
     */
    private var fragment: UCropFragment? = null

    private val uri: Uri by lazy {
        arguments?.getParcelable("uri") ?: Uri.parse("")
    }

    /**
     * The ratio is fixed at 1:1 with free-style crop off and bottom controls hidden, so the user
     * can only pan and zoom, up to a 100x scale multiplier. GIF and WebP are listed as MIME types
     * whose crop is skipped. The colors come from the picture library's resources.
     */
    private fun buildOptions() = UCrop.Options().apply {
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
        setStatusBarColor(ContextCompat.getColor(AppContextHolder.context, R.color.ps_color_grey))
        setToolbarColor(ContextCompat.getColor(AppContextHolder.context, R.color.ps_color_grey))
        setToolbarWidgetColor(ContextCompat.getColor(AppContextHolder.context, R.color.ps_color_white))
        setToolbarTitle(getString(StringRes.setting_edit_image))
    }

    override fun initListener() {
        mBinding.ivBack.onClick {
            navigatorFor()?.navigateBack()
        }

        mBinding.tvCancel.onClick {
            navigatorFor()?.navigateBack()
        }

        mBinding.slSave.setOnClick {
            fragment?.cropAndSaveImage()
        }
    }

    override fun initView() {
        setScreenPadding(left = true)
        // Every crop writes to the same file name in the cache directory, so each save overwrites
        // the previous output.
        val dest = Uri.fromFile(File(StorageUtils.cacheDirectory(), "cropped_image.jpg"))
        val uCrop = UCrop.of(uri, dest)
            .withOptions(buildOptions())
        fragment = uCrop.getFragment()
        fragment?.also {
            replace(it, ViewIds.flContainer)
        }

    }

    /**
     * uCrop's loading callback is ignored, so no loader is shown while the crop is saved.
     */
    override fun loadingProgress(showLoader: Boolean) = Unit

    override fun onCropFinish(result: UCropFragment.UCropResult?) {
        val resultData = result?.mResultData
        // The output Uri is read from the result Intent under uCrop's output extra key. If the
        // result or the extra is missing, filePath ends up null, and that null is still passed to
        // setCropResult.
        val output = resultData?.getParcelableExtra<Uri>("com.yalantis.ucrop.OutputUri")
        val filePath = output?.path
        navigatorFor()?.setCropResult(filePath)
    }
}
