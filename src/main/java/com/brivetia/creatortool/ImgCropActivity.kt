/*
 * Lets the user crop up to two images, in slot 0 and slot 1, before returning them to the calling
 * fragment as a result list. The caller passes both images, the starting slot and a model version
 * through launch. handleArgs posts them into the ImgCropVM LiveData after the first layout pass,
 * and initView hands that view model to the layout binding. A new image from the system photo
 * picker is downsized, saved as WebP in the model version's cache directory and stored in the slot
 * given by pickIndex. Switching slots crops the slot being left and keeps that result as its
 * cropFilePath. Confirm crops or reuses each slot and returns them in an order that switchFrame
 * can reverse.
 */
package com.brivetia.creatortool

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.view.ViewTreeObserver
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.IntentCompat
import androidx.core.net.toFile
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.resources.StringResources
import com.bumptech.glide.Glide
import com.canhub.cropper.CropImageView
import com.brivetia.base.ui.BaseFrameActivity
import com.brivetia.base.ui.dialog.CommonDialog
import com.brivetia.base.ui.dialog.LoadingUtils
import com.brivetia.creatortool.bean.CropRatio
import com.brivetia.creatortool.bean.PickBean
import com.brivetia.creatortool.databinding.FragmentImgCropBinding
import com.brivetia.creatortool.util.checkImageSize
import com.brivetia.creatortool.util.getImageCacheDir
import com.brivetia.creatortool.util.isImageUri
import com.brivetia.creatortool.util.saveBitmapAsWebp
import com.brivetia.creatortool.vm.ImgCropVM
import com.brivetia.log.VLog
import com.brivetia.model.ModelVersion
import com.brivetia.navigation.PickImage
import com.brivetia.utils.ToastUtils
import com.brivetia.utils.extension.md5
import com.brivetia.utils.extension.setSafeClickListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream
import kotlin.math.max
import kotlin.math.min

class ImgCropActivity : BaseFrameActivity<FragmentImgCropBinding>() {
    companion object {
        const val TAG = "ImgCropFragment"

        /**
         * Starts this screen for a result through Fragment.startActivityForResult. The extra keys
         * must match the ones read in handleArgs, and either image may be null.
         */
        fun launch(fragment: Fragment, firstImage: PickImage?, lastImage: PickImage?, imageIndex: Int, modelVersion: String?, requestCode: Int) {
            fragment.startActivityForResult(Intent(fragment.requireContext(), ImgCropActivity::class.java
                ).apply {
                    putExtra("CropImageArgs_uris0", firstImage)
                    putExtra("CropImageArgs_uris1", lastImage)
                    putExtra("CropArgs_uris_position", imageIndex)
                    putExtra("CropArgs_uris_model_version", modelVersion)
            }, requestCode)
        }
    }

    /**
     * Shared screen state: the two slot images, the current slot index and the crop ratio, all
     * updated here mostly through postValue.
     */
    val vm by viewModels<ImgCropVM>()

    /**
     * Set from the launch extra in handleArgs, falling back to ModelVersion.V2_0. It selects the
     * cache directory for picked and cropped files, so reading it before handleArgs has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var modelVersion: String

    /**
     * Slot, 0 or 1, that the next photo picker result is written to. Each pick button sets it just
     * before launching the picker.
     */
    var pickIndex = 0

    /**
     * When true, the confirmed result lists slot 1 before slot 0. It is toggled together with the
     * MotionLayout transition.
     */
    var switchFrame = false

