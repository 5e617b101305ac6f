/*
 * Runs an image-to-video screen. Up to two picked images fill two slots in ImgVideoVM, option
 * controls set duration, resolution and related values, and the create button submits a task
 * through CreateTaskAction. Picked or applied URIs go through handleImage0 or handleImage1, which
 * decode each image with getPickImage in an IO coroutine, reject undersized or elongated images,
 * save the rest as WebP and post them to the slots. When the two ratios differ by more than 1.25
 * times, shouldCrop sends the pair to ImgCropActivity, whose result returns in onActivityResult.
 * cropWhenResume, pendingLoadingShow and the pending URLs hold work until onResume.
 */
package com.brivetia.creatortool

import com.brivetia.R
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.net.toFile
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import app.creator.bottomsheet.BottomSheetClickListener
import app.creator.bottomsheet.BottomSheetHelper
import app.creator.bottomsheet.KeyboardOffsetHelper
import app.creator.bottomsheet.SheetStateCallback
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.brivetia.analytics.tracks.ProductsTracks
import com.brivetia.base.ui.BaseFragment
import com.brivetia.resource.activity.ExternalLinkWebViewActivity
import com.brivetia.base.ui.dialog.CommonDialog
import com.brivetia.base.ui.dialog.LoadingUtils
import com.brivetia.creatortool.bean.Amplitude
import com.brivetia.creatortool.bean.Ratio
import com.brivetia.creatortool.bean.Resolution
import com.brivetia.creatortool.databinding.FragmentImgVideoBinding
import com.brivetia.creatortool.util.buildOptionLabels
import com.brivetia.creatortool.util.checkImageSize
import com.brivetia.creatortool.util.getImageCacheDir
import com.brivetia.creatortool.util.cropFilePath
import com.brivetia.creatortool.util.getImageSize
import com.brivetia.creatortool.util.isImageUri
import com.brivetia.creatortool.util.saveBitmapAsWebp
import com.brivetia.creatortool.util.showBubble
import com.brivetia.creatortool.view.CreatorToolBottomContainer
import com.brivetia.creatortool.view.RadioGroupConstraintLayout
import com.brivetia.creatortool.view.TimeSelector
import com.brivetia.creatortool.vm.CreatorToolSharedVM
import com.brivetia.creatortool.vm.ImgVideoVM
import com.brivetia.log.VLog
import com.brivetia.model.ModelVersion
import com.brivetia.model.PlanType
import com.brivetia.navigation.PickImage
import com.brivetia.utils.AppInfoHelper
import com.brivetia.utils.FlowEventBus
import com.brivetia.utils.ScreenUtils
import com.brivetia.utils.ToastUtils
import com.brivetia.utils.extension.viewLifecycleOwnerLaunch
import com.brivetia.utils.extension.md5
import com.brivetia.utils.extension.setSafeClickListener
import com.brivetia.utils.extension.startActivityWithParams
import com.brivetia.utils.extension.viewLifecycleOwnerIO
import com.brivetia.utils.extension.viewLifecycleOwnerMain
import subscription.SubscriptionLauncher
import app.event.tracking.AnalyticsHub
import app.creator.I2VTrialData
import java.util.LinkedHashMap
import kotlin.coroutines.cancellation.CancellationException

/**
 * 图生视频
 */
class ImgVideoFragment : BaseFragment<FragmentImgVideoBinding>(LayoutIds.fragment_img_video) {
    /**
     * Crop state. 0 means no crop is pending. 1 means a crop is needed but the fragment was not
     * resumed, so onResume must launch it. 2 means the crop screen was opened for a newly added
     * image, so cancelling it clears the slot named by applyIdx. shouldCrop sets it, onResume
     * moves 1 to 2, and onActivityResult resets it to 0.
     */
    var cropWhenResume = 0
    /**
     * Behavior of the parameter panel sheet. It stays null when the layout has no panelContainer,
     * so every use passes it on as nullable.
     */
    var scrollBehavior: BottomSheetBehavior<View>? = null
    /**
     * Both view models are scoped to the parent fragment, so their state outlives this fragment's
     * view and is shared with any fragment that asks the same owner for them.
     */
    val sharedViewModel by viewModels<CreatorToolSharedVM>(
        ownerProducer = { requireParentFragment() })
    /**
     * Holds the two image slots, option values and credit. Values written here with postValue are
     * delivered later on the main thread, so a read right after a post still sees the old value.
     */
    val vm by viewModels<ImgVideoVM>(
        ownerProducer = { requireParentFragment() })
    /**
     * Photo picker launchers keyed by how many images may be chosen: 2 for the multi-select
     * picker, 1 for the single picker. They are filled in onAttach because launchers must be
     * registered before the fragment is created.
     */
    private val pickMap = LinkedHashMap<Int, ActivityResultLauncher<PickVisualMediaRequest>>()

    /**
     * Slot (0 or 1) that the latest picked or applied image is headed for, or -1 when the user is
     * re-cropping images already in place. onActivityResult reads it to clear that slot if an
     * automatic crop is cancelled.
     */
    var applyIdx = -1
    /**
     * Set when a loading dialog was requested while the fragment was not resumed or not visible.
     * onResume shows the dialog then, and dismissing clears the flag so a finished load does not
     * bring up a stale dialog later.
     */
    private var pendingLoadingShow: Boolean = false

    /**
     * Image URLs from the apply-image event, held until onResume hands them to
     * processApplyImageUrl, which resets both to null.
     */
    private var pendingImageUrl0: String? = null
    private var pendingImageUrl1: String? = null

    companion object {
        private const val TAG = "ImgVideoFragment"
        /**
         * Request code that onActivityResult matches against results from ImgCropActivity.
         */
        private const val REQUEST_CODE_IMG_CROP = 1001
    }

    /**
     * Created in onViewCreated around editContainer and fed keyboard heights from the shared view
     * model.
     */
    private var keyboardAdjustHelper: KeyboardOffsetHelper? = null

    /**
     * Clears the pending flag before dismissing, so onResume will not reopen a dialog for work
     * that has already finished.
     */
    private fun LoadingUtilsDismiss() {
        pendingLoadingShow = false
        LoadingUtils.dismiss()
    }

