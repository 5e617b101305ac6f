/*
 * Shows a bottom popup that asks for one line of tag text and passes the trimmed text to a
 * callback. show builds the dialog, sets onCallback before showing it, and turns off dismissal by
 * outside touch. onCreate adds the emoji and newline filters and wires the save and close
 * controls.
 */
package com.brivetia.creatortool.subjects

import android.annotation.SuppressLint
import android.content.Context
import com.lxj.xpopup.core.BottomPopupView
import com.brivetia.creatortool.LayoutIds
import com.brivetia.creatortool.databinding.DialogEditCreatingTagBinding
import com.brivetia.utils.extension.addEmojiFilter
import com.brivetia.utils.extension.addNewlineFilter
import com.brivetia.utils.extension.setDelayedClickListener
import com.lxj.xpopup.XPopup

/**
 * Instances are created in show, not inflated from XML, so the lint check about view constructors
 * is suppressed.
 */
@SuppressLint("ViewConstructor")
class CreatingTagPopupDialog private constructor(
    context: Context,
) : BottomPopupView(context) {

    /**
     * Lazy because popupImplView exists only after the layout named by getImplLayoutId is
     * inflated; the first access is in onCreate.
     */
    private val mBinding by lazy {
        DialogEditCreatingTagBinding.bind(popupImplView)
    }

    var onCallback: ((String) -> Unit)? = null

    override fun getImplLayoutId(): Int {
        return LayoutIds.dialog_edit_creating_tag
    }

    override fun onCreate() {
        super.onCreate()

        mBinding.tvText.addEmojiFilter()
        mBinding.tvText.addNewlineFilter()

        mBinding.tvSave.setDelayedClickListener {
            // For example, "  travel  " becomes "travel"; text made only of spaces trims to empty
            // and closes the popup without calling back.
            val text = mBinding.tvText.text.toString().trim()
            if (text.isEmpty()) {
                dismiss()
                return@setDelayedClickListener
            }
            // The popup closes after saving even when no callback was given.
            onCallback?.invoke(text)
            dismiss()
        }

        mBinding.ivClose.setDelayedClickListener {
            dismiss()
        }
    }

    companion object {
        fun show(context: Context, callback: ((String) -> Unit)?) {
            val dialog = CreatingTagPopupDialog(context)
            dialog.onCallback = callback
            XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .asCustom(dialog)
                .show()
        }
    }
}
