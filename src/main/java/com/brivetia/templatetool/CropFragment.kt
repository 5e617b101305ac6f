/*
 * Shows a crop screen for one image and hands the result back to the page that opened it. The
 * source Uri and a list of ratio strings come from the arguments. The Uri goes to the view model,
 * which reports a load state and publishes the Uri for the crop view to load. Ratio picks post a
 * CropRatio to the view model, and its observer sets or clears the aspect ratio. On confirm, a
 * changed crop or rotation is saved as a WEBP file, and that Uri (or the original, or null) is put
 * under resultKey before the screen pops; cancel and back pop with no result.
 */
package com.brivetia.templatetool

import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.activity.OnBackPressedCallback
import androidx.core.os.BundleCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.canhub.cropper.CropImageView
import com.brivetia.base.ui.BaseBindingFragment
import com.brivetia.base.ui.dialog.LoadingUtils
import com.brivetia.log.VLog
import com.brivetia.navigation.NavigationUtils
import com.brivetia.templatetool.adapter.RatioOptionAdapter
import com.brivetia.templatetool.bean.CropRatio
import com.brivetia.templatetool.databinding.FragmentSimpleCropBinding
import com.brivetia.templatetool.vm.ImageLoadState
import com.brivetia.templatetool.vm.SimpleCropVM
import com.brivetia.utils.extension.md5
import com.brivetia.utils.extension.setSafeClickListener
import com.brivetia.R
import com.brivetia.utils.extension.viewLifecycleOwnerLaunch
import com.brivetia.utils.extension.withContextMain
import app.templatetool.crop.CropRatioUtils
import app.click.RuntimeTag
import java.io.File
import java.io.FileOutputStream

class CropFragment : BaseBindingFragment<FragmentSimpleCropBinding>() {
    companion object {
        const val TAG = "SimpleCropFragment_TAG"
    }

    /**
     * Stays null when there are no arguments or the key is absent; null and empty both fall back
     * to a single free option in setupRatioRecyclerView.
     */
    private var cropRatios: List<String>? = null
    private lateinit var ratioAdapter: RatioOptionAdapter
    val vm by viewModels<SimpleCropVM>()
    /**
     * Key under which the confirm path puts the result Uri for the opening page.
     */
    private var resultKey = "CropArgs_img_result_uris"

