/*
 * Shows a configurable confirm-style dialog with a title, a message, two buttons and a close icon,
 * built on DialogX's CustomDialog. CommonDialogBuilder collects texts, colours, callbacks and
 * window settings, and its show() hands itself to showCommonDialog. That method creates an
 * OnBindView whose onBind fills the layout from the builder, hides empty parts, applies gradients
 * and wires the click listeners. It then wraps the binder in a CustomDialog that forwards
 * dismissal to dismissAction, applies cancelable, width and mask settings, runs the caller's
 * block, and shows the dialog.
 */
package com.brivetia.base.ui.dialog

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.resources.ColorResources
import app.resources.StringResources
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.lihang.ShadowLayout
import com.brivetia.base.ui.R
import com.brivetia.utils.AppInfoHelper
import com.brivetia.utils.ColorUtils
import com.brivetia.utils.ScreenUtils
import com.brivetia.utils.extension.setHorizontalGradient

class CommonDialog {

    /**
     * The onBind callback keeps a reference to this builder and reads its fields when the view is
     * bound, not when show() is called.
     */
    class CommonDialogBuilder {
        /**
         * Each builder starts with this title from the application's string resources; a null or
         * empty title hides the title view.
         */
        var title: CharSequence? = AppInfoHelper.instance.application.getString(StringResources.common_dialog_title)
        var message: CharSequence? = null
        var leftText: CharSequence? = null
        var rightText: CharSequence? = null
        /**
         * For text colours, a one-element array sets a plain text colour, and two or more elements
         * go to setHorizontalGradient.
         */
        val leftTextColors: IntArray? = null //左侧文字渐变色
        val rightTextColors: IntArray? = null//右侧文字渐变色
        /**
         * When null, the message gravity from the layout is left unchanged.
         */
        val messageGravity: Int? = null
        /**
         * Only withLeftAction can change this; the left text click runs it and then dismisses the
         * dialog.
         */
        var leftAction: ((View) -> Unit)? = null
            private set
        /**
         * Called from the dialog's onDismiss override with the dismissed dialog.
         */
        var dismissAction: ((CustomDialog) -> Unit)? = null
        /**
         * The close icon is shown only when this is non-null, and it runs after the dialog is
         * dismissed.
         */
        val closeAction: ((View) -> Unit)? = null
        var rightAction: ((View) -> Unit)? = null
        /**
         * For gradients, one colour is passed twice to give a flat fill, two colours form a
         * two-stop gradient, and three or more use the first three at angle 45, ignoring the rest.
         */
        val backgroundGradientColors: IntArray? = null
        val leftGradientColors: IntArray? = null
        val rightGradientColors: IntArray? = null
        /**
         * Set to 80% of the screen width, truncated to an int, and read once when the builder is
         * created; for example, a 1080 px screen gives 864.
         */
        val width: Int = (ScreenUtils.getScreenWidth()*0.8F).toInt()
        var cancelable: Boolean = true
        val maskColor: Int = ColorUtils.instance.getColor(ColorResources.trans80Black)

        /**
         * Returns the same builder so calls can be chained.
         */
        fun withLeftAction(action: ((View) -> Unit)?): CommonDialogBuilder {
            leftAction = action
            return this
        }

        fun withRightAction(action: ((View) -> Unit)?): CommonDialogBuilder {
            rightAction = action
            return this
        }

        /**
         * Each call creates a new CommonDialog. The block runs after the builder's cancelable,
         * width and mask values are applied, so it can override them.
         */
        fun show(block: CustomDialog.() -> Unit = {}): CustomDialog {
            return CommonDialog().showCommonDialog(this, block)
        }
    }

