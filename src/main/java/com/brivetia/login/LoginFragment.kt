/*
 * Drives a sign-in screen where the user enters a phone number or an email address, depending on
 * FlagChecker.isPhoneMode(), and requests a verification code. initView shapes the input field for
 * the active mode, and initListener wires up clicks and text changes. initObserver reacts to the
 * view model's code request by showing a loading dialog, then navigating to verification with the
 * entered value and any invite code. The isEnabled flag, set by the text watcher, gates the code
 * button. In phone mode the privacy checkbox state is saved in onDestroyView and restored in
 * initView.
 */
package com.brivetia.login

import android.annotation.SuppressLint
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import com.brivetia.base.ui.BaseBindingFragment
import com.brivetia.base.ui.dialog.LoadingDialog
import com.brivetia.login.databinding.FragmentLoginBinding
import com.brivetia.navigation.findNavigator
import com.brivetia.network.viewmodel.UserViewmodel
import com.brivetia.utils.ColorHelper
import com.brivetia.utils.FlagChecker
import com.brivetia.utils.KeyboardUtils
import com.brivetia.utils.MessageUtils
import com.brivetia.utils.SpanUtils
import com.brivetia.utils.ValidateUtils
import com.brivetia.utils.extension.bindClearButton
import com.brivetia.utils.extension.setAutoTrackClick
import com.brivetia.utils.extension.setSafeClick
import resource.R
import tracking.LoginTracker
import com.brivetia.login.R as LoginR

@SensorsDataFragmentTitle(title = "login")
class LoginFragment : BaseBindingFragment<FragmentLoginBinding>() {

    /**
     * Scoped to this fragment; its authCodeLiveData reports the outcome of each sendSmsCode call
     * made from the code button.
     */
    private val mUserViewModel: UserViewmodel by viewModels()
    /**
     * Stays null until the navigator delivers an "inviteCode" value, and is passed to toVerify as
     * is, so null means no invite was entered.
     */
    private var inviteCode: String? = null
    /**
     * Tracks only whether the field is non-empty; the code button's click handler returns early
     * while this is false.
     */
    private var isEnabled = false
    /**
     * Holds the checkbox state only while the view is destroyed and rebuilt; initView reapplies it
     * in phone mode only.
     */
    private var isPrivacySelected = false

    @SuppressLint("SetTextI18n")
    override fun initObserver() {
        // Bound to viewLifecycleOwner so the observer goes away with the view; each value replaces
        // the stored code and relabels the row, e.g. "<title>: ABC123".
        findNavigator()?.getLiveData<String>("inviteCode")
            ?.observe(viewLifecycleOwner) {
                inviteCode = it
                mBinding.tvInvitationCode.text = getString(R.string.login_invite_code_title) + ": " + inviteCode
            }

        // The first handler shows the loading dialog, the second dismisses it and navigates on,
        // and the third shows the error message and dismisses it.
        mUserViewModel.authCodeLiveData.observe(this, {
            LoadingDialog.show()
        }, {
            LoadingDialog.dismiss()
            // Reads the field when the result arrives, not when the request was sent, so edits
            // made while loading change what reaches verification.
            val email = mBinding.etLoginPhone.text.toString()

            // In phone mode this passes the bare number, without the +86 prefix that was sent with
            // the request.
            findNavigator()?.toVerify(email,inviteCode)

        }, {
            MessageUtils.showMessage(it.message)
            LoadingDialog.dismiss()
        })
    }

