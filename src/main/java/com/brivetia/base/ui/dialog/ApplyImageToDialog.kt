/*
 * Shows a bottom sheet with three choices and reports which one was tapped through a
 * caller-supplied callback as index 0, 1 or 2; the close button only dismisses. The constructor is
 * private, so show() is the only way to build it. show() stores the callback before XPopup
 * displays the popup, and onCreate then wires each click to dismiss first and invoke it second.
 * For users on the free plan, an extra text line with a tappable span opens the subscription flow.
 */
package com.brivetia.base.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import com.lxj.xpopup.core.BottomPopupView
import com.brivetia.base.ui.LayoutIds
import com.brivetia.base.ui.databinding.DialogApplyImageToBinding
import com.brivetia.model.PlanType
import com.brivetia.utils.ColorUtils
import com.brivetia.utils.SpanUtils
import com.brivetia.utils.UserSession
import com.brivetia.utils.extension.setDelayedClickListener
import com.lxj.xpopup.XPopup
import app.resources.ColorResources
import app.resources.StringResources
import subscription.SubscriptionLauncher

@SuppressLint("ViewConstructor")
class ApplyImageToDialog private constructor(context: Context) : BottomPopupView(context) {
    /**
     * Null means the three choices only dismiss the sheet.
     */
    private var callback: ((Int) -> Unit)? = null

    /**
     * Lazy because popupImplView exists only after the layout is inflated; the first access
     * happens in onCreate.
     */
    private val mBinding: DialogApplyImageToBinding by lazy { DialogApplyImageToBinding.bind(popupImplView) }

    override fun getImplLayoutId(): Int = LayoutIds.dialog_apply_image_to

    override fun onCreate() {
        super.onCreate()
        mBinding.ivClose.setDelayedClickListener {
            dismiss()
        }

        // Each option dismisses before calling back with its index: 0 here, 1 and 2 in the next
        // two listeners.
        mBinding.cvr2v.setDelayedClickListener {
            dismiss()
            callback?.invoke(0)
        }

        mBinding.cvp2v.setDelayedClickListener {
            dismiss()
            callback?.invoke(1)
        }

        mBinding.cvr2i.setDelayedClickListener {
            dismiss()
            callback?.invoke(2)
        }
        // When user info is null, the comparison is false, so the upgrade line is hidden.
        if (UserSession.getUserInfo()?.subsPlan == PlanType.FREE) {
            mBinding.upgradeToRemoveWatermark.visibility = View.VISIBLE
            // The text is built from two string resources; tapping the styled span launches the
            // subscription screen.
            SpanUtils.with(mBinding.upgradeToRemoveWatermark)
                .append(context.getString(StringResources.upgrade_to_remove_watermark1))
                .setForegroundColor(ColorUtils.getColor(ColorResources.u_pb_end_color))
                .setClickSpan { SubscriptionLauncher.launch(context) }
                .append(context.getString(StringResources.upgrade_to_remove_watermark2))
                .create()
        } else {
            mBinding.upgradeToRemoveWatermark.visibility = View.GONE
        }
    }

    companion object {
        fun show(context: Context, callback: ((Int) -> Unit)?) {
            val dialog = ApplyImageToDialog(context)
            dialog.callback = callback
            XPopup.Builder(context)
                .enableDrag(true)
                .destroyOnDismiss(true)
                .asCustom(dialog)
                .show()
        }
    }
}
