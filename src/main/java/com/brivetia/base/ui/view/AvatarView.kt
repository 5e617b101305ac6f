/*
 * Shows a circular avatar: a remote image loaded with Glide, or a coloured text placeholder when
 * there is no URL or the load fails. Every size signal (the posted call from init, attach, inflate
 * and onSizeChanged) goes into updateLayout. updateLayout squares and rounds shadowLayout,
 * rescales the placeholder text, and reloads the image when a URL is set. setAvatarUrl and
 * setAvatarType store the value and call loadAvatar, which reposts itself until the view has a
 * non-zero size. URL and type are kept in SavedState across recreation, and restoring them posts a
 * reload.
 */
package com.brivetia.base.ui.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.brivetia.base.ui.AttrIds
import com.brivetia.base.ui.databinding.AvatarViewBinding
import com.brivetia.log.VLog

class AvatarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated with attachToRoot true, so the binding's views become children of this FrameLayout.
     */
    private val binding: AvatarViewBinding =
        AvatarViewBinding.inflate(LayoutInflater.from(context), this, true)

    private var avatarUrl: String? = null
    private var avatarType = 0

    companion object {
        private val avatarColors = listOf(
            "#3C679B"
        )
    }

    init {
        // 获取自定义属性
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, AttrIds.AvatarView)
            // A missing attribute leaves avatarType at 0, and the TypedArray must be recycled once
            // it has been read.
            avatarType = typedArray.getInt(AttrIds.AvatarView_avatarType, 0)
            typedArray.recycle()
        }

        // 设置点击事件
        binding.shadowLayout.setOnClickListener { performClick() }

        // The children are made non-clickable so that taps are handled by shadowLayout, which
        // passes them to this view's own listener through performClick.
        binding.ivMineUserHead.isClickable = false
        binding.tvMineUserHead.isClickable = false
        
        // 在 View 布局完成后更新尺寸
        post {
            // The posted call runs after the first layout pass; if the size is still zero,
            // updateLayout reposts itself.
            updateLayout()
        }
    }

    private fun loadAvatar() {
        // A null or empty URL never reaches Glide.
        if (avatarUrl.isNullOrEmpty()) {
            showPlaceholder()
            return
        }

        // 确保 View 的尺寸已经计算完成
        if (width <= 0 || height <= 0) {
            // Before the first layout, width and height are 0, so the call is retried on a later
            // message-loop turn until both are positive.
            post { loadAvatar() }
            return
        }

        // 使用 Glide 加载图片
        Glide.with(context).load(avatarUrl)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    VLog.e("AvatarView_LOGTAG", "加载头像失败 ${e?.message}")
                    showPlaceholder()
                    // Returning true marks the failure as handled, so Glide applies no error
                    // drawable to the target and the placeholder stands in.
                    return true
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    binding.ivMineUserHead.visibility = View.VISIBLE
                    binding.tvMineUserHead.visibility = View.GONE
                    // Returning false lets Glide still set the drawable into ivMineUserHead after
                    // the visibility swap.
                    return false
                }
            }).into(binding.ivMineUserHead)
    }

    private fun showPlaceholder() {
        binding.tvMineUserHead.visibility = View.VISIBLE
        // INVISIBLE rather than GONE keeps the image view's layout space.
        binding.ivMineUserHead.visibility = View.INVISIBLE
        
        // 随机背景颜色
        val randomColor = avatarColors[avatarColors.indices.random()]
        binding.tvMineUserHead.setBackgroundColor(Color.parseColor(randomColor))
        
        // 获取较小的一边作为基准来计算字体大小
        val size = minOf(width, height)
        // Before layout the size is 0, so the text size is left as it is until updateLayout runs
        // with a real size.
        if (size > 0) {
            updateTextSize(size)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (width > 0 && height > 0) {
            updateLayout()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        if (width > 0 && height > 0) {
            updateLayout()
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is SavedState) {
            super.onRestoreInstanceState(state.superState)
            avatarUrl = state.getAvatarUrl()
            avatarType = state.getAvatarType()
            // The fields are assigned directly because setAvatarUrl returns early on an equal URL,
            // and the load is posted because restore can run before layout.
            post { loadAvatar() }
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        return SavedState(superState).apply {
            // Writes the URL and then the type, the order in which the parcel constructor reads
            // them.
            setAvatarUrl2(avatarUrl)
            setAvatarType2(avatarType)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Zero sizes are skipped here because updateLayout would only repost itself.
        if (w > 0 && h > 0) {
            updateLayout()
        }
    }

    private fun updateTextSize(size: Int) {
        if (size <= 0) return
        
        // 根据视图大小动态调整字体大小
        // 基准字体大小约为视图大小的 40%
        val textSize = size * 0.4f
        // setTextSize(float) takes scaled units, so the pixel size is divided by density; for
        // example, a 100px side at density 2 gives 40px, which is set as 20.
        binding.tvMineUserHead.textSize = textSize / resources.displayMetrics.density
        
        // 根据文本长度进行微调
        val text = binding.tvMineUserHead.text.toString()
        if (text.length > 1) {
            // 对于多个字符，适当减小字体
            val scaleFactor = text.length * 0.1f + 0.7f
            // With a 40px base, two characters give a factor of 0.9 and about 44.4px, three give
            // 1.0 and 40px, and four give 1.1 and about 36.4px.
            val adjustedTextSize = textSize / scaleFactor
            binding.tvMineUserHead.textSize = adjustedTextSize / resources.displayMetrics.density
        }
    }

    fun setAvatarType(type: Int) {
        // Setting the same type does nothing; a change triggers a reload.
        if (avatarType == type) return
        avatarType = type
        loadAvatar()
    }

    fun setAvatarUrl(url: String?) {
        // An identical URL, including null replacing null, returns without reloading.
        if (avatarUrl == url) return
        avatarUrl = url
        loadAvatar()
    }

    private fun updateLayout() {
        val size = minOf(width, height)
        if (size <= 0) {
            post { updateLayout() }
            return
        }
        
        val layoutParams = binding.shadowLayout.layoutParams
        layoutParams.width = size
        layoutParams.height = size
        binding.shadowLayout.layoutParams = layoutParams
        // A radius of half the side turns the square into a circle; for example, a 120x80 view
        // gives an 80x80 square with radius 40.
        binding.shadowLayout.setCornerRadius(size / 2)
        
        updateTextSize(size)
        
        if (!avatarUrl.isNullOrEmpty()) {
            // Because this runs on every size change, each resize with a URL set starts a new
            // Glide load.
            loadAvatar()
        }
    }

    class SavedState : BaseSavedState {
        private var avatarUrl: String? = null
        private var avatarType: Int = 0

        constructor(superState: Parcelable?) : super(superState)

        constructor(`in`: Parcel) : super(`in`) {
            avatarUrl = `in`.readString()
            // Reads in the same order as writeToParcel: the URL first, then the type.
            avatarType = `in`.readInt()
        }

        fun getAvatarUrl(): String? {
            return avatarUrl
        }

        fun setAvatarUrl2(avatarUrl: String?) {
            this.avatarUrl = avatarUrl
        }

        fun getAvatarType(): Int {
            return avatarType
        }

        fun setAvatarType2(avatarType: Int) {
            this.avatarType = avatarType
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeString(avatarUrl)
            out.writeInt(avatarType)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(`in`: Parcel): SavedState {
                    return SavedState(`in`)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
