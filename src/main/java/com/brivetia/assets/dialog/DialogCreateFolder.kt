/*
 * Shows a bottom-sheet popup where the user names a new folder under an optional parent and
 * creates it through AssetsCreationViewModel. The companion show builds the popup, attaches the
 * result callback and displays it, and onCreate then sets the input filters and click handlers.
 * Confirm rejects a blank name locally. Otherwise it shows a loading indicator and passes the name
 * to createFolder, whose success callback closes everything and forwards the response, while the
 * failure callback only shows the error message.
 */
package com.brivetia.assets.dialog

import android.annotation.SuppressLint
import androidx.fragment.app.FragmentActivity
import app.callback.ValueCallback
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView
import com.brivetia.assets.LayoutResources
import com.brivetia.assets.StringResources
import com.brivetia.assets.databinding.DialogEditBinding
import com.brivetia.base.ui.dialog.LoadingUtils
import com.brivetia.model.assets.AssetsCreateFolderResp
import com.brivetia.network.viewmodel.AssetsCreationViewModel
import com.brivetia.utils.ToastUtils
import com.brivetia.utils.extension.addEmojiFilter
import com.brivetia.utils.extension.addSpaceAndNewlineFilter
import com.brivetia.utils.extension.addWordCharFilter
import com.brivetia.utils.extension.setDelayedClickListener

@SuppressLint("ViewConstructor")
class DialogCreateFolder private constructor(
    val mContext: FragmentActivity,
    val parentId: String?,
    val assetsCreationViewModel: AssetsCreationViewModel
) : BottomPopupView(mContext) {

    /**
     * Created on first access, which happens in onCreate, so the bind reads popupImplView after
     * the popup is set up rather than at construction.
     */
    private val mBinding: DialogEditBinding by lazy {
        DialogEditBinding.bind(popupImplView)
    }

    override fun getImplLayoutId(): Int {
        return LayoutResources.dialog_edit
    }

    override fun onCreate() {
        super.onCreate()
        mBinding.etName.run {
            addSpaceAndNewlineFilter()
            addWordCharFilter()
            addEmojiFilter()
        }
        mBinding.ivClose.setDelayedClickListener {
            dismiss()
        }
        mBinding.ivConfirm.setDelayedClickListener {
            // The trim is used only for this check, so a name of only spaces is rejected, while
            // createFolder below receives the raw field text.
            if (mBinding.etName.text.toString().trim().isEmpty()) {
                mBinding.tvError.text = mContext.getString(StringResources.a_folder_name_cannot_be_empty)
                return@setDelayedClickListener
            }
            LoadingUtils.showLoading()
            assetsCreationViewModel.createFolder(parentId,
                mBinding.etName.text.toString(),
                {
                    LoadingUtils.dismissLoading()
                    dismiss()
                    ToastUtils.showToast(StringResources.a_folder_create_success)
                    onAddFolder?.invoke(it)
                }, { code, message ->
                    LoadingUtils.dismissLoading()
                    // On failure the dialog stays open, so the user can edit the name and confirm
                    // again.
                    mBinding.tvError.text = message
                })
        }
    }

    var onAddFolder: ValueCallback<AssetsCreateFolderResp?>? = null

    companion object {
        fun show(
            context: FragmentActivity,
            parentId: String?,
            assetsCreationViewModel: AssetsCreationViewModel,
            onAddFolder: ValueCallback<AssetsCreateFolderResp?>
        ) {
            DialogCreateFolder(context, parentId, assetsCreationViewModel).apply {
                this.onAddFolder = onAddFolder
            }.let {
                // The popup is destroyed once dismissed, and a tap outside does not close it, even
                // while a request is pending.
                XPopup.Builder(context).isDestroyOnDismiss(true).dismissOnTouchOutside(false).asCustom(it).show()
            }
        }
    }
}
