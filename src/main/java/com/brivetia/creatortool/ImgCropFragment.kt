/*
 * Lets the user pick up to two images, crop and rotate each one, and hand the results back to the
 * previous screen. A picked image is decoded, checked for size and aspect ratio, saved into the
 * model directory, and posted to the ImgCropVM LiveData for slot 0 or 1. The view model's
 * currentImage selects which slot the shared toolbar acts on. Switching slots or confirming writes
 * the crop of any changed view to a WebP file. Confirm, cancel and the exit dialog pop back under
 * resultKey, and the two-entry lists are reversed when switchFrame is set.
 */
package com.brivetia.creatortool

import com.brivetia.utils.extension.setDelayedClickListener
import android.graphics.Bitmap.CompressFormat
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import androidx.core.content.ContextCompat
import androidx.core.net.toFile
import androidx.core.net.toUri
import androidx.core.os.BundleCompat
import androidx.fragment.app.viewModels
import com.bumptech.glide.Glide
import com.canhub.cropper.CropImageView
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import com.brivetia.base.ui.BaseFragment
import com.brivetia.base.ui.dialog.CommonDialog
import com.brivetia.base.ui.dialog.LoadingDialogHelper
import com.brivetia.creatortool.bean.CropRatio
import com.brivetia.creatortool.databinding.FragmentImgCropBinding
import com.brivetia.creatortool.util.isSupportedImageType
import com.brivetia.creatortool.util.modelDir
import com.brivetia.creatortool.util.reportImageSize
import com.brivetia.creatortool.util.saveBitmap
import com.brivetia.creatortool.vm.ImgCropVM
import com.brivetia.log.VLog
import com.brivetia.model.ModelVersion
import com.brivetia.navigation.PickImage
import com.brivetia.navigation.findNavigator
import com.brivetia.utils.ToastUtils
import com.brivetia.utils.extension.launchCoroutine
import com.brivetia.utils.extension.launchTask
import com.brivetia.utils.extension.runTask
import com.brivetia.utils.extension.toFileName
import java.io.File
import java.io.FileOutputStream
import kotlin.math.max
import kotlin.math.min
import com.brivetia.R.string as CommonStringIds
@SensorsDataIgnoreTrackAppViewScreen
class ImgCropFragment :
    BaseFragment<FragmentImgCropBinding>(LayoutIds.fragment_img_crop, true, true, true, true) {
    companion object {
        const val TAG = "ImgCropFragment"
    }

    /**
     * Slot (0 or 1) that the next picked image fills; each click handler sets it just before
     * launching the picker, and the result callback reads it.
     */
    private var pickIndex: Int = 0
    /**
     * Toggled by the swap button together with the motion layout transition; when true, cancel and
     * confirm reverse their result list, so slot 1 comes first.
     */
    private var switchFrame: Boolean = false
    /**
     * A null uri means the picker closed without a choice, which is only logged.
     */
    private val pickImage =
        registerForActivityResult(PickVisualMedia()) { uri ->
            if (uri != null) {
                // Rejected before the loading dialog is shown, so no dismiss is needed on this
                // path.
                if (!requireContext().isSupportedImageType(uri)) {
                    ToastUtils.show(StringIds.c_not_support_image_type)
                    return@registerForActivityResult
                }
                
                LoadingDialogHelper.show()
                launchCoroutine {
                    var badSize: Pair<Int, Int>? = null
                    // Decoded at a 1080 by 1080 target size; any exception becomes null, so the
                    // dialog below is still dismissed.
                    val bitmap = try {
                        Glide.with(this@ImgCropFragment)
                            .asBitmap()
                            .load(uri)
                            .Oo0()
                            .submit(1080, 1080)
                            .get()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                    // An image is accepted only when both sides are at least 128 and the long side
                    // over the short side is at most 4. For example, 1000x200 gives 5.0 and is
                    // rejected, while 800x200 gives exactly 4.0 and passes. A bitmap smaller than
                    // 128 on a side falls to the else-if branch.
                    if (bitmap != null && bitmap.width >= 128 && bitmap.height >= 128) {
                        if (max(bitmap.width, bitmap.height)
                                .toFloat() / min(bitmap.width, bitmap.height) > 4
                        ) {
                            badSize = Pair(bitmap.width, bitmap.height)
                        } else {
                            // Uses modelVersion, which is lateinit and set only in handleArgs.
                            val imgFile = saveBitmap(
                                uri.toString().toFileName(),
                                bitmap,
                                requireContext().modelDir(modelVersion)
                            )
                            if (pickIndex == 0) {
                                vm.pickImage0LiveData.postValue(
                                    PickImage(
                                        imgFile.toUri(),
                                        id = "0",
                                    )
                                )
                                // Once both slots hold an image, a FREE ratio is replaced by R916;
                                // any other chosen ratio is kept.
                                if (vm.pickImage1LiveData.value != null && CropRatio.FREE == vm.cropRatioLiveData.value) {
                                    vm.cropRatioLiveData.postValue(CropRatio.R916)
                                }
                            } else {
                                vm.pickImage1LiveData.postValue(
                                    PickImage(
                                        imgFile.toUri(),
                                        id = "1",
                                    )
                                )
                                if (vm.pickImage0LiveData.value != null && CropRatio.FREE == vm.cropRatioLiveData.value) {
                                    vm.cropRatioLiveData.postValue(CropRatio.R916)
                                }
                            }
                            VLog.d(TAG, "handle img==>: ${imgFile.absolutePath}")
                            // Makes the slot that was just filled the active one.
                            vm.currentImage.postValue(pickIndex)
                        }
                    } else if (bitmap != null) {
                        badSize = Pair(bitmap.width, bitmap.height)
                    }

                    // Reached after every decode, including failures and rejections; badSize stays
                    // null when the image was accepted or could not be decoded.
                    LoadingDialogHelper.dismiss()
                    badSize.reportImageSize()
                }
            } else {
                VLog.d(TAG, "no media picked")
            }
        }

    private val vm: ImgCropVM by viewModels()

    private lateinit var modelVersion: String

    /**
     * Builds each entry from only uri and id, so a crop path saved during slot switches is not
     * returned. Either entry may be null.
     */
    private fun cancel() {
        val result = arrayListOf(
            vm.pickImage0LiveData.value?.let { PickImage(it.uri, id = it.id) },
            vm.pickImage1LiveData.value?.let { PickImage(it.uri, id = it.id) },
        )
        if (switchFrame) {
            result.reverse()
        }
        VLog.i(TAG, "<======navi pop")
        findNavigator()?.popWithResult(resultKey, result)
    }

    /**
     * Writes the cropped bitmap to img.path if set, else to a file named from "<id>.crop" plus
     * ".webp" in the model directory, and returns that file's uri. It returns null when there is
     * no cropped image or the write fails. It returns the original img.uri when getting the crop
     * itself throws. API 30 and above use lossless WebP; older versions use lossy WebP at quality
     * 90.
     */
    private fun cropCurrent(cropView: CropImageView, img: PickImage): Uri? {
        try {
            val image = cropView.getCroppedImage()
            VLog.d(
                TAG,
                "cropped ${image?.getWidth()}x${image?.getHeight()}, ${cropView.cropRect},${cropView.wholeImageRect}, ${cropView.rotatedDegrees}"
            )
            if (image != null) {
                // Reusing an existing path means repeated crops of the same slot overwrite one
                // file.
                val targetFile = img.path?.let { File(it) }
                    ?: File(
                        requireContext().modelDir(modelVersion),
                        (img.id + ".crop").toFileName().plus(".webp")
                    )
                try {
                    FileOutputStream(targetFile).use {
                        image.compress(
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) CompressFormat.WEBP_LOSSLESS else CompressFormat.WEBP,
                            90,
                            it
                        )
                        it.flush()
                        it.close()
                        VLog.d(TAG, "Bitmap save to==> ${targetFile.absolutePath}")
                        return targetFile.toUri()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return null
        } catch (e: Exception) {
            e.printStackTrace()
            return img.uri
        }
    }

    /**
     * Runs only when arguments exist. Null images are posted too, so both slots reflect the
     * arguments exactly. Two supplied images force the R916 ratio.
     */
    private fun handleArgs() {
        arguments?.let {
            VLog.d(TAG, "handleArgs")
            // Falls back to V2_0 when no version is passed.
            modelVersion = it.getString("CropArgs_uris_model_version")
                ?: ModelVersion.V2_0.version
            val pos = it.getInt("CropArgs_uris_position", 0)
            val img0 = BundleCompat.getParcelable(it, "CropImageArgs_uris0", PickImage::class.java)
            val img1 = BundleCompat.getParcelable(it, "CropImageArgs_uris1", PickImage::class.java)
            vm.pickImage0LiveData.postValue(img0)
            vm.pickImage1LiveData.postValue(img1)
            vm.currentImage.postValue(pos)
            if (img0 != null && img1 != null) {
                vm.cropRatioLiveData.postValue(CropRatio.R916)
            }
        }
    }

    private fun initView() {
        // The toolbar pick button replaces the image in the active slot, using slot 0 if none is
        // set yet.
        binding.ivPickImage.setDelayedClickListener {
            pickIndex = vm.currentImage.value ?: 0
            pickImage.launch(PickVisualMediaRequest(PickVisualMedia.ImageOnly))
        }
        binding.clAdd0.clRoot.setDelayedClickListener {
            pickIndex = 0
            pickImage.launch(PickVisualMediaRequest(PickVisualMedia.ImageOnly))
        }
        binding.clAdd1.clRoot.setDelayedClickListener {
            pickIndex = 1
            pickImage.launch(PickVisualMediaRequest(PickVisualMedia.ImageOnly))
        }

        // Before switching to slot 0, a changed crop of slot 1 is written and stored as its path.
        // The original uri is kept, so the clReset button can still restore the uncropped image.
        binding.clRoot0.setDelayedClickListener {
            if (vm.currentImage.value != 0) {
                launchCoroutine {
                    vm.pickImage1LiveData.value?.let {
                        if (shouldCrop(binding.cropImageView1)) {
                            LoadingDialogHelper.show()
                            // A null result leaves slot 1 unchanged.
                            cropCurrent(binding.cropImageView1, it)?.let { url ->
                                vm.pickImage1LiveData.postValue(it.copy(path = url.toFile().absolutePath))
                            }
                            LoadingDialogHelper.dismiss()
                        }
                    }
                    vm.currentImage.postValue(0)
                }
            }
        }
        // Mirror of the handler above: saves slot 0's changed crop, then activates slot 1.
        binding.clRoot1.setDelayedClickListener {
            if (vm.currentImage.value != 1) {
                launchCoroutine {
                    vm.pickImage0LiveData.value?.let {
                        if (shouldCrop(binding.cropImageView0)) {
                            LoadingDialogHelper.show()
                            cropCurrent(binding.cropImageView0, it)?.let { url ->
                                vm.pickImage0LiveData.postValue(it.copy(path = url.toFile().absolutePath))
                            }
                            LoadingDialogHelper.dismiss()
                        }
                    }
                    vm.currentImage.postValue(1)
                }
            }
        }
        // The ratio buttons only post the chosen CropRatio to the view model.
        binding.rFree.clRoot.setDelayedClickListener {
            vm.cropRatioLiveData.postValue(CropRatio.FREE)
        }
        binding.r169.clRoot.setDelayedClickListener {
            vm.cropRatioLiveData.postValue(CropRatio.R169)
        }
        binding.r916.clRoot.setDelayedClickListener {
            vm.cropRatioLiveData.postValue(CropRatio.R916)
        }
        binding.r43.clRoot.setDelayedClickListener {
            vm.cropRatioLiveData.postValue(CropRatio.R43)
        }
        binding.r34.clRoot.setDelayedClickListener {
            vm.cropRatioLiveData.postValue(CropRatio.R34)
        }
        binding.r11.clRoot.setDelayedClickListener {
            vm.cropRatioLiveData.postValue(CropRatio.R11)
        }
        // Rotates the active slot's view by 90 degrees, which makes rotatedDegrees nonzero, so
        // shouldCrop then reports a change.
        binding.clRotate.setDelayedClickListener {
            if (vm.currentImage.value == 0) {
                binding.cropImageView0.rotateImage(90)
            } else {
                binding.cropImageView1.rotateImage(90)
            }
        }
        // Reposts the active image with only uri and id, dropping any crop path saved earlier.
        binding.clReset.setDelayedClickListener {
            if (vm.currentImage.value == 0) {
                vm.pickImage0LiveData.value?.let {
                    vm.pickImage0LiveData.postValue(
                        PickImage(
                            it.uri,
                            id = it.id
                        )
                    )
                }
            } else {
                vm.pickImage1LiveData.value?.let {
                    vm.pickImage1LiveData.postValue(
                        PickImage(
                            it.uri,
                            id = it.id
                        )
                    )
                }
            }
        }
        // Deleting the only remaining image would leave nothing, so that case shows the exit
        // dialog. Otherwise the active slot is cleared and the other slot becomes active.
        binding.btnDelete.setDelayedClickListener {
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

        binding.ivImgSwitch.setDelayedClickListener {
            if (switchFrame) {
                switchFrame = false
                binding.motionLayout.transitionToStart()
            } else {
                switchFrame = true
                binding.motionLayout.transitionToEnd()
            }
        }
        binding.btnCancel.setDelayedClickListener {
            cancel()

        }
        // Processes slot 0 and then slot 1. A changed view is cropped; an unchanged one uses its
        // saved crop path if there is one, else its original uri. Each PickImage keeps its id, and
        // an empty slot gives a null entry.
        binding.btnConfirm.setDelayedClickListener {
            LoadingDialogHelper.show()
            launchTask {
                val img0Time = System.currentTimeMillis()
                val firstBean = vm.pickImage0LiveData.value?.let {
                    VLog.d(TAG, "crop first," + it.id)
                    PickImage(
                        if (shouldCrop(binding.cropImageView0)) {
                            cropCurrent(binding.cropImageView0, it)
                        } else {
                            it.path?.let { path -> File(path).toUri() } ?: it.uri
                        },
                        id = it.id
                    )
                }
                // Timing logs only; img0Time also anchors the total shown in the later log line.
                VLog.d(TAG, "firstBean use (${System.currentTimeMillis() - img0Time}ms)")
                val img1Time = System.currentTimeMillis()
                val lastBean = vm.pickImage1LiveData.value?.let {
                    VLog.d(TAG, "crop last," + it.id)
                    PickImage(
                        if (shouldCrop(binding.cropImageView1)) {
                            cropCurrent(binding.cropImageView1, it)
                        } else {
                            it.path?.let { path -> File(path).toUri() } ?: it.uri
                        },
                        id = it.id
                    )
                }
                VLog.d(TAG, "lastBean use (${System.currentTimeMillis() - img1Time}ms)")

                VLog.d(
                    TAG,
                    "switch:${switchFrame }, use (${System.currentTimeMillis() - img0Time}ms)"
                )
                // Always two entries, in slot order unless switchFrame reverses them.
                val result = arrayListOf(firstBean, lastBean)
                if (switchFrame) {
                    result.reverse()
                }
                // The dialog dismissal and the navigation pop run through runTask after the crop
                // work.
                runTask {
                    LoadingDialogHelper.dismiss()
                    VLog.i(TAG, "<======navi pop")
                    findNavigator()?.popWithResult(resultKey, result)
                }
            }
        }
    }

    /**
     * Returns false only when both rects are known, equal, and there is no rotation. A null rect
     * counts as a change, so the image is cropped rather than risk losing an edit.
     */
    private fun shouldCrop(cropView: CropImageView): Boolean {
        if (cropView.cropRect != null &&
            cropView.wholeImageRect != null &&
            cropView.wholeImageRect == cropView.cropRect &&
            cropView.rotatedDegrees == 0
        ) {
            VLog.d(TAG, "crop not changed")
            return false
        }
        return true
    }

    /**
     * Used when the user deletes the last image; confirming pops with an empty list, unlike
     * cancel's two-entry list.
     */
    private fun showExitDialog() {
        CommonDialog.Builder().apply {
            setTitle(ContextCompat.getString(requireContext(), StringIds.c_ref_crop_dialog_title))
            setContent(ContextCompat.getString(requireContext(), StringIds.c_ref_crop_dialog_content))
            setCancelText(ContextCompat.getString(requireContext(), CommonStringIds.cancel))
            setConfirmText(ContextCompat.getString(requireContext(), StringIds.c_ref_crop_dialog_confirm))
            setOnConfirm {
                findNavigator()?.popWithResult(resultKey, arrayListOf<PickImage?>())
            }
            // Cancel does nothing here, so the fragment stays in place.
            setOnCancel {

            }
            show()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.vm = vm
        initView()
        // The layoutListener field is never cleared, so a recreated view of the same fragment
        // instance does not register the listener or rerun handleArgs.
        if (layoutListener == null) {
            val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    VLog.d(TAG, "onGlobalLayout")
                    // Removed on its first call, so handleArgs runs once, after the first layout
                    // pass.
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    handleArgs()
                }
            }
            layoutListener = listener
            view.viewTreeObserver.addOnGlobalLayoutListener(listener)
        }
        // Routes system back to cancel, tied to this fragment's lifecycle.
        requireActivity().onBackPressedDispatcher.addCallback(this, object:
            OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                cancel()
            }

        })
    }

    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * Key under which every pop in this fragment delivers its PickImage list.
     */
    private var resultKey = "CropArgs_img_result_uris"
}
