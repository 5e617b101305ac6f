/*
 * Shows a bottom sheet where the user turns watermark removal for downloads on or off and then
 * confirms. The switch starts from the value saved in UserSession, or starts off when isLaoLuo is
 * true. When AppInitializer.instance.isDomestic() is also true, the switch is greyed out and a tip
 * is shown. Confirm saves the switch state, passes it to onConfirmClicked and closes the sheet.
 */
package com.brivetia.base.ui.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.brivetia.base.ui.databinding.DialogDownloadVipBinding
import com.brivetia.utils.AppInitializer
import com.brivetia.utils.UserSession
import com.brivetia.R

@StabilityInferred(parameters = 0)
class DownloadVipDialog(
    context: Context,
    val isLaoLuo: Boolean,
    private val onConfirmClicked: (Boolean) -> Unit
):
    BottomSheetDialog(context, R.style.BottomSheetDialogBg) {

    private val binding: DialogDownloadVipBinding by lazy {
        DialogDownloadVipBinding.inflate(LayoutInflater.from(context))
    }

    init {
        setContentView(binding.root)
        window?.setDimAmount(0.8f)
        setupDialog()
    }

    private fun setupDialog() {
        if (AppInitializer.instance.isDomestic()) {
            if (isLaoLuo){
                binding.tvTip.visibility = View.VISIBLE
                // Disabling the switch keeps it in the off state set below, so the confirm handler
                // always reports false here.
                binding.switchOffPeak.isEnabled = false
                binding.switchOffPeak.alpha = 0.5f
            }
            
        }
        binding.ivClose?.setOnClickListener { dismiss() }
        if (isLaoLuo){
            binding.switchOffPeak?.isChecked = false
        }else{
            binding.switchOffPeak?.isChecked = UserSession.isDownloadRemoveWatermark()
        }

        binding.btnConfirm?.setOnClickListener{
            val checked = binding.switchOffPeak?.isChecked?:false
            // The choice is saved before the callback runs, so a callback that reads UserSession
            // already sees the new value.
            UserSession.setDownloadRemoveWatermark(checked)
            onConfirmClicked.invoke(checked)
            dismiss()
        }
    }
}