    override fun initListener() {
        mBinding.ivClose.setSafeClick {
            findNavigator()?.navigateBack()
        }

        mBinding.tvInvitationCode.setSafeClick {
            LoginTracker.trackInviteClick()
            findNavigator()?.navigateToInvite()
        }

        mBinding.etLoginPhone.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                // The input box background switches to show focus; it reverts when focus leaves
                // the field.
                mBinding.llInputBox.setBackgroundResource(R.drawable.login_bg_input_box)
            } else {
                mBinding.llInputBox.setBackgroundResource(R.drawable.login_bg_input)
            }
        }

        mBinding.etLoginPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any character, even a space, enables the button at full opacity; format checks
                // run only on click.
                if (s.isNullOrEmpty()) {
                    mBinding.btnGetCode.alpha = 0.2f
                    isEnabled = false
                } else {
                    mBinding.btnGetCode.alpha = 1f
                    isEnabled = true
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })

        mBinding.llPrivacy.setSafeClick {
            LoginTracker.trackPrivacyCheckClick()
            // The icon's selected state is the only record of consent, and showAgreementDialog
            // reads it.
            mBinding.ivPrivacy.isSelected = !mBinding.ivPrivacy.isSelected
        }

        mBinding.tvTermsOfService.setSafeClick {
            findNavigator()?.openWebPage("https://www.app.example/terms?headless=false")
        }

        mBinding.tvPrivacyPolicy.setSafeClick {
            findNavigator()?.openWebPage("https://www.app.example/privacy?headless=false")
        }

        mBinding.btnGetCode.setSafeClick {
            LoginTracker.trackGetCodeClick()
            // Tracking fires before this check, so taps on the dimmed button are still counted.
            if (!isEnabled) return@setSafeClick
            val email = mBinding.etLoginPhone.text.toString()

            // Both modes show the same error string when the entered value fails its format check.
            if (FlagChecker.isPhoneMode()) {
                if (!ValidateUtils.isPhone(email)) {
                    MessageUtils.showMessage(getString(R.string.login_receiver_error))
                    return@setSafeClick
                }
            } else {
                if (!ValidateUtils.isEmail(email)) {
                    MessageUtils.showMessage(getString(R.string.login_receiver_error))
                    return@setSafeClick
                }
            }

            // Hides the keyboard before the consent dialog or loading dialog appears.
            KeyboardUtils.hideKeyboard(activity)

            if (FlagChecker.isPhoneMode()) {
                // Phone numbers are sent with the +86 country code
                showAgreementDialog {
                    mUserViewModel.sendSmsCode("sms", "+86$email")
                }
            } else {
                // Email mode skips the consent dialog; the tips text under the field carries the
                // terms and privacy links instead.
                mUserViewModel.sendSmsCode("email", email)
            }

        }
    }


    override fun initView() {
        setScreenPadding()
        if (FlagChecker.isPhoneMode()) {
            mBinding.tvTips.isVisible = false
            mBinding.llPrivacy.isVisible = true
            // Phone mode caps input at 11 characters and uses a numeric keyboard; email mode
            // allows 100 and adds a clear button.
            mBinding.etLoginPhone.filters = arrayOf(InputFilter.LengthFilter(11))
            mBinding.etLoginPhone.inputType = InputType.TYPE_CLASS_NUMBER
            mBinding.ivPrivacy.isSelected = isPrivacySelected
        } else {
            mBinding.tvTips.isVisible = true
            mBinding.llPrivacy.isVisible = false
            mBinding.etLoginPhone.filters = arrayOf(InputFilter.LengthFilter(100))
            mBinding.etLoginPhone.bindClearButton()
            mBinding.etLoginPhone.inputType =
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            // Only the second and fourth segments are white clickable spans, opening the terms and
            // privacy pages; the first and third stay plain text.
            SpanUtils.with(mBinding.tvTips)
                .append(getString(R.string.login_privacy_content1))
                .append(getString(R.string.login_privacy_content2))
                .setForegroundColor(ColorHelper.getColor(R.color.c_white))
                .setClickSpan(ColorHelper.getColor(R.color.c_white), true) {
                    findNavigator()?.openWebPage("https://www.app.example/terms?headless=false")
                }
                .append(getString(R.string.login_privacy_content3))
                .append(getString(R.string.login_privacy_content4))
                .setForegroundColor(ColorHelper.getColor(R.color.c_white))
                .setClickSpan(ColorHelper.getColor(R.color.c_white), true) {
                    findNavigator()?.openWebPage("https://www.app.example/privacy?headless=false")
                }
                .create()
        }
    }

    override fun onDestroyView() {
        // Captures the checkbox before the view goes away so the rebuilt view can show the same
        // choice.
        isPrivacySelected = mBinding.ivPrivacy.isSelected
        super.onDestroyView()
    }

    // Runs onAgreed right away if the privacy box is checked, otherwise asks for consent first
    private fun showAgreementDialog(onAgreed: () -> Unit) {
        if (mBinding.ivPrivacy.isSelected) {
            onAgreed()
            return
        }
        // The consent sheet is aligned to the bottom; its two blue links open the terms or privacy
        // page and then close the sheet without sending a code.
        CustomDialog.show(object : OnBindView<CustomDialog>(LoginR.layout.dialog_login_agreement) {
            override fun onBind(dialog: CustomDialog?, v: View) {
                val tvContent = v.findViewById<TextView>(LoginR.id.tvContent)
                SpanUtils.with(tvContent)
                    .append(getString(R.string.login_privacy_content1))
                    .append(getString(R.string.login_privacy_content2))
                    .setForegroundColor(ColorHelper.getColor(R.color.c_brand_blue))
                    .setClickListener {
                        findNavigator()?.openWebPage("https://www.app.example/terms?headless=false")
                        dialog?.dismiss()
                    }
                    .append(getString(R.string.login_privacy_content3))
                    .append(getString(R.string.login_privacy_content4))
                    .setForegroundColor(ColorHelper.getColor(R.color.c_brand_blue))
                    .setClickListener {
                        findNavigator()?.openWebPage("https://www.app.example/privacy?headless=false")
                        dialog?.dismiss()
                    }
                    .create()
                v.findViewById<View>(LoginR.id.ivClose).setAutoTrackClick {
                    LoginTracker.trackDialogCloseClick()
                    dialog?.dismiss()
                }
                // Consent also ticks the page checkbox, so later requests skip this dialog, and
                // onAgreed runs before the dialog closes; the close and decline buttons only
                // dismiss it, so no code is sent.
                v.findViewById<View>(LoginR.id.tvConsent).setAutoTrackClick {
                    LoginTracker.trackConsentClick()
                    mBinding.ivPrivacy.isSelected = true
                    onAgreed()
                    dialog?.dismiss()
                }
                v.findViewById<View>(LoginR.id.tvNoConsent).setSafeClick {
                    LoginTracker.trackNoConsentClick()
                    dialog?.dismiss()
                }
            }
        }).setAlign(CustomDialog.ALIGN.BOTTOM)
    }
}
