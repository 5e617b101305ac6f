/*
 * Builds a centered single-button alert popup. onCreate fills in the optional title, the message
 * and the button text, hides the close icon and the right button, then widens the left button to
 * full width. Tapping that button runs onConfirm, if one is given, and dismisses the popup.
 */
package com.brivetia.assets.dialog

import android.content.Context
import android.view.ViewGroup
import app.callback.VoidCallback
import com.lxj.xpopup.core.CenterPopupView
import com.brivetia.base.ui.LayoutIds
import com.brivetia.base.ui.databinding.LayoutCustomDialogBinding

class CustomAlertDialog(
    context: Context,
    private val title: String?,
    private val message: String,
    private val buttonText: String,
    private val onConfirm: VoidCallback<Unit>? = null
) : CenterPopupView(context) {

    /**
     * Bound on first access, which happens in onCreate.
     */
    private val binding by lazy {
        LayoutCustomDialogBinding.bind(popupImplView)
    }

    override fun getImplLayoutId() = LayoutIds.layout_custom_dialog

    override fun onCreate() {
        super.onCreate()
        initViews()
        setupData()
    }

    private fun initViews() {
        // 设置标题（可选）
        if (!title.isNullOrEmpty()) {
            binding.tvDialogTitle.visibility = VISIBLE
            binding.tvDialogTitle.text = title
        } else {
            binding.tvDialogTitle.visibility = GONE
        }

        // 设置消息与按钮文案
        binding.tvDialogMessage.text = message
        binding.tvDialogLeft.text = buttonText

        // 默认隐藏关闭按钮与右侧按钮（单按钮场景）
        binding.ivDialogClose.visibility = GONE
        binding.btnDialogRight.visibility = GONE
        binding.btnDialogLeft.setOnClickListener {
            onConfirm?.invoke()
            // onConfirm runs before dismiss, so the callback fires while the dialog is still
            // showing.
            dismiss()
        }
    }

    private fun setupData() {
        // 让单按钮占满一行
        val lp = binding.btnDialogLeft.layoutParams
        // Changing the existing params and then calling requestLayout makes the new width take
        // effect.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        binding.btnDialogLeft.requestLayout()
    }
}
