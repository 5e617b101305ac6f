/*
 * Bottom sheet that offers two download choices and a cancel option. Each choice runs its callback
 * and then closes the sheet. It inflates its binding, sets the content view and the dim amount,
 * and wires the clicks, all during construction.
 */
package com.brivetia.base.ui.dialog

import android.content.Context
import android.view.LayoutInflater
import com.brivetia.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.brivetia.base.ui.databinding.DialogDownloadFreeBinding

class DownloadFreeDialog(
    context: Context,
    private val downloadWithMark: () -> Unit,
    private val downloadWithoutMark: () -> Unit
) : BottomSheetDialog(context, R.style.BottomSheetDialogBg) {

    // 视图绑定
    private val binding by lazy {
        // The binding is inflated on first access, which happens in init through setContentView,
        // so setupDialog reuses the same instance.
        DialogDownloadFreeBinding.inflate(LayoutInflater.from(context))
    }
    init {
        // 设置内容视图
        setContentView(binding.root)

        // 设置窗口透明度（背景变暗，0.0f完全透明，1.0f完全不透明）
        window?.setDimAmount(0.8f)

        // 初始化点击事件
        setupDialog()
    }

    private fun setupDialog() {

        // 无水印下载
        binding.tvWithoutMark.setOnClickListener {
            // The callback runs before dismiss, while the sheet is still showing.
            downloadWithoutMark.invoke()
            dismiss()
        }

        // 带水印下载
        binding.tvWithMark.setOnClickListener {
            downloadWithMark.invoke()
            dismiss()
        }

        // 取消按钮
        binding.tvCancel.setOnClickListener {
            // Cancel only dismisses the sheet and calls neither callback.
            dismiss()
        }

    }
}
