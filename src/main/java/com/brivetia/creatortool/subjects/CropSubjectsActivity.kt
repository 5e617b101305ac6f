/*
 * Lets the user crop one image and sends the crop position and size back to whoever started it.
 * launch puts the source uri and main-reference flag into an intent and starts this activity
 * through MediaPickerHelper. It registers a callback that reads a CropResult stored under
 * "result". initView shows a UCropFragment for the incoming uri, and picking another image
 * replaces that fragment. Save asks the fragment to crop, and UCrop then calls onCropFinish, which
 * builds the CropResult and finishes the activity with it.
 */
package com.brivetia.creatortool.subjects

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.content.IntentCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import permission.CameraPermission
import app.resources.ColorResources
import app.resources.StringResources
import com.luck.picture.lib.config.PictureMimeType
import com.brivetia.base.ui.BaseFrameActivity
import com.brivetia.base.ui.dialog.EditImagePopupDialog
import com.brivetia.base.ui.weiget.media.MediaSelector
import com.brivetia.base.ui.weiget.media.uri
import com.brivetia.creatortool.StringIds
import com.brivetia.R
import com.brivetia.creatortool.databinding.FragmentUcropSubjectsBinding
import com.brivetia.log.VLog
import com.brivetia.model.CropResult
import com.brivetia.utils.AppDirs
import com.brivetia.utils.ColorUtils
import com.brivetia.utils.FileUtils
import com.brivetia.utils.extension.setClickListener
import com.brivetia.utils.extension.setDelayedClickListener
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropFragment
import com.yalantis.ucrop.UCropFragmentCallback
import com.brivetia.utils.extension.jump.MediaPickerHelper
import app.fragment.FragmentUtils
import java.io.File

class CropSubjectsActivity : BaseFrameActivity<FragmentUcropSubjectsBinding>(), UCropFragmentCallback {

    /**
     * The image now in the crop view. It is reported back as originalImagePath, or as Uri.EMPTY
     * when no image was ever set.
     */
    private var mediaUri: Uri? = null

    /**
     * Starts from the intent extra. The button can switch it on, but nothing in this activity
     * switches it back off.
     */
    private var isMainReference = false
    /**
     * The crop fragment now on screen. It is null until an image is loaded, and until then Save
     * does nothing.
     */
    private var fragment: UCropFragment? = null

    /**
     * Each new fragment gets a fresh options object, so every crop starts from the same settings.
     * GIFs are listed as a type that skips cropping.
     */
    private fun buildOptions(): UCrop.Options {
        val options = UCrop.Options()
        //是否隐藏底部容器，默认显示
        options.setHideBottomControls(true)

        //设置为自由缩放
        options.setFreeStyleCropEnabled(true)
        options.setShowCropFrame(true)

        //隐藏裁剪网格
        options.setShowCropGrid(false)
        //设置圆形裁剪图片模式
        options.setCircleDimmedLayer(false)
        //裁剪框拖动时图片自动移动居中
        options.isCropDragSmoothToCenter(false)

        //设置跳过裁剪mimeType类型合集，下面的图片则不裁剪
        options.setSkipCropMimeType(PictureMimeType.ofGIF())
        //是否显示裁剪gif，如果有播放效果，则不需要改值
        options.isForbidCropGifWebp(false)

        //是否裁剪多图模式时，清空所有跳过的mimeType，都执行裁剪
        options.isForbidSkipMultipleCrop(true)

        //自由/自定义裁剪时，是否启动放大变小功能
        options.setMaxScaleMultiplier(100f)

        options.setToolbarTitle(getString(StringResources.setting_edit_image))

        return options
    }


    /**
     * Offers camera or album. Either path passes the chosen Uri, which may be null, to cr.
     */
    private fun selectImage(
        cr: (Uri?) -> Unit,
    ) {
        EditImagePopupDialog.show(this, onCamera = {

            // The callback's flag is not checked; the camera opens either way
            CameraPermission.request {
                MediaSelector.openCameraImage(this) {
                    val uri = it.uri
                    cr.invoke(uri)
                }
            }

        }, onAlbum = {
            MediaPickerHelper.pickMedia(this) {
                cr.invoke(it)
            }
        })
    }

    override fun initListener() {
        mBinding.tvCancel.setClickListener {
            finish()
        }

        mBinding.slSave.setDelayedClickListener {
            // This only starts the crop. The result arrives later in onCropFinish, not here.
            fragment?.cropAndSaveImage()
        }

        mBinding.ivPickImage.setDelayedClickListener {
            selectImage {
                VLog.e("选择完毕图片了: $it")
                // The handling is posted to the view's message queue, so the fragment transactions
                // below run on the UI thread.
                mBinding.ivPickImage.post {
                    // A null pick, such as a cancelled album, leaves the current image and
                    // fragment unchanged.
                    if (it != null) {
                        mediaUri = it

                        // The old fragment is removed first so the container holds only the new
                        // one. commitAllowingStateLoss lets the removal go through even after the
                        // state has been saved.
                        if (this.fragment != null) {
                            supportFragmentManager.beginTransaction().remove(this.fragment!!).commitAllowingStateLoss()
                        }

                        // Each crop writes to a new .jpg under the cache "subjects" folder, named
                        // by timestamp. The file is created up front as UCrop's destination.
                        val targetUri = Uri.fromFile(
                            File(
                                AppDirs.cacheDirPath + "/subjects",
                                System.currentTimeMillis().toString() + ".jpg",
                            ).apply { FileUtils.createFileIfAbsent(this) })

                        val uCrop = UCrop.of(it, targetUri)
                        val options = buildOptions()
                        this.fragment = uCrop.withOptions(options).getFragment()
                        this.fragment?.let {
                            FragmentUtils.showFragment(
                                this@CropSubjectsActivity, it, R.id.flContainer
                            )
                        }
                    }
                }
            }
        }

        mBinding.tvSetMainReference.setClickListener {
            // This is a one-way switch. Once the image is set as the main reference, further
            // clicks change nothing.
            if (isMainReference.not()) {
                mBinding.tvSetMainReference.text =
                    getString(StringIds.c_upload_images_main_reference_image)
                mBinding.tvSetMainReference.setTextColor(ColorUtils.getColor(ColorResources.trans30))
                isMainReference = true
            }
        }
    }

