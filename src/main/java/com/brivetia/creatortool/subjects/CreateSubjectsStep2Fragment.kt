/*
 * Second step of creating or editing a subject. It shows up to three cropped reference images
 * passed in the arguments and collects a style and a description for the SubjectElement from the
 * same arguments, then submits it through SubjectsViewModel. Each text field has two watchers. One
 * keeps the Next button's enabled state in sync. The other copies the typed text into the
 * element's reCaption, so the element that btnNext submits already holds the user's edits. The
 * result of createSubjectLiveData drives the loading dialog, the navigation back on success and
 * the limit or error handling on failure.
 */
package com.brivetia.creatortool.subjects

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.os.BundleCompat
import androidx.fragment.app.viewModels
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import com.brivetia.analytics.tracks.ProductsTracks
import com.brivetia.base.ui.BaseBindingFragment
import com.brivetia.base.ui.dialog.CommonDialog
import com.brivetia.base.ui.dialog.LoadingDialogHelper
import com.brivetia.creatortool.StringIds
import com.brivetia.creatortool.databinding.FragmentCreateSubjectsStep2Binding
import com.brivetia.creatortool.vm.SubjectsViewModel
import com.brivetia.model.CropResult
import com.brivetia.model.subject.SubjectElement
import com.brivetia.navigation.NavigationUtils
import com.brivetia.utils.KeyboardAdjuster
import com.brivetia.utils.ToastUtils
import com.brivetia.utils.extension.hideKeyboard
import com.brivetia.utils.extension.loadImage
import com.brivetia.utils.extension.setSafeClickListener
import com.brivetia.R.string as CommonStringIds
import imageloader.loadThumbnail
import tracking.AnalyticsManager
import tracking.SubjectTracks

/**
 * The annotation excludes this screen from the analytics SDK's automatic page-view tracking, and
 * initData records the page view explicitly instead.
 */
@SensorsDataIgnoreTrackAppViewScreen
class CreateSubjectsStep2Fragment : BaseBindingFragment<FragmentCreateSubjectsStep2Binding>() {

    /**
     * Parsed once on first access and then cached, so every watcher mutates the same instance that
     * btnNext later submits. It is null when the arguments are missing or lack the key, and then
     * Next submits nothing.
     */
    private val subjectElement by lazy {
        arguments?.let { BundleCompat.getParcelable(it, "subjectElement", SubjectElement::class.java) }
    }

    /**
     * Without arguments this falls back to false, which is create mode.
     */
    private val isEdit by lazy {
        arguments?.getBoolean("isSubjectEdit", false) ?: false
    }

    /**
     * The first crop fills the main image slot. The second and third fill the optional slots and
     * also hide those slots' placeholder labels.
     */
    private val referenceImage1 by lazy {
        arguments?.let { BundleCompat.getParcelable(it, "cropResult1", CropResult::class.java) }
    }
    private val referenceImage2 by lazy {
        arguments?.let { BundleCompat.getParcelable(it, "cropResult2", CropResult::class.java) }
    }
    private val referenceImage3 by lazy {
        arguments?.let { BundleCompat.getParcelable(it, "cropResult3", CropResult::class.java) }
    }

    private val subjectsViewModel by viewModels<SubjectsViewModel>()

    /**
     * Trimming makes whitespace-only input count as empty. For example, style "  " with
     * description "cat" leaves the button disabled at alpha 0.2. Both fields must hold visible
     * text.
     */
    private fun setBtnNext() {
        if (mBinding.etDescription.text?.trim()
                .isNullOrEmpty() || mBinding.etStyle.text?.trim().isNullOrEmpty()
        ) {
            mBinding.btnNext.isEnabled = false
            mBinding.btnNext.alpha = 0.2f
        } else {
            mBinding.btnNext.isEnabled = true
            mBinding.btnNext.alpha = 1.0f
        }
    }

    override fun initData() {
        SubjectTracks.trackPageView()
    }

