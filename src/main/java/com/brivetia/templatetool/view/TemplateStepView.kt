/*
 * Runs a two-step photo picker. Each step shows either an empty placeholder or a loaded photo with
 * mirror and replace buttons, along with tips text and an example image taken from a per-step
 * StepSetting list. currentStep, which is 1 or 2, decides which of the two PhotoUrl slots, which
 * setting and which mirror scale are shown, and updateStepState refreshes all of these after a
 * step change. The host gets a step index through the pick-photo callback, sends the picked url
 * back through updatePhoto, and reads getPhotoResult. The create-enable callback reports whether
 * the photo now on screen loaded.
 */
package com.brivetia.templatetool.view

import android.content.Context
import android.text.method.ScrollingMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.brivetia.model.template.Size
import com.brivetia.model.template.StepSetting
import com.brivetia.model.template.TemplateConfig
import com.brivetia.network.viewmodel.TemplateToolViewModel
import com.brivetia.templatetool.DrawableIds
import com.brivetia.templatetool.TemplateToolListener
import com.brivetia.templatetool.databinding.ViewTemplateStepBinding
import com.brivetia.utils.extension.setDelayedClickListener
import app.resources.ColorResources

class TemplateStepView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), TemplateToolListener {

    private val mBinding: ViewTemplateStepBinding =
        ViewTemplateStepBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Indexed by currentStep - 1. A null list or a short list leaves the tips blank.
     */
    private var mStepSettings: List<StepSetting>? = null
    /**
     * Stays null until updatePhoto(1, ...). Its isMirror flag outlives step switches, so the
     * mirror state is restored on return.
     */
    private var mStep1Url: TemplateToolViewModel.PhotoUrl? = null
    private var mStep2Url: TemplateToolViewModel.PhotoUrl? = null
    private var mCreateEnableListener: ((Boolean) -> Unit)? = null
    private var mPickPhotoClickListener: ((Int) -> Unit)? = null
    /**
     * Stays within 1..totalSteps: nextStep stops at 2 and previousStep resets to 1.
     */
    private var currentStep = 1
    private val totalSteps = 2


    /**
     * Comes after mBinding in declaration order, so the binding is already inflated when initView
     * touches it.
     */
    init {
        initView()
        initListener()
    }

    override fun updateTips(config: TemplateConfig) {
        super.updateTips(config)
    }

    override fun updateTips(tips: String, subtitle: String, size: Size?) {
        super.updateTips(tips, subtitle, size)
    }

    /**
     * Keeps the list for later step changes and shows the current entry at once; for example,
     * currentStep 2 reads index 1.
     */
    override fun updateTips(stepSettings: List<StepSetting>?) {
        mStepSettings = stepSettings
        val index = currentStep - 1
        updateTipsContent(stepSettings?.getOrNull(index))
    }

    private fun initListener() {
        mBinding.apply {
            tvEmpty.setDelayedClickListener { pickPhoto() }
            ivReplace.setDelayedClickListener { pickPhoto() }
            ivMirror.setDelayedClickListener { mirrorPhoto() }
        }
    }

    private fun initView() {
        updateStepState()
        mBinding.tvTips.movementMethod = ScrollingMovementMethod()
    }

    // Flips the photo horizontally and remembers the mirror state for the current step
    private fun mirrorPhoto() {
        mBinding.ivPhoto.apply {
            scaleX = if (scaleX == 1f) -1f else 1f
            when (currentStep) {
                // The flag is stored only when the step already has a PhotoUrl. With no photo, the
                // flip is visual only and updatePhotoScale undoes it on the next step change.
                1 -> mStep1Url?.apply { isMirror = scaleX == -1f }
                2 -> mStep2Url?.apply { isMirror = scaleX == -1f }
            }
        }
    }

    private fun pickPhoto() {
        // Any value of 1 or less maps to step 1, and anything else maps to 2.
        val index = if (currentStep <= 1) 1 else 2
        mPickPhotoClickListener?.invoke(index)
    }

    /**
     * ivPhoto is shared by both steps, so its scale must be reset per step. For example, if step 1
     * is mirrored and step 2 is not, switching to step 2 sets scaleX back to 1.
     */
    private fun updatePhotoScale() {
        mBinding.ivPhoto.apply {
            scaleX = when (currentStep) {
                1 -> if (mStep1Url?.isMirror == true) -1f else 1f
                2 -> if (mStep2Url?.isMirror == true) -1f else 1f
                else -> 1f
            }
        }
    }

    private fun updatePhotoState() {
        // Any step other than 1 reads the step 2 slot.
        val photoUrl = when (currentStep) {
            1 -> mStep1Url
            else -> mStep2Url
        }
        val setting = mStepSettings?.getOrNull(currentStep - 1)
        updatePhotoVisibility(photoUrl)
        updateTipsContent(setting)
    }

