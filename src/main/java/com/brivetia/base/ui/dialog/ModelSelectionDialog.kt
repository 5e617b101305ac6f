/*
 * A bottom-sheet dialog offering up to three choices. Each option button runs the action the
 * caller passed in and then closes the sheet, while the close icon only closes it. Whether the
 * third button appears is fixed when the dialog is built.
 */
package com.brivetia.base.ui.dialog

import android.content.Context
import androidx.core.view.isVisible
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.brivetia.base.ui.R
import com.brivetia.base.ui.databinding.DialogModelSelectionBinding

class ModelSelectionDialog(
    context: Context,
    showOption3: Boolean,
    onOption1Click: () -> Unit = {
    },
    onOption2Click: () -> Unit = {
    },
    onOption3Click: () -> Unit = {
    }
) : BottomSheetDialog(context, R.style.ModelSelectionDialog) {

    companion object {
        private const val TAG = "ModelSelectionDialog"
    }

    // The view binding is inflated once when the dialog is constructed, and init installs its root
    // as the content view before wiring any listeners.
    private val binding = DialogModelSelectionBinding.inflate(layoutInflater)

    init {
        setContentView(binding.root)

        // 关闭按钮
        binding.ivClose.setOnClickListener {
            dismiss()
        }

        // 设置内容区域可点击
        binding.root.isClickable = true
        binding.root.isFocusable = true

        // When false, isVisible sets the view to GONE, so the button takes no space; its listener
        // below is still attached but cannot be reached.
        binding.btnOption3.isVisible = showOption3

        binding.btnOption1.setOnClickListener {
            // The action runs before dismiss, so it executes while the sheet is still showing.
            onOption1Click.invoke()
            dismiss()
        }

        binding.btnOption2.setOnClickListener {
            onOption2Click.invoke()
            dismiss()
        }

        binding.btnOption3.setOnClickListener {
            onOption3Click.invoke()
            dismiss()
        }
    }
}
