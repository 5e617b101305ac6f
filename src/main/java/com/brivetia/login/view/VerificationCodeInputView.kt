/*
 * Collects a numeric code in one centred edit text, with a length filter that caps input at the
 * configured count. It watches each text change to tell a listener when the code is complete or
 * has been emptied. The count is read once from the view's attributes in the constructor. The
 * listener is set afterwards, and changes made before it is set are not reported.
 */
package com.brivetia.login.view

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import com.brivetia.login.VerificationCodeInputViewStyleable

/**
 * The verification-code field: one digit box per code position (vciv_et_number, 6 by default).
 * Typing the last digit reports the whole code to [OnInputListener.onInputComplete]; emptying the
 * field reports [OnInputListener.onInputCleared].
 */
class VerificationCodeInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    interface OnInputListener {
        fun onInputComplete(code: String)
        fun onInputCleared()
    }

    private val number: Int
    private var listener: OnInputListener? = null

    val editText: AppCompatEditText = AppCompatEditText(context)

    init {
        val styled = context.obtainStyledAttributes(
            attrs, VerificationCodeInputViewStyleable.VerificationCodeInputView, defStyleAttr, 0
        )
        // The count is read before the styled attributes are recycled below, and it is 6 when the
        // attribute is absent.
        number = styled.getInt(VerificationCodeInputViewStyleable.VerificationCodeInputView_vciv_et_number, 6)
        styled.recycle()
        gravity = Gravity.CENTER
        editText.inputType = InputType.TYPE_CLASS_NUMBER
        // LengthFilter keeps the text at most number characters, so a longer paste is cut to fit.
        // The length can reach number but never pass it.
        editText.filters = arrayOf(InputFilter.LengthFilter(number))
        editText.letterSpacing = 1f
        editText.gravity = Gravity.CENTER
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val code = s?.toString().orEmpty()
                // Only the full and empty lengths are reported. With number 6, "12345" reports
                // nothing, "123456" calls onInputComplete, and deleting back to "" calls
                // onInputCleared.
                when (code.length) {
                    number -> listener?.onInputComplete(code)
                    0 -> listener?.onInputCleared()
                }
            }
        })
        addView(editText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setOnInputListener(listener: OnInputListener) {
        this.listener = listener
    }

    /** Empties the field, so digits typed for an earlier code are not submitted. */
    fun clear() {
        // Clearing runs afterTextChanged with an empty text, so a listener that has been set also
        // receives onInputCleared.
        editText.text?.clear()
    }
}
