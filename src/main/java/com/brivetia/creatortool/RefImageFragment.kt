/*
 * Runs the screen for making an image from reference pictures. The user gathers up to 3 or 7
 * reference entries in a grid; each entry is a local image or a saved subject. For model versions
 * V2_0 and V3_0, each entry also shows up in the prompt as a "[@name]" MentionSpan. The grid and
 * the prompt are kept in step in both directions: removing an entry deletes its mention, and
 * deleting a mention offers to remove its entry. Picked images are downscaled and cached on an IO
 * coroutine, then handed to RefImageVM, whose list LiveData drives the adapter. The create button
 * checks the inputs, calls RefImageVM.createTask and passes the result to the shared view model.
 */
package com.brivetia.creatortool

import app.callback.ValueCallback
import com.brivetia.R
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.recyclerview.widget.ItemTouchHelper
import app.resources.ColorResources
import app.resources.StringResources
import com.bumptech.glide.Glide
import com.chad.library.adapter4.QuickAdapterHelper
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.brivetia.analytics.tracks.ProductsTracks
import com.brivetia.base.ui.BaseFragment
import com.brivetia.base.ui.dialog.CommonDialog
import com.brivetia.base.ui.dialog.LoadingUtils
import com.brivetia.creatortool.adapter.PickDrag
import com.brivetia.creatortool.adapter.PickImgAdapter
import com.brivetia.creatortool.adapter.PickImgAddAdapter
import com.brivetia.creatortool.bean.Amplitude
import com.brivetia.creatortool.bean.PickBean
import com.brivetia.creatortool.bean.PickImageBean
import com.brivetia.creatortool.bean.Ratio
import com.brivetia.creatortool.bean.Resolution
import com.brivetia.creatortool.bean.SubjectImageBean
import com.brivetia.creatortool.bean.ViduException
import com.brivetia.creatortool.bean.ViduExceptionCode
import com.brivetia.creatortool.bean.showToast
import com.brivetia.creatortool.chooseSubject.ChooseSubjectDialog
import com.brivetia.creatortool.databinding.FragmentRefImageBinding
import com.brivetia.creatortool.dialog.TipsDialog
import com.brivetia.creatortool.util.GridSpaceItemDecoration
import com.brivetia.creatortool.util.checkImageSize
import com.brivetia.creatortool.util.getAvailableRefNames
import com.brivetia.creatortool.util.isImageUri
import com.brivetia.creatortool.util.mentionRegex
import com.brivetia.creatortool.util.showBubble
import com.brivetia.creatortool.view.CreatorToolBottomContainer
import com.brivetia.creatortool.view.MentionSpan
import com.brivetia.creatortool.view.RadioGroupConstraintLayout
import com.brivetia.creatortool.vm.CreatorToolSharedVM
import com.brivetia.creatortool.vm.RefImageVM
import com.brivetia.log.VLog
import com.brivetia.model.ModelVersion
import com.brivetia.model.PlanType
import com.brivetia.model.subject.PreviewSubjectsResult
import com.brivetia.model.subject.ShareMetaStatus
import com.brivetia.navigation.PickImage
import com.brivetia.utils.AppInfoHelper
import com.brivetia.utils.FlowEventBus
import com.brivetia.utils.ScreenUtils
import com.brivetia.utils.ToastUtils
import com.brivetia.utils.UserSessionStore
import com.brivetia.utils.extension.md5
import com.brivetia.utils.extension.setSafeClickListener
import com.brivetia.utils.extension.viewLifecycleOwnerIO
import com.brivetia.utils.extension.viewLifecycleOwnerLaunch
import com.brivetia.utils.extension.viewLifecycleOwnerMain
import com.brivetia.utils.extension.withContextMain
import analytics.Analytics
import java.io.File
import kotlin.time.measureTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.router.ToolRouterHelper
import subscription.SubscriptionLauncher
import app.creator.bottomsheet.BottomSheetClickListener
import app.creator.bottomsheet.KeyboardOffsetHelper
import app.creator.bottomsheet.SheetStateCallback
import app.creator.bottomsheet.BottomSheetHelper.collapseAndHide
import app.creator.bottomsheet.BottomSheetHelper.toggleSheet
import app.event.tracking.AnalyticsHub

