/*
 * Drives the first step of creating or editing a subject: a name with a 30-character counter, an
 * optional label, one main cropped reference image and up to two optional ones. In edit mode a
 * SubjectElement passed in the arguments fills the image slots, the label and the name. The image
 * fields are the state that the set… helpers draw from, so each change to a slot is followed by
 * that slot's helper. Next chooses between reprocessing through SubjectsViewModel, a name check,
 * or opening the editor directly, based on what changed. Both view-model results end by opening
 * the subject editor, which leads on to the subject detail page.
 */
package com.brivetia.creatortool.subjects

import com.brivetia.utils.extension.setDelayedClickListener
import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.net.toUri
import androidx.core.os.BundleCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import com.brivetia.base.ui.BaseBindingFragment
import com.brivetia.base.ui.dialog.EditImagePopupDialog
import com.brivetia.base.ui.dialog.LoadingDialogHelper
import com.brivetia.base.ui.weiget.media.MediaSelector
import com.brivetia.base.ui.weiget.media.uri
import com.brivetia.creatortool.databinding.FragmentCreateSubjectsStep1Binding
import com.brivetia.creatortool.vm.SubjectsViewModel
import com.brivetia.log.VLog
import com.brivetia.model.CropResult
import com.brivetia.model.subject.SubjectComponentType
import com.brivetia.model.subject.SubjectElement
import com.brivetia.model.subject.SubjectLabel
import com.brivetia.navigation.NavigationUtils
import com.brivetia.utils.ContentLayoutHelper
import com.brivetia.utils.FileUtils
import com.brivetia.utils.StoragePaths
import com.brivetia.utils.ToastUtils
import com.brivetia.utils.extension.hideKeyboard
import com.brivetia.utils.extension.loadImage
import com.brivetia.utils.extension.loadThumbnail
import feature.FeatureToggleHelper
import permission.PermissionHelper
import picker.openImageExcludeGif

@SensorsDataIgnoreTrackAppViewScreen
class CreateSubjectsStep1Fragment : BaseBindingFragment<FragmentCreateSubjectsStep1Binding>() {
    /**
     * The main reference image; Next stays disabled while it is null.
     */
    private var referenceImage: CropResult? = null
    /**
     * Optional slots; a crop that comes back marked as main is swapped into referenceImage, and
     * the old main image drops into this slot.
     */
    private var referenceImage1: CropResult? = null
    private var referenceImage2: CropResult? = null
    /**
     * Null means no label; in edit mode it starts as the element's first label.
     */
    private var selectSubjectLabel: SubjectLabel? = null
    private var originalSubjectElement: SubjectElement? = null//现在所在的主体
    private val subjectsViewModel: SubjectsViewModel by viewModels()
    private var isEdit: Boolean = false // 是否为编辑模式
    private var isEditImage: Boolean = false // 是否进行变图

    override fun initData() {
        // Makes sure the subjects folder exists under the storage root and clears the feature
        // cache folder each time the screen's data is set up.
        FileUtils.createDir(StoragePaths.getRoot() + "/subjects")
        FeatureToggleHelper.clearCacheDir()
        originalSubjectElement =
            arguments?.let { BundleCompat.getParcelable(it, "subjectElement", SubjectElement::class.java) }
        isEdit = originalSubjectElement != null
        // Loads the fields from the element before the render calls below, so they draw the
        // existing images, name and label.
        setSubjectElement()
        setName()
        selectLabel()
        setMainReferenceImage()
        setOptionalReferenceImage1()
        setOptionalReferenceImage2()
    }

