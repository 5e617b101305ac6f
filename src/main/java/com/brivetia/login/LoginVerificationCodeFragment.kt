/*
 * Runs the verification-code step of login. This activity reads the receiver and invite code that
 * start put in the intent, shows the code description, and starts a countdown that locks the
 * resend button. Resending a code and completing the input both call UserViewmodel, and the two
 * LiveData observers handle the results. A code sent successfully restarts the countdown, while a
 * successful login saves the user, refreshes UserManager and closes the screen. Back press and the
 * close button both clear the session token and user before finishing.
 */
package com.brivetia.login

import android.content.Context
import android.content.Intent
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import com.brivetia.base.ui.BaseFrameActivity
import com.brivetia.base.ui.dialog.LoadingDialogHelper
import com.brivetia.login.databinding.FragmentLoginVerificationCodeBinding
import com.brivetia.login.view.VerificationCodeInputView
import com.brivetia.network.viewmodel.UserViewmodel
import com.brivetia.utils.AgreementState
import com.brivetia.utils.ColorResolver
import com.brivetia.utils.Debouncer
import com.brivetia.utils.DateTimeUtils
import com.brivetia.utils.KeyboardUtils
import com.brivetia.utils.ToastUtils
import com.brivetia.utils.extension.onClick
import com.brivetia.utils.extension.setGradientColors
import resource.R
import session.UserSession

/**
 * 验证码输入
 */
@SensorsDataFragmentTitle(title = "viduveri")
class LoginVerificationCodeFragment : BaseFrameActivity<FragmentLoginVerificationCodeBinding>() {
    companion object {
        /**
         * The extra keys must match those read by mReceiver and mInviteCode, and a null argument
         * is later read back as "".
         */
        fun start(context: Context, receiver: String?, inviteCode: String?) {
            val options = bundleOf(
                "receiver" to receiver,
                "inviteCode" to inviteCode
            )
            val intent = Intent(context, LoginVerificationCodeFragment::class.java).apply {
                if (options != null) putExtras(options)
            }
            context.startActivity(intent)
        }
    }

    /**
     * This is read lazily on first use, so a missing extra gives "" and the description and
     * requests then carry an empty receiver.
     */
    private val mReceiver: String by lazy {
        intent?.getStringExtra("receiver") ?: ""
    }
    private val mInviteCode: String by lazy {
        intent?.getStringExtra("inviteCode") ?: ""
    }


    private val mUserViewModel by viewModels<UserViewmodel>()

    /**
     * The callback is enabled from creation, so system back goes through here and clears session
     * data instead of only closing.
     */
    private val callback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            UserSession.clearToken()
            UserSession.clearUser()
            finish()
        }
    }

    override fun initView() {

        onBackPressedDispatcher.addCallback(this, callback)
        // Only phone receivers are shown in the description, and the email path passes an empty
        // argument.
        if (AgreementState.isPhone()) mBinding.tvVerificationDesc.text =
            getString(R.string.login_sms_code_desc, mReceiver)
        else mBinding.tvVerificationDesc.text = getString(R.string.login_sms_code_desc, "")
        // The countdown starts on entry, so resend is disabled as soon as the screen opens.
        startCountDown()
    }

    override fun initListener() {

        mBinding.ivClose.onClick {
            UserSession.clearToken()
            UserSession.clearUser()
            finish()
            KeyboardUtils.hideSoftInput(mContext)
        }
        // 重新获取验证码
        mBinding.tvVerificationCode.onClick {
            // The phone/email split and receiver format match the login call, so a receiver of
            // 123456789 is sent as +86123456789.
            UserSession.resetVerification()
            mBinding.vcvVerificationCode.clear()
            if (AgreementState.isPhone())
                mUserViewModel.sendSmsCode("sms", "+86$mReceiver")
            else
                mUserViewModel.sendSmsCode("email", mReceiver)
        }
        // 验证码输入完成回调
        mBinding.vcvVerificationCode.setOnInputListener(object :
            VerificationCodeInputView.OnInputListener {
            override fun onComplete(code: String) {
                // 登录
                Debouncer.post {
                    // The keyboard is hidden before the login request inside the posted block.
                    KeyboardUtils.hideSoftInputFromView(mBinding.vcvVerificationCode)
                    if (AgreementState.isPhone())
                        mUserViewModel.login("phone", "+86$mReceiver", code, mInviteCode)
                    else
                        mUserViewModel.login("email", mReceiver, code, mInviteCode)
                }
            }

            override fun onClear() {
            }


        })
    }

    /**
     * Each observe call takes three callbacks in this order: loading, success and failure.
     */
    override fun initObserver() {
        // 获取验证码结果
        mUserViewModel.authCodeLiveData.observe(this, {
            // 显示loading
            LoadingDialogHelper.show(mContext)
        }, {
            // The countdown restarts only on success, so a failed request leaves the resend button
            // enabled.
            startCountDown()
            // 关闭loading
            LoadingDialogHelper.dismiss()
        }, {
            // 提示获取失败
            ToastUtils.show(it.message)
            // 关闭loading
            LoadingDialogHelper.dismiss()
        })

        // 登录
        mUserViewModel.loginLiveData.observe(this, {
            // 显示loading
            LoadingDialogHelper.showLoading()
        }, {
            // 关闭loading
            LoadingDialogHelper.release()
            // 保存用户信息
            UserCache.save(it)
            // Unlike back and close, this path keeps the session and stores the new user before
            // closing.
            UserManager.refresh()
            finish()
            // 页面切换动画
            overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_up)
        }, {
            // 提示登录失败
            ToastUtils.show(it.message)
            // 关闭loading
            LoadingDialogHelper.release()
        })
    }


    /**
     * 开始倒计时
     */
    private fun startCountDown() {
        // The first callback runs with each tick's value, writing it into the timeout text and
        // keeping the button disabled.
        DateTimeUtils.countdown(this, 60, 1000, 1, {
            mBinding.tvVerificationCode.isEnabled = false
            mBinding.tvVerificationCode.text =
                getString(R.string.login_sms_code_desc_timeout, it.toString())
            mBinding.tvVerificationCode.setTextColor(
                ColorResolver.resolve(R.color.c_white_opaqueness50)
            )
        }, {
            // The button is re-enabled only in the finish callback, so it stays unclickable for
            // the whole countdown.
            mBinding.tvVerificationCode.isEnabled = true
            mBinding.tvVerificationCode.setTextColor(ColorResolver.resolve(R.color.c_white))
            mBinding.tvVerificationCode.text =
                getString(R.string.login_sms_code_desc_reget)
            mBinding.tvVerificationCode.setGradientColors(
                ColorResolver.resolve(R.color.gradient_start),
                ColorResolver.resolve(R.color.gradient_end)
            )
        })
    }


}
