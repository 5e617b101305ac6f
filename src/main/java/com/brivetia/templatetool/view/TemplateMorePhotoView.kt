/*
 * Lets the user supply template photos either as separate left and right pictures or as one
 * combined picture, and hands the chosen URLs back to the host. The host registers callbacks
 * through the TemplateToolListener setters, is told a photo index when a pick or replace control
 * is tapped, and then passes the resulting URL to updatePhoto. Each URL is stored in one of three
 * PhotoUrl fields, and the matching update*State method reloads the image and toggles the empty
 * hint, mirror, replace and loading views. isSeparatedMode decides which fields are read and
 * written, and getPhotoResult returns whatever non-empty photos the current mode holds.
 */
package com.brivetia.templatetool.view

import android.content.Context
import android.text.method.ScrollingMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import com.google.android.material.tabs.TabLayout
import com.brivetia.model.template.Size
import com.brivetia.network.viewmodel.TemplateToolViewModel.PhotoUrl
import com.brivetia.templatetool.StringIds
import com.brivetia.templatetool.TemplateToolListener
import com.brivetia.templatetool.databinding.ViewTemplateMorePhotoBinding
import com.brivetia.utils.extension.loadImage
import com.brivetia.utils.extension.setClickListener

class TemplateMorePhotoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), TemplateToolListener {
    /**
     * Inflated directly into this ConstraintLayout, so the binding's views are its children.
     */
    private val mBinding = ViewTemplateMorePhotoBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Receives true when the current mode has enough photos to create; while null, updates are
     * dropped.
     */
    private var mCreateEnableListener: ((Boolean) -> Unit)? = null
    /**
     * Receives 1 for the left (or single) slot and 2 for the right slot.
     */
    private var mPickPhotoClickListener: ((Int) -> Unit)? = null

    /**
     * true means the left and right slots each hold their own photo; false means only the left
     * slot is shown and it is backed by mSinglePhotoUrl.
     */
    private var isSeparatedMode = true

    /**
     * Separate-mode state is kept while in single mode, so switching back restores these pictures.
     */
    private var mLeftPhotoUrl: PhotoUrl? = null
    private var mRightPhotoUrl: PhotoUrl? = null
    /**
     * Single-mode state, independent of the left and right fields.
     */
    private var mSinglePhotoUrl: PhotoUrl? = null

    init {
        initView()
        initListener()
    }

    /**
     * A valid size such as 3x4 becomes the ratio "H,3:4", so the image height follows its width:
     * 300 px wide gives 400 px tall. A null or non-positive size leaves the previous ratio in
     * place.
     */
    override fun updateTips(tips: String, tipsImg: String, size: Size?) {
        mBinding.tvTips.text = tips

        if (size != null && size.width > 0 && size.height > 0) {
            mBinding.ivTipsImg.updateLayoutParams<LayoutParams> {
                dimensionRatio = "H,${size.width}:${size.height}"
            }
        }

        mBinding.ivTipsImg.loadImage(tipsImg)
    }

    private fun initListener() {
        setupTabListener(mBinding)
        setupLeftPhotoListeners(mBinding)
        setupRightPhotoListeners(mBinding)
    }

    private fun initView() {
        // All three photo fields are still null here, so this only resets both slots to their
        // empty look.
        showEmptyState()

        mBinding.tabLayout.visibility = GONE

        // Lets long tips scroll inside the TextView.
        mBinding.tvTips.movementMethod = ScrollingMovementMethod()
    }

    /**
     * Toggles between normal (1) and mirrored (-1); any other scale, such as 0.5, is set back to
     * 1.
     */
    private fun mirrorPhoto(imageView: ImageView) {
        val scaleX = imageView.scaleX
        imageView.scaleX = if (scaleX == 1f) -1f else 1f
    }

    private fun pickPhoto(photoIndex: Int) {
        mPickPhotoClickListener?.invoke(photoIndex)
    }

    /**
     * The mirror button flips the shown image first, then writes that flip into whichever PhotoUrl
     * backs the left slot in the current mode.
     */
    private fun setupLeftPhotoListeners(binding: ViewTemplateMorePhotoBinding) {
        binding.tvLeftEmpty.setClickListener {
            pickPhoto(1)
        }

        binding.ivLeftMirror.setClickListener {
            mirrorPhoto(binding.ivLeftPhoto)

            updateLeftPhotoMirrorState()
        }

        binding.ivLeftReplace.setClickListener {
            pickPhoto(1)
        }
    }

