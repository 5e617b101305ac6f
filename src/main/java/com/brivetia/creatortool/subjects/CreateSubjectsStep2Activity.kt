/*
 * Runs the second step of creating or editing a subject. It shows up to three cropped reference
 * images from the launching intent and writes the style and description fields straight into the
 * passed SubjectElement's reCaption. The confirm button is enabled only while both fields hold
 * non-blank text. Confirming sends the element to SubjectsViewModel as an update or a create. The
 * observer then reports success or failure, and on success finishes with the element as the result
 * that the companion launch hands to its callback.
 */
package com.brivetia.creatortool.subjects

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.viewModels
import androidx.core.content.IntentCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.brivetia.analytics.tracks.ProductsTracks
import com.brivetia.base.ui.BaseFrameActivity
import com.brivetia.base.ui.dialog.CommonDialog
import com.brivetia.base.ui.dialog.LoadingUtils
import com.brivetia.creatortool.StringIds
import com.brivetia.creatortool.databinding.FragmentCreateSubjectsStep2Binding
import com.brivetia.creatortool.vm.SubjectsViewModel
import com.brivetia.model.CropResult
import com.brivetia.model.subject.SubjectElement
import com.brivetia.utils.KeyboardShifter
import com.brivetia.utils.ToastUtils
import com.brivetia.utils.UserSessionStore
import com.brivetia.utils.extension.hideKeyboardOnTouchOutside
import com.brivetia.utils.extension.loadBackground
import com.brivetia.utils.extension.setDelayedClickListener
import com.brivetia.utils.extension.loadImage
import com.brivetia.utils.extension.jump.MediaPickerHelper
import app.resources.StringResources
import app.router.RnRouterHelper
import subscription.SubscriptionLauncher
import app.event.tracking.AnalyticsHub
import app.event.tracking.SubjectEventTracker

class CreateSubjectsStep2Activity : BaseFrameActivity<FragmentCreateSubjectsStep2Binding>() {

    /**
     * Read once from the intent extras. This same instance is changed by the text watchers and
     * then submitted, so it carries the typed style and description. It is null when the extra is
     * missing, and then confirm submits nothing.
     */
    private val subjectElement: SubjectElement? by lazy {
        intent?.let { IntentCompat.getParcelableExtra(it, "subjectElement", SubjectElement::class.java) }
    }

    /**
     * A missing extra gives false, so the create path is taken unless the caller asked for edit
     * mode.
     */
    private val isEdit: Boolean by lazy {
        intent?.getBooleanExtra("isSubjectEdit", false) ?: false
    }

    /**
     * The first image fills the main slot. The second and third fill the optional slots and also
     * hide their placeholder labels; a null image leaves its slot as laid out.
     */
    private val referenceImage1: CropResult? by lazy {
        intent?.let { IntentCompat.getParcelableExtra(it, "cropResult1", CropResult::class.java) }
    }

    private val referenceImage2: CropResult? by lazy {
        intent?.let { IntentCompat.getParcelableExtra(it, "cropResult2", CropResult::class.java) }
    }

    private val referenceImage3: CropResult? by lazy {
        intent?.let { IntentCompat.getParcelableExtra(it, "cropResult3", CropResult::class.java) }
    }

    private val subjectsViewModel: SubjectsViewModel by viewModels()

    /**
     * Records that the confirm screen was shown, once per initData call.
     */
    override fun initData() {
        SubjectEventTracker.trackElementShowConfirm()
    }

