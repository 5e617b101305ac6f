/*
 * Shows a bottom-sheet popup for editing the user's nickname, prefilled from the stored session
 * user info. The companion show() is the only entry point: it builds the popup through XPopup with
 * automatic soft-keyboard opening turned off and attaches the caller's callback. On save, trimmed
 * input shorter than four characters only raises a toast and keeps the popup open; otherwise the
 * callback receives the trimmed text and the popup dismisses.
 */
package com.brivetia.setting.dialog

import android.content.Context
import androidx.core.content.ContextCompat
import com.lxj.xpopup.core.BottomPopupView
import com.brivetia.setting.SettingLayouts
import com.brivetia.setting.databinding.DialogEditUsernameBinding
import com.brivetia.utils.ToastUtils
import com.brivetia.utils.UserSessionStore
import com.brivetia.utils.extension.addEmojiFilter
import com.brivetia.utils.extension.setDelayedClickListener
import com.brivetia.utils.extension.moveCursorToEnd
import com.lxj.xpopup.XPopup
import app.resources.StringResources

/**
 * The constructor is private, so instances are created only through show(), which sets onCallback
 * before the popup appears.
 */
class EditUserNamePopupDialog private constructor(context: Context) : BottomPopupView(context) {
    /**
     * Binds to popupImplView lazily, so it must not be touched before the popup layout exists,
     * which is why all access starts in onCreate.
     */
    private val mBinding: DialogEditUsernameBinding by lazy {
        DialogEditUsernameBinding.bind(popupImplView)
    }

    /**
     * When null, a valid save still dismisses the popup and the entered name is discarded.
     */
    var onCallback: ((String) -> Unit)? = null

    override fun getImplLayoutId(): Int = SettingLayouts.dialog_edit_username

    override fun onCreate() {
        super.onCreate()

        mBinding.tvSettingEditName.setText(UserSessionStore.getUserInfo()?.nickname)
        mBinding.tvSettingEditName.moveCursorToEnd()
        mBinding.tvSettingEditName.addEmojiFilter()

        // 保存按钮逻辑
        mBinding.tvSettingEditNameSave.setDelayedClickListener {
            val edit = mBinding.tvSettingEditName.text.toString().trim()
            // Length counts characters after trimming, so "  abc " becomes "abc" with length 3 and
            // is rejected.
            if (edit.length < 4) {
                ToastUtils.show(ContextCompat.getString(context, StringResources.setting_username_length))
                return@setDelayedClickListener
            }
            onCallback?.invoke(edit)
            dismiss()
        }

        // 关闭按钮
        mBinding.ivSettingEditNameClose.setDelayedClickListener {
            dismiss()
        }
    }

    companion object {
        fun show(context: Context, callback: ((String) -> Unit)?) {
            XPopup.Builder(context)
                .autoOpenSoftInput(false)
                .asCustom(EditUserNamePopupDialog(context).apply {
                    onCallback = callback
                })
                .show()
        }
    }
}
