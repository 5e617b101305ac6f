/*
 * Second login step, where the receiver and invite code arrive as extras and the user types a
 * verification code. On view init the description is set and a resend countdown starts. The resend
 * view asks the view model for a new code, and a completed input asks it to log in. Observers on
 * the view model's two live data show loading dialogs and toasts, restart the countdown and hand
 * off after login.
 */
package com.brivetia.login

import android.content.Context
import android.content.Intent
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import app.event.tracking.LoginTracker
import app.resources.Anim
import app.resources.ColorResources
import app.resources.StringResources
import com.brivetia.base.ui.BaseFrameActivity
import com.brivetia.base.ui.dialog.LoadingUtils
import com.brivetia.login.databinding.FragmentLoginVerificationCodeBinding
import com.brivetia.login.view.VerificationCodeInputView
import com.brivetia.network.viewmodel.UserViewmodel
import com.brivetia.utils.ActionThrottler
import com.brivetia.utils.AppInitializer
import com.brivetia.utils.ColorUtils
import com.brivetia.utils.DateTimeUtils
import com.brivetia.utils.KeyboardUtils
import com.brivetia.utils.ToastUtils
import com.brivetia.utils.extension.setDelayedClickListener
import com.brivetia.utils.extension.setHorizontalGradient

class LoginVerificationCodeActivity : BaseFrameActivity<FragmentLoginVerificationCodeBinding>() {

    companion object {

        /**
         * Either argument may be null; the lazy fields below turn a missing extra into an empty
         * string.
         */
        fun start(
            context: Context,
            receiver: String?,
            inviteCode: String?,
        ) {
            val args = bundleOf(
                "receiver" to receiver,
                "inviteCode" to inviteCode,
            )
            val intent = Intent(context, LoginVerificationCodeActivity::class.java)
            intent.putExtras(args)
            context.startActivity(intent)
        }
    }

    /**
     * Read lazily, so the intent is only consulted on first use, after the activity exists.
     */
    private val mReceiver by lazy {
        intent?.getStringExtra("receiver") ?: ""
    }

    private val mInviteCode by lazy {
        intent?.getStringExtra("inviteCode") ?: ""
    }

    private val mUserViewModel: UserViewmodel by viewModels()

    /**
     * Enabled from creation and registered in initView, it tracks the back press and page exit,
     * then finishes.
     */
    private val callback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            LoginTracker.trackBackPressed()
            LoginTracker.trackPageExit()
            finish()
        }
    }

    // 60-second resend countdown, ticking once per second
    private fun showCountDown() {
        DateTimeUtils.startCountDown(
            this,
            60,
            1000L, 1,
            {
                // Each tick disables resend and puts the remaining count into the timeout text in
                // half-opaque white.
                mBinding.tvVerificationCode.isEnabled = false
                mBinding.tvVerificationCode.text =
                    getString(StringResources.login_sms_code_desc_timeout, "$it")
                mBinding.tvVerificationCode.setTextColor(ColorUtils.getColor(ColorResources.c_white_opaqueness50))
            },
            {
                // When the countdown ends, resend is enabled again with white text, the reget
                // label and a gradient.
                mBinding.tvVerificationCode.apply {
                    isEnabled = true
                    setTextColor(ColorUtils.getColor(ColorResources.c_white))
                    text = getString(StringResources.login_sms_code_desc_reget)
                    setHorizontalGradient(
                        ColorUtils.getColor(ColorResources.gradient_start),
                        ColorUtils.getColor(ColorResources.gradient_end)
                    )
                }
            })
    }


    override fun initListener() {
        // Same tracking as the back callback, plus hiding the keyboard after finish.
        mBinding.ivClose.setDelayedClickListener {
            LoginTracker.trackBackPressed()
            LoginTracker.trackPageExit()
            finish()
            KeyboardUtils.hideKeyboard(mContext)
        }

        // Old digits are cleared before a new code is requested. Domestic builds send by SMS with
        // +86 prefixed, so receiver 123 becomes +86123; other builds send by email to the receiver
        // unchanged.
        mBinding.tvVerificationCode.setDelayedClickListener {
            LoginTracker.trackSendCode()
            mBinding.vcvVerificationCode.clear()
            if (AppInitializer.isDomestic()) {
                mUserViewModel.sendSmsCode("sms", "+86" + mReceiver)
            } else {
                mUserViewModel.sendSmsCode("email", mReceiver)
            }
        }

        mBinding.vcvVerificationCode.setOnInputListener(object :
            VerificationCodeInputView.OnInputListener {
            override fun onInputComplete(code: String) {
                // Inside ActionThrottler.throttle, the keyboard is hidden first. Login then uses
                // the same domestic/other split as code sending and passes the typed code and the
                // invite code.
                ActionThrottler.throttle {
                    KeyboardUtils.hideKeyboard(mBinding.vcvVerificationCode)
                    if (AppInitializer.isDomestic()) {
                        mUserViewModel.login("phone", "+86" + mReceiver, code, mInviteCode)
                    } else {
                        mUserViewModel.login("email", mReceiver, code, mInviteCode)
                    }
                }
            }

            override fun onInputCleared() {

            }
        })
    }

    override fun initObserver() {
        // Each successful send restarts the countdown, so resend stays disabled until the
        // countdown runs out again.
        mUserViewModel.authCodeLiveData.observe(this, onLoading = {
            LoadingUtils.show(mContext)
        }, onSuccess = { authCode ->
            showCountDown()
            LoadingUtils.dismiss()
        }, onError = { error ->
            ToastUtils.showError(error.msg)
            LoadingUtils.dismiss()
        })


        // On success the session is applied before navigating, and then the transition is
        // overridden with a slide down in and up out.
        mUserViewModel.loginLiveData.observe(this, onLoading = {
            LoadingUtils.show()
        }, onSuccess = { userLogin ->
            LoadingUtils.hide()
            LoginSuccessHandler.onLoginSuccess(userLogin)
            LoginNavigator.openPhoneLogin()
            overridePendingTransition(Anim.slide_in_down, Anim.slide_out_up)
        }, onError = { error ->
            ToastUtils.showError(error.msg)
            LoadingUtils.hide()
        })
    }

    override fun initView() {
        onBackPressedDispatcher.addCallback(this, callback)
        // Only domestic builds show the receiver in the description; other builds format it with
        // an empty string.
        if (AppInitializer.isDomestic()) {
            mBinding.tvVerificationDesc.text =
                getString(StringResources.login_sms_code_desc, mReceiver)
        } else {
            mBinding.tvVerificationDesc.text = getString(StringResources.login_sms_code_desc, "")
        }
        // Counting starts at once, so resend is disabled from the moment the screen opens.
        showCountDown()
    }
}
