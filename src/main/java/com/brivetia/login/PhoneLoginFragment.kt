/*
 * A login screen that collects a phone number or an email address, chosen by
 * AgreementState.isDomestic(), and asks UserViewmodel to send a verification code to it. initView
 * sets the field's length limit and keyboard for the mode. initListener tracks whether the field
 * is empty in isEnabled and validates the input on the get-code tap. initObserver shows a loading
 * dialog while the send is in progress and opens LoginVerificationCodeFragment with the typed
 * value and any invite code once it succeeds. In domestic mode a code is requested only after the
 * privacy box is checked or the user consents in a bottom dialog.
 */
package com.brivetia.login

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.app.Activity
import android.view.View
import androidx.activity.viewModels
import analytics.LoginTracker
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import com.brivetia.base.ui.BaseFrameActivity
import com.brivetia.base.ui.activity.NavigationActivity
import com.brivetia.base.ui.dialog.LoadingDialogHelper
import com.brivetia.login.databinding.FragmentLoginPhoneBinding
import com.brivetia.network.viewmodel.UserViewmodel
import com.brivetia.utils.AgreementState
import com.brivetia.utils.ColorResolver
import com.brivetia.utils.InputValidator
import com.brivetia.utils.KeyboardUtils
import com.brivetia.utils.SpanUtils
import com.brivetia.utils.ToastUtils
import com.brivetia.utils.extension.click
import com.brivetia.utils.extension.setupEmailInput
import com.brivetia.utils.extension.singleClick
import hook.ViewEventHook
import resources.Anims
import resources.Colors
import resources.Drawables
import resources.Strings

@SensorsDataFragmentTitle(title = "login")
class PhoneLoginFragment : BaseFrameActivity<FragmentLoginPhoneBinding>() {

    /**
     * Mirrors whether the input field holds any text. The text watcher sets it and the get-code
     * button reads it, ignoring taps while it is false.
     */
    private var isEnabled: Boolean = false
    /**
     * Filled by the invitation code screen's callback. It stays null if the user never enters one,
     * and is passed on unchanged to the verification screen.
     */
    private var inviteCode: String? = null
    private val mUserViewModel: UserViewmodel by viewModels()
    /**
     * Holds the last agreement dialog shown. It is set only when showAgreementDialog actually
     * opens the dialog, not when the box was already checked.
     */
    private var dialog: CustomDialog? = null

