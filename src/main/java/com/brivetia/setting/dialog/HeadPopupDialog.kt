/*
 * A bottom sheet with camera, album and cancel choices that can only be built through the
 * companion show, which sets both callbacks before XPopup displays it. In onCreate, camera and
 * album run their callback if one is set and then dismiss the sheet, while cancel only dismisses
 * it. Touching outside the sheet does not close it.
 */
package com.brivetia.setting.dialog

import android.annotation.SuppressLint
import android.content.Context
import com.lxj.xpopup.core.BottomPopupView
import com.brivetia.setting.R
import com.brivetia.setting.databinding.DialogEditHeadBinding
import com.brivetia.utils.extension.setDelayedClickListener
import com.lxj.xpopup.XPopup

@SuppressLint("ViewConstructor")
class HeadPopupDialog private constructor(context: Context) : BottomPopupView(context) {

    /**
     * Bound lazily, so the binding is first made in onCreate rather than when the view is
     * constructed.
     */
    private val mBinding: DialogEditHeadBinding by lazy {
        DialogEditHeadBinding.bind(popupImplView)
    }
    var onCamera: (() -> Unit)? = null
    var onAlbum: (() -> Unit)? = null

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_edit_head
    }

    override fun onCreate() {
        super.onCreate()
        mBinding.tvCamera.setDelayedClickListener {
            onCamera?.invoke()
            // The callback runs before the sheet is dismissed, so it still sees the popup as
            // showing.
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

    companion object {
        fun show(
            context: Context,
            onCamera: (() -> Unit)?,
            onAlbum: (() -> Unit)?
        ) {
            // Callbacks are assigned before show so that onCreate's click handlers can read them.
            XPopup.Builder(context).dismissOnTouchOutside(false)
                .asCustom(
                    HeadPopupDialog(context).also {
                        it.onCamera = onCamera
                        it.onAlbum = onAlbum
                    }
                ).show()
        }


    }
}
