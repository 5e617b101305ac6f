/*
 * Runs the first step of creating or editing a subject: a name, up to three cropped reference
 * images and one label. On entry it reads an optional SubjectElement from the intent. If one is
 * present it fills every field from that element, and isEdit stays true. The Next button picks one
 * of several paths from what changed. It can call preProcessSubject or checkSubjectCreate on
 * SubjectsViewModel, whose LiveData observers in initObserver then open step 2. It can also open
 * step 2 directly. Whatever element step 2 returns is passed back to the caller of launch through
 * finishWithResult under the key "result".
 */
package com.brivetia.creatortool.subjects

import com.brivetia.utils.extension.setDelayedClickListener
import com.brivetia.utils.extension.jump.finishWithResult
import com.brivetia.utils.extension.jump.launchForResult
import com.brivetia.utils.extension.jump.pickImage
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.viewModels
import androidx.core.content.IntentCompat
import androidx.core.os.bundleOf
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import com.brivetia.base.ui.BaseFrameActivity
import com.brivetia.base.ui.dialog.EditImagePopupDialog
import com.brivetia.base.ui.dialog.LoadingUtils
import com.brivetia.base.ui.weiget.media.MediaSelector
import com.brivetia.base.ui.weiget.media.getUri
import com.brivetia.creatortool.databinding.FragmentCreateSubjectsStep1Binding
import com.brivetia.creatortool.vm.SubjectsViewModel
import com.brivetia.log.VLog
import com.brivetia.model.CropResult
import com.brivetia.model.subject.SubjectComponentType
import com.brivetia.model.subject.SubjectElement
import com.brivetia.model.subject.SubjectLabel
import com.brivetia.utils.AppDirs
import com.brivetia.utils.FileUtils
import com.brivetia.utils.KeyboardShifter
import com.brivetia.utils.StatusBarUtils
import com.brivetia.utils.ToastUtils
import com.brivetia.utils.extension.loadBackground
import com.brivetia.utils.extension.loadImage
import permission.CameraPermission
import app.event.tracking.SubjectEventTracker

/**
 * 新建主体第一步（主体名称、参考图、标签）
 */
@SensorsDataIgnoreTrackAppViewScreen
class CreateSubjectsStep1Activity : BaseFrameActivity<FragmentCreateSubjectsStep1Binding>() {

    // 是否是编辑，如果传入的element不是空表示编辑主体
    private var isEdit = false

    // 是否编辑了图片
    private var isEditImage = false

    // 原始主体
    private var originalSubjectElement: SubjectElement? = null

    // 选中参考图1
    private var referenceImage: CropResult? = null

    // 选中参考图2
    private var referenceImage1: CropResult? = null

    // 选中参考图3
    private var referenceImage2: CropResult? = null

    // 选中标签
    private var selectSubjectLabel: SubjectLabel? = null

    /**
     * Shared by the Next handler and initObserver: the handler triggers the requests, and the
     * observers react to their start, success and error.
     */
    private val subjectsViewModel: SubjectsViewModel by viewModels()

    /**
     * setSubjectElement must run before the render calls below, because they read the label and
     * image fields it fills from the passed element.
     */
    override fun initData() {
        val savePath = "${AppDirs.cacheDirPath}/subjects"
        FileUtils.ensureDirectory(java.io.File(savePath))
        SubjectEventTracker.trackElementShowNextStep()
        // The "subjectElement" key matches the bundle key written by the companion launch; without
        // that extra the element stays null and the screen acts as a new subject.
        originalSubjectElement = intent?.let {
            IntentCompat.getParcelableExtra(it, "subjectElement", SubjectElement::class.java)
        }
        // isEdit is fixed here. A later preProcessSubject success replaces originalSubjectElement
        // but never changes this flag, so step 2 always gets the mode the screen was opened in.
        isEdit = originalSubjectElement != null
        // 设置主体信息
        setSubjectElement()
        // 设置名称
        setName()
        // 设置标签
        selectLabel()
        // 设置参考图片
        setMainReferenceImage()
        setOptionalReferenceImage1()
        setOptionalReferenceImage2()
    }

