/*
 * Collects either a phone number or an email address, depending on AppInitializer.isDomestic(),
 * and asks UserViewmodel to send a login code to it. initView sets the input rules for the region.
 * initListener wires the close button, invitation code, privacy checkbox, field validation and the
 * get-code button. initObserver reacts to the code request by showing a loader and, on success,
 * opening LoginVerificationCodeActivity. Three fields link these paths: isEnabled is written by
 * the text watcher and read by the button, ivPrivacy's selected state is read by the consent
 * dialog, and inviteCode is set by the invitation callback and read on success.
 */
package com.brivetia.login

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import app.event.tracking.LoginTracker
import app.resources.Anim
import app.resources.ColorResources
import app.resources.DrawableResources
import app.resources.StringResources
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.brivetia.base.ui.BaseFrameActivity
import com.brivetia.base.ui.dialog.LoadingUtils
import com.brivetia.base.ui.web.CommonWebActivity
import com.brivetia.login.databinding.FragmentLoginPhoneBinding
import com.brivetia.network.viewmodel.UserViewmodel
import com.brivetia.utils.AppInitializer
import com.brivetia.utils.ColorUtils
import com.brivetia.utils.KeyboardUtils
import com.brivetia.utils.SpanUtils
import com.brivetia.utils.ToastUtils
import com.brivetia.utils.Validator
import com.brivetia.utils.extension.addSpaceAndNewlineFilter
import com.brivetia.utils.extension.setClickListener
import com.brivetia.utils.extension.setDelayedClickListener

class PhoneLoginActivity : BaseFrameActivity<FragmentLoginPhoneBinding>() {

    private val mUserViewModel: UserViewmodel by viewModels()

    /**
     * True only while the input field holds at least one character. onTextChanged sets it and the
     * get-code click reads it.
     */
    private var isEnabled = false

    companion object {
        /**
         * The context must be an Activity, because the cast for the slide-in transition runs after
         * startActivity.
         */
        fun start(context: Context) {
            val intent = Intent(context, PhoneLoginActivity::class.java)
            context.startActivity(intent)
            (context as Activity).overridePendingTransition(Anim.slide_in_up, Anim.slide_out_down)
        }

    }