    /**
     * A filled slot is re-cropped from its original image rather than picked again; an empty slot
     * offers camera or album first. isDoubleRatio is true for the main slot and false for the
     * optional ones. onChange runs only when the crop returns a result, so cancelling leaves the
     * slot as it was.
     */
    private fun selectImage(result: CropResult?, isDoubleRatio: Boolean, onChange: (CropResult) -> Unit) {
        if (result != null) {
            NavigationUtils.getNavigator(this)?.cropImage(result.originalImagePath, isDoubleRatio) { cropResult ->
                if (cropResult != null) {
                    onChange(cropResult)
                }
            }
        } else {
            EditImagePopupDialog.show(
                requireContext(),
                onCameraClick = {
                    // 不论授权结果如何都会打开相机
                    PermissionHelper.requestPermission {
                        MediaSelector.openCameraImage(this) { media ->
                            NavigationUtils.getNavigator(this)?.cropImage(media.uri, isDoubleRatio) { cropResult ->
                                if (cropResult != null) {
                                    onChange(cropResult)
                                }
                            }
                        }
                    }
                },
                onAlbumClick = {
                    openImageExcludeGif({ uri ->
                        NavigationUtils.getNavigator(this)?.cropImage(uri, isDoubleRatio) { cropResult ->
                            if (cropResult != null) {
                                onChange(cropResult)
                            }
                        }
                    })
                })
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initListener() {
        mBinding.ivBack.setDelayedClickListener {
            NavigationUtils.getNavigator(this)?.back()
        }

        mBinding.etObjectsName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                setBtnNext()
                // Updates the length counter on each edit, for example "abc" shows "3/30";
                // setBtnNext runs first so the button follows the name.
                mBinding.tvObjectsNameCount.text = "${s?.length}/${30}"
            }

            override fun afterTextChanged(s: Editable) {}
        })


        mBinding.ivMainReferenceImage.setDelayedClickListener {
            selectImage(referenceImage, true) {
                // Any image change marks the edit as image-changing, which makes Next reprocess
                // the subject instead of only checking the name.
                isEditImage = true
                this.referenceImage = it
                setMainReferenceImage()
                VLog.e("选择后主参考图: $referenceImage")
            }
        }

        mBinding.ivOptionalReferenceImage1.setDelayedClickListener {
            selectImage(referenceImage1, false) {
                // Example: main holds A and slot 1 holds B, and the user re-crops B and marks it
                // main. Slot 1 then receives A with its main flag cleared, and the new crop
                // becomes main. If there was no main image, slot 1 ends up empty.
                if (it.isMainReference) {
                    referenceImage1 = this.referenceImage?.apply {
                        isMainReference = false
                    }
                    referenceImage = it
                    setMainReferenceImage()
                } else {
                    referenceImage1 = it
                }
                isEditImage = true
                setOptionalReferenceImage1()
            }
        }

        mBinding.ivOptionalReferenceImage2.setDelayedClickListener {
            selectImage(referenceImage2, false) {
                if (it.isMainReference) {
                    referenceImage2 = this.referenceImage?.apply {
                        isMainReference = false
                    }
                    referenceImage = it
                    setMainReferenceImage()
                } else {
                    referenceImage2 = it
                }
                isEditImage = true
                setOptionalReferenceImage2()
            }
        }

        // Removing an image also counts as an image change for Next.
        mBinding.ivMainReferenceImageClose.setDelayedClickListener {
            isEditImage = true
            referenceImage = null
            setMainReferenceImage()
        }

        mBinding.ivOptionalReferenceImage1Close.setDelayedClickListener {
            isEditImage = true
            referenceImage1 = null
            setOptionalReferenceImage1()
        }

        mBinding.ivOptionalReferenceImage2Close.setDelayedClickListener {
            isEditImage = true
            referenceImage2 = null
            setOptionalReferenceImage2()
        }

        mBinding.flLabel.setDelayedClickListener {
            // The current label is passed in; a null result clears the selection.
            NavigationUtils.getNavigator(this)?.selectLabel(selectSubjectLabel) { tagResult ->
                selectSubjectLabel = tagResult?.subjectLabel
                selectLabel()
            }
        }