    override fun initView() {
        // The "uri" key matches the extra that launch writes. Without a uri, no fragment is shown
        // until the user picks an image.
        val uri: Uri? = intent?.let { IntentCompat.getParcelableExtra(it, "uri", Uri::class.java) }
        mediaUri = uri
        //获得图片的uri
        if (uri != null) {
            //DestinationUri创建一个支持剪裁，剪裁结果保存在此uri
            val targetUri = Uri.fromFile(
                File(AppDirs.cacheDirPath + "/subjects", "${System.currentTimeMillis()}.jpg").apply {
                    FileUtils.createFileIfAbsent(this)
                })

            val uCrop = UCrop.of(uri, targetUri)
            val options = buildOptions()
            fragment = uCrop.withOptions(options).getFragment()
            fragment?.let {
                FragmentUtils.showFragment(this@CropSubjectsActivity, it, R.id.flContainer)
            }
        }

        // Comparing with true turns a missing intent into false.
        isMainReference = intent?.getBooleanExtra("isMainReference", false) == true
        if (isMainReference) {
            mBinding.tvSetMainReference.text =
                getString(StringIds.c_upload_images_main_reference_image)
            mBinding.tvSetMainReference.setTextColor(
                ColorUtils.getColor(
                    ColorResources.trans30
                )
            )
        } else {
            mBinding.tvSetMainReference.text =
                getString(StringIds.c_upload_images_set_as_main_reference)
            mBinding.tvSetMainReference.setTextColor(ColorUtils.getColor(ColorResources.c_white))
        }
    }

    /**
     * The callback interface requires this method, but no loader is shown.
     */
    override fun loadingProgress(showLoader: Boolean) {
    }

    override fun onCropFinish(result: UCropFragment.UCropResult?) {
        // A null result, null data or an error result produces no result and leaves the activity open.
        result?.let { r ->
            r.mResultData?.takeIf { r.mResultCode != UCrop.RESULT_ERROR }?.let { data ->
                val offsetX = data.getIntExtra("com.yalantis.ucrop.OffsetX", 0)
                val offsetY = data.getIntExtra("com.yalantis.ucrop.OffsetY", 0)
                val w = data.getIntExtra("com.yalantis.ucrop.ImageWidth", 0)
                val h = data.getIntExtra("com.yalantis.ucrop.ImageHeight", 0)
                // The bottom-right corner is the offset plus the size. For example, offsetX 40
                // with width 200 gives endX 240.
                val endX = offsetX + w
                val endY = offsetY + h
                // This is the destination uri handed to UCrop.of. Only its file path is reported
                // back.
                val cropUri =
                    data.getParcelableExtra<Parcelable>("com.yalantis.ucrop.OutputUri") as Uri?
                val cropPath = cropUri?.path ?: ""
                val cropResult = CropResult(
                    originalImagePath = mediaUri ?: Uri.EMPTY,
                    croppedImagePath = cropPath,
                    cropLeftTopX = offsetX,
                    cropLeftTopY = offsetY,
                    cropRightBottomX = endX,
                    cropRightBottomY = endY,
                    croppedWidth = w,
                    croppedHeight = h,
                    isMainReference = isMainReference,
                    isLocal = true
                )
                // The result goes under the "result" key, which is the key launch's callback
                // reads.
                MediaPickerHelper.finishWithResult(
                    this@CropSubjectsActivity,
                    bundleOf("result" to cropResult)
                )
            }
        }


    }

    companion object {
        /**
         * Starts the crop screen and passes the caller a CropResult through cr. Only the uri and
         * the flag travel to the activity; cr stays in the callback.
         */
        fun launch(
            context: Context, uri: Uri?, isMainReference: Boolean,
            cr: ((CropResult?) -> Unit)?,
        ) {
            val bundle = bundleOf(
                "uri" to uri,
                "isMainReference" to isMainReference,
            )

            // If the activity ends without data, for example when it is closed with Cancel, cr is
            // never called. If the data has no "result", cr receives null.
            val callback = ActivityResultCallback<ActivityResult> { result ->
                result.data?.let {
                    val cr2 = IntentCompat.getParcelableExtra(it, "result", CropResult::class.java)
                    cr?.invoke(cr2)
                }
            }

            // The result launcher needs a FragmentManager, so any other context throws a
            // ClassCastException.
            if (context is FragmentActivity) {
                val it = context.supportFragmentManager
                val cropIntent = Intent(context, CropSubjectsActivity::class.java).apply {
                    putExtras(bundle)
                }
                MediaPickerHelper.launchActivityResult(it, cropIntent, callback)

            } else {
                throw ClassCastException("Context无法转为FragmentActivity")
            }
        }
    }

}