    override fun initView() {
        // Domestic users enter an 11-digit numeric phone number. Everyone else types free text of
        // up to 100 characters with an email keyboard, and spaces and newlines are filtered out.
        if (AppInitializer.isDomestic()) {
            mBinding.llPrivacy.visibility = View.VISIBLE
            mBinding.etLoginPhone.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(11)))
            mBinding.etLoginPhone.setInputType(InputType.TYPE_CLASS_NUMBER)
        } else {
            mBinding.llPrivacy.visibility = View.GONE
            // setFilters replaces the whole filter array, so calling it after
            // addSpaceAndNewlineFilter could drop whatever that call installed.
            mBinding.etLoginPhone.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(100)))
            mBinding.etLoginPhone.addSpaceAndNewlineFilter()
            mBinding.etLoginPhone.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
        }
    }

    /**
     * Holds the last consent dialog shown. Inside onBind the parameter named dialog shadows this
     * field, so the dismiss calls there act on the bound instance.
     */
    private var dialog: CustomDialog? = null

    // Runs the callback at once when the privacy box is checked, otherwise asks for consent first.
    private fun showAgreementDialog(callback: () -> Unit) {
        if (mBinding.ivPrivacy.isSelected) {
            callback.invoke()
        } else {
            // Reached only while the privacy box is unchecked. The callback runs only from the
            // consent button; closing or declining sends nothing.
            dialog = CustomDialog.show(object : OnBindView<CustomDialog?>(
                LoginLayoutIds.dialog_login_agreement
            ) {
                override fun onBind(dialog: CustomDialog?, v: View) {


                    // Each foregroundColor and click in the chain follows content2 or content4,
                    // which turns those two parts into links to the terms and the privacy pages.
                    SpanUtils.with(v.findViewById<TextView>(LoginViewIds.tvContent))
                        .append(getString(StringResources.login_privacy_content1))
                        .append(getString(StringResources.login_privacy_content2))
                        .foregroundColor(ColorUtils.getColor(ColorResources.c_brand_blue))
                        .click {
                            // Opening a document also dismisses the sheet without consent, so the
                            // user must tap get-code again to see it.
                            CommonWebActivity.start(
                                mContext,
                                "https://www.studio.example/terms?headless=false"
                            )
                            if (dialog != null) {
                                dialog.dismiss()
                            }
                        }
                        .append(getString(StringResources.login_privacy_content3))
                        .append(getString(StringResources.login_privacy_content4))
                        .foregroundColor(ColorUtils.getColor(ColorResources.c_brand_blue))
                        .click {
                            CommonWebActivity.start(
                                mContext,
                                "https://www.studio.example/privacy?headless=false"
                            )
                            if (dialog != null) {
                                dialog.dismiss()
                            }
                        }
                        .create()

                    v.findViewById<View>(LoginViewIds.ivClose).setClickListener {
                        LoginTracker.trackDialogCloseClick()
                        if (dialog != null) {
                            dialog.dismiss()
                        }
                    }

                    // Checking the box here means later get-code taps skip the dialog. The
                    // callback runs before the dialog is dismissed.
                    v.findViewById<View>(LoginViewIds.tvConsent).setClickListener {
                        LoginTracker.trackConsentClick()
                        mBinding.ivPrivacy.isSelected=true
                        callback.invoke()
                        if (dialog != null) {
                            dialog.dismiss()
                        }
                    }

                    // Declining leaves the privacy box unchecked, so the next get-code tap shows
                    // this sheet again.
                    v.findViewById<View>(LoginViewIds.tvNoConsent).setDelayedClickListener {
                        LoginTracker.trackNoConsentClick()
                        if (dialog != null) {
                            dialog.dismiss()
                        }
                    }
                }
            }).setAlign(CustomDialog.ALIGN.BOTTOM)
        }
    }

    /**
     * Stays null unless InvitationCodeActivity reports a code. It is passed on to
     * LoginVerificationCodeActivity with the login target.
     */
    private var inviteCode: String? = null

    @SuppressLint("SetTextI18n")
    override fun initObserver() {

        // The three lambdas handle the loading, success and error states. On success the field
        // text is read again at that moment, so that text, not necessarily the value that was
        // sent, is what gets passed on.
        mUserViewModel.authCodeLiveData.observe(this, {
            LoadingUtils.show()
        }, {
            LoadingUtils.dismiss()
            val phone = mBinding.etLoginPhone.text.toString()
            LoginVerificationCodeActivity.start(mContext, phone, inviteCode)
        }, {
            ToastUtils.show(it.msg)
            LoadingUtils.dismiss()
        })
    }

    /**
     * Plays the reverse of the slide used when start opened this screen.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(Anim.slide_in_down, Anim.slide_out_up)
    }

    @SuppressLint("SetTextI18n")
    override fun initListener() {
        mBinding.ivClose.setDelayedClickListener {
            finish()
        }

        mBinding.tvInvitationCode.setDelayedClickListener {
            LoginTracker.trackInvitationCodeClick()
            // The title is rebuilt each time a code comes back, so a second entry replaces the
            // first both in the label and in inviteCode.
            InvitationCodeActivity.start(mContext) {
                inviteCode = it
                mBinding.tvInvitationCode.text = "${getString(StringResources.login_invite_code_title)}: $it"
            }
        }

        mBinding.etLoginPhone.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                mBinding.llInputBox.setBackgroundResource(DrawableResources.login_bg_input_box)
            } else {
                mBinding.llInputBox.setBackgroundResource(DrawableResources.login_bg_input)
            }
        }


        mBinding.etLoginPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
            }

            // Any character, even a space, enables the button. Format checks wait until the click.
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                if (charSequence.isNullOrEmpty()) {
                    mBinding.btnGetCode.alpha = 0.2f
                    isEnabled = false
                } else {
                    mBinding.btnGetCode.alpha = 1f
                    isEnabled = true
                }
            }

            override fun afterTextChanged(editable: Editable?) {
            }
        })


        mBinding.llPrivacy.setDelayedClickListener {
            LoginTracker.trackPrivacyCheckClick()
            mBinding.ivPrivacy.setSelected(!mBinding.ivPrivacy.isSelected())
        }

        mBinding.tvTermsOfService.setDelayedClickListener {
            CommonWebActivity.start(
                mContext, "https://www.studio.example/terms?headless=false"
            )
        }
        mBinding.tvPrivacyPolicy.setDelayedClickListener {
            CommonWebActivity.start(
                mContext, "https://www.studio.example/privacy?headless=false"
            )
        }

        mBinding.btnGetCode.setDelayedClickListener {
            LoginTracker.trackGetCodeClick()
            // The 0.2 alpha only dims the button; it stays clickable, so this guard stops empty
            // submissions.
            if (!isEnabled) {
                return@setDelayedClickListener
            }

            val phone = mBinding.etLoginPhone.text.toString()
            // Domestic input must pass isPhone and other input must pass isEmail. Both failures
            // show the same receiver error toast and send nothing.
            if (AppInitializer.isDomestic()) {
                if (!Validator.isPhone(phone)) {
                    ToastUtils.show(getString(StringResources.login_receiver_error))
                    return@setDelayedClickListener
                }
            } else {
                if (!Validator.isEmail(phone)) {
                    ToastUtils.show(getString(StringResources.login_receiver_error))
                    return@setDelayedClickListener
                }
            }
            KeyboardUtils.hide(mContext)
            // Only the domestic path needs privacy consent, and it sends the number over SMS with
            // a +86 prefix, so 13800138000 goes out as +8613800138000. Other input is sent
            // unchanged over the email channel with no dialog.
            if (AppInitializer.isDomestic()) {
                showAgreementDialog {
                    mUserViewModel.sendSmsCode("sms", "+86$phone")
                }
            } else {
                mUserViewModel.sendSmsCode("email", phone)
            }
        }
    }
}
