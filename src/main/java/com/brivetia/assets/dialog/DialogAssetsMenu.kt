/*
 * Shows an anchored popup menu for the assets screen with four entries: add folder, select mode,
 * album view and list view. The companion's show builds the menu, copies the four callbacks onto
 * it and hands it to XPopup, anchored at the given view. onCreate then disables add folder at
 * depth 6 or deeper and checks the current view mode from UserSession. It also wires each entry to
 * dismiss the menu and run its callback.
 */
package com.brivetia.assets.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.util.TypedValue
import android.view.View
import app.callback.VoidCallback
import com.lxj.xpopup.core.AttachPopupView
import com.brivetia.assets.LayoutResources
import com.brivetia.assets.databinding.DialogMenuBinding
import com.brivetia.utils.AppInfoHelper
import com.brivetia.utils.UserSession
import com.brivetia.utils.extension.setDelayedClickListener
import com.brivetia.utils.extension.setEnabledWithAlpha
import com.lxj.xpopup.XPopup

@SuppressLint("ViewConstructor")
class DialogAssetsMenu private constructor(val mContext: Context, val depth: Int) :
    AttachPopupView(mContext) {
    /**
     * The constructor is private, so show is the only way to open this menu.
     */
    companion object MenuLauncher { //静态方法，对外提供统一调用方法
        fun show(
            context: Context, view: View,
            depth: Int,
            onAddFolder: VoidCallback<Unit>,
            onSelectMode: VoidCallback<Unit>,
            onAlbum: VoidCallback<Unit>,
            onList: VoidCallback<Unit>
        ) {
            val menu = DialogAssetsMenu(context, depth!!)
            menu.onAddFolder = onAddFolder
            menu.onSelectMode = onSelectMode
            menu.onAlbum = onAlbum
            menu.onList = onList
            // The popup is destroyed on dismiss, so each show call needs a new menu. The 12 dp
            // vertical offset is turned into pixels using the display density, e.g. 24 px at
            // density 2.0.
            XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                .atView(view).hasShadowBg(false)
                .offsetY(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        12f,
                        AppInfoHelper.getContext().resources.displayMetrics
                    ).toInt()
                )
                .asCustom(menu)
                .show()
        }
    }

    override fun getImplLayoutId() = LayoutResources.dialog_menu

    private val mBinding: DialogMenuBinding by lazy { DialogMenuBinding.bind(popupImplView) }
    override fun onCreate() {
        super.onCreate()
        // Depth 5 keeps add folder enabled, while depth 6 or more disables it through
        // setEnabledWithAlpha.
        mBinding.clAddFolder.setEnabledWithAlpha(depth < 6)
        // Mode 0 marks album and mode 1 marks list. Any other value leaves both check icons as the
        // layout sets them.
        when (UserSession.assetsMode) {
            0 -> {
                mBinding.ivAlbumChecked.visibility = View.VISIBLE
                mBinding.ivListChecked.visibility = View.GONE
            }

            1 -> {
                mBinding.ivAlbumChecked.visibility = View.GONE
                mBinding.ivListChecked.visibility = View.VISIBLE
            }

            else -> {}
        }


        // Each entry dismisses the menu first and then runs its callback, which is skipped if the
        // callback is null.
        mBinding.clAddFolder.setDelayedClickListener {
            dismiss()
            onAddFolder?.invoke()
        }
        mBinding.clSelectMode.setDelayedClickListener {
            dismiss()
            onSelectMode?.invoke()
        }
        mBinding.clAlbum.setDelayedClickListener {
            dismiss()
            onAlbum?.invoke()
        }
        mBinding.clList.setDelayedClickListener {
            dismiss()
            onList?.invoke()
        }
    }

    /**
     * show sets these before the popup opens, and they are read only when an entry is tapped.
     */
    var onAddFolder: VoidCallback<Unit>? = null
    var onSelectMode: VoidCallback<Unit>? = null
    var onList: VoidCallback<Unit>? = null
    var onAlbum: VoidCallback<Unit>? = null

}