    private fun updatePhotoVisibility(photoUrl: TemplateToolViewModel.PhotoUrl?) {
        mBinding.apply {
            val url = photoUrl?.url
            if (null != photoUrl && url != null) {
                // The spinner stays visible until one of the callbacks hides it. Only a successful
                // load shows the mirror and replace buttons and reports true.
                pbLoading.visibility = View.VISIBLE
                loadImage(url, ivPhoto, {
                    pbLoading.visibility = View.GONE
                    tvEmpty.visibility = View.GONE
                    ivMirror.visibility = View.VISIBLE
                    ivReplace.visibility = View.VISIBLE
                    mCreateEnableListener?.invoke(true)
                }, {
                    // Loading failed: clear the url so the step is treated as empty
                    photoUrl.url = ""
                    pbLoading.visibility = View.GONE
                    tvEmpty.visibility = View.VISIBLE
                    ivMirror.visibility = View.GONE
                    ivReplace.visibility = View.GONE
                    mCreateEnableListener?.invoke(false)
                })
            } else {
                // Cancels any pending request so a late load cannot fill the cleared view. It then
                // reports false, because this step has no photo.
                Glide.with(context).clear(ivPhoto)
                pbLoading.visibility = View.GONE
                ivPhoto.setImageDrawable(null)
                tvEmpty.visibility = View.VISIBLE
                ivMirror.visibility = View.GONE
                ivReplace.visibility = View.GONE
                mCreateEnableListener?.invoke(false)
            }
        }
    }

    /**
     * Highlights the step 2 label and icon once currentStep reaches 2.
     */
    private fun updateStep2State() {
        mBinding.tvStep2.apply {
            setCompoundDrawablesWithIntrinsicBounds(
                if (currentStep >= 2) DrawableIds.icsvg_step_two_h else DrawableIds.icsvg_step_two_n,
                0, 0, 0
            )
            setTextColor(
                ContextCompat.getColor(
                    context,
                    if (currentStep >= 2) ColorResources.c_brand_blue else ColorResources.c_white_opaqueness50
                )
            )
        }
    }

    private fun updateStepState() {
        mBinding.viewStepLine.also {
            // Passes true only while on step 1.
            it.setMode(currentStep < 2)
        }
        updatePhotoScale()
        updateStep2State()
        updatePhotoState()
    }

    /**
     * A missing setting gives empty tips text. A missing example clears the image so the other
     * step's example does not stay on screen.
     */
    private fun updateTipsContent(setting: StepSetting?) {
        mBinding.apply {
            tvTips.text = setting?.instructions?.shortText ?: ""
            val example = setting?.examples?.firstOrNull()
            if (example == null) {
                Glide.with(context).clear(ivTipsImg)
                ivTipsImg.setImageDrawable(null)
            }
            example?.let {
                // The ratio is set only when both dimensions are positive; 300x400 gives
                // "H,300:400", which derives the height from the width. Otherwise the previous
                // ratio is kept.
                if (example.resource.size.width > 0 && example.resource.size.height > 0) {
                    ivTipsImg.run {
                        val params = layoutParams as ConstraintLayout.LayoutParams
                        params.dimensionRatio =
                            "H,${example.resource.size.width}:${example.resource.size.height}"
                        layoutParams = params
                    }
                }
                Glide.with(context).load(example.resource.uri).into(ivTipsImg)
            }
        }
    }

    override fun getPhotoResult(): Array<TemplateToolViewModel.PhotoUrl>? {
        // A slot counts only if it exists and its url is non-empty. Elvis binds tighter than >, so
        // this reads (length ?: 0) > 0.
        val step1UrlValid = mStep1Url != null && mStep1Url?.url?.length ?: 0 > 0
        val step2UrlValid = mStep2Url != null && mStep2Url?.url?.length ?: 0 > 0
        // Only valid photos are returned, in step order, so a one-element array may hold either
        // step. It returns null when neither step is valid.
        return when {
            step1UrlValid && step2UrlValid -> {
                arrayOf(mStep1Url!!, mStep2Url!!)
            }

            step1UrlValid -> {
                arrayOf(mStep1Url!!)
            }

            step2UrlValid -> {
                arrayOf(mStep2Url!!)
            }

            else -> {
                null
            }
        }
    }

    override fun isLastStep(): Boolean {
        return currentStep == totalSteps
    }

    override fun isSingleStep(): Boolean {
        return false
    }

    override fun loadImage(url: String, view: ImageView, onSuccess: () -> Unit, onFailure: () -> Unit) {
        super.loadImage(url, view, onSuccess, onFailure)
    }

    /**
     * Moves forward one step at most and then refreshes the whole view.
     */
    override fun nextStep() {
        if (currentStep < totalSteps) {
            currentStep++
            updateStepState()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels both image requests so Glide does not deliver into a detached view.
        Glide.with(context).clear(mBinding.ivPhoto)
        Glide.with(context).clear(mBinding.ivTipsImg)
    }

    /**
     * Jumps straight to step 1 from any later step.
     */
    override fun previousStep() {
        if (currentStep > 1) {
            currentStep = 1
            updateStepState()
        }
    }

    override fun setOnCreateEnableListener(createEnableListener: ((Boolean) -> Unit)?) {
        mCreateEnableListener = createEnableListener
    }

    override fun setOnPickPhotoClickListener(pickPhotoClickListener: ((Int) -> Unit)?) {
        mPickPhotoClickListener = pickPhotoClickListener
    }

    override fun updatePhoto(step: Int, url: String, extra: Int?) {
        when (step) {
            // Copying keeps the slot's isMirror and its other fields. A fresh slot starts
            // unmirrored.
            1 -> mStep1Url = mStep1Url?.copy(url = url) ?: TemplateToolViewModel.PhotoUrl(url, null, false)
            2 -> mStep2Url = mStep2Url?.copy(url = url) ?: TemplateToolViewModel.PhotoUrl(url, null, false)
        }
        // Refreshes currentStep, not the step argument, so an update to the other step shows only
        // after a step change.
        updatePhotoState()
    }
}