    /**
     * 调整 RecyclerView 的宽度
     */
    private fun adjustRecyclerViewWidth() {
        // The width is only known after layout, which is why this runs from the one-shot global
        // layout listener.
        val containerWidth = mBinding.llRatioContainer.width
        // Measuring with UNSPECIFIED in both directions gives the width the list would take with
        // no limit.
        mBinding.rvRatio.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val desiredWidth = mBinding.rvRatio.measuredWidth

        val layoutParams = mBinding.rvRatio.layoutParams
        // Only widens the list when its content overflows, for example a desired width of 1300 in
        // a 1080 container becomes MATCH_PARENT so it scrolls inside the container; otherwise its
        // layout width is kept.
        if (desiredWidth > containerWidth) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            mBinding.rvRatio.layoutParams = layoutParams
        }
    }

    /**
     * Both branches pop this screen off its host's stack, back to the page that opened it. The
     * picked Uri is only logged.
     */
    fun cancel() {
        // Neither branch puts a result, so the opening page gets nothing under resultKey.
        val imageUri = vm.pickImageLiveData.value
        if (imageUri != null) {
            VLog.i(TAG, "<======navi pop $imageUri")
            findNavController().popBackStack()
        } else {
            VLog.i(TAG, "<======navi pop null")
            findNavController().popBackStack()
        }
    }

    /**
     * 如果太大有可能会OOM
     */
    fun cropCurrent(
        cropImageView: CropImageView,
        imageUri: Uri,
    ):Uri? {
        // Return rules: a null bitmap or a failed save gives null, and an exception anywhere else
        // in the outer try gives back the uncropped imageUri.
        var resultUri: Uri? = imageUri
        try {
            // 裁剪并返回结果
            val croppedBitmap = cropImageView.getCroppedImage()
            VLog.d(
                TAG,
                "cropped ${croppedBitmap?.width}x${croppedBitmap?.height}, ${cropImageView.cropRect},${cropImageView.wholeImageRect},${cropImageView.rotatedDegrees}"
            )
            if (croppedBitmap != null) {
                val templateImageDir = requireContext().getTemplateImageDir()
                // The name comes only from the Uri's hashCode, so cropping the same source again
                // writes to the same file and overwrites it.
                val file = File(templateImageDir, "${(imageUri.hashCode().toString() + ".crop").md5()}.webp")
                try {
                    FileOutputStream(file).use { outputStream ->
                        croppedBitmap.compress(
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){Bitmap.CompressFormat.WEBP_LOSSLESS}else{Bitmap.CompressFormat.WEBP},
                            90,
                            outputStream
                        )
                        outputStream.flush()
                    }
                    VLog.d(TAG, "Bitmap save to==> ${file.absolutePath}")
                    // A file Uri pointing at the saved crop replaces the default value.
                    resultUri = Uri.fromFile(file)
                } catch (e: Exception) {
                    e.printStackTrace()
                    resultUri = null
                }
            } else {
                resultUri = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // This covers failures in getCroppedImage and in getTemplateImageDir, so the caller
            // gets the original image back.
            resultUri = imageUri
        }
        return resultUri
    }

    @RuntimeTag
    private fun getCropRatioFromString(str: String):CropRatio? {
        // Parses a ratio string with the same utility that the adapter callback uses.
        return CropRatioUtils.parseCropRatio(requireContext(), str)
    }

    /**
     * 处理传递过来的原图以及支持的裁剪比例
     */
    private fun handleArgs() {
        val args = this.arguments
        if (args != null) {
            // A missing Uri is passed on as Uri.EMPTY rather than null.
            val uri = BundleCompat.getParcelable(args, "crop_uri", Uri::class.java)
            vm.processImageUri(requireContext(), uri ?: Uri.EMPTY)
            // The ratio list is read as strings, not as CropRatio values; parsing happens when an
            // option is picked.
            cropRatios = arguments?.let { BundleCompat.getParcelableArrayList(it, "cropRatio", String::class.java) }
        }
    }

    /**
     * Reverses showLoadingState exactly, and runs on both Success and Error.
     */
    private fun hideLoadingState() {
        mBinding.loadingView.root.visibility = View.GONE
        mBinding.cropImageView.visibility = View.VISIBLE
        mBinding.rvRatio.visibility = View.VISIBLE
        mBinding.btnCancel.isEnabled = true
        mBinding.btnConfirm.isEnabled = true
    }

    /**
     * 设置比例选择 RecyclerView
     */
    private fun setupRatioRecyclerView() {

        // Because of the fallback, ratioOptions always holds at least one entry.
        val ratioOptions = cropRatios?.let {
            if(it.isNotEmpty()){
                it.toTypedArray()
            }else{
                arrayOf(
                    getString(R.string.vidu_ratio_free),
                )
            }
        } ?:
            arrayOf(
                getString(R.string.vidu_ratio_free),
            )
        // A pick is posted, so the observer in initObserver applies it on a later main-thread
        // pass, not inside the click.
        ratioAdapter = RatioOptionAdapter(ratioOptions) { ratioText, index ->
            val cropRatio = CropRatioUtils.parseCropRatio(requireContext(), ratioText)
            vm.cropRatioLiveData.postValue(cropRatio)
        }

        mBinding.rvRatio.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = ratioAdapter
        }
        // The first option is highlighted, and its ratio is posted below, so the crop view starts
        // with it. Because ratioOptions is never empty, the guard below always passes.
        ratioAdapter.setSelectedPosition(0)
        // 设置默认选择第一个
        if (ratioOptions.isNotEmpty()) {
            val str = ratioOptions[0]
            val cropRatio = CropRatioUtils.parseCropRatio(requireContext(), str)
            vm.cropRatioLiveData.postValue(cropRatio)
        }
        // 监听布局变化
        mBinding.rvRatio.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removing itself first makes the width adjustment run once, on the first layout
                // pass.
                mBinding.rvRatio.viewTreeObserver.removeOnGlobalLayoutListener(this)
                adjustRecyclerViewWidth()
            }
        })
    }

    /**
     * 如果裁剪后的区域与整个图片区域相等，且旋转角度为0，则不需要裁剪
     */
    fun shouldCrop(
        cropImageView: CropImageView,
    ):Boolean {
        // Returns false only when the rect is non-null, equals the whole image and rotation is 0.
        // For example, a crop of 0,0,1000,800 on a 1000x800 image with no rotation returns false,
        // and the same rect rotated 90 returns true. A null rect counts as croppable.
        var cropable = true
        val cropRect = cropImageView.cropRect
        if (cropRect != null && cropImageView.wholeImageRect == cropRect && cropImageView.rotatedDegrees == 0) {
            VLog.d(TAG, "crop not changed")
            cropable = false
        }
        return cropable
    }

    private fun showLoadingState() {
        mBinding.loadingView.root.visibility = View.VISIBLE
        mBinding.cropImageView.visibility = View.GONE
        mBinding.rvRatio.visibility = View.GONE
        mBinding.btnCancel.isEnabled = false
        mBinding.btnConfirm.isEnabled = false
    }

    override fun initObserver() {
        super.initObserver()
        // On Error the screen pops without putting any result.
        vm.imageLoadStateLiveData.observe(viewLifecycleOwner) { s ->
            when (s) {
                is ImageLoadState.Loading -> {
                    // 显示加载UI
                    showLoadingState()
                }
                is ImageLoadState.Success -> {
                    // 隐藏加载UI
                    hideLoadingState()
                }
                is ImageLoadState.Error -> {
                    // 隐藏加载UI，记录错误并关闭页面
                    hideLoadingState()
                    VLog.w(TAG, "图片加载失败: ${s.message}")
                    findNavController().popBackStack()
                }
            }
        }
        // Null values are ignored. If setImageUriAsync throws, the error is only logged and the
        // screen stays open.
        vm.pickImageLiveData.observe(viewLifecycleOwner) { originUri ->
            if (originUri != null) {
                try {

                    // 设置图片视图的原始URI
                    mBinding.cropImageView.setImageUriAsync(originUri)
                } catch (e: Exception) {
                    VLog.e(TAG,"setSelectedImage originUri: $originUri",e)
                }
            }
        }
        // Each known CropRatio maps to a width:height pair; null and any unlisted value clear the
        // ratio, which is the same as free.
        vm.cropRatioLiveData.observe(viewLifecycleOwner){ cropRatio ->
            when(cropRatio){
                CropRatio.FREE -> {
                    mBinding.cropImageView.clearAspectRatio()
                }
                CropRatio.R34 -> {
                    mBinding.cropImageView.setAspectRatio(3, 4)
                }
                CropRatio.R43 -> {
                    mBinding.cropImageView.setAspectRatio(4, 3)
                }
                CropRatio.R916 -> {
                    mBinding.cropImageView.setAspectRatio(9, 16)
                }
                CropRatio.R169 -> {
                    mBinding.cropImageView.setAspectRatio(16, 9)
                }
                CropRatio.R11 -> {
                    mBinding.cropImageView.setAspectRatio(1, 1)
                }
                CropRatio.R32 -> {
                    mBinding.cropImageView.setAspectRatio(3, 2)
                }
                CropRatio.R23 -> {
                    mBinding.cropImageView.setAspectRatio(2, 3)
                }
                else ->
                    mBinding.cropImageView.clearAspectRatio()
            }
        }
    }

    override fun initView() {
        setScreenPadding(true, false)

        // 初始化比例选择器
        setupRatioRecyclerView()

        // 设置按钮点击事件
        mBinding.btnCancel.setSafeClickListener {
            cancel()
        }

        mBinding.btnConfirm.setSafeClickListener {
            // 处理确认，
            // 获取裁剪后的图片
            LoadingUtils.showLoading()
            // Loading is shown before the launch, and both branches dismiss it. On the crop path,
            // the result Uri goes to the opening page under resultKey, and the screen closes.
            viewLifecycleOwnerLaunch {
                // The Uri is read at click time, so a confirm before the view model has published
                // one goes down the cancel path.
                val imageUri = vm.pickImageLiveData.value
                if (imageUri != null) {
                    // The result can be null when no bitmap was produced or the save failed, and
                    // that null is still put under resultKey.
                    val resultUri: Uri? =
                        if (shouldCrop(mBinding.cropImageView)) {
                            //如果裁剪框修改了或者旋转了，需要裁剪
                            cropCurrent(mBinding.cropImageView, imageUri)
                        } else {
                            //否则，直接使用原始图片
                            //其实没有裁剪，所以使用原始图片
                            imageUri
                        }
                    // Dismiss, result hand-off and pop run together inside withContextMain, after
                    // the crop work has finished.
                    withContextMain(this@CropFragment) {
                        LoadingUtils.dismissLoading()
                        VLog.i(TAG, "<======navi pop $resultUri")
                        // If no navigator is found, no result is put, but the screen still pops.
                        NavigationUtils.getNavigator(this@CropFragment)?.putResult(resultKey, resultUri)
                        findNavController().popBackStack()
                    }
                }else{
                    // Loading must be dismissed here as well, since it was shown before the
                    // launch.
                    LoadingUtils.dismissLoading()
                    cancel()
                }
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // Runs before super.onViewCreated, so cropRatios and the view model's Uri are already set
        // when anything started by that call reads them.
        handleArgs()
        super.onViewCreated(view, savedInstanceState)

        // 注册返回按钮回调
        requireActivity()
            .onBackPressedDispatcher
            .addCallback(
                this,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        cancel()
                    }
                }
            )
    }
}