    /**
     * Shows the loading dialog only while the fragment is resumed and visible; otherwise the
     * request is deferred to onResume.
     */
    private fun LoadingUtilsShow() {
        if (isResumed && isVisible) {
            LoadingUtils.show(requireActivity())
        } else {
            // 暂不可见时，等到 onResume 再显示
            pendingLoadingShow = true
        }
    }

    /**
     * Every locked option button and the locked time click end here after logging their own
     * analytics event.
     */
    private fun buyVip() {
        VLog.d(TAG, "go to buy vip")
        SubscriptionLauncher.launch(requireActivity())
    }

    /**
     * Opens the crop screen with both slots, where focusIdx picks which image starts in focus. It
     * passes the current model's version string, or null when no model is set. The launch is
     * posted to the main thread so the IO coroutines of the image handlers can call it.
     */
    private fun cropImages(
        pickImage0: PickImage?, pickImage1: PickImage?, focusIdx: Int
    ) {
        viewLifecycleOwnerMain {
            val model = sharedViewModel.currentModel()
            ImgCropActivity.launch(
                this@ImgVideoFragment,
                pickImage0,
                pickImage1,
                focusIdx,
                model?.modelVersion?.version,
                REQUEST_CODE_IMG_CROP
            )
        }
    }

    /**
     * Handles one or two URIs meant to fill both slots. If imageUrl0 is not an image type,
     * imageUrl1 takes its place and no second image is kept. If neither URI is usable, only the
     * toast shows and the method returns.
     */
    private fun handleImage0(imageUrl0: Uri, imageUrl1: Uri?) {
        var red0 = false
        val useImage: Uri = if (requireContext().isImageUri(imageUrl0)) {
            red0 = true
            imageUrl0
        } else {
            ToastUtils.showToast(StringIds.c_not_support_image_type)
            if (imageUrl1 != null && requireContext().isImageUri(imageUrl1)) {
                imageUrl1
            } else {
                null
            }
        } ?: return
        // A second image is kept only when the first URI was itself an image. A non-image second
        // URI is dropped with a toast while the first image still proceeds.
        val blue1: Uri? = if (red0 && imageUrl1 != null) {
            if (!requireContext().isImageUri(imageUrl1)) {
                ToastUtils.showToast(StringIds.c_not_support_image_type)
                null
            } else {
                imageUrl1
            }
        } else {
            null
        }
        LoadingUtilsShow()
        viewLifecycleOwnerIO {
            try {
                // The second element of each result is a width/height ratio despite the Width
                // names. The third element is the size of an image that getPickImage rejected.
                val result0 = getPickImage(useImage)
                val image0 = result0.first
                val image0Width = result0.second
                val red1Size = result0.third
                val result1 = if (blue1 == null) {
                    null
                } else {
                    getPickImage(blue1)
                }
                val image1 = result1?.first
                val image1Width = result1?.second
                val blue1Size = result1?.third

                // If image 0 was accepted it goes to slot 0, and image 1, or null when there was
                // no second URI, goes to slot 1 unless it was rejected. If image 0 was rejected,
                // whatever image 1 produced, possibly null, goes into slot 0 and slot 1 keeps its
                // value.
                if (red1Size == null) {
                    vm.pickImage0LiveData.postValue(image0)
                    if (blue1Size == null) {
                        vm.pickImage1LiveData.postValue(image1)
                    }
                } else {
                    vm.pickImage0LiveData.postValue(image1)
                }
                LoadingUtilsDismiss()
                // Passes on the first rejected size: image 0's if it failed, otherwise image 1's,
                // or null when both passed.
                val size = red1Size ?: blue1Size
                checkImageSize(size)
                // The aspect check needs two accepted images. With only one image, or after any
                // rejection, no crop is offered.
                if (image0Width == null || image1Width == null) {
                    return@viewLifecycleOwnerIO
                }
                // Example: ratios 0.75 and 1.0 give 1.0 / 0.75 ≈ 1.33, which is above 1.25. The
                // crop screen then opens with slot 0 focused, or waits for onResume if the
                // fragment is not resumed.
                if (shouldCrop(image0Width, image1Width)) {
                    cropImages(
                        image0,
                        image1,
                        0
                    )
                }
            } catch (e: Exception) {
                // getPickImage has already shown its own toast for failures, so here only the
                // loading dialog is closed.
                LoadingUtilsDismiss()
            }
        }
    }

