/*
 * Holds the data for one plan. Every field except id is nullable, and extraGrantCredit defaults to
 * null when omitted.
 */
package com.brivetia.products

import com.brivetia.model.BillingPeriod
import com.brivetia.model.ChangeType
import com.brivetia.model.Currency

data class PlanInfo(
    val id: Int,
    val localPrice: String?,
    val billingPeriod: BillingPeriod?,
    val price: Int?,
    val currency: Currency?,
    val available: Boolean?,
    val changeType: ChangeType?,
    val subChangeId: String?,
    val extraGrantCredit: Int? = null,
)
