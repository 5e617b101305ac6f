/*
 * A screen for reviewing a list of reference images: the user can crop, rotate, replace, add,
 * reorder and delete them, then send the list back to the hosting RefCropActivity. Once the crop
 * view is laid out, handleArgs fills the adapter from the arguments. After that, each change of
 * selection goes through setSelectedImage. It first calls cropCurrent, which saves the previous
 * item's crop as a WebP file and records its path on the bean in place. It then loads the new
 * item's bitmap. Confirm, cancel, back and deleting the last image all end in
 * finishWithPickImageResult. The "add" tile is shown only while the item count is below
 * maxImgCount.
 */
package com.brivetia.creatortool

import com.brivetia.utils.extension.setDelayedClickListener
import android.content.ActivityNotFoundException
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.View

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ItemTouchHelper

import com.bumptech.glide.Glide
import com.chad.library.adapter4.QuickAdapterHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import com.brivetia.base.ui.BaseFragment
import com.brivetia.base.ui.dialog.CommonDialog
import com.brivetia.base.ui.dialog.LoadingDialogHelper
import com.brivetia.base.ui.view.SpaceItemDecoration
import com.brivetia.creatortool.adapter.Pick1Drag
import com.brivetia.creatortool.adapter.PickImg1Adapter
import com.brivetia.creatortool.adapter.PickImg1AddAdapter
import com.brivetia.creatortool.bean.CropRatio
import com.brivetia.creatortool.bean.PickBean
import com.brivetia.creatortool.bean.PickImageBean
import com.brivetia.creatortool.bean.SubjectImageBean
import com.brivetia.creatortool.databinding.FragmentRefCropBinding
import com.brivetia.creatortool.util.getTempFileDir
import com.brivetia.creatortool.util.isImageUri
import com.brivetia.creatortool.util.getAvailableRefNames
import com.brivetia.creatortool.vm.RefCropVM
import com.brivetia.log.VLog
import com.brivetia.model.ModelVersion
import com.brivetia.navigation.PickImage
import com.brivetia.utils.AppContextHolder
import com.brivetia.utils.ToastUtils
import com.brivetia.utils.extension.viewLifecycleOwnerLaunch
import com.brivetia.utils.extension.viewLifecycleOwnerMain
import com.brivetia.utils.extension.md5
import com.brivetia.utils.extension.withContextMain

import java.io.File
import java.io.FileOutputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext


import com.brivetia.R
/**
 * description 图片裁剪
 */
@SensorsDataIgnoreTrackAppViewScreen
class RefCropFragment : BaseFragment<FragmentRefCropBinding>(LayoutIds.fragment_ref_crop, true, true, true, true) {

    /**
     * Built in onViewCreated and set to null in onDestroyView, so every use goes through ?. and
     * does nothing while no view exists.
     */
    private var helper: QuickAdapterHelper? = null

    /**
     * Read from the arguments in handleArgs; it picks the temp directory for saved files and the
     * image limit, and stays null until the arguments are handled.
     */
    private var modelVersion: String? = null

    /*** 拖拽 */
    private var pickDrag: Pick1Drag? = null


    /**
     * Single-image picker for the change-image button; it is a field initializer because
     * activity-result launchers must be registered before the fragment is created.
     */
    private val pickImage = registerForActivityResult(
        ActivityResultContracts.PickVisualMedia(),
    ) { uri ->
        if (uri != null) {
            // A non-image URI is rejected before the loading dialog appears, so there is nothing
            // to dismiss.
            if (!requireContext().isImageUri(uri)) {
                ToastUtils.show(StringIds.c_not_support_image_type)
                return@registerForActivityResult
            }
            // Dismissed at the end of setSelectedImage, which the coroutine below calls.
            LoadingDialogHelper.show()
            viewLifecycleOwnerLaunch {
                // replaces the selected image with the picked one
                val position = adapter.selectedPosition
                // The new bean has no cropFilePath, so any crop of the replaced image is dropped;
                // its name is the MD5 of the URI string.
                val newBean = PickImageBean(PickImage(originUri = uri, imageName = uri.toString().md5()))
                withContextMain(this@RefCropFragment) {
                    adapter[position] = newBean
                    // The old position is passed as null so the crop view's current crop is not
                    // saved into the new bean before the new original is shown.
                    setSelectedImage(null, position)
                }
            }

        } else {
            VLog.d(TAG, "no media picked")
        }
    }