class RefImageFragment :
    BaseFragment<FragmentRefImageBinding>(
        LayoutIds.fragment_ref_image,
    ) {
    /**
     * Both view models are scoped to the parent fragment, so the picked list, prompt and options
     * outlive this fragment's view and are shared with the parent.
     */
    val sharedViewModel: CreatorToolSharedVM by viewModels(ownerProducer = { requireParentFragment() })
    val vm: RefImageVM by viewModels(
        ownerProducer = { requireParentFragment() },
        factoryProducer = { RefImageVM.Factory },
    )
    /**
     * Created in initPickAdapter and dropped in onDestroyView, since it is bound to the view's
     * RecyclerView.
     */
    private var pickDrag: PickDrag? = null
    /**
     * Wraps pickAdapter so a trailing "add" tile (pickAddAdapter) can be attached when the grid
     * has room and detached when it is full.
     */
    private var helper: QuickAdapterHelper? = null
    /**
     * Lives as a field and is not rebuilt with the view, so it can still hold items when the view
     * is recreated; initPickAdapter checks its count for that reason. The first callback gets the
     * new item count and switches between the empty placeholder and the grid. It also adds or
     * drops the add tile, and it clears the credit estimate when the list becomes empty.
     */
    val pickAdapter =
        PickImgAdapter(
            { count ->
                VLog.d(TAG, "pic count: $count")
                // The callback can fire while no view is bound, and binding must not be touched
                // then.
                if (!isViewAttached()) {
                    VLog.w(TAG, "PickImgAdapter.itemCountLister, RefVideoFragment not attached")
                } else if (count > 0) {
                    if (binding.clEmpty.visibility == View.VISIBLE) {
                        binding.clEmpty.visibility = View.INVISIBLE
                        binding.gridPics.visibility = View.VISIBLE
                    }
                    // Re-attaches the add tile only if it is absent, so a second copy is never
                    // appended.
                    if (helper?.afterAdapterList?.isEmpty() == true) {
                        helper?.addAfterAdapter(pickAddAdapter)
                    }
                    // With the V1_5 limit of 3, a third item removes the add tile; with other
                    // models this happens at 7.
                    if (count >= maxImgCount()) {
                        helper?.clearAfterAdapters()
                    }
                    // Requests a credit estimate only when none is known yet; an empty list resets
                    // it to null below.
                    if (vm.creditLiveData.value == null) {
                        vm.updateCredit(true)
                    }
                } else {
                    binding.clEmpty.visibility = View.VISIBLE
                    binding.gridPics.visibility = View.INVISIBLE
                    // postValue is used, so the null reaches observers on a later main-thread pass
                    // rather than at once.
                    vm.creditLiveData.postValue(null)
                }
            },
            { item ->
                if (!isViewAttached()) {
                    // Second callback: an item was removed from the grid. For V2_0 and V3_0 its
                    // "[@name]" mention is also cut from the prompt.
                    VLog.w(TAG, "PickImgAdapter.itemRemovedListener, RefVideoFragment not attached")
                } else if (ModelVersion.V2_0 == sharedViewModel.modelLiveData.value?.modelVersion ||
                    ModelVersion.V3_0 == sharedViewModel.modelLiveData.value?.modelVersion
                ) {
                    deleteEditMention(getPickBeanName(item))
                }
            },
        )
    private val pickAddAdapter = PickImgAddAdapter()
    /**
     * Maps the number of free slots to a photo-picker launcher registered in onAttach. Key 1 uses
     * the single picker; keys 2 to 7 use multi-pickers capped at that count.
     */
    private val pickMap: MutableMap<Int, ActivityResultLauncher<PickVisualMediaRequest>> = mutableMapOf()
    var scrollBehavior: BottomSheetBehavior<View>? = null
    private var keyboardAdjustHelper: KeyboardOffsetHelper? = null

    /**
     * Dialog handles are held so they can be dismissed in onDestroyView and so a new copy replaces
     * an open one.
     */
    private var levelUpDialog: CustomDialog? = null
    private var maxImgCountDialog: CustomDialog? = null
    private var removeSubjectTipDialog: CustomDialog? = null
    var delSubjectDialog: CustomDialog? = null
    private var chooseSubjectDialog: ChooseSubjectDialog? = null
    private var selectorDialog: CustomDialog? = null
    private var creditNotEnoughDialog: CustomDialog? = null

    /**
     * Opens the subject chooser, passing the current entries and the showImg flag as arguments.
     * Only one chooser can exist: while chooseSubjectDialog is set, the call returns. The field is
     * cleared by the dismiss listener. The chosen entries are emitted into vm.chooseSubjectFlow,
     * and the collector in onViewCreated appends them and inserts their mentions.
     */
    fun showSubjectListDialog(list: List<PickBean>? = null, showImg: Boolean) {
        VLog.d(TAG, "showSubjectListDialog: ${list?.size}")
        chooseSubjectDialog?.run {
            VLog.d(TAG, "SubjectListDialog is Showed")
            return
        }
        val dialog =
            ChooseSubjectDialog { chosen ->
                vm.chooseSubjectFlow.emit(chosen)
            }
        VLog.d(TAG, "pickList: ${list?.size}")
        val bundle = Bundle()
        bundle.putBoolean("show_img", showImg)
        // A null list becomes an empty ArrayList, so the dialog always receives the argument.
        bundle.putParcelableArrayList("pickImages", ArrayList(list ?: emptyList()))
        dialog.arguments = bundle
        chooseSubjectDialog = dialog
        dialog.setDismissListener(
            object : ChooseSubjectDialog.DismissListener {
                override fun onDismissed() {
                    chooseSubjectDialog = null
                    VLog.d(TAG, "ChooseSubjectDialog dismiss")
                }
            },
        )
        chooseSubjectDialog?.show(childFragmentManager, null)
    }

    /**
     * Launches the picker whose cap equals the free slots. For example, with 4 items and a limit
     * of 7, the launcher for 3 is used, so the picker itself stops at 3. If the grid is already
     * full, nothing happens.
     */
    fun pickImage() {
        val itemCount = pickAdapter.items.size
        if (itemCount < maxImgCount()) {
            val pickItemNum = maxImgCount() - itemCount
            VLog.d(TAG, "pickImage count: $pickItemNum")
            try {
                val imgPick = pickMap[pickItemNum]
                imgPick?.launch(
                    PickVisualMediaRequest(
                        ActivityResultContracts.PickVisualMedia.ImageOnly,
                    ),
                )
            } catch (e: Exception) {
                // The picker throws ActivityNotFoundException when no app can handle the request;
                // that case gets its own message.
                if (e is ActivityNotFoundException) {
                    ToastUtils.show(StringIds.c_pick_media_err)
                } else {
                    ToastUtils.show(StringIds.c_pick_media_err_unknown)
                }
            }
        }
    }

    /**
     * V1_5 allows 3 reference entries; any other model, including a still-null model, allows 7.
     */
    private fun maxImgCount(): Int = if (ModelVersion.V1_5 == sharedViewModel.modelLiveData.value?.modelVersion) 3 else 7

    /**
     * Turns picked URIs into named image entries off the main thread. Each image is decoded by
     * Glide to fit within 1080x1080 and checked for size and shape. Accepted images are written as
     * JPEG into the cache directory and given the next free reference name. The new entries are
     * appended to the view model's list, and, for V2_0 and V3_0, inserted as prompt mentions. The
     * loading overlay shown here is hidden once the list is updated.
     */
    private fun handleImages(vararg imageList: Uri) {
        LoadingUtils.showLoadingIn(requireActivity())
        viewLifecycleOwnerIO {
            // Holds the size of the first rejected image only; it is passed to checkImageSize once
            // all images are processed.
            var errSize: Pair<Int, Int>? = null
            val duration =
                measureTime {
                    // Only image entries count when working out which reference names are still
                    // free; subjects have their own names.
                    val originalPickImageList =
                        pickAdapter.items.mapNotNull { (it as? PickImageBean)?.bean }.toMutableList()
                    // Gives a queue of unused names; each accepted image takes the first one, and
                    // an empty queue yields an empty name.
                    val availableRefName = getAvailableRefNames(originalPickImageList)
                    val list =
                        imageList.mapNotNull { imgUri ->
                            val bitmap =
                                try {
                                    // submit().get() blocks, which is allowed here because the
                                    // block runs on the IO coroutine, not the main thread.
                                    Glide
                                        .with(this@RefImageFragment)
                                        .asBitmap()
                                        .load(imgUri)
                                        .centerInside()
                                        .submit(
                                            1080,
                                            1080,
                                        ).get()
                                } catch (e: Exception) {
                                    VLog.e(TAG, "load bitmap error: $imgUri, $e")
                                    null
                                }
                            if (bitmap != null) {
                                VLog.d(TAG, "crop bitmap: ${bitmap.width}x${bitmap.height}")
                                // Images smaller than 128 pixels on either side are dropped, as
                                // are those whose long side is more than 4 times the short one.
                                // For example, 1080x200 passes the size test but has a ratio of
                                // 5.4, so it is rejected.
                                if (bitmap.width >= 128 && bitmap.height >= 128) {
                                    val aspectRatio =
                                        maxOf(bitmap.width, bitmap.height).toFloat() / minOf(bitmap.width, bitmap.height)
                                    if (aspectRatio > 4f) {
                                        if (errSize == null) {
                                            errSize = bitmap.width to bitmap.height
                                        }
                                        null
                                    } else {
                                        try {
                                            val newFileName = imgUri.toString().md5()
                                            // Saves the downscaled bitmap into a cache file named by the uri hash
                                            val cropFile =
                                                withContext(Dispatchers.IO) {
                                                    // The name comes from the URI's MD5, so picking the
                                                    // same URI again overwrites the same cache file
                                                    // rather than adding another.
                                                    File(requireContext().cacheDir, "$newFileName.jpg").also { file ->
                                                        file.outputStream().use { out ->
                                                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                                                        }
                                                    }
                                                }
                                            // Each accepted image takes a name from the queue as
                                            // it goes, so images picked together get distinct
                                            // names.
                                            PickImageBean(
                                                PickImage(
                                                    Uri.fromFile(cropFile),
                                                    imageName = availableRefName.pollFirst() ?: "",
                                                ),
                                            )
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            VLog.e(TAG, "crop error, bitmap: ${bitmap.width}x${bitmap.height}, $e")
                                            null
                                        }
                                    }
                                } else {
                                    if (errSize == null) {
                                        errSize = bitmap.width to bitmap.height
                                    }
                                    null
                                }
                            } else {
                                null
                            }
                        }.toMutableList()

                    if (ModelVersion.V2_0 == sharedViewModel.modelLiveData.value?.modelVersion ||
                        ModelVersion.V3_0 == sharedViewModel.modelLiveData.value?.modelVersion
                    ) {
                        // Mentions must be inserted on the main thread because they edit the
                        // EditText.
                        withContextMain(this@RefImageFragment) {
                            addMention(*list.toTypedArray())
                        }
                    }
                    // The new list is the current adapter items followed by the accepted images;
                    // the view model's LiveData then pushes it back to the adapter.
                    vm.setPickImageList(
                        mutableListOf<PickBean>(*pickAdapter.items.toTypedArray(), *list.toTypedArray()),
                    )
                    if (vm.creditLiveData.value == null) {
                        vm.updateCredit(true)
                    }
                    withContextMain(this@RefImageFragment) {
                        LoadingUtils.hide()
                    }
                    // Called after the overlay is hidden, with null when every image passed the
                    // checks.
                    checkImageSize(errSize)
                    if (list.isNotEmpty()) {
                        vm.updateCredit(true)
                    }
                }
            VLog.d(TAG, "handleImages use: $duration")
        }
    }

    companion object {
        private const val TAG = "RefImageFragment_TAG"
        /**
         * Request code used to start RefCropActivity from an item click; it is matched in
         * onActivityResult.
         */
        private const val REQUEST_CODE_IMG_CROP = 1003
    }

    /**
     * Result launchers must be registered before the fragment reaches STARTED, so all of them are
     * created here, once per attach. Key 1 uses the single-image picker, and keys 2 to 7 use
     * multi-pickers whose cap equals the key.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        pickMap[1] =
            registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
                if (uri != null) {
                    // Non-image content is refused before any decoding work starts.
                    if (!requireContext().isImageUri(uri)) {
                        ToastUtils.show(StringIds.c_not_support_image_type)
                        return@registerForActivityResult
                    }
                    handleImages(uri)
                } else {
                    VLog.d(TAG, "no media picked")
                }
            }
        for (maxItems in 2 until 8) {
            pickMap[maxItems] =
                registerForActivityResult(ActivityResultContracts.PickMultipleVisualMedia(maxItems)) { uris ->
                    if (uris.isNotEmpty()) {
                        val originalSize = uris.size
                        // Non-image URIs are filtered out and the rest are cut to the cap. A toast
                        // is shown when anything was dropped, comparing the returned count with
                        // the kept count.
                        val uriList = uris.filter { uri -> requireContext().isImageUri(uri) }
                        val validUris = uriList.take(maxItems).toTypedArray()
                        if (originalSize > validUris.size) {
                            ToastUtils.show(StringIds.c_not_support_image_type)
                        }
                        handleImages(*validUris)
                    } else {
                        VLog.d(TAG, "no media picked")
                    }
                }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Collects image URLs sent from elsewhere in the app while this fragment is at least
        // CREATED. They are only queued here and processed in onResume. While the grid has room,
        // URLs accumulate. Once it is full, only the newest URL is kept, because
        // handlePendingApplyImgList then swaps it into the last slot.
        FlowEventBus.subscribe(
            "flow_event_apply_reference_student_image",
            this,
            Lifecycle.State.CREATED,
        ) { imgUrl: String ->
            if (pickAdapter.items.size < maxImgCount()) {
                applyImgList.add(imgUrl)
            } else {
                applyImgList.clear()
                applyImgList.add(imgUrl)
            }
        }
    }

    /**
     * The dialogs are dismissed and the view-bound helpers released before the view goes away. The
     * grid's adapter is detached because pickAdapter outlives the view.
     */
    override fun onDestroyView() {
        dismissDialog()
        scrollBehavior = null
        helper = null
        pickDrag = null
        binding.gridPics.adapter = null
        super.onDestroyView()
    }

    private fun dismissDialog() {
        delSubjectDialog?.dismiss()
        levelUpDialog?.dismiss()
        maxImgCountDialog?.dismiss()
        removeSubjectTipDialog?.dismiss()
        selectorDialog?.dismiss()
        creditNotEnoughDialog?.dismiss()
    }

    /**
     * Keeps the grid in step with edits to the prompt, for V2_0 and V3_0 only. It is removed while
     * a random prompt is generated, so generated text does not count as mention edits.
     */
    private val textWatcher: TextWatcher =
        object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int,
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int,
            ) {
            }

            override fun afterTextChanged(editable: Editable?) {
                VLog.d(TAG, "doAfterTextChanged:$editable")
                if (ModelVersion.V2_0 != sharedViewModel.modelLiveData.value?.modelVersion &&
                    ModelVersion.V3_0 != sharedViewModel.modelLiveData.value?.modelVersion
                ) {
                    return
                }
                // An "@" just typed into the focused prompt (the character before the cursor)
                // opens the subject list. While a list is already open, the call returns at once.
                if (editable != null &&
                    binding.etPrompt.selectionStart.let { it > 0 && editable[it - 1] == '@' } &&
                    binding.etPrompt.hasFocus()
                ) {
                    showSubjectListDialog(pickAdapter.items, true)
                }
                if (binding.etPrompt.hasFocus()) {
                    // Only edits made while the prompt has focus are checked, so text set in code
                    // without focus does not remove grid entries.
                    checkPickAdapterMentionItems(editable as Spannable)
                }
            }
        }

    private fun checkPickAdapterMentionItems(editable: Spannable) {
        val spans: Array<MentionSpan> = editable.getSpans(0, editable.length, MentionSpan::class.java)
        val nameList =
            spans
                .map {
                    val spanStart = editable.getSpanStart(it)
                    val spanEnd = editable.getSpanEnd(it)
                    val spannedText = editable.toString().substring(spanStart, spanEnd)
                    val name = spannedText.trim()
                    name
                }.toList()
                .filter { it.isNotBlank() }
                .toSet()

        // Compared in the "[@name]" form, which matches the text addMention writes, so a name that
        // is only partly erased counts as gone.
        val delItemList = pickAdapter.items.toList().filter { !nameList.contains(getPickBeanName(it)) }
        if (delItemList.isEmpty()) {
            VLog.d(TAG, "delItemList.isEmpty()")
            return
        }
        val tipCount = UserSessionStore.getRemoveSubjectTipCount()
        VLog.d(TAG, "getRemoveSubjectTipCount: $tipCount")
        // The count is kept in UserSessionStore, so the three prompts are counted across sessions
        // rather than per screen.
        if (tipCount < 3) {
            removeSubjectTipDialog?.run {
                this.dismiss()
                removeSubjectTipDialog = null
            }
            val builder =
                CommonDialog.CommonDialogBuilder().apply {
                    message = (ContextCompat.getString(requireContext(), StringIds.c_ref_remove_choose_content))
                    leftText = (ContextCompat.getString(requireContext(), StringIds.c_ref_remove_cancel))
                    rightText = (ContextCompat.getString(requireContext(), StringIds.c_ref_remove_ok))
                    withRightAction {
                        UserSessionStore.setRemoveSubjectTipCount(tipCount + 1)
                        delItemList.forEach {
                            pickAdapter.remove(it)
                        }
                        // Cleared so that dismissing after the confirmation does not run the
                        // restore action below.
                        dismissAction = null
                    }
                    withLeftAction {
                    }
                    // Closing the dialog without confirming restores the removed mentions
                    dismissAction = { _ ->
                        addMention(*delItemList.toTypedArray())
                    }
                }
            removeSubjectTipDialog = builder.show()
        } else {
            delItemList.forEach {
                pickAdapter.remove(it)
            }
        }
    }

    /**
     * Images queued by the event bus while the screen was not visible are processed now, and the
     * queue is emptied afterwards.
     */
    override fun onResume() {
        super.onResume()
        if (applyImgList.isNotEmpty()) {
            handlePendingApplyImgList(applyImgList)
            applyImgList.clear()
        }
        Analytics.trackEvent("page_view") {
            put("page_name", "create/reference2image")
        }
    }

    val applyImgList: MutableList<String> = ArrayList(0)

    /**
     * With free slots, the newest URLs that fit are loaded: with 2 free slots and 3 queued URLs,
     * startIdx is 1, so the last two are passed to handleImages. With no slots free, the newest
     * URL replaces the last grid entry, but only when that entry is an image and its mention is
     * found in the prompt.
     */
    fun handlePendingApplyImgList(applyImgList: List<String>) {
        val emptySoltNum = maxImgCount() - pickAdapter.items.size
        if (emptySoltNum > 0) {
            val startIdx = maxOf(0, applyImgList.size - emptySoltNum) // 防止负数索引
            val endIdx = applyImgList.size

            if (startIdx <= endIdx) {
                applyImgList
                    .subList(startIdx, endIdx)
                    .map { uri ->
                        Uri.parse(uri)
                    }.toTypedArray()
                    .apply {
                        handleImages(*this)
                    }
            } else {
                VLog.e(
                    TAG,
                    "Invalid indices for subList: startIdx=$startIdx, endIdx=$endIdx, applyImgList.size=${applyImgList.size}, emptySoltNum=$emptySoltNum",
                )
            }
        } else {
            val file = applyImgList.last()
            val lastIndex = pickAdapter.items.size - 1
            if (lastIndex < 0) {
                return
            }
            val lastPhoto = pickAdapter.items[lastIndex]
            val lastName = getPickBeanName(lastPhoto)
            val spannableString = SpannableStringBuilder(binding.etPrompt.text as Spannable)
            val spans: Array<MentionSpan> = spannableString.getSpans(0, spannableString.length, MentionSpan::class.java)
            var start = -1
            var end = -1
            var find: MentionSpan? = null
            // Finds the span whose trimmed text equals the last entry's "[@name]"; if several
            // match, the last one found wins.
            spans.forEach {
                val spanStart = spannableString.getSpanStart(it)
                val spanEnd = spannableString.getSpanEnd(it)
                val spannedText = spannableString.toString().substring(spanStart, spanEnd)
                val name = spannedText.trim()
                if (name == lastName) {
                    start = spanStart
                    end = spanEnd
                    find = it
                }
            }
            if (find != null && start != -1 && end != -1) {
                LoadingUtils.showLoading()
                viewLifecycleOwnerIO {
                    // Replaces the last picked image with the applied one, keeping its mention
                    val index = pickAdapter.items.size - 1
                    val current = pickAdapter.items[index]
                    // A subject in the last slot is left as it is; only image entries are swapped.
                    if (current is PickImageBean) {
                        val replaced =
                            PickImageBean(
                                PickImage(
                                    Uri.parse(file),
                                    imageName = current.bean.imageName,
                                ),
                            )
                        withContextMain(this@RefImageFragment) {
                            pickAdapter.set(index, replaced)
                            // Writes back a copy of the prompt and puts the cursor after the
                            // matched mention.
                            binding.etPrompt.setText(spannableString)
                            binding.etPrompt.setSelection(end)
                        }
                    }
                    withContextMain(this@RefImageFragment) {
                        LoadingUtils.hide()
                    }
                }
            }
        }
    }

    fun findMentionName(name: String): PickBean? =
        pickAdapter.items.firstOrNull {
            val beanName =
                when (it) {
                    is PickImageBean -> it.bean.imageName
                    is SubjectImageBean -> it.bean.name
                }
            name == beanName
        }

    fun getPickBeanName(pickBean: PickBean): String {
        val name =
            when (pickBean) {
                is PickImageBean -> pickBean.bean.imageName.orEmpty()
                is SubjectImageBean -> pickBean.bean.name
            }
        // Mention text always has the form "[@name]", using the trimmed imageName for images
        // and the subject name for subjects. Every lookup against span text relies on this format.
        return "[@${name.trim()}]"
    }

    fun addMention(vararg pickBeans: PickBean) {
        val sp = SpannableStringBuilder()
        var start = 0
        for (it in pickBeans) {
            val mention = getPickBeanName(it)
            VLog.d(TAG, "addMention: $mention")
            // Image mentions get one background colour. A subject with an empty id gets another. A
            // subject with an id gets purple when its share status is APPROVED and blue otherwise.
            val color =
                when (it) {
                    is PickImageBean -> ContextCompat.getColor(requireContext(), ColorResources.trans10)
                    is SubjectImageBean ->
                        if (it.bean.id.isEmpty()) {
                            ContextCompat.getColor(requireContext(), ColorResources.trans5)
                        } else {
                            if (it.bean.shareMeta?.status == ShareMetaStatus.APPROVED) {
                                ContextCompat.getColor(requireContext(), ColorResources.mention_purple_bg)
                            } else {
                                ContextCompat.getColor(requireContext(), ColorResources.mention_blue_bg)
                            }
                        }
                }
            sp.append(mention)
            val span =
                MentionSpan(
                    color,
                    replaceStr = { text ->
                        // Wraps the mentioned name in zero-width spaces
                        mentionRegex.replace(text) { matchResult ->
                            "\u200b\u200b" + matchResult.groupValues[1].trim() + "\u200b"
                        }
                    },
                )
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed just before or after a mention out of its
            // span, so the span text stays exactly "[@name]".
            sp.setSpan(
                span,
                start,
                start + mention.length,
                SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
            start += mention.length
        }
        val cursorStart = binding.etPrompt.selectionStart
        binding.etPrompt.text?.insert(cursorStart, sp)
        binding.etPrompt.setSelection(cursorStart + sp.length)
    }

    /**
     * Builds the grid, the add tile and their click handling. It also subscribes the adapter to
     * the view model's list, which is the one place where list changes reach the grid.
     */
    private fun initPickAdapter() {
        helper = QuickAdapterHelper.Builder(pickAdapter).build()

        val drag = PickDrag()
        pickDrag = drag
        // Long press drags items in any direction to reorder them, with the adapter as data
        // callback; swiping away is off.
        drag
            .attachToRecyclerView(binding.gridPics)
            ?.setDragMoveFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT)
            ?.setItemViewSwipeEnabled(false)
            ?.setLongPressDragEnabled(true)
            ?.setDataCallback(pickAdapter)

        // The arguments 4, 8 dp and 0 dp are converted from dp to pixels with the application's
        // display metrics.
        binding.gridPics.addItemDecoration(
            GridSpaceItemDecoration(
                4,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, AppInfoHelper.getApplication().resources.displayMetrics).toInt(),
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, AppInfoHelper.getApplication().resources.displayMetrics).toInt(),
            ),
        )
        binding.gridPics.adapter = helper?.adapter
        // Covers view recreation: pickAdapter may already hold items, but the item-count callback
        // will not fire again until the list changes.
        if (pickAdapter.itemCount > 0) {
            if (binding.clEmpty.visibility == View.VISIBLE) {
                binding.clEmpty.visibility = View.INVISIBLE
                binding.gridPics.visibility = View.VISIBLE
            }
            if (pickAdapter.itemCount < 7) {
                if (helper?.afterAdapterList?.isEmpty() == true) {
                    helper?.addAfterAdapter(pickAddAdapter)
                }
            } else {
                helper?.clearAfterAdapters()
            }
        }

        vm.pickImageListLiveData.observe(viewLifecycleOwner) { list ->
            VLog.i(TAG, "pickImageListLiveData==> ${list?.size}")
            if (binding.clEmpty.visibility == View.VISIBLE &&
                (list?.size ?: 0) > 0
            ) {
                binding.clEmpty.visibility = View.INVISIBLE
                binding.gridPics.visibility = View.VISIBLE
            }

            // A null list is shown as empty. The add tile is then dropped at the model's limit and
            // re-added below it if it is missing.
            pickAdapter.submitList(list ?: mutableListOf())
            if ((list?.size ?: 0) >= maxImgCount()) {
                helper?.clearAfterAdapters()
            } else if (helper?.afterAdapterList?.isNotEmpty() != true) {
                helper?.addAfterAdapter(pickAddAdapter)
            }
        }

        val fragment = this
        pickAdapter.setOnItemClickListener { adapter, _, position ->
            val pickBean = adapter.items[position]
            // An image opens RefCropActivity with the whole list and the tapped position; the
            // edited list comes back through onActivityResult.
            if (pickBean is PickImageBean) {
                val fromArrayList = arrayListOf(*adapter.items.toTypedArray())
                RefCropActivity.startFromActivity(
                    fragment,
                    fromArrayList,
                    position,
                    sharedViewModel.currentModel()?.modelVersion?.version,
                    REQUEST_CODE_IMG_CROP,
                )
            } else if (pickBean is SubjectImageBean) {
                // A subject with an empty id cannot be previewed, and a toast is shown instead.
                if (pickBean.bean.id.isEmpty()) {
                    ToastUtils.show(StringIds.c_subject_private)
                    return@setOnItemClickListener
                }
                // The subject's version is passed only when the signed-in user did not create it;
                // for the user's own subjects it is null.
                val modelVersion =
                    if (pickBean.bean.creatorId !=
                        UserSessionStore
                            .getUserInfo()
                            ?.id
                    ) {
                        pickBean.bean.version
                    } else {
                        null
                    }
                ToolRouterHelper.toolRouter.openPreviewSubjects(
                    requireContext(),
                    "reference_tool",
                    modelVersion,
                    pickBean.bean.id,
                ) { previewSubjectsResult: PreviewSubjectsResult? ->
                    if (previewSubjectsResult != null) {
                        // The preview reports either a deletion, which removes the entry and its
                        // mention, or an updated subject, which replaces the entry in place.
                        if (previewSubjectsResult.isDelete) {
                            pickAdapter.remove(pickBean)
                            deleteEditMention(getPickBeanName(pickBean))
                        } else {
                            val oldMention = "[@${pickBean.bean.name}]"
                            val subjectElement = previewSubjectsResult.subjectElement
                            if (subjectElement != null) {
                                adapter.set(position, SubjectImageBean(subjectElement))
                                val newMention = "[@${subjectElement.name}]"
                                // Mentions are rewritten only when the name changed.
                                if (oldMention != newMention) {
                                    val spannableStringBuilder = SpannableStringBuilder(binding.etPrompt.text as Spannable)
                                    val spans: Array<MentionSpan> =
                                        spannableStringBuilder.getSpans(
                                            0,
                                            spannableStringBuilder.length,
                                            MentionSpan::class.java,
                                        )
                                    val spanList = mutableListOf<Pair<Int, Int>>()
                                    spans.toList().forEach {
                                        val spanStart = spannableStringBuilder.getSpanStart(it)
                                        val spanEnd = spannableStringBuilder.getSpanEnd(it)
                                        val spannedText = spannableStringBuilder.toString().substring(spanStart, spanEnd)
                                        val name = spannedText.trim().trim()
                                        if (oldMention == name) {
                                            spanList.add(spanStart to spanEnd)
                                        }
                                    }
                                    // Replacements run from the last span to the first, so
                                    // replacing a later span does not shift the offsets of earlier
                                    // ones. For example, with matches at 0..6 and 12..18, the one
                                    // at 12 is replaced first and 0..6 stays valid.
                                    val result =
                                        spanList.sortedByDescending { it.first }.fold(spannableStringBuilder) { builder, span ->
                                            builder.replace(
                                                span.first,
                                                span.second,
                                                newMention,
                                                0,
                                                newMention.length,
                                            )
                                        }
                                    binding.etPrompt.setText(result)
                                }
                            }
                        }
                    }
                }
            }
        }
        // For V2_0 and V3_0 the add tile opens a small menu for picking an image or a subject;
        // other models go straight to the image picker.
        pickAddAdapter.setOnItemClickListener { _, view, _ ->
            if (ModelVersion.V2_0 == sharedViewModel.modelLiveData.value?.modelVersion ||
                ModelVersion.V3_0 == sharedViewModel.modelLiveData.value?.modelVersion
            ) {
                selectorDialog?.run {
                    if (this.isShow) {
                        this.dismiss()
                        selectorDialog = null
                    }
                }
                val dialog =
                    CustomDialog
                        .show(
                            object : OnBindView<CustomDialog>(LayoutIds.dialog_choose_element) {
                                override fun onBind(
                                    dialog: CustomDialog,
                                    v: View,
                                ) {
                                    v.findViewById<View>(R.id.llChooseImage)?.setOnClickListener {
                                        dialog.dismiss()
                                        pickImage()
                                    }
                                    v.findViewById<View>(R.id.llChooseSubject)?.setOnClickListener {
                                        dialog.dismiss()
                                        showSubjectListDialog(pickAdapter.items, false)
                                    }
                                }
                            },
                        ).setAlignBaseViewGravity(view, Gravity.BOTTOM or Gravity.RIGHT)
                // The menu is anchored to the tile's bottom-right. A separate copy of its layout
                // is inflated and measured unbounded to learn its width. If the tile's x plus that
                // width would pass the screen edge, the menu is shifted left by its own width;
                // otherwise it is shifted left by the tile's width.
                val screenWidth = dialog.resources.displayMetrics.widthPixels
                val location = IntArray(2)
                view.getLocationOnScreen(location)
                val x = location[0]
                val inflater =
                    requireActivity()
                        .layoutInflater
                        .inflate(LayoutIds.dialog_choose_element, null)
                inflater.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                )
                val width = inflater.measuredWidth
                if (x + width > screenWidth) {
                    dialog.setBaseViewMarginLeft(-width)
                } else {
                    dialog.setBaseViewMarginLeft(-view.width)
                }
                selectorDialog = dialog
            } else {
                pickImage()
            }
        }
        binding.btnAddImg.setSafeClickListener {
            pickImage()
        }
        binding.btnReferences.setSafeClickListener {
            showSubjectListDialog(pickAdapter.items, false)
        }
    }

    /**
     * The clear button resets the view model state. With V1_5, or with an empty prompt, it clears
     * at once; otherwise it asks for confirmation first.
     */
    private fun initEdit() {
        binding.ivDelete.setSafeClickListener {
            if (binding.etPrompt.editableText.isNotEmpty()) {
                if (sharedViewModel.modelLiveData.value?.modelVersion == ModelVersion.V1_5) {
                    vm.clearState()
                } else {
                    val builder =
                        CommonDialog.CommonDialogBuilder().apply {
                            title = ContextCompat.getString(requireContext(), StringIds.c_clear_confirm_title)
                            message = (ContextCompat.getString(requireContext(), StringIds.c_clear_confirm_content))
                            leftText = (ContextCompat.getString(requireContext(), StringIds.c_clear_confirm_cancel))
                            rightText = (ContextCompat.getString(requireContext(), StringIds.c_clear_confirm_ok))
                            withRightAction {
                                vm.clearState()
                            }
                            withLeftAction {
                            }
                        }
                    removeSubjectTipDialog = builder.show()
                }
            } else {
                vm.clearState()
            }
        }
        binding.etPrompt.setOnFocusChangeListener { _, b ->
            VLog.d(TAG, "etPrompt hasFocus:$b")
        }
        binding.etPrompt.addTextChangedListener(textWatcher)
    }

    private fun deleteEditMention(vararg mentions: String) {
        val nameList = mentions.toSet()
        VLog.d(TAG, "deleteEditMention: ${mentions.joinToString(",")}")
        val spannableStringBuilder = SpannableStringBuilder(binding.etPrompt.text as Spannable)
        val spans: Array<MentionSpan> =
            spannableStringBuilder.getSpans(
                0,
                spannableStringBuilder.length,
                MentionSpan::class.java,
            )
        spans.toList().forEach {
            val spanStart = spannableStringBuilder.getSpanStart(it)
            val spanEnd = spannableStringBuilder.getSpanEnd(it)
            val spannedText = spannableStringBuilder.toString().substring(spanStart, spanEnd)
            val name = spannedText.trim().trim()
            if (nameList.contains(name)) {
                spannableStringBuilder.delete(spanStart, spanEnd)
            }
        }
        binding.etPrompt.setText(spannableStringBuilder)
        binding.etPrompt.setSelection(spannableStringBuilder.length)
    }

    /**
     * Wires the option controls and the create button to the view model. The amount and ratio
     * observers refresh the parameter summary. The radio group posts the chosen resolution.
     */
    private fun initOptions() {
        vm.amountLiveData.observe(viewLifecycleOwner) { amount ->
            updateParameterPanel(amount = amount)
        }
        vm.ratioLiveData.observe(viewLifecycleOwner) { ratio ->
            updateParameterPanel(ratio = ratio)
        }
        vm.resolutionLiveData.observe(viewLifecycleOwner) { resolution ->
            VLog.d(TAG, "resolution: $resolution")
            // Only 1080P is reflected back to the radio group here; other values leave the checked
            // button unchanged.
            if (resolution == Resolution.R1080P) {
                binding.rg1080.isChecked = true
            }
        }
        binding.rgResolution.setOnCheckedChangeListener(
            object : RadioGroupConstraintLayout.OnCheckedChangeListener {
                override fun onCheckedChanged(
                    group: RadioGroupConstraintLayout,
                    checkedId: Int,
                ) {
                    if (checkedId == R.id.rgSpeed) {
                        vm.resolutionLiveData.postValue(Resolution.SPEED)
                    } else if (checkedId == R.id.rg720) {
                        vm.resolutionLiveData.postValue(Resolution.R720P)
                    } else if (checkedId == R.id.rg1080) {
                        vm.resolutionLiveData.postValue(Resolution.R1080P)
                    }
                }
            },
        )
        binding.ivIdea.setSafeClickListener {
            // The watcher is detached so the generated prompt does not trigger mention handling
            binding.etPrompt.removeTextChangedListener(textWatcher)
            LoadingUtils.showLoadingIn(requireActivity())
            // The callback hides the overlay and re-attaches the watcher, but only while a view is
            // still bound.
            vm.randomIdea(requireContext()) {
                LoadingUtils.hide()
                if (isViewAttached()) {
                    binding.etPrompt.addTextChangedListener(textWatcher)
                }
            }
        }
        binding.ivResolutionTip.setSafeClickListener {
            showBubble(it, StringIds.c_option_tip_resolution)
        }

        // Creation needs at least one entry and a non-empty prompt. With entries but no prompt,
        // nothing happens; with no entries, a warning dialog is shown.
        binding.clCreate.setSafeClickListener {
            collapseAndHide(scrollBehavior, sharedViewModel, binding.creatorToolBottomContainer)
            VLog.d(TAG, "clCreate click")
            val pickList = vm.pickImageListLiveData.value
            if (pickList != null && pickList.isNotEmpty()) {
                if (!vm.promptLiveData.value.isNullOrEmpty()) {
                    val windowInsetsController = WindowCompat.getInsetsController(requireActivity().window, it)
                    windowInsetsController.hide(WindowInsetsCompat.Type.ime())
                    // Counts pictures: each image is 1, and each subject adds the size of its
                    // components. For example, 3 images plus two subjects of 3 components each
                    // gives 9. The list is known to be non-empty here, so reduce has at least one
                    // element.
                    val totalPics =
                        vm.pickImageListLiveData.value
                            ?.map { pickBean ->
                                when (pickBean) {
                                    is PickImageBean -> 1
                                    is SubjectImageBean -> pickBean.bean.components.size
                                }
                            }?.reduce { acc, count -> acc + count } ?: 0
                    VLog.d(TAG, "total pic: $totalPics")
                    // Above 7 pictures a notice is shown, and its single button still goes on to
                    // createTask.
                    if (totalPics > 7) {
                        maxImgCountDialog?.run {
                            if (this.isShow) {
                                this.dismiss()
                                maxImgCountDialog = null
                            }
                        }
                        val builder =
                            CommonDialog.CommonDialogBuilder().apply {
                                message = (ContextCompat.getString(requireContext(), StringIds.c_ref_max_img_tips))
                                rightText = (ContextCompat.getString(requireContext(), StringIds.c_out_of_credits_btn_got_it))
                                withRightAction {
                                    createTask()
                                }
                            }
                        maxImgCountDialog = builder.show()
                    } else {
                        createTask()
                    }
                }
            } else {
                showImgWarningDialog()
            }
        }

        // observe prompt changes
        viewLifecycleOwnerLaunch {
            vm.promptFlow.collect { prompt ->
                VLog.d(TAG, "promptFlow: $prompt")
                // With V1_5 the credit estimate is requested when the prompt changes, but only if
                // none is known yet.
                if (sharedViewModel.modelLiveData.value?.modelVersion == ModelVersion.V1_5) {
                    vm.creditLiveData.value ?: vm.updateCredit()
                }
            }
        }
    }

    // 创建任务（生成）
    private fun createTask() {
        // The overlay is hidden on both error paths below. A ViduException is shown after the
        // overlay closes, and any other exception is only logged.
        LoadingUtils.showLoading()
        viewLifecycleOwnerIO {
            try {
                val res = vm.createTask()
                sharedViewModel.createTask(res)
            } catch (e: ViduException) {
                LoadingUtils.hideAndRun {
                    createTaskError(e)
                }
            } catch (e: Exception) {
                VLog.e(TAG, "create task e: $e")
                LoadingUtils.hide()
            }
        }
    }

    /**
     * A credit shortfall is tracked and shows a dialog whose text depends on whether the plan is
     * FREE; its right button opens the subscription screen. Any other error code is shown as a
     * toast.
     */
    private fun createTaskError(e: ViduException) {
        when (e.code) {
            ViduExceptionCode.NOT_ENOUGH_CREDIT -> {
                AnalyticsHub.productsTracks.track(
                    ProductsTracks.ReferElement.OUT_OF_CREDITS,
                    ProductsTracks.ReferPage.P_REF2IMAGE,
                )
                creditNotEnoughDialog?.run {
                    if (this.isShow) {
                        this.dismiss()
                        creditNotEnoughDialog = null
                    }
                }
                val builder =
                    CommonDialog.CommonDialogBuilder().apply {
                        title =
                            ContextCompat.getString(requireContext(), StringIds.c_out_of_credits)
                        message = (
                            if (PlanType.FREE == sharedViewModel.planTypeLiveData.value) {
                                ContextCompat.getString(requireContext(), StringIds.c_out_of_credits_content_free)
                            } else {
                                ContextCompat.getString(requireContext(), StringIds.c_out_of_credits_content_vip)
                            })
                        leftText = (ContextCompat.getString(requireContext(), StringIds.c_out_of_credits_btn_got_it))
                        rightText = (ContextCompat.getString(requireContext(), StringIds.c_out_of_credits_btn_upgrade))
                        withRightAction {
                            AnalyticsHub.productsTracks.trackUpgradeClick()
                            SubscriptionLauncher.launch(requireActivity())
                        }
                        withLeftAction {
                            AnalyticsHub.productsTracks.trackGotItClick()
                        }
                    }
                creditNotEnoughDialog = builder.show()
            }
            else -> {
                e.showToast()
            }
        }
    }

    private fun showImgWarningDialog() {
        val builder =
            TipsDialog.Builder().apply {
                title = ContextCompat.getString(requireContext(), StringResources.dialog_title)
                message = ContextCompat.getString(requireContext(), StringIds.c_ref_warn_img_choose)
                rightText = ContextCompat.getString(requireContext(), StringResources.dialog_btn_got_it)
                // The warning dialog is three quarters of the screen width.
                width = (resources.displayMetrics.widthPixels * 0.75f).toInt()
                rightListener = ValueCallback { _: View -> }
            }
        val dialog = TipsDialog(builder)
        dialog.show(childFragmentManager, TipsDialog::class.simpleName)
    }

    private fun buyVip() {
        VLog.d(TAG, "go to buy vip")
        SubscriptionLauncher.launch(requireActivity())
    }

    /**
     * Rebuilds the summary shown in the bottom container. Whichever value an observer passes
     * replaces the current one, and the rest are read from the view model. The order is
     * resolution, ratio, amount; null values are left out. An amount of 1 uses its own string, and
     * any other amount uses the format string.
     */
    private fun updateParameterPanel(
        resolution: Resolution? = null,
        duration: Int? = null,
        amplitude: Amplitude? = null,
        amount: Int? = null,
        ratio: Ratio? = null,
    ) {
        val actualResolution = resolution ?: vm.resolutionLiveData.value
        val actualAmount = amount ?: vm.amountLiveData.value
        val actualRatio = ratio ?: vm.ratioLiveData.value

        val parameters = mutableListOf<String>()

        // 分辨率
        actualResolution?.let { resolution ->
            parameters.add(resolution.resolution)
        }

        actualRatio?.let { ratio ->
            parameters.add(ratio.ratio)
        }

        actualAmount?.let { amount ->
            parameters.add(
                if (amount == 1) {
                    getString(StringIds.c_option_amount_item_1)
                } else {
                    getString(StringIds.c_option_amount_format, amount)
                },
            )
        }

        binding.creatorToolBottomContainer.setParameters(parameters)
    }

    /**
     * Binds the view models, sets up the grid, the prompt and the options, then the bottom sheet
     * and every observer and collector that lives for the view.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        binding.shareVM = sharedViewModel
        binding.vm = vm
        initPickAdapter()
        initEdit()
        initOptions()
        // Initialize BottomSheet behavior
        val sharedVM = sharedViewModel
        val rootView = binding.root
        // Peek height is the screen height minus the status bar inset and 40 dp. For example, 2400
        // - 100 - 120 (40 dp at 3x density) gives 2180 pixels.
        val statusBarHeight = rootView.rootWindowInsets?.systemWindowInsetTop ?: 0
        val peekHeight =
            ScreenUtils.getScreenHeight() -
                statusBarHeight -
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    40f,
                    AppInfoHelper.getApplication().resources.displayMetrics,
                ).toInt()
        val panelContainer = rootView.findViewById<View>(R.id.panelContainer)
        val behavior: BottomSheetBehavior<View>?
        if (panelContainer == null) {
            VLog.w("initScrollBehavior_TAG", "panelContainer is null, cannot init scroll behavior")
            behavior = null
        } else {
            val clBody = rootView.findViewById<CoordinatorLayout>(R.id.clBody)
            val closeButton = rootView.findViewById<View>(R.id.iv_close)
            val bottomContainer = rootView.findViewById<CreatorToolBottomContainer>(R.id.creator_tool_bottom_container)
            behavior = BottomSheetBehavior.from(panelContainer)
            bottomContainer.setSharedVM(sharedVM, requireActivity())
            behavior.addBottomSheetCallback(
                SheetStateCallback(
                    clBody,
                    "initScrollBehavior_TAG",
                    sharedVM,
                    bottomContainer,
                ),
            )
            // Peek height and the collapsed state are applied after layout, once the panel has
            // been measured.
            rootView.post {
                behavior.peekHeight = peekHeight
                behavior.state = BottomSheetBehavior.STATE_COLLAPSED
            }
            closeButton?.setOnClickListener(
                BottomSheetClickListener(
                    behavior,
                    sharedVM,
                    bottomContainer,
                ),
            )
        }
        scrollBehavior = behavior
        keyboardAdjustHelper = KeyboardOffsetHelper(binding.editContainer, TAG)
        sharedViewModel.q1FreeTrialDaysLiveData.observe(viewLifecycleOwner) { days ->
            vm.q1FreeTrialDays = days
        }
        // Models that RefImageVM.isNotV31 rejects are ignored. For the others, names are shown on
        // the grid only for V2_0 and V3_0, the view model switches model, and the bottom
        // container's left button is updated after layout.
        sharedViewModel.modelLiveData.observe(viewLifecycleOwner) { model ->
            model ?: return@observe
            if (RefImageVM.isNotV31(model.modelVersion)) {
                pickAdapter.setShowName(
                    ModelVersion.V2_0 == model.modelVersion || ModelVersion.V3_0 == model.modelVersion,
                )
                vm.switchModel(model.modelVersion)
                binding.creatorToolBottomContainer.post {
                    binding.creatorToolBottomContainer.setLeftButtonType(model.modelVersion)
                }
            }
        }

        // A second observer of the same list: any non-empty list asks for a fresh credit estimate.
        vm.pickImageListLiveData.observe(viewLifecycleOwner) { images ->
            if (images != null && images.isNotEmpty()) {
                vm.updateCredit()
            }
        }

        sharedViewModel.keyboardHeightLiveData.observe(viewLifecycleOwner) { keyboardHeight ->
            keyboardAdjustHelper?.adjustForKeyboard(keyboardHeight)
        }

        viewLifecycleOwnerLaunch {
            try {
                sharedViewModel.recreateTaskState.collect(TaskCollector(this@RefImageFragment))
            } catch (e: Exception) {
                // Collection errors are ignored.
            }
        }

        viewLifecycleOwnerLaunch {
            try {
                // Any non-null clear signal from the shared view model resets this screen's state.
                sharedViewModel.clearTaskState.collect { state ->
                    if (state != null) {
                        vm.clearState()
                    }
                }
            } catch (e: Exception) {
                VLog.w(TAG, "clearTaskState collect error: $e")
            }
        }

        viewLifecycleOwnerLaunch {
            try {
                sharedViewModel.hideScrollPanelState.collect(BottomSheetCollector(this@RefImageFragment))
            } catch (e: Exception) {
                VLog.w(TAG, "hideScrollPanelState collect error: $e")
            }
        }

        // Collected on the main thread because it changes the adapter and the prompt. Chosen
        // entries equal to ones already in the grid are skipped. Only the new ones are appended,
        // and only they get mentions.
        viewLifecycleOwnerMain {
            try {
                vm.chooseSubjectFlow.collect { list ->
                    val newItems = list.filter { !pickAdapter.items.contains(it) }
                    vm.setPickImageList(
                        mutableListOf<PickBean>().apply {
                            addAll(pickAdapter.items)
                            addAll(newItems)
                        },
                    )
                    addMention(*newItems.toTypedArray())
                }
            } catch (e: Exception) {
                VLog.w(TAG, "chooseSubject collect error: $e")
            }
        }

        viewLifecycleOwnerLaunch {
            sharedViewModel.elementState.collect(SubjectElementCollector(this@RefImageFragment))
        }

        viewLifecycleOwnerLaunch {
            try {
                // flowWithLifecycle limits the dialog to times when the fragment is at least
                // STARTED. An open dialog is closed before a new one is shown.
                vm.subjectDeleteTipsFlow.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).collect { tips ->
                    delSubjectDialog?.dismiss()
                    delSubjectDialog =
                        CommonDialog.CommonDialogBuilder().apply {
                            message = (ContextCompat.getString(requireContext(), StringIds.c_subject_deleted))
                            rightText = (ContextCompat.getString(requireContext(), StringResources.dialog_btn_got_it))
                        }.show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                VLog.w(TAG, "subjectDeleteTipsFlow: $e")
            }
        }

        // 监听自定义提示事件
        viewLifecycleOwnerLaunch {
            try {
                vm.toastFlow.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).collect { event ->
                    event?.let { ToastUtils.show(event) }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                VLog.w(TAG, "toastFlow: $e")
            }
        }
        // 参数容器点击事件
        binding.creatorToolBottomContainer.setOnClickListener(
            object : CreatorToolBottomContainer.OnClickListener {
                // Tapping a parameter shows the body and opens or closes the sheet.
                override fun onParameterItemClick(
                    position: Int,
                    parameter: String,
                ) {
                    binding.clBody.visibility = View.VISIBLE
                    toggleSheet(scrollBehavior, sharedViewModel, binding.creatorToolBottomContainer)
                }

                override fun onLeftButtonClick() {
                }
            },
        )

        // Tapping the panel background collapses and hides the sheet.
        binding.panelContainer.setOnClickListener {
            collapseAndHide(scrollBehavior, sharedViewModel, binding.creatorToolBottomContainer)
        }
    }

    /**
     * Handles only the crop screen's successful result that carries data; other results are passed
     * to super and otherwise ignored.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_IMG_CROP && resultCode == Activity.RESULT_OK && data != null) {
            // The crop screen returns the whole list, which replaces the current one. For V2_0 and
            // V3_0 the prompt is then brought in line by key: the imageName for images, the
            // name for subjects.
            val list = data.getParcelableArrayListExtra<PickBean>("result_list")
            list?.let {
                val result = list.toMutableList()
                vm.setPickImageList(result)
                if (ModelVersion.V2_0 == sharedViewModel.modelLiveData.value?.modelVersion ||
                    ModelVersion.V3_0 == sharedViewModel.modelLiveData.value?.modelVersion
                ) {
                    // 处理格式化的文本
                    binding.etPrompt.clearFocus()
                    val originalList = vm.pickImageListLiveData.value
                    val originalKeys: Set<String> =
                        originalList?.map {
                            when (it) {
                                is PickImageBean -> it.bean.imageName.orEmpty()
                                is SubjectImageBean -> it.bean.name
                            }
                        }?.toSet() ?: LinkedHashSet()
                    val resultKeys =
                        list.map {
                            when (it) {
                                is PickImageBean -> it.bean.imageName.orEmpty()
                                is SubjectImageBean -> it.bean.name
                            }
                        }.toSet()
                    val toDelete =
                        vm.pickImageListLiveData.value
                            ?.mapNotNull { pickBean ->
                                when (pickBean) {
                                    is PickImageBean ->
                                        pickBean.bean.imageName.takeIf { it !in resultKeys }
                                    is SubjectImageBean ->
                                        pickBean.bean.name.takeIf { it !in resultKeys }
                                    else -> null
                                }
                            }?.map { "[@$it]" }
                            ?.toTypedArray() ?: arrayOf()
                    deleteEditMention(*toDelete)
                    val toAdd =
                        list.filter { pickBean ->
                            when (pickBean) {
                                is PickImageBean -> pickBean.bean.imageName !in originalKeys
                                is SubjectImageBean -> pickBean.bean.name !in originalKeys
                                else -> false
                            }
                        }.toTypedArray()
                    addMention(*toAdd)
                }
                // As in the other list updates, a credit estimate is requested only when none is
                // known yet.
                if (vm.creditLiveData.value == null) {
                    vm.updateCredit(true)
                }
            }
        }
    }
}
