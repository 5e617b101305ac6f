/*
 * Reacts to a purchase outcome on the paid-plan screen: each branch logs an analytics event and
 * shows a toast, and only a successful purchase then asks the view model to reload the user's
 * credit.
 */
package com.brivetia.products

import com.brivetia.utils.ToastUtils
import com.brivetia.utils.extension.viewLifecycleOwnerLaunch
import com.brivetia.R.string as PremStringIds
import app.event.tracking.AnalyticsHub

internal fun buyResult(isBuy: Boolean, fragment: PayedFragment) {
    if (isBuy) {
        AnalyticsHub.productsTracks.trackPaySuccess()
        ToastUtils.show(PremStringIds.p_pay_success)
        fragment.viewLifecycleOwnerLaunch {
            fragment.vm.getMyCredit()
        }
    } else {
        ToastUtils.show(PremStringIds.p_pay_failed)
        AnalyticsHub.productsTracks.trackPayFailed()
    }
}
