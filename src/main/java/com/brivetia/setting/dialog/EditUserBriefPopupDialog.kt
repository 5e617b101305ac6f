/*
 * Shows a bottom popup for editing the user's biography. onCreate fills the field from
 * UserSession, adds an emoji filter and keeps a length counter in step with the text. Save trims
 * the text and hands it to onCallback before closing, while the close icon drops it. show is the
 * only way to build one, through the private constructor, and it shows the popup with no shadow
 * background.
 */
package com.brivetia.setting.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import app.callback.ValueCallback
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView
import com.brivetia.setting.SettingLayouts
import com.brivetia.setting.databinding.DialogEditProfileBinding
import com.brivetia.utils.UserSession
import com.brivetia.utils.extension.addEmojiFilter
import com.brivetia.utils.extension.moveCursorToEnd
import com.brivetia.utils.extension.setDelayedClickListener

class EditUserBriefPopupDialog private constructor(context: Context) : BottomPopupView(context) {

    var onCallback: ValueCallback<String>? = null

    private val mBinding by lazy {
        DialogEditProfileBinding.bind(popupImplView)
    }

    public override fun getImplLayoutId() = SettingLayouts.dialog_edit_profile

    @SuppressLint("SetTextI18n")
    public override fun onCreate() {
        super.onCreate()
        // With no stored user info this sets null, which leaves the field empty and the counter at
        // 0/100.
        mBinding.edSettingEditProfile.setText(UserSession.getUserInfo()?.biography)
        mBinding.edSettingEditProfile.moveCursorToEnd()
        mBinding.edSettingEditProfile.addEmojiFilter()
        // The counter uses the raw, untrimmed length. The 100 is only fixed text in the label.
        mBinding.tvSettingEditProfileCount.setText("${mBinding.edSettingEditProfile.text.toString().length}/100")
        mBinding.edSettingEditProfile.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Runs on every edit, so the count includes spaces that Save later trims. For example,
            // "  hi " shows 5/100, but the callback gets "hi".
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                mBinding.tvSettingEditProfileCount.setText("${s.toString().length}/100")
            }

            override fun afterTextChanged(editable: Editable?) {}
        })
        mBinding.tvSettingEditProfileSave.setDelayedClickListener {
            // Blank input becomes an empty string, which is still passed to the callback.
            val name = mBinding.edSettingEditProfile.text.toString().trim()
            onCallback?.invoke(name)
            dismiss()
        }
        mBinding.ivClose.setDelayedClickListener {
            dismiss()
        }
    }

    companion object Launcher {
        fun show(context: Context, onCallback: ValueCallback<String>?) {
            val dialog = EditUserBriefPopupDialog(context)
            dialog.onCallback = onCallback
            XPopup.Builder(context)
                .hasShadowBg(false)
                .asCustom(dialog)
                .show()
        }
    }
}