    override fun initListener() {
        mBinding.ivBack.setSafeClickListener {
            NavigationUtils.getNavigator(this)?.back()
        }

        // These watchers only refresh the button. The matching ones in initObserver write the text
        // into the element.
        mBinding.etStyle.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                setBtnNext()
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        mBinding.etDescription.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                setBtnNext()
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        mBinding.btnNext.setSafeClickListener {
            SubjectTracks.trackCreateClick()
            // With a null element, a click only records the tap event.
            subjectElement?.let {
                if (isEdit) {
                    // An update passes the element's own id together with the element.
                    subjectsViewModel.updateSubject(it.id, it)
                } else {
                    subjectsViewModel.createSubject(it)
                }
            }
        }
    }

    override fun initObserver() {
        // Stores the raw, untrimmed text. If reCaption is null, the typed text is dropped while
        // the button can still become enabled.
        mBinding.etStyle.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                subjectElement?.apply {
                    reCaption?.style = s.toString()
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        mBinding.etDescription.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                subjectElement?.apply {
                    reCaption?.description = s.toString()
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // The first callback handles the loading state by showing the dialog. Both the success and
        // the fail callback dismiss it.
        subjectsViewModel.createSubjectLiveData.observe(viewLifecycleOwner,
            multipleStatesObserver@{
                LoadingDialogHelper.show()
            },
            success@{ element ->
                LoadingDialogHelper.dismiss()
                ToastUtils.showToast(getString(CommonStringIds.create_success))
                // The created element is handed back to the previous screen through the navigator.
                NavigationUtils.getNavigator(this)?.navigateBackWithSubject(element)
            },
            fail@{
                // Status 1 means the creation limit was hit and opens a dialog offering an
                // upgrade. Any other status shows the failure's message as a toast.
                when (it.status) {
                    // Creation limit reached: offer an upgrade
                    1 -> {
                        CommonDialog.Builder().apply {
                            setMessage(getString(StringIds.c_create_references_toast_limit))
                            setNegativeButtonText(getString(StringIds.c_out_of_credits_btn_got_it))
                            setPositiveButtonText((getString(StringIds.c_need_upgrade_btn_upgrade)))
                            setPositiveClickListener {
                                AnalyticsManager.tracker().trackClick(
                                    ProductsTracks.ReferElement.REFERENCE, ProductsTracks.ReferPage.P_CHARCTER2VIDEO
                                )
                                NavigationUtils.getNavigator(this@CreateSubjectsStep2Fragment)
                                    ?.navigateToCharacter2Video()
                            }
                        }.show()
                    }

                    else -> {
                        ToastUtils.showToast(it.message)
                    }
                }
                // Runs for every failure status, after the dialog or toast has been shown.
                LoadingDialogHelper.dismiss()
            })
    }

    override fun initView() {
        setScreenPadding(true)
        hideKeyboard()

        // Each slot loads the same cropped path twice, once as the full image and once as a
        // thumbnail.
        referenceImage1?.apply {
            mBinding.ivMainReferenceImage.apply {
                loadImage(croppedImagePath)
                loadThumbnail(croppedImagePath)
            }
        }
        referenceImage2?.apply {
            mBinding.ivOptionalReferenceImage1.apply {
                loadImage(croppedImagePath)
                loadThumbnail(croppedImagePath)
            }
            mBinding.tvOptionalReference1.visibility = View.GONE
        }
        referenceImage3?.apply {
            mBinding.ivOptionalReferenceImage2.apply {
                loadImage(croppedImagePath)
                loadThumbnail(croppedImagePath)
            }
            mBinding.tvOptionalReference2.visibility = View.GONE
        }

        // In edit mode this prefills both fields. setText fires any watchers already attached,
        // which write the same values back into reCaption and refresh the button.
        subjectElement?.reCaption?.let {
            mBinding.etStyle.setText(it.style)
            mBinding.etDescription.setText(it.description)
        }

        // Attached to clStep so that this container adjusts when the soft keyboard opens.
        KeyboardAdjuster(requireActivity(), mBinding.clStep).attach()
        // Called last so the button matches the prefilled fields even if no watcher fired during
        // setup. An empty new subject starts disabled.
        setBtnNext()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