    /**
     * Places one new image into the first empty slot, checking slot 0 before slot 1. When the
     * other slot already holds a cropped image, that file is measured and the pair goes through
     * shouldCrop, with focus on the newly filled slot. If both slots are occupied, the saved image
     * is not placed.
     */
    private fun handleImage1(imageUrl1: Uri) {
        LoadingUtilsShow()
        viewLifecycleOwnerIO {
            try {
                val result = getPickImage(imageUrl1)
                val image = result.first
                val width = result.second
                val size = result.third
                // size is non-null only when getPickImage rejected the image for a side under 128
                // px or a shape that is too elongated.
                if (size == null) {
                    // These reads see values as of the last delivered postValue.
                    if (vm.pickImage0LiveData.value == null) {
                        vm.pickImage0LiveData.postValue(image)
                        val pickImage2 = vm.pickImage1LiveData.value
                        val imageUrl2 = pickImage2?.cropFilePath()
                        if (imageUrl2 != null) {
                            // Ratio of the other slot's saved file, first over second of
                            // getImageSize. It is compared with the new image's width/height
                            // ratio.
                            val ratio2 =
                                imageUrl2.toFile().getImageSize()
                                    .let { it.first.toFloat() / it.second.toFloat() }
                            if (width != null && shouldCrop(width, ratio2)) cropImages(
                                image,
                                pickImage2,
                                0,
                            )
                        }
                    } else if (vm.pickImage1LiveData.value == null) {
                        vm.pickImage1LiveData.postValue(image)
                        val pickImage1 = vm.pickImage0LiveData.value
                        val imageUrl1 = pickImage1?.cropFilePath()
                        if (imageUrl1 != null) {
                            val ratio1 =
                                imageUrl1.toFile().getImageSize()
                                    .let { it.first.toFloat() / it.second.toFloat() }
                            if (width != null && shouldCrop(width, ratio1)) cropImages(
                                pickImage1,
                                image,
                                1
                            )
                        }
                    }
                } else {
                    // For a rejected image nothing is placed, and checkImageSize receives the
                    // offending size.
                    checkImageSize(size)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Runs on success, rejection and failure alike, so the dialog or its pending show
                // is always cleared. Failures inside getPickImage have already shown a toast.
                LoadingUtilsDismiss()
            }
        }
    }

    /**
     * Wires the prompt area. The guide icon logs an event and opens a web page, the idea icon asks
     * the view model for a random prompt, and the delete icon empties the prompt text.
     */
    private fun initEdit() {
        binding.ivGuide.setSafeClickListener {
            AnalyticsHub.creatorTools.creatorTracker.trackElementGuidance()
            startActivityWithParams(
                activity!!,
                ExternalLinkWebViewActivity::class.java,
                "endpoint" to "https://docs.example/docx/img2video-guide"
            )
        }

        binding.etPrompt.setOnFocusChangeListener { _, hasFocus ->
            VLog.d(TAG, "etPrompt hasFocus:$hasFocus")
        }
        binding.ivIdea.setSafeClickListener {
            vm.randomIdea(requireContext())
        }
        binding.ivDelete.setSafeClickListener {
            binding.etPrompt.editableText.clear()
        }
    }

    /**
     * Tapping an empty slot 0 opens the picker, and tapping a filled one reopens the crop screen.
     * Slot 1 can be picked only once slot 0 holds a cropped image. Re-crops set applyIdx to -1 so
     * cancelling them does not remove an image.
     */
    private fun initImgPicker() {
        binding.ivImg0.setSafeClickListener {
            if (vm.pickImage0LiveData.value == null) {
                pickImage()
            } else {
                applyIdx = -1
                cropImages(
                    vm.pickImage0LiveData.value,
                    vm.pickImage1LiveData.value,
                    0
                )
            }
        }
        binding.ivImgRemove0.setSafeClickListener {
            vm.pickImage0LiveData.postValue(null)
            // Removing the first image also clears the credit value; removing the second leaves
            // credit alone.
            vm.creditLiveData.postValue(null)
        }
        binding.ivImg1.setSafeClickListener {
            if (vm.pickImage1LiveData.value?.cropFilePath() != null) {
                applyIdx = -1
                cropImages(
                    vm.pickImage0LiveData.value,
                    vm.pickImage1LiveData.value,
                    1
                )
            } else if (vm.pickImage0LiveData.value?.cropFilePath() != null) {
                pickImage()
            }
        }
        binding.ivImgRemove1.setSafeClickListener {
            vm.pickImage1LiveData.postValue(null)
        }
        //交换图片
        binding.ivImgSwitch.setSafeClickListener {
            // Swapping needs an image in slot 1. With slot 1 empty the tap is ignored, even if
            // slot 0 is filled.
            if (vm.pickImage0LiveData.value?.cropFilePath() == null && vm.pickImage1LiveData.value?.cropFilePath() == null) {
                return@setSafeClickListener
            }
            if (vm.pickImage1LiveData.value?.cropFilePath() == null) {
                return@setSafeClickListener
            }
            // Moving an image into an empty slot 0 calls updateCredit(true) before the swap. Other
            // swaps rely on the image observers, which recompute credit for each non-null value
            // they receive.
            if (vm.pickImage1LiveData.value != null && vm.pickImage0LiveData.value == null) {
                vm.updateCredit(true)
            }
            // Both posts use the values read before either post is delivered, so the two slots
            // exchange their contents.
            val value = vm.pickImage0LiveData.value
            vm.pickImage0LiveData.postValue(vm.pickImage1LiveData.value)
            vm.pickImage1LiveData.postValue(value)
        }
    }

    /**
     * The observers here rebuild the parameter label row whenever an option changes. The radio and
     * button listeners keep duration and resolution within what each model allows.
     */
    private fun initOptions() {
        vm.amplitudeLiveData.observe(viewLifecycleOwner) {
            updateParameterPanel(amplitude = it)
        }
        vm.stylePreferLiveData.observe(viewLifecycleOwner) {
            updateParameterPanel()
        }
        vm.modelPreferLiveData.observe(viewLifecycleOwner) {
            updateParameterPanel()
        }
        vm.offPeakLiveData.observe(viewLifecycleOwner) {
            updateParameterPanel()
        }

        vm.amountLiveData.observe(viewLifecycleOwner) {
            updateParameterPanel(amount = it)
        }
        vm.durationLiveData.observe(viewLifecycleOwner) {
            // 根据选择的模型版本决定使用哪个UI组件
            val currentVersion = sharedViewModel.currentModel()?.modelVersion
            // V3_1 shows durations in the TimeSelector. setSelectedTime is called only when the
            // value differs, so a selection that came from the selector itself is not pushed back
            // into it.
            if (currentVersion == ModelVersion.V3_1) {
                // V3.1 模型使用时间选择器
                val selected = binding.timeSelectorDuration.getSelectedTime()
                if (it != null && it != selected) {
                    binding.timeSelectorDuration.setSelectedTime(it)
                }
            } else {
                // 其他模型使用 RadioGroup
                if (it != null && 8 == it && !binding.rg720.isChecked) {
                    // For other models, an 8 second duration forces 720P with a toast when 720P is
                    // not already chosen.
                    binding.rg720.isChecked = true
                    ToastUtils.showToast(StringIds.c_only_support_720)
                }
            }
            updateParameterPanel(duration = it)
        }
        vm.resolutionLiveData.observe(viewLifecycleOwner) {
            VLog.d(TAG, "resolution: $it")
            // Mirrors the resolution value onto the radio buttons. Any other value leaves the
            // radios untouched.
            when (it) {
                Resolution.SPEED -> {
                    binding.rgSpeed.isChecked = true
                }

                Resolution.R720P -> {
                    binding.rg720.isChecked = true
                }

                Resolution.R1080P -> {
                    binding.rg1080.isChecked = true
                }

                else -> {}
            }
            // Passed by position, so it fills the resolution parameter.
            updateParameterPanel(it)
        }
        binding.rgResolution.setOnCheckedChangeListener(object : RadioGroupConstraintLayout.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroupConstraintLayout, checkedId: Int) {
                // Speed mode allows only 4 seconds, so a checked 8s option switches to 4s with a
                // toast before the new resolution is posted.
                if (checkedId == R.id.rgSpeed) {
                    if (binding.rg8s.isChecked) {
                        binding.rg4s.isChecked = true
                        ToastUtils.showToast(StringIds.c_only_support_4s)
                    }
                    vm.resolutionLiveData.postValue(Resolution.SPEED)
                } else if (checkedId == R.id.rg720) {
                    vm.resolutionLiveData.postValue(Resolution.R720P)
                } else if (checkedId == R.id.rg1080) {
                    // 1080P with 8 seconds is kept only for V3_1; other models drop back to 4s.
                    if (binding.rg8s.isChecked) {
                        // V3.1 模型支持 1080P 8s 分辨率，其他模型只支持 1080P 4s
                        val currentVersion = sharedViewModel.currentModel()?.modelVersion
                        if (currentVersion != ModelVersion.V3_1) {
                            binding.rg4s.isChecked = true
                            ToastUtils.showToast(StringIds.c_only_support_4s)
                        }
                    }
                    vm.resolutionLiveData.postValue(Resolution.R1080P)
                }
            }
        }
        )
        binding.ivDurationTip.setSafeClickListener {
            showBubble(it, StringIds.c_option_tip_duration)
        }
        binding.ivResolutionTip.setSafeClickListener {
            showBubble(it, StringIds.c_option_tip_resolution)
        }
        binding.includeStylePrefer.ivStylePreferTip.setSafeClickListener {
            showBubble(it, StringIds.c_option_style_prefer_tips)
        }
        binding.includeModelPrefer.ivStylePreferTip.setSafeClickListener {
            showBubble(it, StringIds.c_option_model_prefer_tips)
        }
        binding.ivAmplitudeTip.setSafeClickListener {
            showBubble(it, StringIds.c_option_tip_amplitude)
        }
        binding.ivOffPeakTip.setSafeClickListener {
            showBubble(it, StringIds.c_option_tip_off_peak)
        }
        // The locked 8s, 720P and 1080P buttons log a per-model event for V1_5, V2_0 and V3_0
        // only, then open the subscription screen.
        binding.btn8s.setSafeClickListener {
            when (sharedViewModel.modelLiveData.value?.modelVersion) {
                ModelVersion.V1_5 -> AnalyticsHub.productsTracks.track(ProductsTracks.ReferElement.BTN_15_8, ProductsTracks.ReferPage.P_IMAGE2VIDEO)
                ModelVersion.V2_0 -> AnalyticsHub.productsTracks.track(ProductsTracks.ReferElement.BTN_20_8, ProductsTracks.ReferPage.P_IMAGE2VIDEO)
                ModelVersion.V3_0 -> AnalyticsHub.productsTracks.track(ProductsTracks.ReferElement.BTN_30_8, ProductsTracks.ReferPage.P_IMAGE2VIDEO)
                else -> {}
            }

            buyVip()
        }
        binding.btn720.setSafeClickListener {
            when (sharedViewModel.modelLiveData.value?.modelVersion) {
                ModelVersion.V1_5 -> AnalyticsHub.productsTracks.track(ProductsTracks.ReferElement.BTN_15_720, ProductsTracks.ReferPage.P_IMAGE2VIDEO)
                ModelVersion.V2_0 -> AnalyticsHub.productsTracks.track(ProductsTracks.ReferElement.BTN_20_720, ProductsTracks.ReferPage.P_IMAGE2VIDEO)
                ModelVersion.V3_0 -> AnalyticsHub.productsTracks.track(ProductsTracks.ReferElement.BTN_30_720, ProductsTracks.ReferPage.P_IMAGE2VIDEO)
                else -> {}
            }

            buyVip()
        }
        binding.btn1080.setSafeClickListener {
            when (sharedViewModel.modelLiveData.value?.modelVersion) {
                ModelVersion.V1_5 -> AnalyticsHub.productsTracks.track(ProductsTracks.ReferElement.BTN_15_1080, ProductsTracks.ReferPage.P_IMAGE2VIDEO)
                ModelVersion.V2_0 -> AnalyticsHub.productsTracks.track(ProductsTracks.ReferElement.BTN_20_1080, ProductsTracks.ReferPage.P_IMAGE2VIDEO)
                ModelVersion.V3_0 -> AnalyticsHub.productsTracks.track(ProductsTracks.ReferElement.BTN_30_1080, ProductsTracks.ReferPage.P_IMAGE2VIDEO)
                else -> {}
            }

            buyVip()
        }

