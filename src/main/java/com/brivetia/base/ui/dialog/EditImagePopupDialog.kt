/*
 * Offers camera, album or cancel in an XPopup bottom popup. The constructor is private, so show()
 * is the only way to create it. show() stores the two optional callbacks and then displays the
 * popup. onCreate wires each button to run its callback, if one was given, and then dismiss.
 */
package com.brivetia.base.ui.dialog

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import com.lxj.xpopup.core.BottomPopupView
import com.brivetia.base.ui.LayoutIds
import com.brivetia.base.ui.databinding.DialogEditImageBinding
import com.brivetia.utils.extension.setDelayedClickListener
import com.lxj.xpopup.XPopup

@StabilityInferred(parameters = 0)
class EditImagePopupDialog private constructor(context: Context) : BottomPopupView(context) {

    var onCamera: (() -> Unit)? = null
    var onAlbum: (() -> Unit)? = null

    /**
     * Binds to popupImplView, the view inflated from getImplLayoutId. It is first read in
     * onCreate, after that inflation has happened.
     */
    private val mBinding: DialogEditImageBinding by lazy {
        DialogEditImageBinding.bind(popupImplView)
    }

    companion object {
        fun show(context: Context, onCamera: (() -> Unit)?, onAlbum: (() -> Unit)?) {
            val dialog = EditImagePopupDialog(context).apply {
                this.onCamera = onCamera
                this.onAlbum = onAlbum
            }

            // Tapping outside closes the popup without running either callback.
            XPopup.Builder(context).dismissOnTouchOutside(true).asCustom(dialog).show()
        }
    }
    override fun getImplLayoutId(): Int {
        return LayoutIds.dialog_edit_image
    }

    override fun onCreate() {
        super.onCreate()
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
}