    @SuppressLint("SetTextI18n")
    override fun initListener() {
        mBinding.ivClose.singleClick {
            finish()
        }
        mBinding.tvInvitationCode.singleClick {
            LoginTracker.trackInvitationCodeClick()
            // The callback both stores the code and shows it in the label as the title, a colon
            // and the code, for example "title: ABC".
            InvitationCodeFragment.start(mContext) {
                inviteCode = it
                mBinding.tvInvitationCode.text = getString(Strings.login_invite_code_title) + ": " + it
            }
        }
        // Swaps the input box background to mark focus. The hook receives the event before the
        // swap.
        mBinding.etLoginPhone.setOnFocusChangeListener { view, hasFocus ->
            ViewEventHook.onFocusChange(view, hasFocus)
            if (hasFocus) {
                mBinding.llInputBox.setBackgroundResource(Drawables.login_bg_input_box)
            } else {
                mBinding.llInputBox.setBackgroundResource(Drawables.login_bg_input)
            }
        }
        mBinding.etLoginPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Only emptiness is checked here, and format checks wait for the tap. An empty field
            // dims the button to 0.2 alpha, and any text restores full opacity.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.isNullOrEmpty()) {
                    mBinding.btnGetCode.alpha = 0.2f
                    isEnabled = false
                } else {
                    mBinding.btnGetCode.alpha = 1f
                    isEnabled = true
                }
            }

            override fun afterTextChanged(s: Editable?) {}

        })
        mBinding.llPrivacy.singleClick {
            LoginTracker.trackPrivacyCheckClick()
            // The selected state of this checkbox is what showAgreementDialog reads to skip the
            // consent dialog.
            mBinding.ivPrivacy.isSelected = !mBinding.ivPrivacy.isSelected
        }
        mBinding.tvTermsOfService.singleClick {
            NavigationActivity.start(
                context = mContext,
                path = "https://www.studio.example/terms?headless=false"
            )
        }
        mBinding.tvPrivacyPolicy.singleClick {
            NavigationActivity.start(
                context = mContext,
                path = "https://www.studio.example/privacy?headless=false"
            )
        }
        mBinding.btnGetCode.singleClick {
            LoginTracker.trackGetCodeClick()
            // An empty field makes the tap do nothing, although the click has already been tracked
            // on the line above.
            if (!isEnabled) {
                return@singleClick
            }
            val phone = mBinding.etLoginPhone.text.toString()
            // Follows the same mode as initView: domestic input must be a phone number, otherwise
            // an email. Both failures show the same toast.
            if (AgreementState.isDomestic()) {
                if (!InputValidator.isPhone(phone)) {
                    ToastUtils.show(getString(Strings.login_receiver_error))
                    return@singleClick
                }
            } else {
                if (!InputValidator.isEmail(phone)) {
                    ToastUtils.show(getString(Strings.login_receiver_error))
                    return@singleClick
                }
            }
            KeyboardUtils.hideSoftInput(mContext)
            // Only the domestic path passes through the consent check. The email path sends at
            // once, and its privacy row is hidden.
            if (AgreementState.isDomestic()) {
                // Phone numbers are sent with the mainland country code
                showAgreementDialog {
                    mUserViewModel.sendSmsCode("sms", "+86" + phone)
                }
            } else {
                mUserViewModel.sendSmsCode("email", phone)
            }
        }
    }

    override fun finish() {
        super.finish()
        // The exit animation is applied after super.finish() and mirrors the pair used in start.
        overridePendingTransition(
            Anims.slide_in_down,
            Anims.slide_out_up
        )
    }

    @SuppressLint("SetTextI18n")
    override fun initObserver() {
        // The first callback shows the loader, the second dismisses it and navigates, and the
        // third toasts the error message and dismisses it.
        mUserViewModel.authCodeLiveData.observe(this, {
            LoadingDialogHelper.show()
        }, {
            LoadingDialogHelper.dismiss()
            // The value is read from the field again at this point rather than carried over from
            // the request, so it has no country code prefix.
            val phone = mBinding.etLoginPhone.text.toString()
            LoginVerificationCodeFragment.start(mContext, phone, inviteCode)
        }, {
            ToastUtils.show(it.message)
            LoadingDialogHelper.dismiss()
        })
    }

    override fun initView() {
        if (AgreementState.isDomestic()) {
            mBinding.llPrivacy.visibility = View.VISIBLE
            // Domestic mode allows 11 characters on a numeric keyboard. The email mode below
            // allows up to 100 characters.
            mBinding.etLoginPhone.filters = arrayOf(InputFilter.LengthFilter(11))
            mBinding.etLoginPhone.inputType = InputType.TYPE_CLASS_NUMBER
        } else {
            mBinding.llPrivacy.visibility = View.GONE
            mBinding.etLoginPhone.filters = arrayOf(InputFilter.LengthFilter(100))
            mBinding.etLoginPhone.setupEmailInput()
            mBinding.etLoginPhone.inputType =
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        }

    }

    // Runs onAgree right away when the privacy box is checked, otherwise asks for consent first
    private fun showAgreementDialog(onAgree : () -> Unit) {
        // If the box is already checked, onAgree runs at once and no dialog is built.
        if (mBinding.ivPrivacy.isSelected) {
            onAgree.invoke()
            return
        }
        // The dialog body is built from four text pieces, and the second and fourth are brand-blue
        // tappable spans.
        dialog = CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.dialog_login_agreement) {
            override fun onBind(dialog: CustomDialog?, v: View) {
                SpanUtils.with(v.findViewById(R.id.tvContent)).append(getString(Strings.login_privacy_content1))
                    .append(getString(Strings.login_privacy_content2))
                    .setForegroundColor(ColorResolver.getColor(Colors.c_brand_blue))
                    .setClickSpan {
                        // These spans open the terms or privacy page and dismiss the dialog
                        // without recording consent or running onAgree.
                        openTermsPage(this@PhoneLoginFragment, dialog, it)
                    }
                    .append(getString(Strings.login_privacy_content3))
                    .append(getString(Strings.login_privacy_content4))
                    .setForegroundColor(ColorResolver.getColor(Colors.c_brand_blue))
                    .setClickSpan {
                        openPrivacyPage(this@PhoneLoginFragment, dialog, it)
                    }.create()
                v.findViewById<View>(R.id.ivClose).click {
                    onCloseClick(dialog)
                }
                v.findViewById<View>(R.id.tvConsent).click {
                    // Consent is the only dialog action that leads to a code being sent. Close and
                    // decline only dismiss the dialog.
                    onConsentClick(this@PhoneLoginFragment,onAgree ,dialog)
                }
                v.findViewById<View>(R.id.tvNoConsent).singleClick {
                    onNoConsentClick(dialog)
                }
            }
        }).setAlign(CustomDialog.ALIGN.BOTTOM)
    }

    private fun openTermsPage(
        fragment: PhoneLoginFragment,
        dialog: CustomDialog?, view: View
    ) {
        // Reaches the same destination as the on-screen terms link, but is reached from the dialog
        // span and also closes the dialog.
        ViewEventHook.onViewClick(view)
        NavigationActivity.start(
            context = fragment.mContext,
            path = "https://www.studio.example/terms?headless=false"
        )
        dialog?.dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun openPrivacyPage(
        fragment: PhoneLoginFragment,
        dialog: CustomDialog?, view: View
    ) {
        // Mirrors openTermsPage for the privacy page and leaves the checkbox state untouched.
        ViewEventHook.onViewClick(view)
        NavigationActivity.start(
            context = fragment.mContext,
            path = "https://www.studio.example/privacy?headless=false"
        )
        dialog?.dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onNoConsentClick(dialog: CustomDialog?) {
        LoginTracker.trackNoConsentClick()
        dialog?.dismiss()
    }

    private fun onConsentClick(fragment: PhoneLoginFragment, onAgree: () -> Unit,
        dialog: CustomDialog?
    ) {
        LoginTracker.trackConsentClick()
        // The box is checked before onAgree runs, so later taps skip the dialog even if the
        // request then fails.
        fragment.mBinding.ivPrivacy.isSelected = true
        onAgree.invoke()
        dialog?.dismiss()
    }

    private fun onCloseClick(dialog: CustomDialog?) {
        LoginTracker.trackDialogCloseClick()
        dialog?.dismiss()
    }
    companion object {
        fun start(context: Context) {
            // The context is cast to Activity for the transition, so a non-Activity context throws
            // ClassCastException after startActivity has already been called.
            context.startActivity(Intent(context, PhoneLoginFragment::class.java))
            (context as Activity).overridePendingTransition(
                Anims.slide_in_up,
                Anims.slide_out_down
            )
        }
    }

}