        // The locked amount buttons share one event per model, and V3_1 logs its own amount event.
        binding.btn2.setSafeClickListener {
            when (sharedViewModel.modelLiveData.value?.modelVersion) {
                ModelVersion.V1_5 -> AnalyticsHub.productsTracks.track(ProductsTracks.ReferElement.BTN_15_AMOUNT, ProductsTracks.ReferPage.P_IMAGE2VIDEO)
                ModelVersion.V2_0 -> AnalyticsHub.productsTracks.track(ProductsTracks.ReferElement.BTN_20_AMOUNT, ProductsTracks.ReferPage.P_IMAGE2VIDEO)
                ModelVersion.V3_0 -> AnalyticsHub.productsTracks.track(ProductsTracks.ReferElement.BTN_30_AMOUNT, ProductsTracks.ReferPage.P_IMAGE2VIDEO)
                ModelVersion.V3_1 -> AnalyticsHub.productsTracks.clickAmountVip()
                else -> {}
            }
            buyVip()
        }
        binding.btn3.setSafeClickListener {
            when (sharedViewModel.modelLiveData.value?.modelVersion) {
                ModelVersion.V1_5 -> AnalyticsHub.productsTracks.track(ProductsTracks.ReferElement.BTN_15_AMOUNT, ProductsTracks.ReferPage.P_IMAGE2VIDEO)
                ModelVersion.V2_0 -> AnalyticsHub.productsTracks.track(ProductsTracks.ReferElement.BTN_20_AMOUNT, ProductsTracks.ReferPage.P_IMAGE2VIDEO)
                ModelVersion.V3_0 -> AnalyticsHub.productsTracks.track(ProductsTracks.ReferElement.BTN_30_AMOUNT, ProductsTracks.ReferPage.P_IMAGE2VIDEO)
                ModelVersion.V3_1 -> AnalyticsHub.productsTracks.clickAmountVip()
                else -> {}
            }
            buyVip()
        }
        binding.btn4.setSafeClickListener {
            when (sharedViewModel.modelLiveData.value?.modelVersion) {
                ModelVersion.V1_5 -> AnalyticsHub.productsTracks.track(ProductsTracks.ReferElement.BTN_15_AMOUNT, ProductsTracks.ReferPage.P_IMAGE2VIDEO)
                ModelVersion.V2_0 -> AnalyticsHub.productsTracks.track(ProductsTracks.ReferElement.BTN_20_AMOUNT, ProductsTracks.ReferPage.P_IMAGE2VIDEO)
                ModelVersion.V3_0 -> AnalyticsHub.productsTracks.track(ProductsTracks.ReferElement.BTN_30_AMOUNT, ProductsTracks.ReferPage.P_IMAGE2VIDEO)
                ModelVersion.V3_1 -> AnalyticsHub.productsTracks.clickAmountVip()
                else -> {}
            }
            buyVip()
        }
        binding.includeModelPrefer.btnModelPrefer.setSafeClickListener {
            AnalyticsHub.productsTracks.clickModelPreferVip()
            buyVip()
        }
        binding.switchOffPeak.setOnCheckedChangeListener { _, isChecked ->
            VLog.d(TAG, "isChecked: $isChecked, ${vm.offPeakLiveData.value}")
            // Only the ULTIMATE plan can change off-peak mode. For any other plan, switching on is
            // reverted with a toast, and neither the value nor the credit changes.
            if (PlanType.ULTIMATE != sharedViewModel.planTypeLiveData.value) {
                if (isChecked) {
                    binding.switchOffPeak.isChecked = false
                    ToastUtils.showToast(StringIds.c_option_off_peak_toast)
                }
                return@setOnCheckedChangeListener
            }
            AnalyticsHub.creatorTools.creatorTracker.trackElementPeakMode()
            // Credit is recomputed after each accepted change.
            vm.offPeakLiveData.postValue(isChecked)
            vm.updateCredit()
        }
        
