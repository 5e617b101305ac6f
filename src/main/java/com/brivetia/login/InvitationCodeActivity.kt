/*
 * Shows a screen that takes an invitation code, checks it through UserViewmodel and hands the code
 * back to whoever opened the screen. start opens it for a result via MediaPickerHelper on the
 * caller's FragmentManager. initListener keeps isEnabled in step with the input and sends the
 * typed text to validateInviteCode on confirm. initObserver handles the loading, success and
 * failure branches of the LiveData. On success it puts the current input under "receiver", sets
 * RESULT_OK and finishes, and this triggers start's callback.
 */
package com.brivetia.login

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.brivetia.base.ui.BaseFrameActivity
import com.brivetia.base.ui.dialog.LoadingUtils
import com.brivetia.login.databinding.FragmentInvitationCodeBinding
import com.brivetia.model.ValidateInviteCode
import com.brivetia.network.viewmodel.UserViewmodel
import com.brivetia.utils.KeyboardUtils
import com.brivetia.utils.ToastUtils
import com.brivetia.utils.extension.setDelayedClickListener
import com.brivetia.utils.extension.jump.MediaPickerHelper
import analytics.Analytics.Companion.trackEvent
import com.brivetia.R

class InvitationCodeActivity : BaseFrameActivity<FragmentInvitationCodeBinding>() {

    companion object {
        fun start(context: Context, callback: (String) -> Unit) {
            val bundle = bundleOf()
            // Calls callback only when the result has data holding a "receiver" string. The result
            // code is not checked, so closing the screen without setting a result never calls it.
            val resultCallback = object : ActivityResultCallback<ActivityResult> {
                override fun onActivityResult(result: ActivityResult) {
                    val intent = result.data
                    val receiver = intent?.getStringExtra("receiver")
                    receiver?.let {
                        callback(it)
                    }
                }
            }
            // A context that is not a FragmentActivity makes start throw ClassCastException.
            if (context is FragmentActivity) {
                val intent = Intent(context, InvitationCodeActivity::class.java)
                if (bundle != null) {
                    intent.putExtras(bundle)
                }
                MediaPickerHelper.launchActivityResult(
                    context.supportFragmentManager,
                    intent,
                    resultCallback
                )
            } else {
                throw ClassCastException("Context无法转为FragmentActivity")
            }
        }
    }

    /**
     * True only while the input is not empty; it decides whether the confirm click sends a
     * request.
     */
    private var isEnabled = false

    private val mUserViewModel: UserViewmodel by viewModels()

    override fun initListener() {
        mBinding.ivClose.setDelayedClickListener {
            trackEvent("invi_element_click") {
                put("element_name", "invi_back")
            }
            finish()
        }
        // Switches the input box background when focus is gained or lost.
        mBinding.etInput.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                mBinding.llInputBox.setBackgroundResource(R.drawable.login_bg_input_box)
            } else {
                mBinding.llInputBox.setBackgroundResource(R.drawable.login_bg_input)
            }
        }
        mBinding.etInput.apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // An empty input dims the button to 0.2 alpha but leaves it clickable; the
                    // isEnabled check in the click handler is what blocks the request.
                    if (s.isNullOrEmpty()) {
                        mBinding.btnGetCode.alpha = 0.2f
                        this@InvitationCodeActivity.isEnabled = false
                    } else {
                        mBinding.btnGetCode.alpha = 1f
                        this@InvitationCodeActivity.isEnabled = true
                    }
                }

                override fun afterTextChanged(s: Editable?) {

                }

            })
        }
        mBinding.btnGetCode.setDelayedClickListener {
            trackEvent("invi_element_click") {
                put("element_name", "invi_confirm")
            }
            if (isEnabled) {
                val code = mBinding.etInput.text.toString()
                // Hides the keyboard before the request starts.
                KeyboardUtils.hideKeyboard(mContext)
                mUserViewModel.validateInviteCode(code)
            }
        }
    }

    override fun initObserver() {

        mUserViewModel.validateInviteCodeLiveData.observe(this, {
            // Shows the loading dialog while validation is running.
            LoadingUtils.showLoading()
        }, { _: ValidateInviteCode ->
            LoadingUtils.hideLoading()
            // Reads the input again at success time, and that text is what goes back under
            // "receiver".
            val code = mBinding.etInput.text.toString()
            val intent = Intent()
            intent.putExtra("receiver", code)
            setResult(RESULT_OK, intent)
            this.finish()
        }, {
            // On failure the server's message is shown and the screen stays open so the user can
            // retry.
            ToastUtils.showToast(it.msg)
            LoadingUtils.hideLoading()
        })
    }

}
