/*
 * Lets the user build a character-to-video request from up to seven picks: images chosen with the
 * system photo picker and subjects chosen in ChooseSubjectDialog. The pick list lives in
 * RefVideoVM's pickImageListLiveData, and every change is resubmitted to the grid adapter. Each
 * pick is shown in the prompt as a "[@name]" MentionSpan, and removing a pick deletes its mention.
 * Both view models are scoped to the parent fragment, so picks and prompt outlive this view.
 * onViewCreated wires the clicks and the flow collectors, and onDestroyView drops every view-bound
 * reference.
 */
package com.brivetia.creatortool

import android.content.ActivityNotFoundException
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.resources.ColorResources
import com.bumptech.glide.Glide
import com.chad.library.adapter4.QuickAdapterHelper
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.kongzue.dialogx.dialogs.CustomDialog
import com.brivetia.base.ui.BaseFragment
import com.brivetia.base.ui.dialog.CommonDialog
import com.brivetia.base.ui.dialog.LoadingUtils
import com.brivetia.creatortool.adapter.PickImgAdapter
import com.brivetia.creatortool.adapter.PickImgAddAdapter
import com.brivetia.creatortool.bean.PickBean
import com.brivetia.creatortool.bean.PickImageBean
import com.brivetia.creatortool.bean.SubjectImageBean
import com.brivetia.creatortool.bean.ViduException
import com.brivetia.creatortool.bean.showToast
import com.brivetia.creatortool.chooseSubject.ChooseSubjectDialog
import com.brivetia.creatortool.databinding.FragmentRefVideoBinding
import com.brivetia.creatortool.PromptFlowCollector.Companion.decorateMentions
import com.brivetia.creatortool.util.atTagContentRegex
import com.brivetia.creatortool.util.checkImageSize
import com.brivetia.creatortool.util.getAvailableRefNames
import com.brivetia.creatortool.util.getRefDir
import com.brivetia.creatortool.util.isImageUri
import com.brivetia.creatortool.util.saveBitmapAsWebp
import com.brivetia.creatortool.view.MentionSpan
import com.brivetia.creatortool.vm.CreatorToolSharedVM
import com.brivetia.creatortool.vm.RefVideoVM
import com.brivetia.log.VLog
import com.brivetia.model.ModelVersion
import com.brivetia.model.subject.ShareMetaStatus
import com.brivetia.navigation.PickImage
import com.brivetia.utils.FlowEventBus
import com.brivetia.utils.ToastUtils
import com.brivetia.utils.extension.md5
import com.brivetia.utils.extension.setSafeClickListener
import com.brivetia.utils.extension.viewLifecycleOwnerIO
import com.brivetia.utils.extension.viewLifecycleOwnerMain
import com.brivetia.utils.extension.withContextMain
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import kotlin.math.max
import kotlin.math.min
import com.brivetia.R

/**
 * Reference (subject) to video, the first page of the creator tool's pager (VP2Adapter position
 * 0), for CHARACTER2VIDEO tasks. The same layout of work as RefImageFragment: picked images and
 * subjects in a grid, each one mentioned in the prompt as "[@name]", options bound in the layout
 * through RefVideoVM, and the task created through CreatorToolSharedVM.
 */