    /**
     * Kept so that the one-shot layout listener is registered only once.
     */
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    private val pickImage =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            if (uri != null) {
                // Non-image URIs are rejected before any loading indicator is shown.
                if (!isImageUri(uri)) {
                    ToastUtils.show(StringIds.c_not_support_image_type)
                    return@registerForActivityResult
                }
                LoadingUtils.show()
                // Decoding and file writing run on the IO dispatcher, which is why LiveData is
                // updated with postValue here.
                lifecycleScope.launch(Dispatchers.IO) {
                    // Glide decodes the picked image to fit inside 1080×1080 and blocks this
                    // coroutine until it is done. A failed load gives null, in which case nothing
                    // is stored and checkImageSize receives null.
                    val cacheCheckRect: Bitmap? = try {
                        Glide.with(this@ImgCropActivity)
                            .asBitmap()
                            .load(uri)
                            .centerInside()
                            .submit(1080, 1080)
                            .get()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                    // 尺寸过小或宽高比大于 4 时记录宽高，交由 checkImageSize 处理
                    var overLimitWH: Pair<Int, Int>? = null
                    if (cacheCheckRect != null) {
                        // An image is accepted only if both sides are at least 128 px and the long
                        // side is at most four times the short side. For example, 1080×240 gives a
                        // ratio of 4.5 and is rejected, while 1080×270 gives exactly 4.0 and is
                        // kept.
                        if (cacheCheckRect.width >= 128 && cacheCheckRect.height >= 128) {
                            val ratio = max(cacheCheckRect.width, cacheCheckRect.height).toFloat() / min(cacheCheckRect.width, cacheCheckRect.height).toFloat()
                            if (ratio > 4.0f) {
                                overLimitWH = cacheCheckRect.width to cacheCheckRect.height
                            } else {
                                // The cache file name is the MD5 of the URI string, so picking the
                                // same URI again rewrites the same file.
                                val byteArray = uri.toString()
                                val md5 = byteArray.md5()
                                val tempDir = getImageCacheDir(this@ImgCropActivity, modelVersion)
                                val imgFile = saveBitmapAsWebp(md5, cacheCheckRect, tempDir)
                                if (pickIndex == 0) {
                                    vm.pickImage0LiveData.postValue(PickImage(originUri = imgFile.toUri(), imageName = "0"))
                                    // Once the other slot also holds an image, a FREE ratio is
                                    // replaced by 9:16. This matches the ratio handleArgs sets
                                    // when the screen is launched with two images.
                                    if (vm.pickImage1LiveData.value != null && CropRatio.FREE == vm.cropRatioLiveData.value) {
                                        vm.cropRatioLiveData.postValue(CropRatio.R916)
                                    }
                                }else {
                                    vm.pickImage1LiveData.postValue(PickImage(originUri = imgFile.toUri(), imageName = "1"))
                                    if (vm.pickImage0LiveData.value != null && CropRatio.FREE == vm.cropRatioLiveData.value) {
                                        vm.cropRatioLiveData.postValue(CropRatio.R916)
                                    }
                                }
                                VLog.d(TAG, "handle img==>: ${imgFile.absolutePath}")
                                // Moves the view to the slot that just received the image.
                                vm.currentImage.postValue(pickIndex)
                            }
                        } else {
                            overLimitWH = cacheCheckRect.width to cacheCheckRect.height
                        }
                    }
                    // Runs for accepted, rejected and failed loads alike, and both calls run on
                    // the IO dispatcher. overLimitWH is non-null only for rejected sizes.
                    LoadingUtils.hide()
                    checkImageSize(overLimitWH)
                }
            } else {
                VLog.d(TAG, "no media picked")
            }
        }

    private fun cancel () {
        finish()
    }