    /**
     * Keyed by how many images may still be added: key 1 holds a single picker and keys 2..7 hold
     * multi-pickers capped at that count; pickImage looks up the remaining slot count here.
     */
    private val pickMap: MutableMap<Int, ActivityResultLauncher<PickVisualMediaRequest>> =
        mutableMapOf()

    /**
     * Tile shown after the images through helper while more images may be added.
     */
    private val pickAddAdapter = PickImg1AddAdapter()

    val vm by viewModels<RefCropVM>()

    /**
     * The callback receives the item count and keeps the add tile in step: removed at the limit,
     * otherwise added, and the isEmpty check stops it being added twice.
     */
    private val adapter = PickImg1Adapter { itemCount ->
        VLog.d(TAG, "itemCount: $itemCount")
        if (itemCount >= maxImgCount()) {
            helper?.clearAfterAdapters()
        } else {
            if (helper?.afterAdapterList?.isEmpty() == true) {
                helper?.addAfterAdapter(pickAddAdapter)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered in onAttach, which runs before onCreate and so still meets the registration
        // rule; the single-pick contract covers the case of exactly one free slot.
        pickMap[1] =
            registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
                if (uri != null) {
                    if (requireContext().isImageUri(uri)) {
                        handleImages(uri)
                    } else {
                        ToastUtils.show(StringIds.c_not_support_image_type)
                    }
                } else {
                    VLog.d(TAG, "no media picked")
                }
            }

        // One launcher per possible remaining count, because PickMultipleVisualMedia fixes its
        // maximum when built and needs a maximum above one.
        for (i in 2..7) {
            pickMap[i] =
                registerForActivityResult(
                    ActivityResultContracts.PickMultipleVisualMedia(i),
                ) { uris ->
                    if (uris.isNotEmpty()) {
                        // The count is taken before filtering so dropped items can be detected:
                        // for example, 3 picked with 1 not an image gives array size 2, so the
                        // toast shows and the 2 images are still added.
                        val totalCount = uris.size
                        val array =
                            uris
                                .filter {
                                    requireContext().isImageUri(it)
                                }.take(i).toTypedArray()
                        if (totalCount > array.size) {
                            ToastUtils.show(StringIds.c_not_support_image_type)
                        }
                        handleImages(*array)
                    } else {
                        // 用户没有选择
                        VLog.d(TAG, "no media picked")
                    }
                }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Back is sent through cancel and tied to this fragment's lifecycle, so the activity
        // finishes with a "cancel" result.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    cancel()
                }
            },
        )
    }

    override fun onDestroyView() {
        // Detaching the adapter and dropping helper and pickDrag releases view references;
        // onViewCreated builds them again.
        binding.rvImg.adapter = null
        helper = null
        pickDrag = null
        super.onDestroyView()
    }

    private fun cancel() {
        viewLifecycleOwnerMain {
            // Each PickImageBean that has an originUri is rebuilt from only originUri and
            // imageName, which drops any cropFilePath that cropCurrent wrote into the shared bean;
            // all other items pass through unchanged.
            val list = adapter.items.map {
                when (it) {
                    is PickImageBean -> {
                        val uri = it.bean.originUri
                        if (uri != null) {
                            PickImageBean(
                                PickImage(originUri = uri, imageName = it.bean.imageName)
                            )
                        } else {
                            it
                        }
                    }

                    else -> {
                        it
                    }
                }
            }
            // Sent only when the host is a RefCropActivity; under any other host nothing is
            // returned.
            withContextMain(this@RefCropFragment) {
                (activity as? RefCropActivity)?.finishWithPickImageResult("CropArgs_ref_result_uris", list, "cancel")
            }
        }

    }

    /**
     * Returns false only when a crop rectangle exists, covers the whole image and there is no
     * rotation; otherwise it returns true, even when no bitmap came back or the write failed, and
     * callers then refresh the row.
     */
    private fun cropCurrent(selectedPosition: Int): Boolean {
        val rect = binding.cropImageView.cropRect
        // A null crop rectangle skips the unchanged check and goes straight to cropping.
        if (rect != null) {
            if (binding.cropImageView.wholeImageRect == rect && binding.cropImageView.rotatedDegrees == 0) {
                VLog.d(TAG, "crop not changed")
                return false
            }
        }
        val croppedImg = binding.cropImageView.getCroppedImage()
        VLog.d(
            TAG,
            "cropped ${croppedImg?.width}x${croppedImg?.height}, ${binding.cropImageView.cropRect},${binding.cropImageView.wholeImageRect}, ${binding.cropImageView.rotatedDegrees}"
        )
        if (croppedImg != null) {
            val bean = adapter.items[selectedPosition]
            if (bean is PickImageBean) {
                // An existing crop path is reused, so cropping again overwrites the same file;
                // otherwise the name is the MD5 of imageName plus ".crop" inside the model
                // version's temp directory.
                val cacheCropPath =
                    if (bean.bean.cropFilePath == null) File(
                        requireContext().getTempFileDir(modelVersion),
                        (bean.bean.imageName + ".crop").md5() + ".webp"
                    ) else File(bean.bean.cropFilePath!!)
                croppedImg.let {
                    try {
                        // On API 30 (R) and later the lossless WebP format is used; older releases
                        // use the plain WEBP format.
                        FileOutputStream(cacheCropPath).use { fos ->
                            it.compress(
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) Bitmap.CompressFormat.WEBP_LOSSLESS else Bitmap.CompressFormat.WEBP,
                                90,
                                fos
                            )
                            fos.flush()
                        }
                        cacheCropPath.absolutePath
                        // The bean is changed inside the adapter list, so confirm returns this
                        // path and setSelectedImage later loads it in place of the original.
                        bean.bean.cropFilePath = cacheCropPath.absolutePath
                    } catch (e: Exception) {
                        // If writing fails, cropFilePath keeps its earlier value.
                        e.printStackTrace()
                    }

                }

            }

        }
        return true
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {

        super.onViewCreated(view, savedInstanceState)
        binding.vm = vm

        binding.ivPickImage.setDelayedClickListener {
            VLog.d(TAG, "change image")
            pickImage.launch(
                PickVisualMediaRequest(
                    ActivityResultContracts.PickVisualMedia.ImageOnly
                )
            )
        }

        // The 6dp spacing is converted to pixels; for example, density 3.0 gives 18px.
        binding.rvImg.addItemDecoration(
            SpaceItemDecoration(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    6f,
                    AppContextHolder.getContext().resources.displayMetrics
                ).toInt(), 0
            )
        )
        helper = QuickAdapterHelper.Builder(adapter).build()
        // Reordering is by long-press drag, left or right only, with swipe turned off; the chain
        // uses ?. so it stops if attachToRecyclerView returns null.
        pickDrag = Pick1Drag().apply {
            attachToRecyclerView(binding.rvImg)?.setDragMoveFlags(
                ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
            )?.setItemViewSwipeEnabled(false)?.setLongPressDragEnabled(true)
                ?.setDataCallback(adapter)
        }

        // The RecyclerView gets the helper's combined adapter, so the add tile appears after the
        // images.
        binding.rvImg.adapter = helper?.adapter

        // Sets the add tile for the still-empty list; handleArgs repeats this check after the real
        // list is submitted.
        if (adapter.itemCount >= maxImgCount()) {
            helper?.clearAfterAdapters()
        } else {
            if (helper?.afterAdapterList?.isEmpty() == true) {
                helper?.addAfterAdapter(pickAddAdapter)
            }
        }

        adapter.setOnItemClickListener { adapter, view, position ->
            VLog.d(TAG, "setOnItemClickListener $position")
            // Tapping the selected item again does nothing; otherwise the old item's crop is saved
            // before the new image loads.
            if (this@RefCropFragment.adapter.selectedPosition == position) {
                return@setOnItemClickListener
            }
            val oldPosition = this@RefCropFragment.adapter.selectedPosition
            this@RefCropFragment.adapter.selectedPosition = position
            setSelectedImage(oldPosition, position)
        }

        pickAddAdapter.setOnItemClickListener { adapter, view, position ->
            pickImage()
        }

        binding.rFree.clRoot.setDelayedClickListener {
            // postValue delivers later on the main thread, and the observer at the end of
            // onViewCreated applies the ratio.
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

        // Posted so the arguments are handled after the crop view has been laid out; the
        // isViewAttached check covers a view destroyed before the runnable runs.
        binding.cropImageView.post {
            if (!isViewAttached()) {
                return@post
            }
            handleArgs()
        }

        binding.clRotate.setDelayedClickListener {
            // Each tap adds 90 degrees; any non-zero rotation makes cropCurrent save a file even
            // when the whole image is selected.
            binding.cropImageView.rotateImage(90)
        }

        binding.clReset.setDelayedClickListener {
            val bean = adapter.items[adapter.selectedPosition]
            if (bean is PickImageBean) {
                // Clears the saved crop path and reloads the original, passing null so the current
                // crop is not saved again first; the old file stays on disk.
                bean.bean.cropFilePath = null
            }
            setSelectedImage(null, adapter.selectedPosition)
        }

        binding.btnDelete.setDelayedClickListener {
            VLog.d(TAG, "selectedPosition:${adapter.selectedPosition}")
            // The last image cannot be removed this way; the exit dialog is shown instead.
            if (adapter.items.size == 1) {
                showExitDialog()
            } else {
                adapter.removeAt(adapter.selectedPosition)
                // Null is passed so nothing is cropped for the removed item; the image now at
                // adapter.selectedPosition is loaded.
                setSelectedImage(null, adapter.selectedPosition)
                val bean = adapter.items[adapter.selectedPosition]
                // A SubjectImageBean publishes its data to subjectLiveData; a PickImageBean clears
                // it.
                when (bean) {
                    is SubjectImageBean -> {
                        vm.subjectLiveData.postValue(bean.bean)
                    }

                    is PickImageBean -> {
                        vm.subjectLiveData.postValue(null)
                    }
                }
            }

        }

        binding.btnCancel.setDelayedClickListener {
            cancel()
        }

        binding.btnConfirm.setDelayedClickListener {
            adapter.items.size
            viewLifecycleOwnerMain {
                // The current selection's crop is saved first, so the returned list carries its
                // cropFilePath; toList hands over a copy of the items with status "success".
                if (cropCurrent(adapter.selectedPosition)) {
                    adapter.notifyItemChanged(adapter.selectedPosition)
                }
                (activity as? RefCropActivity)?.finishWithPickImageResult("CropArgs_ref_result_uris", adapter.items.toList(), "success")
            }
        }

        //监听选择的裁剪比例
        vm.cropRatioLiveData.observe(viewLifecycleOwner) {
            // FREE removes the ratio lock; each other case locks width to height, for example R169
            // gives 16 wide by 9 high.
            when (it) {
                CropRatio.FREE -> {
                    binding.cropImageView.clearAspectRatio()
                }

                CropRatio.R34 -> {
                    binding.cropImageView.setAspectRatio(3, 4)
                }

                CropRatio.R43 -> {
                    binding.cropImageView.setAspectRatio(4, 3)
                }

                CropRatio.R916 -> {
                    binding.cropImageView.setAspectRatio(9, 16)
                }

                CropRatio.R169 -> {
                    binding.cropImageView.setAspectRatio(16, 9)
                }

                CropRatio.R11 -> {
                    binding.cropImageView.setAspectRatio(1, 1)
                }
            }
        }
    }

    private fun handleArgs() {
        arguments?.let {
            // 获取传来的图片列表
            val args = it.getInt("CropArgs_uris_position", 0)
            modelVersion = it.getString("CropArgs_uris_model_version", null)
            val uris =
                BundleCompat.getParcelableArrayList(it, "CropImageArgs_uris", PickBean::class.java)
                    ?: arrayListOf()
            adapter.submitList(uris.toMutableList())
            // Set before setSelectedImage so the loaded bitmap passes that method's check that the
            // selection is unchanged.
            adapter.selectedPosition = args
            if (uris.size >= maxImgCount()) {
                helper?.clearAfterAdapters()
            } else {
                if (helper?.afterAdapterList?.isEmpty() == true) {
                    helper?.addAfterAdapter(pickAddAdapter)
                }
            }
            setSelectedImage(null, args)
        }
    }

    /**
     * Loads each URI scaled to fit within 1080x1080 and keeps images at least 128px on both sides
     * with a long-to-short ratio of at most 4:1. For example, 1080x200 is rejected (ratio 5.4) and
     * 1000x300 is kept (ratio about 3.3). Kept images are saved as WebP copies and added together
     * at the end.
     */
    private fun handleImages(vararg uris: Uri) {
        LoadingDialogHelper.show()
        viewLifecycleOwnerLaunch {
            // size of the first image that was skipped for being too small or too long
            var rejectedSize: Pair<Int, Int>? = null
            // The names come from the existing PickImageBean items; each kept image takes the next
            // name from the front, and gets an empty string once the names run out.
            val nameList = adapter.items.filterIsInstance<PickImageBean>().map { it.bean }.getAvailableRefNames()
            val list = uris.mapNotNull { uri ->
                val bitmap = try {
                    Glide.with(this@RefCropFragment).asBitmap().load(uri).centerInside()
                        .submit(1080, 1080).get()
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                // A failed load is skipped without setting rejectedSize, so it alone does not
                // cause the toast.
                if (bitmap == null) {
                    return@mapNotNull null
                }
                VLog.d(
                    TAG,
                    "crop bitmap: ${bitmap.width}x${bitmap.height}"
                )
                if (bitmap.width >= 128 && bitmap.height >= 128) {
                    if (Math.max(bitmap.width, bitmap.height).toFloat() / Math.min(bitmap.width, bitmap.height) > 4.0f) {
                        if (rejectedSize == null) {
                            rejectedSize = Pair(bitmap.width, bitmap.height)
                        }
                        return@mapNotNull null
                    }
                    try {
                        // Named by the MD5 of the URI, so picking the same URI again overwrites
                        // the same file.
                        val name = uri.toString().md5()
                        val file = withContext(Dispatchers.IO) {
                            // stores the loaded bitmap as a local copy
                            val file = File(requireContext().getTempFileDir(modelVersion), "$name.webp")
                            FileOutputStream(file).use { fos ->
                                bitmap.compress(Bitmap.CompressFormat.WEBP, 90, fos)
                            }
                            file
                        }
                        // The originUri of the new bean points to the local copy, not the picked
                        // URI.
                        PickImageBean(
                            PickImage(originUri = Uri.fromFile(file), imageName = nameList.pollFirst() ?: "")
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        VLog.e(TAG, "crop error, bitmap: ${bitmap.width}x${bitmap.height}, $e")
                        null
                    }
                } else {
                    if (rejectedSize == null) {
                        rejectedSize = Pair(bitmap.width, bitmap.height)
                    }
                    null
                }
            }.toList()
            withContextMain(this@RefCropFragment) {
                // Kept images are appended without changing the selection; a single toast covers
                // every rejected image.
                adapter.addAll(list)
                if (rejectedSize != null) {
                    ToastUtils.show(StringIds.c_not_support_image_type)
                }
                LoadingDialogHelper.dismiss()
            }
        }
    }

    private fun maxImgCount(): Int {
        // The limit is 3 when modelVersion equals ModelVersion.V1_5.version and 7 otherwise; 7 is
        // the top key of pickMap.
        if (ModelVersion.V1_5.version == modelVersion) {
            return 3
        }
        return 7
    }

    /**
     * 添加图片点击事件
     */
    private fun pickImage() {
        val count = adapter.items.size
        // The remaining count picks the launcher: with a limit of 7 and 4 items, 3 slots give the
        // multi-picker capped at 3; with 6 items, 1 slot gives the single picker; at the limit
        // nothing is launched.
        val maxImgCount = if ("1.5" == modelVersion) 3 else 7

        if (count < maxImgCount) {
            val max = maxImgCount - count
            VLog.d(TAG, "pickImage count: $max")
            try {
                pickMap[max]?.launch(
                    PickVisualMediaRequest(
                        ActivityResultContracts.PickVisualMedia.ImageOnly
                    )
                )
            } catch (e: Exception) {
                // ActivityNotFoundException means no picker could be started; any other error gets
                // a general message.
                if (e is ActivityNotFoundException) {
                    ToastUtils.show(StringIds.c_pick_media_err)
                } else {
                    ToastUtils.show(StringIds.c_pick_media_err_unknown)
                }
            }

        }
    }

    private fun scrollToCenter(it: CropRatio) {
        // Maps each CropRatio to the crop view the same way as the ratio observer in
        // onViewCreated.
        when (it) {
            CropRatio.FREE -> {
                binding.cropImageView.clearAspectRatio()
            }

            CropRatio.R34 -> {
                binding.cropImageView.setAspectRatio(3, 4)
            }

            CropRatio.R43 -> {

                binding.cropImageView.setAspectRatio(4, 3)
            }

            CropRatio.R916 -> {
                binding.cropImageView.setAspectRatio(9, 16)
            }

            CropRatio.R169 -> {
                binding.cropImageView.setAspectRatio(16, 9)
            }

            CropRatio.R11 -> {
                binding.cropImageView.setAspectRatio(1, 1)
            }
        }
    }

    /**
     * Saves the old position's crop if there is one, then loads the selected item's cropped file,
     * or its original if there is none. The bitmap is shown only if the selection did not change
     * during the load, so a slow earlier load cannot overwrite a later choice. Items that are not
     * PickImageBean load null, which clears the view.
     */
    private fun setSelectedImage(oldPosition: Int?, selectedPosition: Int) {
        LoadingDialogHelper.show()
        viewLifecycleOwnerMain {
            oldPosition?.let {
                if (cropCurrent(oldPosition)) {
                    adapter.notifyItemChanged(oldPosition)
                }
            }
            val bean = adapter.items[selectedPosition]
            // the cropped copy is shown when there is one, otherwise the original
            val bitmap = withContext(Dispatchers.IO) {
                when (bean) {
                    is PickImageBean -> {
                        try {
                            Glide.with(this@RefCropFragment).asBitmap()
                                .load(bean.bean.cropFilePath ?: bean.bean.originUri)
                                .submit(1080, 1080)
                                .get()
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                    }

                    else -> {
                        null
                    }
                }
            }
            if (selectedPosition == adapter.selectedPosition) {
                binding.cropImageView.setImageBitmap(bitmap)
            }
            LoadingDialogHelper.dismiss()
        }


    }

    /**
     * Confirming returns an empty list with status "cancel"; the left action is empty.
     */
    private fun showExitDialog() {
        CommonDialog.CommonDialogBuilder().apply {
            title = ContextCompat.getString(requireContext(), StringIds.c_ref_crop_dialog_title)
            message = ContextCompat.getString(requireContext(), StringIds.c_ref_crop_dialog_content)
            leftText = ContextCompat.getString(requireContext(), R.string.cancel)
            rightText = ContextCompat.getString(requireContext(), StringIds.c_ref_crop_dialog_confirm)
            withRightAction {
                (activity as? RefCropActivity)?.finishWithPickImageResult(
                    "CropArgs_ref_result_uris",
                    emptyList<PickBean>(),
                    "cancel"
                )
            }
            withLeftAction { }
        }.show()
    }

    companion object {
        const val TAG = "RefCropFragment"
    }

}