    private fun setupRightPhotoListeners(binding: ViewTemplateMorePhotoBinding) {
        binding.tvRightEmpty.setClickListener {
            pickPhoto(2)
        }

        // The right slot exists only in separate mode, so the flip goes straight to
        // mRightPhotoUrl; nothing is stored if no right photo has been set yet.
        binding.ivRightMirror.setClickListener {
            mirrorPhoto(binding.ivRightPhoto)
            mRightPhotoUrl?.apply {
                isMirror = binding.ivRightPhoto.scaleX != 1f
            }
        }

        binding.ivRightReplace.setClickListener {
            pickPhoto(2)
        }
    }

    private fun setupTabListener(binding: ViewTemplateMorePhotoBinding) {
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Tab 0 selects separate mode and tab 1 single mode; other positions or a null tab do
            // nothing.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                when (tab?.position) {
                    0 -> switchToSeparatedMode()
                    1 -> switchToSingleMode()
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
    }

    //显示默认空状态
    private fun showEmptyState() {
        updatePhotoStates()
    }

    /**
     * Returns early when already in this mode, so selecting it again does not reload images.
     */
    private fun switchToSeparatedMode() {
        if (isSeparatedMode) {
            return
        }

        mBinding.tvLeftEmpty.setText(StringIds.add_left_photo)
        mBinding.cardRight.visibility = View.VISIBLE

        isSeparatedMode = true
        updatePhotoStates()
        updateCreateButtonState()
    }

    /**
     * Only the left slot is reloaded, now from mSinglePhotoUrl, because the right card is hidden.
     */
    private fun switchToSingleMode() {
        if (!isSeparatedMode) {
            return
        }

        mBinding.tvLeftEmpty.setText(StringIds.add_photo)
        mBinding.cardRight.visibility = View.GONE

        isSeparatedMode = false
        updateLeftPhotoState()
        updateCreateButtonState()
    }

    /**
     * Separate mode: left "a" with an empty right gives true, while both null or empty gives
     * false. Single mode: true only when mSinglePhotoUrl has a non-empty url.
     */
    private fun updateCreateButtonState() {
        val enabled = if (isSeparatedMode) {
            //分开上传模式  左右至少有一个
            !(mLeftPhotoUrl?.url.isNullOrEmpty() && mRightPhotoUrl?.url.isNullOrEmpty())
        } else {
            //合并模式
            !mSinglePhotoUrl?.url.isNullOrEmpty()
        }

        mCreateEnableListener?.invoke(enabled)
    }

    /**
     * The left view's scale is the source of truth; the value is written to the field that matches
     * the current mode.
     */
    private fun updateLeftPhotoMirrorState() {
        if (isSeparatedMode) {
            mLeftPhotoUrl?.apply {
                isMirror = mBinding.ivLeftPhoto.scaleX != 1f
            }
        } else {
            mSinglePhotoUrl?.apply {
                isMirror = mBinding.ivLeftPhoto.scaleX != 1f
            }
        }
    }

    private fun updateLeftPhotoState() {
        val photoUrl =
            if (isSeparatedMode) mLeftPhotoUrl else mSinglePhotoUrl

        val ivPhoto = mBinding.ivLeftPhoto
        val tvEmpty = mBinding.tvLeftEmpty
        val ivMirror = mBinding.ivLeftMirror
        val ivReplace = mBinding.ivLeftReplace
        val loading = mBinding.pbLeftLoading

        updatePhotoState(
            photoUrl,
            ivPhoto,
            tvEmpty,
            ivMirror,
            ivReplace,
            loading
        ) { url ->
            if (isSeparatedMode) {
                mLeftPhotoUrl?.url = url
            } else {
                mSinglePhotoUrl?.url = url
            }
        }
    }

