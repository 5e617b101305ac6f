/*
 * A one-photo panel for the template tool that shows tips and lets the user pick, replace or
 * mirror a photo. A tap on the empty state or the replace button asks the host to pick a photo.
 * The host then calls updatePhoto, which stores the URL and loads it behind a progress bar. If
 * loading fails, the URL is cleared, the empty state returns and creation is disabled.
 * getPhotoResult reads the stored URL together with the mirror state of the image view.
 */
package com.brivetia.templatetool.view

import android.content.Context
import android.text.method.ScrollingMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.brivetia.model.template.Size
import com.brivetia.network.viewmodel.TemplateToolViewModel
import com.brivetia.templatetool.TemplateToolListener
import com.brivetia.templatetool.databinding.ViewTemplateSinglePhotoBinding
import com.brivetia.utils.extension.setDelayedClickListener

class TemplateSinglePhotoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), TemplateToolListener {

    /**
     * Passing this as parent attaches the inflated layout directly under this view.
     */
    private val mBinding = ViewTemplateSinglePhotoBinding.inflate(LayoutInflater.from(context), this)

    private var mCreateEnableListener: ((Boolean) -> Unit)? = null
    private var mPickPhotoClickListener: ((Int) -> Unit)? = null

    /**
     * URL of the current photo. It is null before any pick or after a failed load, and
     * getPhotoResult depends on it.
     */
    private var mPhotoUrl: String? = null

    init {
        initListener()
    }

    override fun updateTips(tips: String, tipsImg: String, ratio: Size?) {
        mBinding.tvTips.text = tips
        // The ratio is applied only when both sides are positive. For example, 3 by 4 gives
        // "H,3:4", so the image height follows its width. A null or non-positive size keeps the
        // previous ratio.
        ratio?.let {
            if (it.width > 0 && it.height > 0) {
                mBinding.ivTipsImg.run {
                    val params = layoutParams as LayoutParams
                    params.dimensionRatio = "H,${it.width}:${it.height}"
                    layoutParams = params
                }
            }
        }
        Glide.with(context).load(tipsImg).into(mBinding.ivTipsImg)
    }

    private fun initListener() {
        mBinding.run {
            // 如果 TextView 内容较多，可以滚动查看
            tvTips.movementMethod = ScrollingMovementMethod()
            ivMirror.setDelayedClickListener { mirrorPhoto() }
            ivReplace.setDelayedClickListener { pickPhoto() }
            tvEmpty.setDelayedClickListener { pickPhoto() }
        }
    }

    private fun mirrorPhoto() {
        mBinding.ivPhoto.run {
            // Mirroring is stored only in scaleX. A value of 1 becomes -1, and any other value
            // becomes 1.
            scaleX = if (scaleX == 1f) -1f else 1f
        }
    }

    private fun pickPhoto() {
        // Always passes 2 to the host's callback, and does nothing if no listener is set.
        mPickPhotoClickListener?.invoke(2)
    }

    private fun showPhotoState(url: String) {
        mBinding.run {
            pbLoading.visibility = VISIBLE
            tvEmpty.visibility = GONE
            // The first callback shows the mirror and replace controls. The second clears
            // mPhotoUrl, restores the empty state and reports false to the create listener.
            loadImage(url, ivPhoto, {
                pbLoading.visibility = GONE
                ivMirror.visibility = VISIBLE
                ivReplace.visibility = VISIBLE
                tvEmpty.visibility = GONE
            }, {
                mPhotoUrl = null
                pbLoading.visibility = GONE
                ivMirror.visibility = GONE
                ivReplace.visibility = GONE
                tvEmpty.visibility = VISIBLE
                mCreateEnableListener?.invoke(false)
            })
        }
    }

    override fun updatePhoto(index: Int, url: String, containSex: Int?) {
        // index and containSex are ignored. The URL is stored before loading, so getPhotoResult
        // returns it even while the image is still loading.
        mPhotoUrl = url
        showPhotoState(url)
    }

    override fun getPhotoResult(): Array<TemplateToolViewModel.PhotoUrl>? {
        // Returns null without a photo. Otherwise it returns one entry, with the mirror flag true
        // only when scaleX is exactly -1.
        return mPhotoUrl?.let {
            arrayOf(TemplateToolViewModel.PhotoUrl(it, isMirror = mBinding.ivPhoto.scaleX == -1f))
        }
    }

    override fun setOnCreateEnableListener(callback: ((Boolean) -> Unit)?) {
        // Passing null removes the callback, so later load failures notify no one.
        mCreateEnableListener = callback
    }

    override fun setOnPickPhotoClickListener(callback: ((Int) -> Unit)?) {
        mPickPhotoClickListener = callback
    }
}
