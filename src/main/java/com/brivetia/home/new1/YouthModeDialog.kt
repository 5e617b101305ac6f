/*
 * Shows a full-screen dialog that can't be cancelled and offers youth mode. The left button only
 * dismisses it. The right button dismisses it, then opens a password prompt whose callback stores
 * the password and posts "tab_switch" with 1 and then "youth_start" with true on FlowEventBus.
 * show() also pads clRoot for the navigation bar and calls UserSessionStore.markYouthModeEnabled.
 */
package com.brivetia.home.new1

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.brivetia.base.ui.dialog.InputPsdPopupDialog
import com.brivetia.home.databinding.DialogYouthModeBinding
import com.brivetia.utils.FlowEventBus
import com.brivetia.utils.UserSessionStore

class YouthModeDialog(context: Context) : Dialog(context) {

    val binding: DialogYouthModeBinding by lazy {
        DialogYouthModeBinding.inflate(LayoutInflater.from(context))
    }

    init {
        setContentView(binding.root)
        // Back presses and outside taps don't close it, so only the two buttons end the dialog.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }

        binding.leftTv.setOnClickListener {
            dismiss()
        }
        // This dialog is dismissed first; the password callback runs later, after the user enters
        // a password in InputPsdPopupDialog.
        binding.rightTv.setOnClickListener {
            dismiss()
            InputPsdPopupDialog.show(context) { password ->
                UserSessionStore.setYouthModePassword(password)
                FlowEventBus.post("tab_switch", 1)
                FlowEventBus.post("youth_start",true)
            }
        }
    }

    /**
     * Same navigation-bar margin logic as FeedOptGuideDialog: if the bottom inset is positive it
     * becomes clRoot's bottom margin, and the insets are returned unconsumed.
     */
    fun setupInsetsAsync() {
        binding.root.post {
            ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
                if (systemBars.bottom > 0) {
                    val params = binding.clRoot.layoutParams as? ViewGroup.MarginLayoutParams
                        ?: ViewGroup.MarginLayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    params.bottomMargin = systemBars.bottom
                    binding.clRoot.layoutParams = params
                }
                insets
            }
            ViewCompat.requestApplyInsets(binding.root)
        }
    }

    /**
     * markYouthModeEnabled runs on every show, right after the dialog is displayed.
     */
    override fun show() {
        super.show()
        setupInsetsAsync()
        UserSessionStore.markYouthModeEnabled()
    }

    override fun dismiss() {
        super.dismiss()
    }
}