    override fun initObserver() {

        // These watchers only copy text into the element. The separate watchers in initListener
        // handle button state, so every keystroke triggers both. If the element or its reCaption
        // is null, the text is kept nowhere, yet the button can still become enabled.
        mBinding.etStyle.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                subjectElement?.reCaption?.style = s.toString()
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })

        mBinding.etDescription.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                subjectElement?.reCaption?.description = s.toString()
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })


        // Loading shows a spinner. Success shows a toast, resets the router and finishes with the
        // element under the "result" key, which launch reads back. Error hides the spinner after
        // either branch.
        subjectsViewModel.createSubjectLiveData.observe(this, onLoading = {
            LoadingUtils.showLoading()
        }, onSuccess = {
            LoadingUtils.hideLoading()
            val successTips = if (isEdit){
                getString(StringResources.edit_success)
            } else {
                // In create mode, the store is asked whether the first-of-day text is due. It is
                // marked as shown right away, so later creations fall back to the plain success
                // text until the store says it is due again.
                if (UserSessionStore.isDailyFirstCreateSubjectToastDue()) {
                    UserSessionStore.recordDailyFirstCreateSubjectToast()
                    getString(StringResources.create_success_first_daily)
                } else getString(StringResources.create_success)
            }
            ToastUtils.showToast(successTips)
            RnRouterHelper.initRn()
            MediaPickerHelper.finishWithResult(this, bundleOf("result" to it))
        }, onError = { error ->

            if (error.statusCode == 1) {
                // Status code 1 opens a limit dialog instead of a toast. Its right button logs an
                // upgrade event and opens the subscription screen.
                val commonDialogBuilder = CommonDialog.CommonDialogBuilder()
                commonDialogBuilder.message = getString(StringIds.c_create_references_toast_limit)
                commonDialogBuilder.leftText = getString(StringIds.c_out_of_credits_btn_got_it)
                commonDialogBuilder.rightText = getString(StringIds.c_need_upgrade_btn_upgrade)
                commonDialogBuilder.withRightAction {
                    // 点击 Upgrade
                    AnalyticsHub.productsTracks.track(
                        ProductsTracks.ReferElement.REFERENCE,
                        ProductsTracks.ReferPage.P_CHARCTER2VIDEO
                    )
                    SubscriptionLauncher.launch(mContext)
                }
                commonDialogBuilder.show()
            } else {
                // Every other status code just shows the error's message.
                ToastUtils.showToast(error.msg)
            }

            LoadingUtils.hideLoading()
        })
    }

    override fun initView() {
        hideKeyboardOnTouchOutside()
        this.referenceImage1?.let {
            mBinding.ivMainReferenceImage.loadBackground(it.croppedImagePath)
            mBinding.ivMainReferenceImage.loadImage(it.croppedImagePath)
        }
        this.referenceImage2?.let {
            mBinding.ivOptionalReferenceImage1.loadBackground(it.croppedImagePath)
            mBinding.ivOptionalReferenceImage1.loadImage(it.croppedImagePath)
            mBinding.tvOptionalReference1.visibility = View.GONE
        }
        this.referenceImage3?.let {
            mBinding.ivOptionalReferenceImage2.loadBackground(it.croppedImagePath)
            mBinding.ivOptionalReferenceImage2.loadImage(it.croppedImagePath)
            mBinding.tvOptionalReference2.visibility = View.GONE
        }

        // Prefills both fields from an existing caption, as when editing. setText also runs any
        // watchers already attached at this point.
        subjectElement?.reCaption?.let {
            mBinding.etStyle.setText(it.style)
            mBinding.etDescription.setText(it.description)
        }

        // The button state is set here so it matches any prefilled text. Empty fields leave it
        // disabled.
        KeyboardShifter(this, mBinding.clStep).attach()
        setBtnNext()
    }

    override fun initListener() {
        // Finishing without a result leaves the result data null, so the launch callback is not
        // called.
        mBinding.ivBack.setDelayedClickListener {
            finish()
        }
        mBinding.etStyle.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                setBtnNext()
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
        mBinding.etDescription.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                setBtnNext()
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })

        // Both tracking calls run even when the element is null. Only a non-null element is sent,
        // to updateSubject with its own id in edit mode or to createSubject otherwise.
        mBinding.btnNext.setDelayedClickListener {
            SubjectEventTracker.trackElementClickConfirm()
            SubjectEventTracker.trackCreateElement(subjectElement?.id, subjectElement?.name)
            subjectElement?.let {
                if (isEdit){
                    subjectsViewModel.updateSubject(it.id, it)
                } else {
                    subjectsViewModel.createSubject(it)
                }
            }
        }

    }

    /**
     * Description is checked before style, and both are trimmed first. For example, a description
     * of "  " trims to empty, so the button is disabled at 0.2 alpha whatever the style holds.
     * Both fields must be non-blank for full alpha.
     */
    private fun setBtnNext() {
        val trim1 = mBinding.etDescription.text?.trim()
        if (trim1.isNullOrEmpty()) {
            mBinding.btnNext.isEnabled = false
            mBinding.btnNext.alpha = 0.2f
            return
        }
        val trim2 = mBinding.etStyle.text?.trim()
        if (trim2.isNullOrEmpty()) {
            mBinding.btnNext.isEnabled = false
            mBinding.btnNext.alpha = 0.2f
            return
        }
        mBinding.btnNext.isEnabled = true
        mBinding.btnNext.alpha = 1f
    }

    /**
     * The extra keys written in launch must match the keys read by the lazy properties and by the
     * result lookup.
     */
    companion object {
        /**
         * 启动方法，打开Step2页面
         * 
         * @param context 上下文
         * @param subjectElement 上一个页面传递过来的SubjectElement数据
         * @param isEdit 是否为编辑模式
         * @param cropResult1 第一个参考图片的裁剪结果
         * @param cropResult2 第二个参考图片的裁剪结果
         * @param cropResult3 第三个参考图片的裁剪结果
         * @param onNextCallback 点击创建subject后返回的SubjectElement回调
         */
        fun launch(context: Context, subjectElement: SubjectElement?, isEdit: Boolean,
                  cropResult1: CropResult?, cropResult2: CropResult?, cropResult3: CropResult?, 
                  onNextCallback: ((SubjectElement?) -> Unit)?) {
            // 构建传递参数
            val bundle = bundleOf(
                "subjectElement" to subjectElement,
                "isSubjectEdit" to isEdit,
                "cropResult1" to cropResult1,
                "cropResult2" to cropResult2,
                "cropResult3" to cropResult3
            )
            // 使用ActivityResult来处理回调
            val rv = ActivityResultCallback { result: ActivityResult ->
                val resultData = result.data
                // Data is null when the screen closes without a result, such as through the back
                // button. In that case the callback is skipped.
                if (resultData != null) {
                    // 从返回数据中获取SubjectElement结果
                    val resultElement = IntentCompat.getParcelableExtra(resultData, "result", SubjectElement::class.java)
                    // 调用回调函数返回结果
                    onNextCallback?.invoke(resultElement)
                }
            }
            // Only a FragmentActivity can start this screen. Any other context throws before
            // anything is launched.
            when (context) {
                is FragmentActivity -> {
                    MediaPickerHelper.launchActivityResult(
                        context.supportFragmentManager,
                        Intent(context, CreateSubjectsStep2Activity::class.java).apply {
                            // bundleOf never returns null, so the extras are always added. A null
                            // image or element is stored as a null extra and reads back as null.
                            bundle?.let { bundle ->
                                putExtras(bundle)
                            }
                        },
                        rv
                    )
                }
                else -> throw ClassCastException("Context无法转为FragmentActivity")
            }
        }
    }

}
