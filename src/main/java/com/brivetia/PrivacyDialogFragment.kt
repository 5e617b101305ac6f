/*
 * Shows the consent text in a non-cancelable dialog and reports the user's choice through the
 * parent fragment manager. onCreate sets the style, onCreateView inflates the binding,
 * onViewCreated fills the text and wires both buttons, and onStart sizes the window and sets the
 * back-key handling. Either button posts a Boolean under the AGREE key and closes the dialog.
 */
package com.brivetia

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.text.buildSpannedString
import androidx.fragment.app.DialogFragment
import androidx.window.layout.WindowMetricsCalculator

import com.brivetia.onboarding.databinding.FragmentPrivacyDialogBinding

import com.brivetia.R.drawable.dialog_background

import com.brivetia.R.string.privacy_content1
import com.brivetia.R.string.privacy_content2
import com.brivetia.R.string.privacy_content3
import com.brivetia.R.string.privacy_content4
import com.brivetia.R.string.privacy_content5

import kotlin.system.exitProcess

class PrivacyDialogFragment : DialogFragment() {
    companion object {
        /**
         * Used both as the fragment result request key and as the Boolean's key inside the bundle.
         */
        const val AGREE = "agree"
    }

    private lateinit var binding: FragmentPrivacyDialogBinding

    /**
     * The result is posted before dismiss, so the listener still receives it as the dialog closes.
     */
    private fun setResult(agree: Boolean) = parentFragmentManager.setFragmentResult(AGREE, Bundle().apply {
        putBoolean(AGREE, agree)
    }).also {
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which is why it sits in onCreate
        // rather than onStart.
        setStyle(STYLE_NO_TITLE, R.style.PrivacyDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentPrivacyDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Width is read from the current window bounds each time the dialog starts. A 1080-pixel
        // window gives a 756-pixel dialog, and the height wraps the content.
        var dialogWidth = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(requireActivity()).bounds.width()
        dialogWidth = (dialogWidth * 0.7).toInt() // 设置宽度为窗口宽度的 70%
        dialog?.window?.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.window?.setBackgroundDrawableResource(dialog_background)
        // Outside touches and back presses cannot dismiss the dialog, so it closes only through
        // the buttons or the key listener below.
        dialog?.setCancelable(false)
        // 添加键盘监听器
        dialog?.setOnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                // 返回键抬起时直接退出应用
                exitProcess(0)
            }
            false // 返回 false 表示事件未被处理
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without LinkMovementMethod the URLSpans would draw but not respond to taps.
        binding.content.movementMethod = LinkMovementMethod.getInstance()
        binding.content.text = buildSpannedString {
            append(ContextCompat.getString(requireContext(), privacy_content1))
            val urlSpan1 = URLSpan("https://www.studio.example/terms")
            // start1 and end1 are both read before content2 is appended, so the bold span and the
            // link cover the same characters. For example, they cover 20..28 when content1 has 20
            // characters and content2 has 8.
            val start1 = length
            val styleSpan1 = StyleSpan(Typeface.BOLD)
            val end1 = length
            append(ContextCompat.getString(requireContext(), privacy_content2))
            setSpan(styleSpan1, end1, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            setSpan(urlSpan1, start1, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            append(ContextCompat.getString(requireContext(), privacy_content3))
            val urlSpan2 = URLSpan("https://www.studio.example/privacy")
            val start2 = length
            val styleSpan2 = StyleSpan(Typeface.BOLD)
            val end2 = length
            append(ContextCompat.getString(requireContext(), privacy_content4))
            setSpan(styleSpan2, end2, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            setSpan(urlSpan2, start2, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            append(ContextCompat.getString(requireContext(), privacy_content5))
        }
        binding.btnAccept.setOnClickListener { setResult(true) }
        binding.btnNotAccept.setOnClickListener { setResult(false) }
    }
}
