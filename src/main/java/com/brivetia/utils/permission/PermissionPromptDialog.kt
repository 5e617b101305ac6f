/*
 * Shows a full-screen-width popup with a permission title and message. The popup base inflates the
 * layout named by getImplLayoutId, and onCreate then binds that view and fills in the texts.
 */
package com.brivetia.utils.permission

import android.annotation.SuppressLint
import android.content.Context
import com.lxj.xpopup.core.PositionPopupView
import com.brivetia.utils.R
import com.brivetia.utils.ScreenUtils
import com.brivetia.utils.databinding.DialogPermissionPromptBinding

/**
 * The class has no (Context, AttributeSet) constructor, so it cannot be inflated from XML and is
 * built in code with its texts.
 */
@SuppressLint("ViewConstructor")
class PermissionPromptDialog(context: Context, val title: String, val content: String) :
     PositionPopupView(context) {

    companion object

    /**
     * The binding is created lazily on first use, which must come after popupImplView is inflated;
     * that is why initView runs only from onCreate.
     */
    private val mBinding : DialogPermissionPromptBinding by lazy {
        DialogPermissionPromptBinding.bind(popupImplView)
    }

    private fun initView() {
        mBinding.run {
            tvTitle.text = title
            tvMessage.text = content
        }
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_permission_prompt

    override fun getPopupWidth(): Int = ScreenUtils.getScreenWidth()

    override fun onCreate() {
        super.onCreate()
        initView()
    }
}