    /**
     * Renders the current crop of cropImageView, writes it as WebP and returns its file URI. The
     * target file is the slot's existing cropFilePath if set. Otherwise it is a cache file named
     * after the MD5 of "<imageName>.crop", so repeated crops of a slot overwrite one file. Returns
     * null when the view yields no bitmap or the write fails, and the slot's originUri when
     * reading the crop itself throws.
     */
    private fun cropCurrent(cropImageView: CropImageView, bean: PickImage): Uri? {
        try {
            val croppedImage = cropImageView.getCroppedImage()
            val wh = croppedImage?.width to croppedImage?.height
            val rect = cropImageView.cropRect
            val wholeRect = cropImageView.wholeImageRect
            val degree = cropImageView.rotatedDegrees
            VLog.d(TAG, "cropped ${wh.first}x${wh.second}, $rect,$wholeRect, $degree")
            val cachedCropFile = if (croppedImage != null) {
                val cropFilePath = bean.cropFilePath

                // 确保使用非空文件对象（处理 null 情况）
                val outputFile = cropFilePath?.let {
                    File(it) // 使用指定的 cropFilePath
                } ?: run {
                    // 生成临时文件
                    "${bean.imageName}.crop".md5().let {
                        File(getImageCacheDir(this@ImgCropActivity, modelVersion), "$it.webp")
                    }
                }

                // 压缩并保存文件（仅当 croppedImage 存在时）
                try {
                    // WEBP_LOSSLESS is only available from API 30. Older versions use the lossy
                    // WEBP format at quality 90.
                    val compressFormat = if (Build.VERSION.SDK_INT >= 30) {
                        Bitmap.CompressFormat.WEBP_LOSSLESS
                    } else {
                        Bitmap.CompressFormat.WEBP
                    }
                    FileOutputStream(outputFile).use { fos ->
                        croppedImage.compress(compressFormat, 90, fos)
                        fos.flush()
                    }
                    VLog.d(TAG, "Bitmap save to==> ${outputFile.absolutePath}")
                    outputFile.toUri()
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }else {
                null
            }
            return cachedCropFile
        }catch (e: Exception) {
            e.printStackTrace()
            return bean.originUri
        }
    }



    /**
     * Returns RESULT_OK with the key and list. It calls super.finish() directly, so the overridden
     * finish, which sets RESULT_CANCELED, is skipped.
     */
    private fun finishWithBeanResult(key: String, data: ArrayList<PickBean>) {
        val resultIntent = Intent().apply {
            putExtra("result_key", key)
            putParcelableArrayListExtra("result_list", data)
        }
        setResult(RESULT_OK, resultIntent)
        super.finish()
    }

    /**
     * Same as finishWithBeanResult but for PickImage entries, which may be null for an empty slot.
     */
    private fun finishWithPickImageResult(key: String, data: ArrayList<PickImage?>) {
        val resultIntent = Intent().apply {
            putExtra("result_key", key)
            putParcelableArrayListExtra("result_list", data)
        }
        setResult(RESULT_OK, resultIntent)
        super.finish()
    }

    /**
     * Sent back as "result_key" with every result, so the caller can tell which list it received.
     */
    var resultKey: String = "CropArgs_img_result_uris"

    /**
     * Copies the launch extras into the view model and is called once, from the first global
     * layout callback. With two images the ratio starts at 9:16; otherwise the view model's own
     * default stays.
     */
    fun handleArgs() {
        val args = this.intent ?: return
        VLog.d(TAG, "handleArgs")
        modelVersion = args.getStringExtra("CropArgs_uris_model_version")?: ModelVersion.V2_0.version
        val imageIndex = args.getIntExtra("CropArgs_uris_position", 0)
        val firstImage = IntentCompat.getParcelableExtra(args, "CropImageArgs_uris0",PickImage::class.java)
        val lastImage = IntentCompat.getParcelableExtra(args, "CropImageArgs_uris1",PickImage::class.java)
        vm.pickImage0LiveData.postValue(firstImage)
        vm.pickImage1LiveData.postValue(lastImage)
        vm.currentImage.postValue(imageIndex)

        if (firstImage != null && lastImage != null) {
            vm.cropRatioLiveData.postValue(
                CropRatio.R916
            )
        }
    }

    private fun initInternalView() {
        // The main pick button replaces the image of the slot on screen, while the two add buttons
        // each target a fixed slot.
        mBinding.ivPickImage.setSafeClickListener {
            pickIndex = vm.currentImage.value ?: 0
            pickImage.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
        }
        mBinding.clAdd0.clRoot.setSafeClickListener {
            pickIndex = 0
            pickImage.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
        }
        mBinding.clAdd1.clRoot.setSafeClickListener {
            pickIndex = 1
            pickImage.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
        }
        // Before slot 0 is shown, an edited slot 1 is cropped and the file path is stored as its
        // cropFilePath, so the edit is kept in the view model. This runs on the main thread, since
        // lifecycleScope.launch defaults to Main.
        mBinding.clRoot0.setSafeClickListener {
            if (vm.currentImage.value == 0) {
                return@setSafeClickListener
            } else {
                lifecycleScope.launch {
                    vm.pickImage1LiveData.value?.let {
                        if (shouldCrop(mBinding.cropImageView1)) {
                            LoadingUtils.show()
                            val uri = cropCurrent(mBinding.cropImageView1, it)
                            uri?.let { u ->
                                vm.pickImage1LiveData.postValue(it.copy(cropFilePath = u.toFile().absolutePath))
                            }
                            LoadingUtils.hide()
                        }
                    }
                    vm.currentImage.postValue(0)
                }

            }
        }
        // Mirror of the slot 0 handler with the slots swapped.
        mBinding.clRoot1.setSafeClickListener {
            if (1 == vm.currentImage.value) {
                return@setSafeClickListener
            } else {
                lifecycleScope.launch {
                    vm.pickImage0LiveData.value?.let {
                        if (shouldCrop(mBinding.cropImageView0)) {
                            LoadingUtils.show()
                            val uri = cropCurrent(mBinding.cropImageView0, it)
                            uri?.let { u ->
                                vm.pickImage0LiveData.postValue(it.copy(cropFilePath = u.toFile().absolutePath))
                            }
                            LoadingUtils.hide()
                        }
                    }
                    vm.currentImage.postValue(1)
                }

            }
        }


        // Ratio buttons only post the chosen ratio; nothing here applies it to the crop views
        // directly.
        mBinding.rFree.clRoot.setSafeClickListener {
            vm.cropRatioLiveData.postValue(CropRatio.FREE)
        }
        mBinding.r169.clRoot.setSafeClickListener {
            vm.cropRatioLiveData.postValue(CropRatio.R169)
        }
        mBinding.r916.clRoot.setSafeClickListener {
            vm.cropRatioLiveData.postValue(CropRatio.R916)
        }
        mBinding.r43.clRoot.setSafeClickListener {
            vm.cropRatioLiveData.postValue(CropRatio.R43)
        }
        mBinding.r34.clRoot.setSafeClickListener {
            vm.cropRatioLiveData.postValue(CropRatio.R34)
        }
        mBinding.r11.clRoot.setSafeClickListener {
            vm.cropRatioLiveData.postValue(CropRatio.R11)
        }
        // Rotates only the visible slot's view. shouldCrop later detects the rotation through
        // rotatedDegrees.
        mBinding.clRotate.setSafeClickListener {
            if (vm.currentImage.value == 0) {
                mBinding.cropImageView0.rotateImage(90)
            } else {
                mBinding.cropImageView1.rotateImage(90)
            }
        }
        // Reset reposts the slot with only originUri and imageName, dropping any saved
        // cropFilePath.
        mBinding.clReset.setSafeClickListener {
            if (vm.currentImage.value == 0) {
                vm.pickImage0LiveData.value?.let {
                    vm.pickImage0LiveData.postValue(PickImage(originUri = it.originUri, imageName = it.imageName))
                }
            } else {
                vm.pickImage1LiveData.value?.let {
                    vm.pickImage1LiveData.postValue(PickImage(originUri = it.originUri, imageName = it.imageName))
                }
            }

        }
        // Deleting the last remaining image asks whether to leave. Otherwise the current slot is
        // cleared and the view moves to the other slot.
        mBinding.btnDelete.setSafeClickListener {
            if (vm.currentImage.value == 0) {
                if (vm.pickImage1LiveData.value == null) {
                    showExitDialog()
                } else {
                    vm.pickImage0LiveData.postValue(null)
                    vm.currentImage.postValue(1)
                }
            } else {
                if (vm.pickImage0LiveData.value == null) {
                    showExitDialog()
                } else {
                    vm.pickImage1LiveData.postValue(null)
                    vm.currentImage.postValue(0)
                }
            }
        }
        // Swaps the MotionLayout between its start and end states and records in switchFrame which
        // one is shown.
        mBinding.ivImgSwitch.setSafeClickListener {
            if (switchFrame) {
                switchFrame = false
                mBinding.motionLayout.transitionToStart()
            } else {
                switchFrame = true
                mBinding.motionLayout.transitionToEnd()
            }
        }
        mBinding.btnCancel.setSafeClickListener {
            cancel()
        }
        // Builds the result for both slots one after the other on the main thread, logging how
        // long each one takes.
        mBinding.btnConfirm.setSafeClickListener {
            LoadingUtils.show()
            lifecycleScope.launch{
                val firstStartTime = System.currentTimeMillis()
                val firstBean = vm.pickImage0LiveData.value?.let {
                    VLog.d(TAG, "crop first,${it.imageName}")
                    // An edited view is cropped now, falling back to the original if cropping
                    // fails. An unedited view reuses the crop saved when the slot was left, or
                    // else the original. The returned PickImage carries only the chosen URI and
                    // the image name, with no cropFilePath.
                    val originUri = if (shouldCrop(mBinding.cropImageView0)) {
                        cropCurrent(mBinding.cropImageView0, it) ?: it.originUri
                    } else {
                        val path = it.cropFilePath
                        val file = path?.let { p->
                            val imageFile = File(p)
                            imageFile.toUri()
                        }
                        file ?: it.originUri
                    }
                    return@let PickImage(originUri = originUri, imageName = it.imageName)
                }
                VLog.d(TAG, "firstBean use (${System.currentTimeMillis() - firstStartTime}ms)")
                val lastStartTime = System.currentTimeMillis()
                val lastBean = vm.pickImage1LiveData.value?.let {
                    VLog.d(TAG, "crop last,${it.imageName}")
                    val originUri = if (shouldCrop(mBinding.cropImageView1)) {
                        cropCurrent(mBinding.cropImageView1, it) ?: it.originUri
                    } else {
                        val path = it.cropFilePath
                        val file = path?.let { p->
                            val imageFile = File(p)
                            imageFile.toUri()
                        }
                        file ?: it.originUri
                    }
                    return@let PickImage(originUri = originUri, imageName = it.imageName)
                }
                VLog.d(TAG, "lastBean use (${System.currentTimeMillis() - lastStartTime}ms)")

                VLog.d(TAG, "switch:$switchFrame, use (${System.currentTimeMillis() - firstStartTime}ms)")
                // The list always has two entries, with null for an empty slot. switchFrame puts
                // slot 1 first.
                val finalList = if (switchFrame) {
                    arrayListOf(lastBean, firstBean)
                } else {
                    arrayListOf(firstBean, lastBean)
                }
                LoadingUtils.hide()
                VLog.i(TAG, "<======finish with result")
                finishWithPickImageResult(resultKey, finalList)
            }
        }
    }

    /**
     * Returns false only when both rects are known, the crop rect equals the whole image rect and
     * there is no rotation. For example, a 1000×800 image with crop rect (0,0,1000,800) at 0°
     * needs no crop. The same rect at 90°, any smaller rect, or a null rect makes it return true.
     */
    fun shouldCrop(cropImageView: CropImageView): Boolean{
        val rect = cropImageView.cropRect
        val wholeRect = cropImageView.wholeImageRect
        VLog.d(TAG, "should crop crop not changed $rect, $wholeRect")
        if (rect != null && wholeRect != null && wholeRect.equals(rect) && cropImageView.rotatedDegrees == 0) {
            VLog.d(TAG, "crop not changed $rect, $wholeRect")
            return false
        } else {
            return true
        }
    }

    /**
     * Confirming finishes with RESULT_OK and an empty list; the left action does nothing.
     */
    private fun showExitDialog() {
        CommonDialog.CommonDialogBuilder().apply {
            title = (getString(StringIds.c_ref_crop_dialog_title))
            message = (getString(StringIds.c_ref_crop_dialog_content))
            leftText = (getString(StringResources.cancel))
            rightText = (getString(StringIds.c_ref_crop_dialog_confirm))
            withRightAction {
                finishWithBeanResult(resultKey, arrayListOf())
            }
            withLeftAction {
            }
        }.show()
    }

    /**
     * Reached from cancel and from back press. The result is set to RESULT_CANCELED after
     * super.finish() has been called.
     */
    override fun finish() {
        super.finish()
        setResult(RESULT_CANCELED, null)
    }

    override fun initViewBinding(): FragmentImgCropBinding = FragmentImgCropBinding.inflate(layoutInflater)

    /**
     * handleArgs waits for the first global layout pass, and the listener removes itself on that
     * call, so the arguments are posted only once. Back press is routed to cancel.
     */
    override fun initView() {
        mBinding.lifecycleOwner = this
        mBinding.vm = vm
        initInternalView()
        // 获取根布局并添加监听
        val rootView = window.decorView.rootView
        if (layoutListener == null) {
            layoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    VLog.d(TAG, "onGlobalLayout")
                    rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    handleArgs()
                }
            }
            rootView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        }

        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    cancel()
                }
            }
        )
    }
}