    /**
     * Renders the views again from the current fields. setName resets the text field to the
     * original element's name, so any text typed before this call would be overwritten.
     */
    override fun initView() {
        StatusBarUtils.makeActivityStatusBarTransparent(this)
        KeyboardShifter(this, mBinding.clContent).attach()
        setName()
        selectLabel()
        setMainReferenceImage()
        setOptionalReferenceImage1()
        setOptionalReferenceImage2()
    }

    @SuppressLint("SetTextI18n")
    override fun initListener() {
        mBinding.ivBack.setDelayedClickListener {
            finish()
        }
        // 监听输入框
        mBinding.etObjectsName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Re-evaluates the Next button on every change and updates the counter; for example,
            // typing "abc" shows "3/30".
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                setBtnNext()
                mBinding.tvObjectsNameCount.text = "${s?.length}/30"
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        // 编辑主参考图
        mBinding.ivMainReferenceImage.setDelayedClickListener {
            // With an image already in the slot, selectImage re-crops from that image's original
            // path; the chosen crop replaces the main image and marks images as edited.
            selectImage(referenceImage,true){
                isEditImage = true
                referenceImage = it
                setMainReferenceImage()
                VLog.e("选择后主参考图: $referenceImage")
            }
        }
        // 编辑可选参考图1
        mBinding.ivOptionalReferenceImage1.setDelayedClickListener {
            selectImage(referenceImage1,false){
                // Swap rule: when a crop for optional slot 1 comes back flagged as main, the
                // current main image moves into slot 1 with its flag cleared and the new crop
                // becomes main. For example, main A and slot 1 B, where B is re-cropped as main,
                // gives slot 1 = A and main = B'.
                if (it.isMainReference == true) {
                    referenceImage1 = referenceImage
                    referenceImage?.isMainReference = false
                    referenceImage = it
                    setMainReferenceImage()
                } else {
                    referenceImage1 = it
                }
                isEditImage = true
                setOptionalReferenceImage1()
            }
        }
        // 编辑可选参考图2
        mBinding.ivOptionalReferenceImage2.setDelayedClickListener {
            selectImage(referenceImage2,false){
                // Same swap rule as optional slot 1, applied to slot 2.
                if (it.isMainReference == true) {
                    referenceImage2 = referenceImage
                    referenceImage?.isMainReference = false
                    referenceImage = it
                    setMainReferenceImage()
                } else {
                    referenceImage2 = it
                }
                isEditImage = true
                setOptionalReferenceImage2()
            }
        }
        // 删除主参考图
        mBinding.ivMainReferenceImageClose.setDelayedClickListener {
            // Clearing the main image also disables Next, because setMainReferenceImage ends with
            // setBtnNext.
            isEditImage = true
            referenceImage = null
            setMainReferenceImage()
        }
        // 删除可选参考图1
        mBinding.ivOptionalReferenceImage1Close.setDelayedClickListener {
            isEditImage = true
            referenceImage1 = null
            setOptionalReferenceImage1()
        }
        // 删除可选参考图2
        mBinding.ivOptionalReferenceImage2Close.setDelayedClickListener {
            isEditImage = true
            referenceImage2 = null
            setOptionalReferenceImage2()
        }
        // 标签选择
        mBinding.flLabel.setDelayedClickListener {
            // Passes the current label so TagActivity can start from it; a null result or null
            // subjectLabel clears the selection.
            TagActivity.launch(mContext, selectSubjectLabel) { result ->
                selectSubjectLabel = result?.subjectLabel
                selectLabel()
            }
        }
        // 下一步
        mBinding.btnNext.setDelayedClickListener {
            // The text is compared exactly, without trimming, so adding only surrounding spaces
            // still counts as a changed name.
            SubjectEventTracker.trackElementClickNextStep()
            val name = mBinding.etObjectsName.text.toString()
            // Edit mode chooses among four paths based on (images edited, name changed): both →
            // preProcessSubject with true; images only → preProcessSubject with false; name only →
            // checkSubjectCreate; neither → step 2 directly. The new-subject path also passes
            // true.
            if (originalSubjectElement != null) {
                val isNameEqualTo = originalSubjectElement?.name == name
                // 有选中标签时更新 labels
                selectSubjectLabel?.let {
                    // Mutates the original element in place before any branch, so even the direct
                    // step 2 path carries the new label; with no label selected, the existing
                    // labels are left untouched.
                    originalSubjectElement?.labels = listOf(it)
                }
                if (isEditImage && !isNameEqualTo) {
                    //修改了图片，且名称也改变了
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
                    // 图片进行了替换
                    subjectsViewModel.preProcessSubject(
                        originalSubjectElement?.id,
                        name,
                        referenceImage,
                        referenceImage1,
                        referenceImage2,
                        selectSubjectLabel,
                        false
                    )
                } else if (!isNameEqualTo) {
                    // The new name is written onto the element once checkSubjectCreateLiveData
                    // succeeds, so step 2 receives it.
                    subjectsViewModel.checkSubjectCreate(name)
                    // 直接到步骤二面板
                } else {
                    // 名称也没改变，直接包特效面板
                    CreateSubjectsStep2Activity.launch(
                        this,
                        originalSubjectElement,
                        isEdit,
                        referenceImage,
                        referenceImage1,
                        referenceImage2
                    ) { element ->
                        finishWithResult(
                            bundleOf("result" to element)
                        )
                    }
                }
            } else {
                // 新增,到特效面板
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

    /**
     * Each observe call takes three lambdas, for start, success and error. Both success paths open
     * step 2 and, when it returns an element, close this screen with that element so the companion
     * launch callback receives it.
     */
    override fun initObserver() {
        subjectsViewModel.checkSubjectCreateLiveData.observe(this, {
            // 开始
            LoadingUtils.show()
        }, {
            // 完成
            LoadingUtils.dismiss()
            // Writes the typed name onto the element only after the name check succeeds, so step 2
            // receives the new name.
            originalSubjectElement?.name = mBinding.etObjectsName.text.toString()
            (this).let { context ->
                CreateSubjectsStep2Activity.launch(
                    context,
                    originalSubjectElement,
                    isEdit,
                    referenceImage,
                    referenceImage1,
                    referenceImage2
                ) { element ->
                    finishWithResult(
                        bundleOf("result" to element)
                    )
                }
            }
        }, {
            // 异常
            LoadingUtils.dismiss()
            // On failure the loading indicator is dismissed and the error message is shown; the
            // screen stays open with its current state.
            ToastUtils.show(it.msg)
        })

        subjectsViewModel.preProcessSubjectLiveData.observe(this, {
            // 开始
            LoadingUtils.show()
        }, {
            // 完成
            originalSubjectElement = it
            // The preprocessed element replaces the original. Resetting isEditImage means a later
            // Next press, for example after backing out of step 2, only reprocesses if images are
            // changed again.
            isEditImage = false
            LoadingUtils.dismiss()
            (this).let { context ->
                CreateSubjectsStep2Activity.launch(
                    context,
                    originalSubjectElement,
                    isEdit,
                    referenceImage,
                    referenceImage1,
                    referenceImage2
                ) { result ->
                    finishWithResult(
                        bundleOf("result" to result)
                    )
                }
            }
        }, {
            // 异常
            LoadingUtils.dismiss()
            // Same error handling as the name check.
            ToastUtils.show(it.msg)
        })
    }

    /**
     * 编辑主体标签
     */
    private fun selectLabel() {
        // Shows the selected label's name in place of the hint; with no label, only the hint is
        // visible.
        if (selectSubjectLabel != null) {
            mBinding.tvLabelAdd.visibility = View.VISIBLE
            mBinding.tvLabelHint.visibility = View.GONE
            mBinding.tvLabelAdd.text = selectSubjectLabel?.name
        } else {
            mBinding.tvLabelAdd.visibility = View.GONE
            mBinding.tvLabelHint.visibility = View.VISIBLE
        }
    }

    /**
     * 设置下一步按钮
     */
    private fun setBtnNext() {

        // Next needs a main image and a name that is not blank after trimming; for example, "   "
        // keeps it disabled, and alpha 0.2 dims it.
        if (referenceImage == null || mBinding.etObjectsName.text?.trim().isNullOrEmpty()) {
            mBinding.btnNext.isEnabled = false
            mBinding.btnNext.alpha = 0.2f
        } else {
            mBinding.btnNext.isEnabled = true
            mBinding.btnNext.alpha = 1f
        }
    }

    /**
     * 编辑主参考图
     */
    private fun setMainReferenceImage() {
        // The cropped path feeds both the image and its background; with no image, both are
        // cleared and the add control is shown instead of the close button.
        if (referenceImage != null) {
            mBinding.ivMainReferenceImage.loadImage(referenceImage?.croppedImagePath)
            mBinding.ivMainReferenceImage.loadBackground(referenceImage?.croppedImagePath)
            mBinding.ivMainReferenceImageClose.visibility = View.VISIBLE
            mBinding.ivMainReferenceImageAdd.visibility = View.GONE
        } else {
            mBinding.ivMainReferenceImage.loadImage(null)
            mBinding.ivMainReferenceImage.background = null
            mBinding.ivMainReferenceImageClose.visibility = View.GONE
            mBinding.ivMainReferenceImageAdd.visibility = View.VISIBLE
        }
        // The main image is one of the two conditions for enabling Next, so every change to it
        // re-checks the button.
        setBtnNext()
    }

    /**
     * 编辑名称
     */
    private fun setName() {
        // With no original element this sets null, which leaves the name field empty.
        mBinding.etObjectsName.setText(originalSubjectElement?.name)
    }

    /**
     * 编辑可选参考图1
     */
    private fun setOptionalReferenceImage1() {
        // The optional slots only toggle their own views; they never affect the Next button, so
        // setBtnNext is not called here.
        if (referenceImage1 != null) {
            mBinding.ivOptionalReferenceImage1.loadImage(referenceImage1?.croppedImagePath)
            mBinding.ivOptionalReferenceImage1.loadBackground(referenceImage1?.croppedImagePath)
            mBinding.ivOptionalReferenceImage1Close.visibility = View.VISIBLE
            mBinding.llOptionalReferenceAdd1.visibility = View.GONE
        } else {
            mBinding.ivOptionalReferenceImage1.loadImage(null)
            mBinding.ivOptionalReferenceImage1.background = null
            mBinding.ivOptionalReferenceImage1Close.visibility = View.GONE
            mBinding.llOptionalReferenceAdd1.visibility = View.VISIBLE
        }
    }

    /**
     * 编辑可选参考图2
     */
    private fun setOptionalReferenceImage2() {
        if (referenceImage2 != null) {
            mBinding.ivOptionalReferenceImage2.loadImage(referenceImage2?.croppedImagePath)
            mBinding.ivOptionalReferenceImage2.loadBackground(referenceImage2?.croppedImagePath)
            mBinding.ivOptionalReferenceImage2Close.visibility = View.VISIBLE
            mBinding.llOptionalReferenceAdd2.visibility = View.GONE
        } else {
            mBinding.ivOptionalReferenceImage2.loadImage(null)
            mBinding.ivOptionalReferenceImage2.background = null
            mBinding.ivOptionalReferenceImage2Close.visibility = View.GONE
            mBinding.llOptionalReferenceAdd2.visibility = View.VISIBLE
        }
    }

    /**
     * 设置主体图片和标签，原始图片回显
     */
    private fun setSubjectElement() {
        // Rebuilds crop results from the element's components for display and re-cropping. Only
        // the first label is kept, and missing region coordinates default to 0.
        originalSubjectElement?.let {
            selectSubjectLabel = it.labels.firstOrNull()
            it.components.forEachIndexed { index, component ->
                val image = CropResult(
                    Uri.parse(component.srcImg),
                    component.content,
                    component.selectedRegion?.topLeft?.x ?: 0,
                    component.selectedRegion?.topLeft?.y ?: 0,
                    component.selectedRegion?.bottomRight?.x ?: 0,
                    component.selectedRegion?.bottomRight?.y ?: 0,
                    null,
                    null,
                    component.type == SubjectComponentType.MAIN,
                    false
                )
                // Slots are filled by component position, not type: index 0 always goes to the
                // main slot, and components past the third are ignored. The MAIN-type check is
                // passed into CropResult as a flag.
                when (index) {
                    0 -> {
                        referenceImage = image
                    }

                    1 -> {
                        referenceImage1 = image
                    }

                    2 -> {
                        referenceImage2 = image
                    }
                }
            }
        }
    }

    /**
     * 选择图片（拍摄一张图片，或者从相册选择一张图片）
     */
    private fun selectImage(
        result: CropResult?,
        isMain: Boolean,
        onResult: (CropResult) -> Unit
    ) {
        // A filled slot re-crops its existing original. An empty slot first offers camera (after a
        // permission request) or gallery, then crops the chosen image. In both cases onResult runs
        // only for a non-null crop, so cancelling leaves the state unchanged.
        if (result != null) {
            CropSubjectsActivity.launch(
                mContext,
                result.originalImagePath,
                isMain
            ) {
                // A null crop means the crop screen returned nothing; the slot keeps its previous
                // image.
                it?.let { cropResult ->
                    onResult.invoke(cropResult)
                }
            }
        } else {
            EditImagePopupDialog.show(
                mContext, {
                    // 拍照
                    CameraPermission.request { _ ->
                        MediaSelector.openCameraImage(
                            this
                        ) { media ->
                            CropSubjectsActivity.launch(
                                mContext,
                                media.getUri(),
                                isMain
                            ) {
                                // Camera path: the captured media's URI goes to the crop screen
                                // with the same main flag as the tapped slot.
                                it?.let { cropResult ->
                                    onResult.invoke(cropResult)
                                }
                            }
                        }
                    }
                }, {
                    // 相册
                    pickImage { uri ->
                        CropSubjectsActivity.launch(
                            mContext,
                            uri,
                            isMain
                        ) {
                            // Gallery path: the picked URI is cropped the same way as a captured
                            // photo.
                            it?.let { cropResult ->
                                onResult.invoke(cropResult)
                            }
                        }
                    }
                })
        }
    }

    /**
     * Entry point for callers. The element passed here decides between create and edit mode, and
     * the callback receives whatever element step 2 finally returns.
     */
    companion object {

        /**
         *  启动CreateSubjectsStep1Activity
         *  @param subjectElement 主体元素（编辑时传入,新增为空）
         *  @param onResult 结果回调
         */
        fun launch(
            context: Context,
            subjectElement: SubjectElement? = null,
            onResult: ((SubjectElement?) -> Unit)? = null
        ) {
            // 构建Bundle
            val bundle = bundleOf("subjectElement" to subjectElement)
            // 解析返回的主体
            val callback = ActivityResultCallback<ActivityResult> { result ->
                result.data?.let {
                    // Reads the "result" key written by finishWithResult; when the result carries
                    // no data intent, onResult is not called.
                    val element =
                        IntentCompat.getParcelableExtra(it, "result", SubjectElement::class.java)
                    onResult?.invoke(element)
                }
            }
            // launchForResult runs through supportFragmentManager, so a context that is not a
            // FragmentActivity is rejected with a ClassCastException before anything launches.
            if (context !is androidx.fragment.app.FragmentActivity) {
                throw ClassCastException("Context无法转为FragmentActivity")
            }
            context.supportFragmentManager.launchForResult(
                Intent(context, CreateSubjectsStep1Activity::class.java).apply {
                    // The extras hold the element under "subjectElement", which initData reads
                    // back; a null element still writes the key, with a null value.
                    putExtras(bundle)
                },
                callback
            )
        }
    }
}
