/*
 * Collects an invitation code, checks it through UserViewmodel and returns it to the caller as an
 * activity result. The confirm button is dimmed and its clicks are ignored while the input is
 * empty. A successful check puts the entered text under "receiver" and finishes with RESULT_OK.
 * start launches the screen from a FragmentActivity and hands the returned code to a callback.
 */
package com.brivetia.login

import activityresult.startForResult
import analytics.trackEvent
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import com.brivetia.base.ui.BaseFrameActivity
import com.brivetia.base.ui.dialog.LoadingDialogHelper
import com.brivetia.login.databinding.FragmentInvitationCodeBinding
import com.brivetia.network.viewmodel.UserViewmodel
import com.brivetia.utils.KeyboardUtils
import com.brivetia.utils.ToastUtils
import com.brivetia.utils.extension.setOnSingleClickListener
import com.brivetia.R.drawable as DrawableIds
@SensorsDataFragmentTitle(title = "viduinvi")
class InvitationCodeFragment : BaseFrameActivity<FragmentInvitationCodeBinding>() {

    /**
     * Tracks whether the input has text. The confirm click checks this flag instead of the button
     * being disabled.
     */
    private var isEnabled = false

    private val mUserViewModel by viewModels<UserViewmodel>()

    override fun initListener() {
        mBinding.ivClose.setOnSingleClickListener {
            trackEvent("invi_element_click") {
                put("element_name", "invi_back")
            }
            finish()
        }

        mBinding.etInput.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                mBinding.llInputBox.setBackgroundResource(DrawableIds.login_bg_input_box)
            }else {
                mBinding.llInputBox.setBackgroundResource(DrawableIds.login_bg_input)
            }

        }
        mBinding.etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Empty text sets the button to 20% opacity and blocks submission. Any character,
                // even a space, enables it.
                if (s.isNullOrEmpty()) {
                    mBinding.btnGetCode.alpha = .2f
                    isEnabled = false
                } else {
                    mBinding.btnGetCode.alpha = 1f
                    isEnabled = true
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        mBinding.btnGetCode.setOnSingleClickListener {
            trackEvent("invi_element_click") {
                put("element_name", "invi_confirm")
            }
            // The analytics event is sent before this check, so clicks on the dimmed button are
            // still tracked.
            if (!isEnabled) {
                return@setOnSingleClickListener
            }
            val str = mBinding.etInput.text.toString()
            KeyboardUtils.hideSoftInput(mContext)
            mUserViewModel.validateInviteCode(str)
        }
    }

    override fun initObserver() {
        // The first callback shows the loading dialog. The second handles a passed check and the
        // third a failure, and both of those dismiss it.
        mUserViewModel.validateInviteCodeLiveData.observe(this, {
            LoadingDialogHelper.show()
        }, {
            LoadingDialogHelper.dismiss()
            // The input is read again here, not taken from the click, so any text typed during the
            // check is what gets returned.
            val str = mBinding.etInput.text.toString()
            val intent = Intent()
            intent.putExtra("receiver", str)
            setResult(RESULT_OK, intent)
            finish()
        }, {
            // The failure's message is shown before the dialog is closed. The screen stays open so
            // the user can retry.
            ToastUtils.show(it.message)
            LoadingDialogHelper.dismiss()
        })
    }

    companion object {
        fun start(context: Context, callback: (String) -> Unit) {
            val bundle = bundleOf()
            // Only a FragmentActivity provides the supportFragmentManager that startForResult is
            // called on. Any other context throws.
            if (context is FragmentActivity) {
                val fm = context.supportFragmentManager
                val intent = Intent(context, InvitationCodeFragment::class.java)
                intent.putExtras(bundle)
                fm.startForResult(intent) { result ->
                    val intent = result.data
                    if (intent != null) {
                        val intStr = intent.getStringExtra("receiver")
                        // The callback runs only when the result carries a "receiver" string.
                        // Closing through ivClose finishes without setting a result, so no intent
                        // comes back and the callback is skipped.
                        if (intStr != null ) {
                            callback.invoke(intStr)
                        }
                    }
                }
            } else {
                throw ClassCastException("Context无法转为FragmentActivity")
            }

        }
    }
}