    /**
     * Shared by both slots. A missing or empty url shows the empty hint, hides the controls and
     * clears the image; scaleX is reset so a later photo does not inherit an old flip.
     */
    private fun updatePhotoState(
        photoUrl: PhotoUrl?,
        ivPhoto: ImageView,
        tvEmpty: TextView,
        ivMirror: ImageView,
        ivReplace: ImageView,
        loading: View,
        processSaveUrl: (String) -> Unit
    ) {
        if (photoUrl?.url.isNullOrEmpty()) {
            loading.visibility = View.GONE
            tvEmpty.visibility = View.VISIBLE
            ivMirror.visibility = View.GONE
            ivReplace.visibility = View.GONE
            ivPhoto.setImageBitmap(null)
            ivPhoto.scaleX = 1f

            return
        }

        // The stored mirror flag is applied before loading, so a reloaded photo keeps its
        // orientation.
        ivPhoto.scaleX = if (photoUrl?.isMirror == true) {
            -1f
        } else {
            1f
        }

        loading.visibility = View.VISIBLE
        loadImage(
            photoUrl.url,
            ivPhoto,
            {
                // Load callback that hides the spinner and empty hint and reveals the mirror and
                // replace controls.
                loading.visibility = View.GONE
                tvEmpty.visibility = View.GONE
                ivMirror.visibility = View.VISIBLE
                ivReplace.visibility = View.VISIBLE
            }, {
                // Load callback that wipes the stored url through processSaveUrl, so
                // getPhotoResult and the create state stop counting this photo. It then returns
                // the slot to its empty look and re-evaluates the create callback.
                processSaveUrl.invoke("")

                loading.visibility = View.GONE
                tvEmpty.visibility = View.VISIBLE
                ivMirror.visibility = View.GONE
                ivReplace.visibility = View.GONE

                updateCreateButtonState()
            }
        )
    }

    private fun updatePhotoStates() {
        updateLeftPhotoState()
        updateRightPhotoState()
    }

    private fun updateRightPhotoState() {
        val photoUrl = mRightPhotoUrl

        val ivPhoto = mBinding.ivRightPhoto
        val tvEmpty = mBinding.tvRightEmpty
        val ivMirror = mBinding.ivRightMirror
        val ivReplace = mBinding.ivRightReplace
        val loading = mBinding.pbRightLoading

        updatePhotoState(photoUrl, ivPhoto, tvEmpty, ivMirror, ivReplace, loading) { url ->
            mRightPhotoUrl?.url = url
        }
    }

    override fun setOnCreateEnableListener(listener: ((Boolean) -> Unit)?) {
        mCreateEnableListener = listener
    }

    override fun setOnPickPhotoClickListener(listener: ((Int) -> Unit)?) {
        mPickPhotoClickListener = listener
    }

    /**
     * In separate mode, index 1 fills the left field and 2 the right; other indexes are ignored.
     * Single mode ignores the index and always fills mSinglePhotoUrl. An existing PhotoUrl is
     * copied with the new url so its other values, such as isMirror, carry over; otherwise a new
     * one is built.
     */
    override fun updatePhoto(
        photoIndex: Int,
        url: String,
        height: Int?
    ) {
        if (isSeparatedMode) {
            when (photoIndex) {
                1 -> {
                    mLeftPhotoUrl = mLeftPhotoUrl?.copy(url = url) ?: PhotoUrl(url, null, false, true)

                    updateLeftPhotoState()
                }

                2 -> {
                    mRightPhotoUrl = mRightPhotoUrl?.copy(url = url) ?: PhotoUrl(url, null, false)
                    updateRightPhotoState()
                }
            }
        } else {
            mSinglePhotoUrl = mSinglePhotoUrl?.copy(url = url) ?: PhotoUrl(url, null, false)
            updateLeftPhotoState()
        }
    }

    /**
     * In separate mode, a left photo alone gives [left], a right photo alone gives [right], both
     * give [left, right] in that order, and neither gives null; the !! rely on the hasLeft and
     * hasRight checks. Single mode yields one element, or null when the url is null or empty.
     */
    override fun getPhotoResult(): Array<PhotoUrl>? {
        if (isSeparatedMode) {
            val hasLeft = (mLeftPhotoUrl?.url?.isNotEmpty() == true)
            val hasRight = (mRightPhotoUrl?.url?.isNotEmpty() == true)

            if (hasLeft && hasRight) {
                return arrayOf(mLeftPhotoUrl!!, mRightPhotoUrl!!)
            } else if (hasLeft) {
                return arrayOf(mLeftPhotoUrl!!)
            } else if (hasRight) {
                return arrayOf(mRightPhotoUrl!!)
            } else {
                return null
            }
        } else {
            return mSinglePhotoUrl?.takeIf { !it.url.isNullOrEmpty() }?.let { arrayOf(it) }
        }
    }
}
