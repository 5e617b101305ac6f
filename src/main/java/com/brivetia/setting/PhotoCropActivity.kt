/*
 * Lets the user crop an image to a square and hands the saved file's path back to whoever launched
 * the screen. start puts the source Uri into the intent and launches this activity through
 * MediaPickerHelper with a result callback. initView builds a UCrop fragment that writes to a
 * fixed cache file and shows it in flContainer. The save button asks that fragment to crop and
 * save. onCropFinish then finishes with the output path under "result", and deliverResult passes
 * that string to the caller's callback.
 */
package com.brivetia.setting

import com.brivetia.utils.extension.jump.MediaPickerHelper
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.luck.picture.lib.config.PictureMimeType
import com.brivetia.base.ui.BaseFrameActivity
import com.brivetia.setting.databinding.FragmentUcropPhotoBoxBinding
import com.brivetia.utils.AppContextHolder
import com.brivetia.utils.AppDirs
import com.brivetia.utils.extension.setClickListener
import com.brivetia.utils.extension.setDelayedClickListener
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropFragment
import com.yalantis.ucrop.UCropFragmentCallback
import app.fragment.FragmentUtils.showFragment
import java.io.File
import app.resources.StringResources

class PhotoCropActivity : BaseFrameActivity<FragmentUcropPhotoBoxBinding>(), UCropFragmentCallback {
    /**
     * Stays null until initView assigns it, so a save click before then does nothing because of
     * the safe call.
     */
    private var fragment: UCropFragment? = null

    private val uri by lazy {
        intent?.getParcelableExtra<Uri>("uri") ?: Uri.parse("")
    }

    override fun initView() {
        // Every crop writes to this same cache file, so each new crop overwrites the previous one
        // at the same returned path.
        val destinationUri =
            Uri.fromFile(File(AppDirs.cacheDirPath, "cropped_image.jpg"))
        val uCrop = UCrop.of(uri, destinationUri).withOptions(buildOptions())

        fragment = uCrop.fragment

        fragment?.let {
            showFragment(activity = this, it, R.id.flContainer)
        }
    }

    override fun initListener() {
        mBinding.ivBack.setClickListener { finish() }
        mBinding.tvCancel.setClickListener { finish() }
        mBinding.slSave.setDelayedClickListener {
            fragment?.cropAndSaveImage()
        }
    }

    private fun buildOptions(): UCrop.Options {
        val options = UCrop.Options()
        options.setHideBottomControls(true)
        options.setFreeStyleCropEnabled(false)
        options.setShowCropFrame(false)
        options.setShowCropGrid(false)
        options.setCircleDimmedLayer(true)
        // A 1:1 ratio with free-style cropping turned off keeps the crop square. The circular
        // dimmed layer only shades the area outside a circle inscribed in that square.
        options.withAspectRatio(1f, 1f)
        options.isCropDragSmoothToCenter(false)
        options.setSkipCropMimeType(PictureMimeType.ofGIF(), PictureMimeType.ofWEBP())
        options.isForbidCropGifWebp(false)
        options.isForbidSkipMultipleCrop(true)
        options.setMaxScaleMultiplier(100f)

        val application = AppContextHolder.application
        options.setStatusBarColor(
            ContextCompat.getColor(
                application,
                com.luck.picture.lib.R.color.ps_color_grey
            )
        )
        options.setToolbarColor(
            ContextCompat.getColor(
                application,
                com.luck.picture.lib.R.color.ps_color_grey
            )
        )
        options.setToolbarWidgetColor(
            ContextCompat.getColor(
                application,
                com.luck.picture.lib.R.color.ps_color_white
            )
        )
        options.setToolbarTitle(getString(StringResources.setting_edit_image))
        return options
    }

    override fun onCropFinish(result: UCropFragment.UCropResult?) {
        // If the result or its output Uri extra is missing, path is null. A null "result" is then
        // ignored by deliverResult, so the caller's callback never fires.
        val path = result?.mResultData?.getParcelableExtra<Uri>("com.yalantis.ucrop.OutputUri")?.path
        MediaPickerHelper.finishWithResult(this, bundleOf("result" to path))
    }

    override fun loadingProgress(showLoader: Boolean) {
    }

    companion object {
        /**
         * Runs the callback only when the returned intent carries a non-null "result" string.
         * Leaving through back or cancel calls finish without result data, so nothing is
         * delivered.
         */
        private fun deliverResult(onCallback: (String) -> Unit, result: ActivityResult) {
            result.data?.getStringExtra("result")?.let { onCallback.invoke(it) }
        }

        fun start(context: Context, uri: Uri, onCallback: (String) -> Unit) {
            val params = bundleOf("uri" to uri)

            val callback = ActivityResultCallback<ActivityResult> { result ->
                deliverResult(onCallback, result)
            }

            // Launching needs supportFragmentManager, so any other Context fails here before an
            // intent is built or started.
            if (context !is FragmentActivity) {
                throw ClassCastException("Context无法转为FragmentActivity")
            }

            MediaPickerHelper.launchActivityResult(
                context.supportFragmentManager,
                Intent(context, PhotoCropActivity::class.java).also { intent ->
                    intent.putExtras(params)
                },
                callback
            )
        }
    }
}