    fun showCommonDialog(builder: CommonDialogBuilder, block: CustomDialog.() -> Unit): CustomDialog {
        // Inflates layout_custom_dialog and looks up every view by id on each bind.
        val bindView = object : OnBindView<CustomDialog>(R.layout.layout_custom_dialog) {
            override fun onBind(dialog: CustomDialog, v: View) {
                val rootContainer = v.findViewById<ShadowLayout>(R.id.rootContainer)
                val tvDialogTitle = v.findViewById<TextView>(R.id.tv_dialog_title)
                val tvDialogMessage = v.findViewById<TextView>(R.id.tv_dialog_message)
                val btnDialogLeft = v.findViewById<ShadowLayout>(R.id.btn_dialog_left)
                val tvDialogLeft = v.findViewById<TextView>(R.id.tv_dialog_left)
                val btnDialogRight = v.findViewById<ShadowLayout>(R.id.btn_dialog_right)
                val tvDialogRight = v.findViewById<TextView>(R.id.tv_dialog_right)
                val ivDialogClose = v.findViewById<ImageView>(R.id.ivDialogClose)
                tvDialogTitle.text = builder.title
                tvDialogMessage.text = builder.message
                tvDialogLeft.text = builder.leftText
                tvDialogRight.text = builder.rightText
                // Every optional part is set to GONE when its text is null or empty, so the layout
                // collapses around it. A button that has an action but no text stays hidden.
                tvDialogTitle.visibility = if (builder.title.isNullOrEmpty()) View.GONE else View.VISIBLE
                tvDialogMessage.visibility =
                    if (builder.message.isNullOrEmpty()) View.GONE else View.VISIBLE
                btnDialogLeft.visibility =
                    if (builder.leftText.isNullOrEmpty()) View.GONE else View.VISIBLE
                btnDialogRight.visibility =
                    if (builder.rightText.isNullOrEmpty()) View.GONE else View.VISIBLE
                ivDialogClose.visibility =
                    if (builder.closeAction == null) View.GONE else View.VISIBLE

                builder.messageGravity?.let { it -> tvDialogMessage.gravity = it }
                // takeIf turns an empty array into null, so the when below never sees size 0,
                // where colors[0] would throw.
                val backgroundGradientColors =
                    builder.backgroundGradientColors?.takeIf { it.isNotEmpty() }
                backgroundGradientColors?.let { colors ->
                    when (colors.size) {
                        1 -> rootContainer.setGradientColor(colors[0], colors[0])
                        2 -> rootContainer.setGradientColor(colors[0], colors[1])
                        else -> rootContainer.setGradientColor(
                            45,
                            colors[0], colors[1], colors[2]
                        )
                    }
                }
                val leftGradientColors =
                    builder.leftGradientColors?.takeIf { it.isNotEmpty() }
                leftGradientColors?.let { colors ->
                    when (colors.size) {
                        1 -> btnDialogLeft.setGradientColor(colors[0], colors[0])
                        2 -> btnDialogLeft.setGradientColor(colors[0], colors[1])
                        else -> btnDialogLeft.setGradientColor(
                            45,
                            colors[0], colors[1], colors[2]
                        )
                    }
                }
                val rightGradientColors =
                    builder.rightGradientColors?.takeIf { it.isNotEmpty() }
                rightGradientColors?.let { colors ->
                    when (colors.size) {
                        1 -> btnDialogRight.setGradientColor(colors[0], colors[0])
                        2 -> btnDialogRight.setGradientColor(colors[0], colors[1])
                        else -> btnDialogRight.setGradientColor(
                            45,
                            colors[0], colors[1], colors[2]
                        )
                    }
                }
                // For example, a single red entry only sets the text colour, while red and blue
                // together draw a horizontal gradient across the text.
                val rightTextColors = builder.rightTextColors?.takeIf { it.isNotEmpty() }
                rightTextColors?.let { colors ->
                    if (colors.size == 1) {
                        tvDialogRight.setTextColor(colors[0])
                    }else{
                        tvDialogRight.setHorizontalGradient(*colors)
                    }
                }
                val leftTextColors = builder.leftTextColors?.takeIf { it.isNotEmpty() }
                leftTextColors?.let { colors ->
                    if (colors.size == 1) {
                        tvDialogLeft.setTextColor(colors[0])
                    }else{
                        tvDialogLeft.setHorizontalGradient(*colors)
                    }
                }
                // The listeners are on the text views, not the ShadowLayout buttons. Each runs its
                // optional action before dismissing, so a null action only closes the dialog.
                tvDialogLeft.setOnClickListener { v ->
                    builder.leftAction?.invoke(v)
                    dialog.dismiss()
                }
                tvDialogRight.setOnClickListener { v ->
                    builder.rightAction?.invoke(v)
                    dialog.dismiss()
                }
                // The close icon dismisses first and then runs closeAction, the reverse of the
                // order used by the two buttons.
                ivDialogClose.setOnClickListener { v ->

                    dialog.dismiss()
                    builder.closeAction?.invoke(v)
                }
            }
        }
        // This anonymous subclass forwards dismissal to the builder's dismissAction; with no
        // action set, it does nothing extra.
        val dialog1 = object : CustomDialog(bindView) {
            override fun onDismiss(dialog: CustomDialog) {
                builder.dismissAction?.invoke(dialog)
            }
        }
        dialog1.setCancelable(builder.cancelable)
        // Background touch interception is turned on for every dialog shown this way.
        dialog1.setBkgInterceptTouch(true) // 阻断触摸事件
        dialog1.setWidth(builder.width)
        dialog1.setMaskColor(builder.maskColor)
        // The block runs after the setters above and before show, so its settings take precedence.
        block.invoke(dialog1)
        val dialog = dialog1.show()

        return dialog
    }

    companion object

}
