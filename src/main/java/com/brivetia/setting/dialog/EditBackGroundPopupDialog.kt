/*
 * Shows a bottom popup with creations, camera, album and cancel choices. show builds it through
 * the private constructor, stores the three optional callbacks on it, then displays it through
 * XPopup, where a tap outside closes it. Each choice runs its callback, if one is set, and then
 * dismisses the popup. Cancel only dismisses.
 */
package com.brivetia.setting.dialog

import android.content.Context
import app.callback.VoidCallback
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView
import com.brivetia.setting.SettingLayouts
import com.brivetia.setting.databinding.DialogEditBackgroundBinding
import com.brivetia.utils.extension.setDelayedClickListener

class EditBackGroundPopupDialog private constructor(context: Context) : BottomPopupView(context) {

    var onCreations: VoidCallback<Unit>? = null
    var onCamera: VoidCallback<Unit>? = null
    var onAlbum: VoidCallback<Unit>? = null

    /**
     * Bound lazily because popupImplView holds the inflated layout only once the popup is created;
     * it is first read in onCreate.
     */
    private val mBinding by lazy {
        DialogEditBackgroundBinding.bind(popupImplView)
    }

    public override fun getImplLayoutId() = SettingLayouts.dialog_edit_background

    public override fun onCreate() {
        super.onCreate()
        mBinding.tvCreationsTitle.setDelayedClickListener {
            // The callback runs before dismiss, so it runs while the popup is still open. A null
            // callback just closes the popup.
            onCreations?.invoke()
            dismiss()
        }
        mBinding.tvCamera.setDelayedClickListener {
            onCamera?.invoke()
            dismiss()
        }
        mBinding.tvAlbum.setDelayedClickListener {
            onAlbum?.invoke()
            dismiss()
        }
        mBinding.tvCancel.setDelayedClickListener {
            dismiss()
        }
    }

    companion object Launcher {
        fun show(context: Context, onCreations: VoidCallback<Unit>?, onCamera: VoidCallback<Unit>?, onAlbum: VoidCallback<Unit>?) {
            val dialog = EditBackGroundPopupDialog(context)
            dialog.onCreations = onCreations
            dialog.onCamera = onCamera
            dialog.onAlbum = onAlbum
            XPopup.Builder(context)
                .dismissOnTouchOutside(true)
                .asCustom(dialog)
                .show()
        }
    }
}
