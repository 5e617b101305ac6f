/*
 * show builds the dialog, stores the callback and displays it with outside taps disabled, so only
 * cancel or a valid submit closes it. onCreate links the hidden input to the dots and wires the
 * three taps.
 */
package com.brivetia.base.ui.dialog

import android.content.Context
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import com.lxj.xpopup.core.CenterPopupView
import com.brivetia.base.ui.LayoutIds
import com.brivetia.base.ui.databinding.DialogInputPsdBinding
import com.brivetia.utils.extension.setDelayedClickListener
import com.lxj.xpopup.XPopup

/**
 * Asks for the four-digit youth-mode password: the hidden input fills one dot per digit, and
 * submit hands the four digits to onConfirm and closes; fewer digits show the error tip.
 */
class InputPsdPopupDialog private constructor(context: Context) : CenterPopupView(context) {

    /**
     * Set by show before the popup is displayed.
     */
    var onConfirm: ((String) -> Unit)? = null

    private val mBinding: DialogInputPsdBinding by lazy {
        DialogInputPsdBinding.bind(popupImplView)
    }

    companion object {
        private const val PASSWORD_LENGTH = 4

        fun show(context: Context, onConfirm: (String) -> Unit) {
            val dialog = InputPsdPopupDialog(context).apply { this.onConfirm = onConfirm }
            XPopup.Builder(context).dismissOnTouchOutside(false).asCustom(dialog).show()
        }
    }

    override fun getImplLayoutId(): Int {
        return LayoutIds.dialog_input_psd
    }

    override fun onCreate() {
        super.onCreate()
        // The list order matches digit positions, so index i lights up for the (i+1)th digit.
        val dots = listOf(mBinding.dotPsd1, mBinding.dotPsd2, mBinding.dotPsd3, mBinding.dotPsd4)
        mBinding.etHiddenInput.doAfterTextChanged { text ->
            val length = text?.length ?: 0
            // Example: with 2 digits typed, dots 0 and 1 are selected and dots 2 and 3 are not.
            // Deleting a digit clears its dot again.
            dots.forEachIndexed { index, dot -> dot.isSelected = index < length }
            // Any edit hides an error tip shown by a previous failed submit.
            mBinding.tvErrorTips.isVisible = false
        }
        // A tap anywhere on the dot row moves focus to the hidden input, which is the view that
        // receives the digits.
        mBinding.llPasswordContainer.setDelayedClickListener {
            mBinding.etHiddenInput.requestFocus()
        }
        mBinding.tvSubmit.setDelayedClickListener {
            val password = mBinding.etHiddenInput.text?.toString().orEmpty()
            // Only exactly four characters pass. Fewer, or more, keep the dialog open with the
            // error tip shown.
            if (password.length == PASSWORD_LENGTH) {
                // If no callback is set, the dialog still closes.
                onConfirm?.invoke(password)
                dismiss()
            } else {
                mBinding.tvErrorTips.isVisible = true
            }
        }
        mBinding.tvCancel.setDelayedClickListener {
            dismiss()
        }
    }
}
