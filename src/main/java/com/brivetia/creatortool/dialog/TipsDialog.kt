/*
 * Shows a confirmation dialog whose title, message, two buttons, close icon, colours and click
 * handlers all come from a Builder passed at construction. onCreateDialog inflates a custom layout
 * into an AlertDialog, copies each Builder value onto its view, and hides any part whose text or
 * listener is missing. onResume then makes the window background transparent and sets its width to
 * 80% of the display. Each button and the close icon dismiss the dialog before calling their
 * listener.
 */
package com.brivetia.creatortool.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import app.callback.ValueCallback
import com.lihang.ShadowLayout
import com.brivetia.base.ui.ViewIds
import com.brivetia.base.ui.LayoutIds
import com.brivetia.utils.ColorUtils
import com.brivetia.utils.ScreenUtils
import com.brivetia.utils.extension.setHorizontalGradient
import com.brivetia.R
class TipsDialog(
    val builder: Builder = Builder()
) : DialogFragment() {

    /**
     * Recreated by the fragment manager (after a rotation or a restored process), the dialog has
     * lost its texts and listeners, so it closes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // This local builder is the AlertDialog.Builder. Every this.builder below refers to the
        // TipsDialog.Builder passed to the constructor.
        val builder = activity?.let {
            AlertDialog.Builder(it)
        } ?: throw IllegalStateException("Activity cannot be null")

        val inflater = requireActivity().layoutInflater
        val view: View = inflater.inflate(
            LayoutIds.layout_custom_dialog,
            null
        )
        builder.setView(view)

        val rootContainer = view.findViewById<ShadowLayout>(ViewIds.rootContainer)
        val titleTextView = view.findViewById<TextView>(ViewIds.tv_dialog_title)
        val messageTextView = view.findViewById<TextView>(ViewIds.tv_dialog_message)
        val containerLeft = view.findViewById<ShadowLayout>(ViewIds.btn_dialog_left)
        val btnLeft = view.findViewById<TextView>(ViewIds.tv_dialog_left)
        val containerRegister = view.findViewById<ShadowLayout>(ViewIds.btn_dialog_right)
        val btnRegister = view.findViewById<TextView>(ViewIds.tv_dialog_right)
        val ivClose = view.findViewById<ImageView>(ViewIds.ivDialogClose)

        titleTextView.text = this.builder.getTitle()
        messageTextView.text = this.builder.getMessage()
        btnLeft.text = this.builder.getLeftText()
        btnRegister.text = this.builder.getRightText()

        // A null or empty text hides its view. For example, setting only a message and rightText
        // gives a single-button dialog with no title.
        titleTextView.isVisible = !this.builder.getTitle().isNullOrEmpty()
        messageTextView.isVisible = !this.builder.getMessage().isNullOrEmpty()
        containerLeft.isVisible = !this.builder.getLeftText().isNullOrEmpty()
        containerRegister.isVisible = !this.builder.getRightText().isNullOrEmpty()
        // The close icon depends only on whether a close listener is set, not on any text.
        ivClose.isVisible = this.builder.getCloseListener() != null

        // When gravity is null, the message keeps the gravity from the layout.
        this.builder.getGravity()?.let {
            messageTextView.gravity = it
        }

        // One colour fills flat, two make a plain gradient, three or more a 45-degree gradient
        this.builder.getBackgroundColors()?.let { colors ->
            if (colors.isNotEmpty()) {
                // An empty array is skipped and leaves the layout's own background. With five
                // colours, only colors[0] to colors[2] reach the gradient.
                when (colors.size) {
                    2 -> rootContainer.setGradientColor(colors[0], colors[1])
                    1 -> rootContainer.setGradientColor(colors[0], colors[0])
                    else -> rootContainer.setGradientColor(45, colors[0], colors[1], colors[2])
                }
            }
        }

        // The left and right button containers follow the same one, two or three-colour rule as
        // the background.
        this.builder.getLeftBackgroundColors()?.let { colors ->
            if (colors.isNotEmpty()) {
                when (colors.size) {
                    2 -> containerLeft.setGradientColor(colors[0], colors[1])
                    1 -> containerLeft.setGradientColor(colors[0], colors[0])
                    else -> containerLeft.setGradientColor(45, colors[0], colors[1], colors[2])
                }
            }
        }

        this.builder.getRightBackgroundColors()?.let { colors ->
            if (colors.isNotEmpty()) {
                when (colors.size) {
                    2 -> containerRegister.setGradientColor(colors[0], colors[1])
                    1 -> containerRegister.setGradientColor(colors[0], colors[0])
                    else -> containerRegister.setGradientColor(45, colors[0], colors[1], colors[2])
                }
            }
        }

        // A single text colour is set directly. Two or more pass the whole array to
        // setHorizontalGradient.
        this.builder.getRightTextColors()?.let { colors ->
            if (colors.isNotEmpty()) {
                if (colors.size == 1) {
                    btnRegister.setTextColor(colors[0])
                } else {
                    btnRegister.setHorizontalGradient(*colors)
                }
            }
        }

        this.builder.getLeftTextColors()?.let { colors ->
            if (colors.isNotEmpty()) {
                if (colors.size == 1) {
                    btnLeft.setTextColor(colors[0])
                } else {
                    btnLeft.setHorizontalGradient(*colors)
                }
            }
        }

        // dismiss runs first, so by the time the listener runs, the dialog has already been asked
        // to close.
        btnLeft.setOnClickListener {
            dismiss()
            this.builder.getLeftListener()?.invoke(it)
        }

        btnRegister.setOnClickListener {
            dismiss()
            this.builder.getRightListener()?.invoke(it)
        }

        // Reached only when a close listener exists, because the icon is hidden otherwise.
        ivClose.setOnClickListener {
            dismiss()
            this.builder.getCloseListener()?.invoke(it)
        }

        return builder.create()
    }

    override fun onResume() {
        super.onResume()

        // The transparent background lets the ShadowLayout's shape and shadow show instead of the
        // window's own background.
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        // Width is 80% of the current display width, so 1080 px gives 864 px. Height follows the
        // content.
        dialog?.window?.setLayout(
            (resources.displayMetrics.widthPixels * 0.8f).toInt(),
            WindowManager.LayoutParams.WRAP_CONTENT
        )
    }

    class Builder {

        @JvmField var title: CharSequence? = null
        @JvmField var message: CharSequence? = null
        @JvmField var leftText: CharSequence? = null
        @JvmField var rightText: CharSequence? = null
        @JvmField var rightListener: ValueCallback<View>? = null
        @JvmField var leftListener: ValueCallback<View>? = null
        @JvmField var closeListener: ValueCallback<View>? = null
        @JvmField var leftBackgroundColors: IntArray? = null
        @JvmField var rightBackgroundColors: IntArray? = null
        @JvmField var leftTextColors: IntArray? = null
        @JvmField var rightTextColors: IntArray? = null
        @JvmField var backgroundColors: IntArray? = null
        @JvmField var gravity: Int? = null
        /**
         * Defaults to 75% of the screen width, truncated, so 1080 px gives 810.
         */
        @JvmField var width: Int =
            (ScreenUtils.getScreenWidth() * 0.75F).toInt()
        @JvmField var cancelable: Boolean = true
        @JvmField var maskColor: Int = ColorUtils.getColor(R.color.trans80Black)

        fun setTitle(title: CharSequence?) {
            this.title = title
        }

        fun setMessage(message: CharSequence?) {
            this.message = message
        }

        fun setRightText(rightText: CharSequence?) {
            this.rightText = rightText
        }

        /**
         * Unlike the other setters, this one returns the Builder, so it is the only setter that
         * can be chained.
         */
        fun setRightListener(rightListener: ValueCallback<View>?): Builder {
            this.rightListener = rightListener
            return this
        }

        fun setWidth(width: Int) {
            this.width = width
        }

        /**
         * Each getter returns its field unchanged; onCreateDialog reads the Builder only through
         * these getters.
         */
        fun getTitle(): CharSequence? = title
        fun getMessage(): CharSequence? = message
        fun getLeftText(): CharSequence? = leftText
        fun getRightText(): CharSequence? = rightText
        fun getRightListener(): ValueCallback<View>? = rightListener
        fun getLeftListener(): ValueCallback<View>? = leftListener
        fun getCloseListener(): ValueCallback<View>? = closeListener
        fun getLeftBackgroundColors(): IntArray? = leftBackgroundColors
        fun getRightBackgroundColors(): IntArray? = rightBackgroundColors
        fun getLeftTextColors(): IntArray? = leftTextColors
        fun getRightTextColors(): IntArray? = rightTextColors
        fun getBackgroundColors(): IntArray? = backgroundColors
        fun getGravity(): Int? = gravity
    }
}
