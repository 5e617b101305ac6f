/*
 * Shows a bottom sheet where the user edits a folder's name and submits it through the view model.
 * The companion show builds the popup, stores the callback and hands it to XPopup, which inflates
 * the layout and then calls onCreate. On confirm the input is trimmed and checked: an unchanged
 * name just closes the sheet, otherwise a loading indicator covers the renameFolder request. Its
 * success callback closes the sheet, shows a toast and forwards the response, while its failure
 * callback writes the message into the error label.
 */
package com.brivetia.assets.dialog

import com.lxj.xpopup.XPopup
import android.annotation.SuppressLint
import androidx.fragment.app.FragmentActivity
import com.lxj.xpopup.core.BottomPopupView
import com.brivetia.assets.LayoutResources
import com.brivetia.assets.StringResources
import com.brivetia.assets.databinding.DialogEditBinding
import com.brivetia.base.ui.dialog.LoadingUtils
import com.brivetia.model.assets.AssetType
import com.brivetia.model.assets.AssetsUpdateFolderResp
import com.brivetia.network.viewmodel.AssetsCreationViewModel
import com.brivetia.utils.ToastUtils
import com.brivetia.utils.extension.addEmojiFilter
import com.brivetia.utils.extension.addSpaceAndNewlineFilter
import com.brivetia.utils.extension.addWordCharFilter
import com.brivetia.utils.extension.setDelayedClickListener
import com.brivetia.utils.extension.loadWithOptions

@SuppressLint("ViewConstructor")
class DialogRenameFolder private constructor(
    val mContext: FragmentActivity,
    val folderId: String,
    val currentFolderName: String,
    val assetType: AssetType,
    val itemCover: String?,
    val assetsCreationViewModel: AssetsCreationViewModel,
) : BottomPopupView(mContext) {
    /**
     * Lazy because popupImplView exists only after the library inflates the layout from
     * getImplLayoutId, so the binding must first be touched in onCreate or later.
     */
    private val mBinding by lazy { DialogEditBinding.bind(popupImplView) }
    /**
     * Set by show before display; it receives the response only after a successful rename.
     */
    var onRenameFolder: ((AssetsUpdateFolderResp) -> Unit)? = null

    override fun getImplLayoutId(): Int {
        return LayoutResources.dialog_edit
    }

    override fun onCreate() {
        super.onCreate()
        mBinding.tvTitle.setText(StringResources.a_rename)
        mBinding.etName.setText(currentFolderName)
        // Puts the cursor after the prefilled name, e.g. a 6-character name places it at index 6.
        mBinding.etName.setSelection(currentFolderName.length)
        // Only creation folders load a cover image; for other types ivCover keeps whatever the
        // layout defines.
        if (assetType == AssetType.CREATION) {
            mBinding.ivCover.loadWithOptions(itemCover)
        }

        // The three filters are stacked on one field, so typed or pasted text must pass all of
        // them.
        mBinding.etName.addSpaceAndNewlineFilter()
        mBinding.etName.addWordCharFilter()
        mBinding.etName.addEmojiFilter()
        mBinding.ivClose.setDelayedClickListener {
            dismiss()
        }
        mBinding.ivConfirm.setDelayedClickListener {
            // Trimming happens before both checks, so with a current name of "Photos" an input of
            // "  Photos " counts as unchanged and just closes the sheet.
            val newFolderName = mBinding.etName.text.toString().trim()
            if (newFolderName.isEmpty()) {
                mBinding.tvError.text = mContext.getString(StringResources.a_folder_name_cannot_be_empty)
                return@setDelayedClickListener
            }
            if (newFolderName == currentFolderName) {
                dismiss()
                return@setDelayedClickListener
            }

            // The indicator stays up until one of the two callbacks below hides it.
            LoadingUtils.showLoading()
            assetsCreationViewModel.renameFolder(
                folderId,
                newFolderName,
                assetType,
                { response ->
                    LoadingUtils.hideLoading()
                    dismiss()
                    ToastUtils.showToast(StringResources.a_rename_success)
                    onRenameFolder?.invoke(response)
                },
                { _, errorMessage ->
                    LoadingUtils.hideLoading()
                    // On failure the sheet stays open with the message, so the user can edit the
                    // name and confirm again.
                    mBinding.tvError.text = errorMessage
                },
            )
        }

        mBinding.ivClose.setDelayedClickListener {
            dismiss()
        }
    }

    companion object {
        fun show(
            context: FragmentActivity,
            folderId: String,
            currentFolderName: String,
            assetType: AssetType,
            itemCover: String?,
            assetsCreationViewModel: AssetsCreationViewModel,
            onRenameFolder: (AssetsUpdateFolderResp) -> Unit,
        ) {
            // The private constructor sends callers through here, so the callback is set before
            // display; with destroy-on-dismiss each call builds a new popup.
            DialogRenameFolder(context, folderId, currentFolderName, assetType, itemCover, assetsCreationViewModel).apply {
                this.onRenameFolder = onRenameFolder
                XPopup.Builder(context)
                    .isDestroyOnDismiss(true)
                    .hasStatusBar(false)
                    .asCustom(this)
                    .show()
            }
        }
    }
}