class RefVideoFragment :
    BaseFragment<FragmentRefVideoBinding>(
        LayoutIds.fragment_ref_video,
    ) {
    /**
     * Scoped to the parent fragment, so any other fragment that asks the same parent for this
     * class gets this same instance.
     */
    val sharedViewModel: CreatorToolSharedVM by viewModels(ownerProducer = { requireParentFragment() })
    /**
     * Built by RefVideoVM.Factory and also scoped to the parent, so the picks, prompt and credit
     * survive a recreated view.
     */
    val vm: RefVideoVM by viewModels(
        ownerProducer = { requireParentFragment() },
        factoryProducer = { RefVideoVM.Factory },
    )
    /**
     * Non-null only between onViewCreated and onDestroyView; every call goes through ?. so it does
     * nothing while there is no view.
     */
    private var helper: QuickAdapterHelper? = null
    /**
     * The first callback gets the item count after each list change, and the second gets an item
     * that was removed. With picks present it shows the grid; at seven it removes the add tile,
     * and below seven it re-adds the tile only if it is missing, so it never appears twice. For
     * example, seven picks hide the tile, and deleting one brings it back.
     */
    val pickAdapter =
        PickImgAdapter(
            { count ->
                if (!isViewAttached()) {
                    VLog.w(TAG, "PickImgAdapter.itemCountLister, RefVideoFragment not attached")
                } else if (count > 0) {
                    binding.clEmpty.visibility = View.INVISIBLE
                    binding.gridPics.visibility = View.VISIBLE
                    if (count >= MAX_IMG_COUNT) {
                        helper?.clearAfterAdapters()
                    } else if (helper?.afterAdapterList?.contains(pickAddAdapter) == false) {
                        helper?.addAfterAdapter(pickAddAdapter)
                    }
                    // Credit is fetched only while it has no value, so adding more picks does not
                    // refetch it.
                    if (vm.creditLiveData.value == null) {
                        vm.updateCredit(true)
                    }
                } else {
                    binding.clEmpty.visibility = View.VISIBLE
                    binding.gridPics.visibility = View.INVISIBLE
                    // Resetting credit to null makes the next first pick fetch it again through
                    // the branch above.
                    vm.creditLiveData.postValue(null)
                }
            },
            { item ->
                if (isViewAttached()) {
                    // Removing a pick also removes its "[@name]" mention from the prompt, matched
                    // by the trimmed span text.
                    deleteEditMention(getPickBeanName(item))
                }
            },
        )
    /**
     * Appended after the picks through the helper, so it always sits at the end of the grid.
     */
    private val pickAddAdapter = PickImgAddAdapter()
    /**
     * One photo-picker launcher per maximum count from 1 to 7, so pickImage can ask for exactly as
     * many images as there are free slots.
     */
    private val pickMap: MutableMap<Int, ActivityResultLauncher<PickVisualMediaRequest>> = mutableMapOf()
    /**
     * Bottom sheet of panelContainer; it is set in onViewCreated and cleared in onDestroyView.
     */
    var scrollBehavior: BottomSheetBehavior<View>? = null
    /**
     * Dismissed in onDestroyView so it does not outlive the view.
     */
    var delSubjectDialog: CustomDialog? = null
    /**
     * Non-null while the subject list is open; the dismiss listener clears it.
     */
    private var chooseSubjectDialog: ChooseSubjectDialog? = null
    /**
     * Menu anchored to the add tile; each tap dismisses the previous one before showing a new one.
     */
    private var selectorDialog: CustomDialog? = null

    companion object {
        private const val TAG = "RefVideoFragment_TAG"
        /**
         * Largest pick count, and also the largest pickMap key.
         */
        private const val MAX_IMG_COUNT = 7
    }

    /**
     * Launchers are registered here, before the fragment is created, which the Activity Result API
     * requires.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Key 1 is the single picker; keys 2 to 7 allow that many images at once.
        pickMap[1] =
            registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
                if (uri != null && requireContext().isImageUri(uri)) {
                    handleImages(uri)
                } else if (uri != null) {
                    ToastUtils.show(StringIds.c_not_support_image_type)
                }
            }
        // until 8 makes the keys 2 to 7 inclusive.
        for (maxItems in 2 until 8) {
            pickMap[maxItems] =
                registerForActivityResult(ActivityResultContracts.PickMultipleVisualMedia(maxItems)) { uris ->
                    val validUris = uris.filter { requireContext().isImageUri(it) }.take(maxItems)
                    // The toast appears only when at least one URI was dropped.
                    if (uris.size > validUris.size) {
                        ToastUtils.show(StringIds.c_not_support_image_type)
                    }
                    if (validUris.isNotEmpty()) handleImages(*validUris.toTypedArray())
                }
        }
    }

    /**
     * Chooses the launcher by free slots: with 4 picks, free is 3 and pickMap[3] allows up to
     * three images; with 6 picks, free is 1 and the single picker is used.
     */
    fun pickImage() {
        val free = MAX_IMG_COUNT - pickAdapter.items.size
        // A full grid opens no picker.
        if (free <= 0) return
        try {
            pickMap[free]?.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
        } catch (e: Exception) {
            // ActivityNotFoundException means no app can handle the picker request; any other
            // exception gets the generic message.
            ToastUtils.show(if (e is ActivityNotFoundException) StringIds.c_pick_media_err else StringIds.c_pick_media_err_unknown)
        }
    }

    /**
     * The current picks go in as "pickImages", and showImg decides the "show_img" flag the dialog
     * reads.
     */
    fun showSubjectListDialog(list: List<PickBean>? = null, showImg: Boolean) {
        // Only one subject list can be open; the reference is cleared when it is dismissed.
        if (chooseSubjectDialog != null) return
        // Chosen items are emitted into vm.chooseSubjectFlow, which MentionPickCollector collects
        // to add them to the grid and the prompt.
        val dialog = ChooseSubjectDialog { chosen -> vm.chooseSubjectFlow.emit(chosen) }
        dialog.arguments =
            Bundle().apply {
                putBoolean("show_img", showImg)
                putParcelableArrayList("pickImages", ArrayList(list ?: emptyList()))
            }
        dialog.setDismissListener(
            object : ChooseSubjectDialog.DismissListener {
                override fun onDismissed() {
                    chooseSubjectDialog = null
                }
            },
        )
        // Assigned before show, so an "@" typed at once after this hits the guard above.
        chooseSubjectDialog = dialog
        dialog.show(childFragmentManager, null)
    }

    /**
     * Keeps images whose sides are at least 128px and whose long side is at most 4 times the
     * short one, saves each as webp under the model's ref folder and mentions it in the prompt.
     */
    private fun handleImages(vararg imageList: Uri) {
        // The loading overlay is hidden on the main thread once every URI has been processed.
        LoadingUtils.showLoadingIn(requireActivity())
        viewLifecycleOwnerIO {
            var errSize: Pair<Int, Int>? = null
            // Names are worked out from the images already picked; each accepted image takes the
            // next one with pollFirst, and an empty name when none is left.
            val names = pickAdapter.items.mapNotNull { (it as? PickImageBean)?.bean }.getAvailableRefNames()
            val list =
                imageList.mapNotNull { uri ->
                    val bitmap =
                        try {
                            // Loads synchronously on the IO coroutine, scaled to fit inside
                            // 1080x1080; a CancellationException is rethrown so that leaving the
                            // view lifecycle still cancels the work.
                            Glide.with(this@RefVideoFragment).asBitmap().load(uri).centerInside().submit(1080, 1080).get()
                        } catch (e: Exception) {
                            if (e is CancellationException) throw e
                            VLog.e(TAG, "load image e: $e")
                            return@mapNotNull null
                        }
                    // The ratio is long side over short side, and max(1, …) guards a zero side.
                    // For example, 1080x240 gives 4.5 and is rejected, 1080x270 gives 4.0 and is
                    // kept, and 120x1080 fails the 128px minimum.
                    val ratio = max(bitmap.width, bitmap.height).toFloat() / max(1, min(bitmap.width, bitmap.height))
                    if (bitmap.width < 128 || bitmap.height < 128 || ratio > 4f) {
                        // Only the first rejected size is kept, for the single checkImageSize
                        // report.
                        if (errSize == null) errSize = bitmap.width to bitmap.height
                        null
                    } else {
                        val file =
                            try {
                                // The file name comes from the MD5 of the URI string, so the same
                                // URI always maps to the same name.
                                withContext(Dispatchers.IO) { saveCroppedRef(uri.toString().md5(), bitmap) }
                            } catch (e: Exception) {
                                if (e is CancellationException) throw e
                                VLog.e(TAG, "save image e: $e")
                                return@mapNotNull null
                            }
                        // The bean points at the saved file, not at the picked URI.
                        PickImageBean(PickImage(Uri.fromFile(file), imageName = names.pollFirst() ?: ""))
                    }
                }
            // Mentions go into the prompt first, then the list is set to the existing picks
            // followed by the new ones; the live-data observer then resubmits the grid.
            withContextMain(this@RefVideoFragment) {
                addImageMentions(list)
                vm.setPickImageList(mutableListOf(*pickAdapter.items.toTypedArray(), *list.toTypedArray()))
                hideLoading()
            }
            // Gets null when no image was rejected for its size.
            checkImageSize(errSize)
            // Credit is refreshed only when at least one image was accepted.
            if (list.isNotEmpty()) vm.updateCredit(true)
        }
    }

    /** Images applied from the workflow history or the player, taken when the page is shown. */
    val applyImgList: MutableList<String> = ArrayList(0)

    /**
     * Images queued while the page was hidden are applied once it is visible.
     */
    override fun onResume() {
        super.onResume()
        applyPendingImages()
    }

    /**
     * A snapshot is handed over before the queue is cleared, so the handler works on a fixed list.
     */
    private fun applyPendingImages() {
        if (applyImgList.isEmpty()) return
        handlePendingApplyImgList(applyImgList.toList())
        applyImgList.clear()
    }

    /**
     * The newest applied images fill the free slots; with none free, the newest replaces the last
     * pick under the last pick's mention in the prompt.
     */
    fun handlePendingApplyImgList(list: List<String>) {
        // With free slots, the newest URLs fill them: 5 picks and 3 queued URLs give free 2, so
        // the last two are handled.
        val free = MAX_IMG_COUNT - pickAdapter.items.size
        if (free > 0) {
            handleImages(*list.takeLast(free).map { Uri.parse(it) }.toTypedArray())
            return
        }
        // free <= 0 means the grid holds seven picks, so last() has an item.
        val last = pickAdapter.items.last()
        // Finds the last mention span in a copy of the prompt whose trimmed text equals the last
        // pick's name; with no such span the call returns and nothing is replaced.
        val text = SpannableStringBuilder(binding.etPrompt.text as Spannable)
        val span = text.getSpans(0, text.length, MentionSpan::class.java)
            .lastOrNull { text.substring(text.getSpanStart(it), text.getSpanEnd(it)).trim() == getPickBeanName(last) } ?: return
        // Mutable holders carry the mention's range into the overload below.
        val start = Ref.IntRef().apply { element = text.getSpanStart(span) }
        val end = Ref.IntRef().apply { element = text.getSpanEnd(span) }
        LoadingUtils.showLoadingIn(requireActivity())
        // The overload runs on IO with the newest URL, the last pick's image name (null for a
        // subject), the pick itself and the copied prompt text.
        viewLifecycleOwnerIO { handlePendingApplyImgList(list.last(), (last as? PickImageBean)?.bean?.imageName, last, text, start, end) }
    }

    fun findMentionName(name: String): PickBean? = pickAdapter.items.firstOrNull { getPickBeanName(it) == "[@${name.trim()}]" }

    fun getPickBeanName(pickBean: PickBean): String {
        val name =
            when (pickBean) {
                is PickImageBean -> pickBean.bean.imageName
                is SubjectImageBean -> pickBean.bean.name
            }
        return "[@${name.trim()}]"
    }

    /**
     * All mentions are built back to back in one builder, each with its own span, and inserted at
     * the cursor in one edit; the cursor then moves past them. SPAN_EXCLUSIVE_EXCLUSIVE keeps text
     * typed at either edge out of the mention.
     */
    fun addMention(vararg pickBeans: PickBean) {
        val sp = SpannableStringBuilder()
        for (it in pickBeans) {
            val mention = getPickBeanName(it)
            val color =
                when (it) {
                    is PickImageBean -> ColorResources.trans10
                    is SubjectImageBean ->
                        if (it.bean.id.isEmpty()) ColorResources.trans5
                        else if (it.bean.shareMeta?.status == ShareMetaStatus.APPROVED) ColorResources.mention_purple_bg
                        else ColorResources.mention_blue_bg
                }
            val start = sp.length
            sp.append(mention)
            sp.setSpan(
                MentionSpan(ContextCompat.getColor(requireContext(), color)) { text ->
                    decorateMentions(text)
                },
                start,
                sp.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
        }
        // selectionStart is -1 when the field has no selection, so the insert then goes to the
        // start.
        val cursor = binding.etPrompt.selectionStart.coerceAtLeast(0)
        binding.etPrompt.text?.insert(cursor, sp)
        binding.etPrompt.setSelection(cursor + sp.length)
    }

    /**
     * Works on a copy of the prompt and deletes each span whose trimmed text equals one of the
     * given mentions. getSpanStart returns -1 for a span no longer in the text, and such spans are
     * skipped. The result replaces the whole field, with the cursor at the end.
     */
    private fun deleteEditMention(vararg mentions: String) {
        val text = SpannableStringBuilder(binding.etPrompt.text as Spannable)
        text.getSpans(0, text.length, MentionSpan::class.java).forEach {
            val start = text.getSpanStart(it)
            val end = text.getSpanEnd(it)
            if (start >= 0 && mentions.contains(text.substring(start, end).trim())) text.delete(start, end)
        }
        binding.etPrompt.setText(text)
        binding.etPrompt.setSelection(text.length)
    }

    private val textWatcher =
        object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                // An "@" just typed into the focused prompt (the character before the cursor) opens the subject list.
                val cursor = binding.etPrompt.selectionStart
                if (editable != null && cursor > 0 && editable[cursor - 1] == '@' && binding.etPrompt.hasFocus()) {
                    // Opens with images shown (true), unlike the references button, which passes
                    // false.
                    showSubjectListDialog(pickAdapter.items, true)
                }
            }
        }

    /**
     * vm.createTask builds the request and the shared view model submits it. A ViduException hides
     * the loading overlay and then shows its toast; any other exception is logged and only hides
     * the loading overlay.
     */
    private fun createTask() {
        LoadingUtils.showLoading()
        viewLifecycleOwnerIO {
            try {
                sharedViewModel.createTask(vm.createTask())
            } catch (e: ViduException) {
                LoadingUtils.hideAndRun { e.showToast() }
            } catch (e: Exception) {
                VLog.e(TAG, "create task e: $e")
                LoadingUtils.hide()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout binds its options straight to both view models.
        binding.shareVM = sharedViewModel
        binding.vm = vm
        helper = QuickAdapterHelper.Builder(pickAdapter).build()
        binding.gridPics.adapter = helper?.adapter
        // The add tile is appended once here; the item-count callback removes or restores it
        // afterwards.
        helper?.addAfterAdapter(pickAddAdapter)
        // The chooser opens at the bottom-right of the tapped tile.
        pickAddAdapter.setOnItemClickListener { _, anchor, _ ->
            selectorDialog?.dismiss()
            selectorDialog =
                CustomDialog.show(RefVideoFragmentDialogBinder(this, LayoutIds.dialog_choose_element))
                    .setAlignBaseViewGravity(anchor, Gravity.BOTTOM or Gravity.RIGHT)
        }
        binding.btnAddImg.setSafeClickListener { pickImage() }
        binding.btnReferences.setSafeClickListener { showSubjectListDialog(pickAdapter.items, false) }
        binding.ivDelete.setSafeClickListener { vm.clearState() }
        binding.etPrompt.addTextChangedListener(textWatcher)
        binding.ivIdea.setSafeClickListener {
            LoadingUtils.showLoadingIn(requireActivity())
            vm.randomIdea(requireContext()) { LoadingUtils.hide() }
        }
        // With no picks a warning is shown; with picks but an empty prompt nothing happens; only
        // with both is a task created.
        binding.clCreate.setSafeClickListener {
            if (vm.pickImageListLiveData.value.isNullOrEmpty()) {
                ToastUtils.show(StringIds.c_ref_warn_img_choose)
            } else if (!vm.promptLiveData.value.isNullOrEmpty()) {
                createTask()
            }
        }
        scrollBehavior = BottomSheetBehavior.from(binding.panelContainer)
        binding.creatorToolBottomContainer.setSharedVM(sharedViewModel, requireActivity())
        // Posted to the view's queue, so it runs after onViewCreated returns, with the sheet
        // behaviour and the bottom container it needs.
        view.post(
            RefVideoFragmentInsetsRunnable(this, view, scrollBehavior, 0, sharedViewModel, binding.creatorToolBottomContainer),
        )

        // Each non-null model switches the page's model version; null is ignored.
        sharedViewModel.modelLiveData.observe(viewLifecycleOwner) { model ->
            model?.let { vm.switchModel(it.modelVersion) }
        }
        // The grid always mirrors this live data, and null becomes an empty list.
        vm.pickImageListLiveData.observe(viewLifecycleOwner) { list ->
            pickAdapter.submitList(list ?: mutableListOf())
        }
        // When the grid is already full, earlier queued URLs are dropped, since only the newest
        // can replace the last pick. The image is applied at once when the page is resumed;
        // otherwise onResume applies it.
        FlowEventBus.subscribe("flow_event_apply_reference_student_video", viewLifecycleOwner, Lifecycle.State.CREATED) { imgUrl: String ->
            if (pickAdapter.items.size >= MAX_IMG_COUNT) applyImgList.clear()
            applyImgList.add(imgUrl)
            if (isResumed) applyPendingImages()
        }
        // Each collector runs on the main thread for as long as the view lifecycle lasts.
        viewLifecycleOwnerMain { vm.promptFlow.collect(PromptFlowCollector(this@RefVideoFragment)) }
        viewLifecycleOwnerMain { vm.chooseSubjectFlow.collect(MentionPickCollector(this@RefVideoFragment)) }
        viewLifecycleOwnerMain { sharedViewModel.recreateTaskState.collect(CharacterTaskCollector(this@RefVideoFragment)) }
        viewLifecycleOwnerMain { sharedViewModel.hideScrollPanelState.collect(BottomSheetToggleCollector(this@RefVideoFragment)) }
        viewLifecycleOwnerMain { sharedViewModel.clearTaskState.collect(StateResetCollector(this@RefVideoFragment)) }
        viewLifecycleOwnerMain { sharedViewModel.elementState.collect(SubjectMentionCollector(this@RefVideoFragment)) }
        // These two flows are collected only while the view is at least STARTED.
        viewLifecycleOwner.lifecycleScope.launch {
            vm.subjectDeleteTipsFlow.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED).collect(SubjectDeleteTipCollector(this@RefVideoFragment))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            vm.toastFlow.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED).collect(ToastMessageCollector)
        }
    }

    /**
     * Dialogs are dismissed and view-bound references cleared before super. The grid is detached
     * from the helper's adapter, because the adapters are fields that outlive the view.
     */
    override fun onDestroyView() {
        delSubjectDialog?.dismiss()
        selectorDialog?.dismiss()
        scrollBehavior = null
        helper = null
        binding.gridPics.adapter = null
        super.onDestroyView()
    }

    /**
     * Colours each "[@name]" of the prompt set by the view model: picked images trans10, subjects
     * with an empty id trans5 and dimmed text, approved shared subjects purple, other subjects blue.
     */
    class PromptFlowCollector(private val fragment: RefVideoFragment) : FlowCollector<String?> {
        /**
         * Each prompt the view model emits rebuilds the whole field.
         */
        override suspend fun emit(value: String?) {
            updatePrompt(value)
        }

        suspend fun updatePrompt(prompt: String?) {
            VLog.d("RefVideoFragment_TAG", "promptFlow-->$prompt")
            val finalText = prompt?.replace("][@", "]\u200B[@")

            val spannable = finalText?.let {
                SpannableStringBuilder(it).apply {
                    // Each regex match gets one span; capture group 1 is the name looked up among
                    // the current picks.
                    val matches = atTagContentRegex.findAll(it)
                    matches.forEach { matchResult ->
                        val start = matchResult.range.first
                        // range.last is inclusive, and setSpan needs an exclusive end.
                        val end = matchResult.range.last + 1
                        val mentionName = matchResult.groupValues[1]
                        val target = fragment.findMentionName(mentionName)
                        val context = fragment.requireContext()
                        // The background depends on the match: picked images use trans10, subjects
                        // with an empty id use trans5, approved shared subjects use purple, other
                        // subjects use blue, and unknown names use trans5.
                        val drawableResId = when (target) {
                            is PickImageBean -> R.color.trans10
                            is SubjectImageBean -> {
                                if (target.bean.id.isEmpty()) R.color.trans5
                                else if (target.bean.shareMeta?.status == ShareMetaStatus.APPROVED) R.color.mention_purple_bg
                                else R.color.mention_blue_bg
                            }
                            else -> R.color.trans5
                        }
                        val gradientBackgroundColor = ContextCompat.getColor(context, drawableResId)
                        // Only subjects with an empty id get dimmed text.
                        val color =
                            if (target is SubjectImageBean && target.bean.id.isEmpty()) ContextCompat.getColor(fragment.requireContext(), R.color.trans20)
                            else ContextCompat.getColor(fragment.requireContext(), R.color.white)

                        // The span's text and background colours come from the lookup above, and
                        // it renders through decorateMentions.
                        setSpan(
                            MentionSpan(
                                gradientBackgroundColor,
                                color,
                                replaceStr = { text -> decorateMentions(text) }
                            ),
                            start,
                            end,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
            }
            // A null prompt gives a null spannable, which clears the field.
            fragment.binding.etPrompt.setText(spannable)
        }
    }

    /**
     * Adds the subjects and images chosen in ChooseSubjectDialog to the grid and mentions them.
     */
    class MentionPickCollector(private val fragment: RefVideoFragment) : FlowCollector<Any?> {
        /**
         * The flow carries the chosen PickBean list; any other type fails this cast.
         */
        override suspend fun emit(value: Any?) {
            @Suppress("UNCHECKED_CAST")
            addPickedMentions(value as List<PickBean>)
        }

        suspend fun addPickedMentions(list: List<PickBean>) {
            // An empty pick list returns before the view model or the prompt is touched.
            if (list.isEmpty()) {
                return
            }
            // The picks reach the view model before the prompt is edited.
            this.fragment.vm.addIfNotExist(list)
            val text = this.fragment.binding.etPrompt.text.toString()
            if (text.length > 0) {
                // getOrNull returns null when the cursor is at 0 or -1, so no index error occurs
                // there.
                val contains = text.getOrNull(this.fragment.binding.etPrompt.selectionStart - 1) == '@'
                if (contains) {
                    // 可插入位置的光标
                    val selectionStart = this.fragment.binding.etPrompt.selectionStart
                    // The '@' typed just before the cursor (the one that opened the list) is
                    // deleted; a mention's '@' elsewhere in the prompt is kept.
                    if (selectionStart > 0) {
                        this.fragment.binding.etPrompt.text?.delete(selectionStart - 1, selectionStart)
                    }
                }
            }
            // Mentions are inserted at the cursor, which after the delete sits where the "@" was.
            this.fragment.addMention(*list.toTypedArray())
        }
    }

    class StateResetCollector(private val fragment: RefVideoFragment) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            // The signal arrives as any Number and is compared as an Int.
            onStateResetSignal((value as Number).toInt())
        }

        suspend fun onStateResetSignal(i: Int) {
            // Only a zero signal clears state; other values are ignored.
            if (i == 0) {
                this.fragment.vm.clearState()
            }
        }
    }
}