        // 初始化时间选择器
        initTimeSelector()
    }
    
    /**
     * 初始化时间选择器
     */
    private fun initTimeSelector() {
        // 监听计划类型变化
        sharedViewModel.planTypeLiveData.observe(viewLifecycleOwner) { planType ->
            binding.timeSelectorDuration.planType = planType ?: PlanType.FREE
        }
        
        // 监听时间选择器的选择事件
        binding.timeSelectorDuration.setOnTimeSelectedListener(object : TimeSelector.OnTimeSelectedListener {
            // Each selection becomes the duration and refreshes credit. The duration observer then
            // rebuilds the labels.
            override fun onTimeSelected(time: Int, isVip: Boolean) {
                vm.durationLiveData.postValue(time)
                vm.updateCredit()
            }
        })
        
        // 监听时间选择器的VIP点击事件
        binding.timeSelectorDuration.setOnVipClickListener(object : TimeSelector.OnVipClickListener {
            // Reached when a locked duration is tapped. It logs an event and opens the
            // subscription screen instead of changing the duration.
            override fun onVipClick(time: Int) {
                VLog.d(TAG, "Free user clicked VIP time: $time, triggering buy VIP")
                AnalyticsHub.productsTracks.clickDurationVip()
                buyVip()
            }
        })
    }

    /**
     * Builds the label row from the given values and falls back to the current view model value
     * for each one left null. This lets an observer pass the fresh value it just received instead
     * of relying on the LiveData value.
     */
    private fun updateParameterPanel(
        resolution: Resolution? = null,
        duration: Int? = null,
        amplitude: Amplitude? = null,
        amount: Int? = null,
        ratio: Ratio? = null
    ) {
        val resolutionValue = resolution ?: vm.resolutionLiveData.value
        val durationValue = duration ?: vm.durationLiveData.value
        val amplitudeValue = amplitude ?: vm.amplitudeLiveData.value
        val amountValue = amount ?: vm.amountLiveData.value
        val stylePreferValue = vm.stylePreferLiveData.value
        val modelPreferValue = vm.modelPreferLiveData.value
        val offPeakValue = vm.offPeakLiveData.value
        // Durations are seconds converted to milliseconds, so 4 becomes 4000 and a missing
        // duration becomes 0. For V3_1, style preference and amplitude are passed as null so they
        // are left out.
        val labels = buildOptionLabels(
            requireContext(),
            durationValue?.times(1000) ?: 0,
            resolutionValue,
            modelPreferValue,
            // v3.1 模型不需要展示Style preference、amplitude
            if (sharedViewModel.currentModel()?.modelVersion == ModelVersion.V3_1) null else stylePreferValue,
            if (sharedViewModel.currentModel()?.modelVersion == ModelVersion.V3_1) null else amplitudeValue,
            amountValue,
            offPeakValue
        )
        binding.creatorToolBottomContainer.setParameters(labels)
    }

    /**
     * Opens the multi-select picker allowing two images when both slots are empty, otherwise the
     * single picker. A device without a picker activity gets its own error toast; any other launch
     * failure gets the generic one.
     */
    private fun pickImage() {
        val count =
            if (vm.pickImage0LiveData.value == null && vm.pickImage1LiveData.value == null) 2 else 1
        VLog.d(TAG, "pickImage count: $count")
        try {
            pickMap[count]?.launch(
                PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
            )
        } catch (e: Exception) {
            if (e is ActivityNotFoundException) {
                ToastUtils.showToast(StringIds.c_pick_media_err)
            } else {
                ToastUtils.showToast(StringIds.c_pick_media_err_unknown)
            }
        }
    }


    /**
     * Handles the crop screen result. On success, the returned list replaces the slots through
     * setPickImageList. On cancel, only a crop opened for a newly added image (cropWhenResume 2)
     * removes that image from the slot named by applyIdx. Both paths then reset the crop state.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            REQUEST_CODE_IMG_CROP -> {
                if (resultCode == Activity.RESULT_OK) {
                    data?.let { intent ->
                        intent.getStringExtra("result_key")
                        // The return exits the whole method, so a missing list leaves the slots,
                        // applyIdx and cropWhenResume unchanged.
                        val resultList = intent.getParcelableArrayListExtra<PickImage>("result_list") ?: return
                        vm.setPickImageList(resultList)
                    }
                } else {
                    if (cropWhenResume == 2) {
                        if (applyIdx == 0) {
                            vm.pickImage0LiveData.postValue(null)
                        } else if (applyIdx == 1) {
                            vm.pickImage1LiveData.postValue(null)
                        }
                    }
                }
                applyIdx = -1
                cropWhenResume = 0
            }
        }
    }

    /**
     * Registers both picker launchers. Each callback sets applyIdx before handing its URIs to an
     * image handler.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        pickMap[2] =
            registerForActivityResult(ActivityResultContracts.PickMultipleVisualMedia(2)) { uris ->
                if (uris.isEmpty()) {
                    VLog.d(TAG, "no media picked")
                    return@registerForActivityResult
                }
                val image0Url = uris[0]
                // Two picks point applyIdx at slot 1, the image a cancelled crop would clear. A
                // single pick points it at slot 0.
                val image1Url: Uri? = if (uris.size > 1) {
                    applyIdx = 1
                    uris[1]
                } else {
                    applyIdx = 0
                    null
                }
                handleImage0(image0Url, image1Url)
            }
        pickMap[1] =
            registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { imageUrl1 ->
                if (imageUrl1 == null) {
                    VLog.d(TAG, "no media picked")
                    return@registerForActivityResult
                }
                if (!requireContext().isImageUri(imageUrl1)) {
                    ToastUtils.showToast(StringIds.c_not_support_image_type)
                    return@registerForActivityResult
                }
                // pickImage launches this picker only when a slot is filled, so with unchanged
                // values at most one of these checks matches.
                if (vm.pickImage0LiveData.value == null) applyIdx = 0
                if (vm.pickImage1LiveData.value == null) applyIdx = 1
                handleImage1(imageUrl1)
            }
    }

    /**
     * Replays work deferred while the fragment was not resumed, in this order: a pending crop, a
     * pending loading dialog, then pending applied images.
     */
    override fun onResume() {
        super.onResume()

        // handle crop
        if (cropWhenResume == 1) {
            // Set to 2 before launching, so a cancel seen in onActivityResult clears the newly
            // added image.
            cropWhenResume = 2
            cropImages(
                vm.pickImage0LiveData.value,
                vm.pickImage1LiveData.value,
                0,
            )
        }

        // handle loading show
        if (pendingLoadingShow) {
            pendingLoadingShow = false
            LoadingUtils.show(requireActivity())
        }

        // handle apply image url
        processApplyImageUrl(pendingImageUrl0, pendingImageUrl1)
    }

    /**
     * Chooses a handler from which URLs are present. A lone first URL is paired with slot 1's
     * current cropped file, so both pass through handleImage0 again. A lone second URL goes
     * through handleImage1 into the first empty slot. With neither URL, nothing runs.
     */
    private fun processApplyImageUrl(imageUrl0: String?, imageUrl1: String?) {
        if (imageUrl0 != null && imageUrl1 == null) {
            val uri0 = Uri.parse(imageUrl0)
            handleImage0(uri0, vm.pickImage1LiveData.value?.cropFilePath())
        } else if (imageUrl0 != null && imageUrl1 != null) {
            val uri0 = Uri.parse(imageUrl0)
            val uri1 = Uri.parse(imageUrl1)
            handleImage0(uri0, uri1)
        } else if (imageUrl0 == null && imageUrl1 != null) {
            val uri1 = Uri.parse(imageUrl1)
            handleImage1(uri1)
        }

        // reset
        pendingImageUrl0 = null
        pendingImageUrl1 = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binds both view models to the layout, then sets up the controls before the sheet, the
        // observers, the flows and the click handlers.
        binding.shareVM = sharedViewModel
        binding.vm = vm
        initImgPicker()
        initEdit()
        initOptions()
        // 绑定上拉面板的展开/折叠行为
        val sharedVM = sharedViewModel
        val root = binding.root
        // The top inset falls back to 0 when the root has no window insets yet.
        val insetTop = root.rootWindowInsets?.systemWindowInsetTop ?: 0
        // The maximum sheet height leaves 40dp below the top inset. For example, a 2400 px screen
        // with a 100 px inset at density 2.75 gives 2400 - 100 - 110 = 2190 px.
        val maxHeight = ScreenUtils.getScreenHeight() - insetTop - TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 40f, AppInfoHelper.getAppContext().resources.displayMetrics
        ).toInt()
        val panelContainer = root.findViewById<View>(R.id.panelContainer)
        scrollBehavior = if (panelContainer == null) {
            VLog.w("initScrollBehavior_TAG", "panelContainer is null, cannot init scroll behavior")
            null
        } else {
            val clBody = root.findViewById<CoordinatorLayout>(R.id.clBody)
            val ivClose = root.findViewById<View>(R.id.iv_close)
            val container = root.findViewById<CreatorToolBottomContainer>(R.id.creator_tool_bottom_container)
            val behavior = BottomSheetBehavior.from(panelContainer)
            container.setSharedVM(sharedVM, requireActivity())
            behavior.addBottomSheetCallback(SheetStateCallback(clBody, "initScrollBehavior_TAG", sharedVM, container))
            // Deferred with post to a later turn of the main thread.
            root.post {
                behavior.maxHeight = maxHeight
            }
            ivClose?.setOnClickListener(BottomSheetClickListener(behavior, sharedVM, container))
            behavior
        }
        keyboardAdjustHelper = KeyboardOffsetHelper(binding.editContainer, TAG)
        // 监听total credit
        sharedViewModel.trialLiveData.observe(viewLifecycleOwner) {
            vm.trailCounts = it!!
        }
        sharedViewModel.trialI2VQ2InfoData.observe(viewLifecycleOwner) {
            (vm.speedTrialData as MutableLiveData<Any?>).postValue(it.first)
            val speedData = it.first as I2VTrialData?
            val speedTrialNumber = speedData?.remainingTimes ?: 0
            vm.speedTagTextLiveData.postValue(if (speedTrialNumber == 1) {
                getString(StringIds.c_q2_model_trial_hint)
            } else {
                getString(StringIds.c_q2_model_trials_hint, speedTrialNumber)
            })
            val speedVisible = speedTrialNumber > 0
            // Credit is recomputed only when the tag's visibility flips, compared against the
            // value before this post is delivered.
            if (speedVisible != vm.speedTagVisibilityLiveData.value) vm.updateCredit()
            vm.speedTagVisibilityLiveData.postValue(speedVisible)
            (vm.powerTrialData as MutableLiveData<Any?>).postValue(it.second)
            val powerData = it.second as I2VTrialData?
            val powerTrialNumber = powerData?.remainingTimes ?: 0
            vm.powerTagTextLiveData.postValue(if (powerTrialNumber == 1) {
                getString(StringIds.c_q2_model_trial_hint)
            } else {
                getString(StringIds.c_q2_model_trials_hint, powerTrialNumber)
            })
            val powerVisible = powerTrialNumber > 0
            if (powerVisible != vm.powerTagVisibilityLiveData.value) vm.updateCredit()
            vm.powerTagVisibilityLiveData.postValue(powerVisible)
        }

        // 监听Q1 Free Trial days
        sharedViewModel.q1FreeTrialDaysLiveData.observe(viewLifecycleOwner) {
            vm.q1FreeTrialDays = it!!
        }

        // 监听model
        sharedViewModel.modelLiveData.observe(viewLifecycleOwner) {
            // Ignores null models and models ImgVideoVM does not support, leaving the current mode
            // as it is.
            it ?: return@observe
            if (ImgVideoVM.isAvailable(it.modelVersion)) {
                vm.switchModel(it.modelVersion)
                // 动态设置左侧按钮类型
                binding.creatorToolBottomContainer.post {
                    binding.creatorToolBottomContainer.setLeftButtonType(it.modelVersion)
                }
            }
        }

        // 监听键盘高度
        sharedViewModel.keyboardHeightLiveData.observe(viewLifecycleOwner) {
            keyboardAdjustHelper?.handleKeyboardHeight(it!!)
        }

        // 根据imageVM图片更新credit
        vm.pickImage0LiveData.observe(viewLifecycleOwner) {
            // Credit follows the slots. Clearing a slot posts null, which does not trigger an
            // update here.
            if (it != null) {
                vm.updateCredit()
            }
        }
        vm.pickImage1LiveData.observe(viewLifecycleOwner) {
            if (it != null) {
                vm.updateCredit()
            }
        }

        // 从资产大类-图片Tab跳转
        FlowEventBus.observeEvent(
            "flow_event_apply_image_to_video",
            viewLifecycleOwner,
            Lifecycle.State.STARTED
        ) { imgUrl: String ->
            val hasImage0 = vm.pickImage0LiveData.value?.cropFilePath() != null
            val hasImage1 = vm.pickImage1LiveData.value?.cropFilePath() != null
            // An image applied from elsewhere is parked as a pending URL and placed in onResume.
            // It goes to an empty slot, slot 0 first. Two events before a resume fill slot 0 and
            // then slot 1. With both slots full, slot 1 is cleared and replaced.
            if (!hasImage0 && !hasImage1) {
                if (pendingImageUrl0 == null) {
                    applyIdx = 0
                    pendingImageUrl0 = imgUrl
                } else {
                    applyIdx = 1
                    pendingImageUrl1 = imgUrl
                }
            } else if (hasImage0 && !hasImage1) {
                applyIdx = 1
                pendingImageUrl1 = imgUrl
            } else if (!hasImage0 && hasImage1) {
                applyIdx = 0
                pendingImageUrl0 = imgUrl
            } else {
                applyIdx = 1
                vm.pickImage1LiveData.postValue(null)
                pendingImageUrl1 = imgUrl
            }
        }

        // 监听做同款事件-表单自动填充
        viewLifecycleOwnerLaunch {
            // Each collect runs in its own coroutine because it suspends for as long as the flow
            // keeps delivering and would block anything after it in the same block.
            try {
                sharedViewModel.recreateTaskState.collect(HandleTaskCollector(this@ImgVideoFragment))
            } catch (e: Exception) {
                VLog.e(TAG, "做同款表单填充", e)
            }
        }
        // 任务提交完执行
        viewLifecycleOwnerLaunch {
            try {
                // A finished task submission resets this screen's view model state.
                sharedViewModel.clearTaskState.collect {
                    vm.clearState()
                }
            } catch (e: Exception) {
                VLog.w(TAG, "clearTaskState collect error: $e", e)
            }
        }

        // 监听上拉抽屉状态
        viewLifecycleOwnerLaunch {
            try {
                sharedViewModel.bottomSheetState.collect {
                    // Drives the sheet from shared state; when there is no sheet behavior, this
                    // does nothing.
                    scrollBehavior?.state = it
                }
            } catch (e: Exception) {
                e.printStackTrace()
                VLog.e(TAG, "上拉抽屉状态: $e", e)
            }
        }

        // 监听 hideScrollPanelState
        viewLifecycleOwnerLaunch {
            try {
                sharedViewModel.hideScrollPanelState.collect(RefreshBottomSheetCollector(this@ImgVideoFragment))
            } catch (e: Exception) {
                VLog.w(TAG, "hideScrollPanelState collect error: $e")
            }
        }
        
        // 设置点击事件
        binding.clCreate.setSafeClickListener {
            BottomSheetHelper.collapseAndHide(scrollBehavior, sharedViewModel, binding.creatorToolBottomContainer)
            // The sheet collapses first. A task needs an image in slot 0; otherwise only a warning
            // toast shows.
            if (vm.pickImage0LiveData.value?.cropFilePath() == null) {
                ToastUtils.showToast(StringIds.c_img_crop_first_frame_warn)
                return@setSafeClickListener
            }
            WindowCompat.getInsetsController(requireActivity().window, it).hide(WindowInsetsCompat.Type.ime())
            // V3_0 is blocked for a FREE plan with no trials left and no free trial days, with
            // missing counts treated as 0. The dialog then offers a subscription instead of
            // creating the task.
            if (ModelVersion.V3_0 == sharedViewModel.currentModel()?.modelVersion
                && (sharedViewModel.trialLiveData.value ?: 0) < 1
                && PlanType.FREE == sharedViewModel.planTypeLiveData.value
                && (sharedViewModel.q1FreeTrialDaysLiveData.value ?: 0) < 1
            ) {
                // 免费用户无试用次数时提示升级
                val builder = CommonDialog.CommonDialogBuilder()
                builder.title = (ContextCompat.getString(requireContext(), StringIds.c_need_upgrade))
                builder.message = (ContextCompat.getString(requireContext(), StringIds.c_need_upgrade_content_free))
                builder.leftText = (ContextCompat.getString(requireContext(), StringIds.c_need_upgrade_btn_got_it))
                builder.rightText = (ContextCompat.getString(requireContext(), StringIds.c_need_upgrade_btn_upgrade))
                builder.rightAction = {
                    AnalyticsHub.productsTracks.clickUpgradeDialogUpgrade()
                    SubscriptionLauncher.launch(requireActivity())
                }
                builder.withLeftAction {
                    AnalyticsHub.productsTracks.clickUpgradeDialogGotIt()
                }
                builder.show()
                return@setSafeClickListener
            }
            // The global loading dialog shows before task creation, which runs in
            // viewLifecycleOwnerIO.
            LoadingUtils.showGlobal()
            viewLifecycleOwnerIO {
                CreateTaskAction(this@ImgVideoFragment).createTask()
            }
        }
        // 设置创作工具底栏的点击事件
        binding.creatorToolBottomContainer.setOnClickListener(object : CreatorToolBottomContainer.OnClickListener {
            override fun onLeftButtonClick() {
                // Collapses the sheet before showing the model list dialog, which receives the
                // shared view model.
                BottomSheetHelper.collapseAndHide(scrollBehavior, sharedViewModel, binding.creatorToolBottomContainer)
                // 弹出模型选择弹窗
                val dialog = ModelListDialog(sharedViewModel)
                dialog.show(childFragmentManager, null)
            }

            override fun onParameterItemClick(position: Int, parameter: String) {
                // 显示参数面板
                binding.clBody.visibility = View.VISIBLE
                // 展开/收起参数面板
                BottomSheetHelper.toggleSheet(scrollBehavior, sharedViewModel, binding.creatorToolBottomContainer)

            }
        })
        
        // 点击空白区域收缩
        binding.clBody.setOnClickListener {
            // Taps on the body or on the panel itself collapse and hide the sheet.
            BottomSheetHelper.collapseAndHide(scrollBehavior, sharedViewModel, binding.creatorToolBottomContainer)
        }
        binding.panelContainer.setOnClickListener {
            BottomSheetHelper.collapseAndHide(scrollBehavior, sharedViewModel, binding.creatorToolBottomContainer)
        }
    }

    /**
     * Returns true only when the larger ratio divided by the smaller exceeds 1.25 and the fragment
     * is resumed with a view, telling the caller to crop now. It also sets cropWhenResume: 2 for
     * an immediate crop, 1 when the crop must wait for onResume, and 0 when the ratios are close.
     * Example: 1.0 and 1.25 give exactly 1.25, which is not above the limit, so no crop.
     */
    fun shouldCrop(ratio1: Float, ratio2: Float): Boolean {
        return if (Math.max(ratio1, ratio2) / Math.min(ratio1, ratio2) > 1.25f) {
            if (isResumed && view != null) {
                cropWhenResume = 2
                true
            } else {
                cropWhenResume = 1
                false
            }
        } else {
            cropWhenResume = 0
            false
        }
    }

    /**
     * Returns (saved image, width/height ratio, rejected size). On success exactly one of the
     * first and third is set. A failure while loading or saving is rethrown to the caller. Glide's blocking
     * get() means callers must run this off the main thread, as both image handlers do through
     * viewLifecycleOwnerIO.
     */
    suspend fun getPickImage(imageUri: Uri): Triple<PickImage?, Float?, Pair<Int, Int>?> {
        try {
            // Glide decodes the URI scaled with centerInside to fit within 1080 by 1080, and get()
            // blocks until decoding finishes.
            val bitmap: Bitmap = Glide.with(this@ImgVideoFragment)
                .asBitmap().load(imageUri).centerInside().submit(1080, 1080).get()
            val bitmapWidth = bitmap.width
            val bitmapHeight = bitmap.height

            // An image is rejected if either side is under 128 px (for example 120 by 900) or if
            // the long side is more than 4 times the short side (for example 1000 by 200 gives
            // 5.0). A rejected image is not saved; only its size is returned.
            val imageSize = if (bitmapWidth < 128 || bitmapHeight < 128) {
                Pair(bitmapWidth, bitmapHeight)
            } else {
                val ratio = Math.max(bitmapWidth, bitmapHeight).toFloat() / Math.min(
                    bitmapWidth, bitmapHeight
                )

                if (ratio > 4f) {
                    Pair(bitmapWidth, bitmapHeight)
                } else {
                    null
                }
            }
            if (imageSize != null) {
                return Triple(null, null, imageSize)
            }
            val uriStr = imageUri.toString()
            // The file name is the md5 of the URI string, so picking the same URI again yields the
            // same name. The folder is per model version, or img when no model is set.
            val saveFileName = uriStr.md5()
            val image = saveBitmapAsWebp(
                saveFileName, bitmap, getImageCacheDir(
                    requireContext(), sharedViewModel.modelLiveData.value?.modelVersion?.version ?: "img"
                )
            )
            // The ratio is width over height of the scaled bitmap, so 1080 by 720 gives 1.5.
            return Triple(
                PickImage(Uri.fromFile(image), null, saveFileName),
                bitmapWidth.toFloat() / bitmapHeight,
                null
            )
        } catch (e: Exception) {
            // Cancellation is rethrown without a toast. Any other failure shows a generic error on
            // the main thread and is also rethrown.
            if (e !is CancellationException) viewLifecycleOwnerMain { ToastUtils.showToast(StringIds.c_pick_media_err_unknown) }
            throw e
        }
    }
}