        mBinding.btnNext.setDelayedClickListener {
            FeatureToggleHelper.isFeatureLaunched()
            val name = mBinding.etObjectsName.text.toString()
            // Edit mode. The four branches depend on whether the images changed (isEditImage) and
            // whether the name differs from the stored one.
            if (originalSubjectElement != null) {
                val isSameName = originalSubjectElement?.name == name
                // The chosen label is written onto the element before any request; a null label
                // leaves the element's labels as they are.
                if (selectSubjectLabel != null) {
                    originalSubjectElement?.labels = listOf(selectSubjectLabel!!)
                }
                // Images and name both changed: reprocess, with the final flag set to true.
                if (isEditImage && !isSameName) {
                    subjectsViewModel.preProcessSubject(
                        originalSubjectElement?.id,
                        name,
                        referenceImage,
                        referenceImage1,
                        referenceImage2,
                        selectSubjectLabel,
                        true
                    )
                } else if (isEditImage) {
                    // Only the images changed: same call, but the final flag is false.
                    subjectsViewModel.preProcessSubject(
                        originalSubjectElement?.id,
                        name,
                        referenceImage,
                        referenceImage1,
                        referenceImage2,
                        selectSubjectLabel,
                        false
                    )
                } else if (!isSameName) {
                    // The name changed but the images did not. The new name is written onto the
                    // element once the server accepts it, because the checkSubjectCreate observer
                    // opens the editor with originalSubjectElement.
                    subjectsViewModel.checkSubjectCreate(name)
                } else {
                    // Nothing changed: opens the editor straight away in edit mode with no server
                    // call.
                    NavigationUtils.getNavigator(this)
                        ?.openSubjectEditor(
                            referenceImage,
                            referenceImage1,
                            referenceImage2,
                            originalSubjectElement,
                            true
                        ) { subjectElement ->
                            NavigationUtils.getNavigator(this)?.openSubjectDetail(subjectElement)
                        }

                }
            } else {
                // New subject: no id, and the final flag is true, as when both images and name
                // changed.
                subjectsViewModel.preProcessSubject(
                    null,
                    name,
                    referenceImage,
                    referenceImage1,
                    referenceImage2,
                    selectSubjectLabel,
                    true
                )
            }

        }
    }

    override fun initObserver() {
        // The three callbacks handle loading, success and failure in that order: show the loading
        // dialog, then on success dismiss it and open the editor, or on failure dismiss it and
        // show the error message.
        subjectsViewModel.checkSubjectCreateLiveData.observe(viewLifecycleOwner, {
            LoadingDialogHelper.show()
        }, Observer {
            LoadingDialogHelper.dismiss()
            // The new name reaches the element only after the name check succeeds.
            originalSubjectElement?.name = mBinding.etObjectsName.text.toString()
            NavigationUtils.getNavigator(this)?.openSubjectEditor(
                referenceImage,
                referenceImage1,
                referenceImage2,
                originalSubjectElement,
                isEdit
            ) { subjectElement ->
                NavigationUtils.getNavigator(this)?.openSubjectDetail(subjectElement)
            }
        }, {
            LoadingDialogHelper.dismiss()
            ToastUtils.show(it.message)
        })


        subjectsViewModel.preProcessSubjectLiveData.observe(viewLifecycleOwner, {
            LoadingDialogHelper.show()
        }, Observer {
            // The returned element replaces the stored one and the image flag is reset. As a
            // result, a later Next with no further changes takes the edit branch and skips
            // reprocessing, even for a new subject, because isEdit is not changed here.
            originalSubjectElement = it
            isEditImage = false
            LoadingDialogHelper.dismiss()
            NavigationUtils.getNavigator(this)
                ?.openSubjectEditor(referenceImage, referenceImage1, referenceImage2, it, isEdit) { subjectElement ->
                    NavigationUtils.getNavigator(this)?.openSubjectDetail(subjectElement)
                }
        }, {
            LoadingDialogHelper.dismiss()
            ToastUtils.show(it.message)
        })
    }

    private fun setSubjectElement() {
        originalSubjectElement?.let {
            selectSubjectLabel = it.labels.firstOrNull()
            // Components fill the slots by position: index 0 goes to the main slot, 1 and 2 to the
            // optional slots, and any further components are ignored. The main flag comes from the
            // component type, not from the position.
            it.components.forEachIndexed { index, subjectComponent ->
                val cropResult = CropResult(
                    subjectComponent.srcImg.toUri(),
                    subjectComponent.content,
                    subjectComponent.selectedRegion.topLeft.x,
                    subjectComponent.selectedRegion.topLeft.y,
                    subjectComponent.selectedRegion.bottomRight.x,
                    subjectComponent.selectedRegion.bottomRight.y,
                    null,
                    null,
                    isMainReference = subjectComponent.type == SubjectComponentType.MAIN,
                    false
                )
                when (index) {
                    0 -> {
                        referenceImage = cropResult
                    }

                    1 -> {
                        referenceImage1 = cropResult
                    }

                    2 -> {
                        referenceImage2 = cropResult
                    }
                }
            }
        }
    }

    private fun setName() {
        // A null name, as for a new subject, leaves the field empty.
        mBinding.etObjectsName.setText(originalSubjectElement?.name)
    }

    private fun selectLabel() {
        if (selectSubjectLabel != null) {
            mBinding.tvLabelAdd.visibility = View.VISIBLE
            mBinding.tvLabelHint.visibility = View.GONE
            mBinding.tvLabelAdd.text = selectSubjectLabel?.name
        } else {
            mBinding.tvLabelAdd.visibility = View.GONE
            mBinding.tvLabelHint.visibility = View.VISIBLE
        }
    }

    private fun setBtnNext() {
        // Trimming keeps a name of only spaces from enabling Next; the optional images play no
        // part in this check.
        if (referenceImage != null && !mBinding.etObjectsName.text?.trim().isNullOrEmpty()) {
            mBinding.btnNext.isEnabled = true
            mBinding.btnNext.alpha = 1f
        } else {
            mBinding.btnNext.isEnabled = false
            // The faded alpha shows the disabled state.
            mBinding.btnNext.alpha = 0.2f
        }
    }

    private fun setMainReferenceImage() {
        if (referenceImage != null) {
            mBinding.ivMainReferenceImage.loadImage(referenceImage?.croppedImagePath, isCircle = false)
            mBinding.ivMainReferenceImage.loadThumbnail(referenceImage?.croppedImagePath)
            mBinding.ivMainReferenceImageClose.visibility = View.VISIBLE
            mBinding.ivMainReferenceImageAdd.visibility = View.GONE
        } else {
            // Clears both the image and the background so the empty slot shows only its add
            // control.
            mBinding.ivMainReferenceImage.loadImage(null)
            mBinding.ivMainReferenceImage.background = null
            mBinding.ivMainReferenceImageClose.visibility = View.GONE
            mBinding.ivMainReferenceImageAdd.visibility = View.VISIBLE
        }
        // Re-checks Next because the main image is one of its two conditions; the optional slot
        // helpers do not need this.
        setBtnNext()
    }

    private fun setOptionalReferenceImage1() {
        if (referenceImage1 != null) {
            mBinding.ivOptionalReferenceImage1.loadImage(referenceImage1?.croppedImagePath, isCircle = false)
            mBinding.ivOptionalReferenceImage1.loadThumbnail(referenceImage1?.croppedImagePath)
            mBinding.ivOptionalReferenceImage1Close.visibility = View.VISIBLE
            mBinding.llOptionalReferenceAdd1.visibility = View.GONE
        } else {
            mBinding.ivOptionalReferenceImage1.loadImage(null)
            mBinding.ivOptionalReferenceImage1.background = null
            mBinding.ivOptionalReferenceImage1Close.visibility = View.GONE
            mBinding.llOptionalReferenceAdd1.visibility = View.VISIBLE
        }
    }

    private fun setOptionalReferenceImage2() {
        if (referenceImage2 != null) {
            mBinding.ivOptionalReferenceImage2.loadImage(referenceImage2?.croppedImagePath, isCircle = false)
            mBinding.ivOptionalReferenceImage2.loadThumbnail(referenceImage2?.croppedImagePath)
            mBinding.ivOptionalReferenceImage2Close.visibility = View.VISIBLE
            mBinding.llOptionalReferenceAdd2.visibility = View.GONE
        } else {
            mBinding.ivOptionalReferenceImage2.loadImage(null)
            mBinding.ivOptionalReferenceImage2.background = null
            mBinding.ivOptionalReferenceImage2Close.visibility = View.GONE
            mBinding.llOptionalReferenceAdd2.visibility = View.VISIBLE
        }
    }

    override fun initView() {
        setScreenPadding(true)
        hideKeyboard()
        ContentLayoutHelper(requireActivity(), mBinding.clContent).attach()

        // Renders the screen from the current fields, the same calls initData makes after loading
        // them.
        setName()
        selectLabel()
        setMainReferenceImage()
        setOptionalReferenceImage1()
        setOptionalReferenceImage2()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
