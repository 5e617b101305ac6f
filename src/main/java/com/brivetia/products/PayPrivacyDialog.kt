/*
 * Shows the purchase agreement dialog: onCreateView inflates the layout and onViewCreated fills in
 * its text and wires three buttons. Closing or declining only dismisses, while consenting calls
 * the passed callback first and then dismisses.
 */
package com.brivetia.products

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.brivetia.utils.extension.setSafeClickListener

/** Asks for consent to the paid-service agreement before a purchase; consenting runs [consent] and closes. */
class PayPrivacyDialog(private val consent: () -> Unit = {}) : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(LayoutRes.dialog_buy_agreement, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The body is the content3 string followed directly by content2, with no separator between
        // them.
        view.findViewById<TextView>(ViewIds.tvContent).text = getString(StringIds.p_pay_privacy_content3) + getString(StringIds.p_pay_privacy_content2)
        view.findViewById<View>(ViewIds.ivClose).setSafeClickListener { dismiss() }
        view.findViewById<View>(ViewIds.tvNoConsent).setSafeClickListener { dismiss() }
        view.findViewById<View>(ViewIds.tvConsent).setSafeClickListener {
            // The callback runs before dismiss, so if it throws, the dialog is not dismissed.
            consent()
            dismiss()
        }
    }
}
