/*
 * Builds and shows a bottom-sheet dialog with an optional preview image, a title, two labelled
 * action rows and a cancel button. Callers fill a Builder, which freezes its values into an
 * immutable Config and passes it to showDialog, which wraps the dialog in an XPopup that closes on
 * an outside touch. When the popup is created, setupViews copies the Config into the inflated
 * layout and setupClickListeners wires the rows. Each row runs its callback and then dismisses the
 * dialog.
 */
package com.brivetia.templatetool.dialog

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.callback.VoidCallback
import com.lxj.xpopup.XPopup
import com.bumptech.glide.Glide
import com.lxj.xpopup.core.BottomPopupView
import com.brivetia.log.VLog
import com.brivetia.model.template.Size
import com.brivetia.templatetool.LayoutIds
import com.brivetia.templatetool.databinding.DialogEditImagePopupBinding
import com.brivetia.utils.extension.setSafeClickListener

/**
 * The constructor is private, so an instance is only made by showDialog in the companion object.
 */
class EditImagePopupDialog private constructor(
    context: Context,
    private val config: Config
) : BottomPopupView(context) {

    data class Config(
        val mainTitle: String,
        val firstActionText: String,
        val secondActionText: String,
        val size: Size?,
        val previewImage: String?,
        val firstActionIcon: Drawable?,
        val secondActionIcon: Drawable?,
        val onFirstAction: VoidCallback<Unit>?,
        val onSecondAction: VoidCallback<Unit>?
    )

    /**
     * Every field starts empty or null, so any setter that is not called leaves that part of the
     * dialog blank or unset.
     */
    class Builder(private val context: Context) {
        private var mainTitle: String = ""
        private var firstActionText: String = ""
        private var secondActionText: String = ""
        private var size: Size? = null
        private var previewImage: String? = null
        private var firstIcon: Drawable? = null
        private var secondIcon: Drawable? = null
        private var onFirstAction: VoidCallback<Unit>? = null
        private var onSecondAction: VoidCallback<Unit>? = null

        fun setMainTitle(title: String) = apply { mainTitle = title }
        fun setFirstActionText(text: String) = apply { firstActionText = text }
        fun setSecondActionText(text: String) = apply { secondActionText = text }
        fun setSize(size: Size?) = apply { this.size = size }
        /**
         * An empty URL is ignored, so previewImage stays null and setupViews loads nothing.
         */
        fun setPreviewImage(url: String) = apply { if (url.isNotEmpty()) this.previewImage = url }
        fun setFirstIcon(resId: Int) = apply { firstIcon = ContextCompat.getDrawable(context, resId) }
        fun setOnFirstAction(callback: VoidCallback<Unit>?) = apply { onFirstAction = callback }
        fun setOnSecondAction(callback: VoidCallback<Unit>?) = apply { onSecondAction = callback }

        fun build() = Config(
            mainTitle, firstActionText, secondActionText, size, previewImage, 
            firstIcon, secondIcon, onFirstAction, onSecondAction
        )

        /**
         * This builds a Config from the current values and shows it at once.
         */
        fun show() {
            showDialog(context, build())
        }
    }

    /**
     * The layout is bound on first access, so it is only read from onCreate onward, after the
     * popup content exists.
     */
    private val binding by lazy {
        DialogEditImagePopupBinding.bind(popupImplView)
    }

    override fun getImplLayoutId(): Int = LayoutIds.dialog_edit_image_popup

    override fun onCreate() {
        // The superclass must run first so the implementation layout is in place before the views
        // are filled.
        super.onCreate()
        setupViews()
        setupClickListeners()
    }

    private fun setupViews() {
        // 设置预览图
        config.previewImage?.let { imageUrl ->
            Glide.with(context)
                .load(imageUrl)
                .into(binding.ivPreview)
        }

        // 设置尺寸
        config.size?.let { size ->
            setSize(size)
        }

        // 设置标题
        binding.tvMainTitle.text = config.mainTitle

        // 设置第一个操作区域
        config.firstActionIcon?.let {
            binding.ivFirstIcon.setImageDrawable(it)
        }
        binding.tvFirstAction.text = config.firstActionText

        // 设置第二个操作区域
        config.secondActionIcon?.let {
            binding.ivSecondIcon.setImageDrawable(it)
        }
        binding.tvSecondAction.text = config.secondActionText
    }

    private fun setupClickListeners() {
        // The callback runs before dismiss, so it still runs while the dialog is on screen.
        binding.llFirstAction.setSafeClickListener {
            VLog.d("EditImagePopupDialog", "First action clicked")
            config.onFirstAction?.invoke()
            dismiss()
        }


        binding.llSecondAction.setSafeClickListener {
            VLog.d("EditImagePopupDialog", "Second action clicked")
            config.onSecondAction?.invoke()
            dismiss()
        }

        binding.tvCancel.setSafeClickListener {
            VLog.d("EditImagePopupDialog", "Cancel clicked")
            dismiss()
        }
    }

    /**
     * The preview is resized to keep the image's aspect ratio at the view's own height.
     */
    fun setSize(size: Size) {
        val maxHeight = 85f
        // For example, a size of 1080×1920 gives a ratio of 0.5625.
        val aspectRatio = size.width.toFloat() / size.height

        binding.ivPreview.scaleType = ImageView.ScaleType.CENTER_CROP

        // The code is posted so the view has been measured and its height can be read.
        binding.ivPreview.post {
            val currentHeight = binding.ivPreview.height
            // If the height is not yet known, 85 dp is used. With a density of 3.0 that gives 255
            // px.
            val validHeight = if (currentHeight > 0) currentHeight else (maxHeight * context.resources.displayMetrics.density).toInt() // 将dp转换为px
            // Continuing the example, 255 × 0.5625 is 143.4375, which truncates to a width of 143
            // px.
            val newWidth = (validHeight * aspectRatio).toInt()

            val layoutParams = binding.ivPreview.layoutParams.apply {
                width = newWidth
                height = validHeight
            }
            // The params are assigned back to the view so that a new layout pass uses the new
            // size.
            binding.ivPreview.layoutParams = layoutParams

            // 重新加载图片以适应新尺寸
            config.previewImage?.let { imageUrl ->
                Glide.with(context)
                    .load(imageUrl)
                    .into(binding.ivPreview)
            }

            VLog.d("EditImagePopupDialog", "setSize: aspectRatio=$aspectRatio, validHeight=$validHeight, newWidth=$newWidth")

        }

    }


    companion object {
        fun showDialog(
            context: Context,
            config: Config
        ) {
            val dialog = EditImagePopupDialog(context, config)
            // Tapping outside the popup closes it without running either callback.
            XPopup.Builder(context)
                .dismissOnTouchOutside(true)
                .asCustom(dialog)
                .show()
        }
    }

}
