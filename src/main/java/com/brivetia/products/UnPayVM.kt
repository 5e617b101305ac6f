/*
 * Keeps a PlanInfo in observable productLiveData, while creditList is a plain field that sends no
 * change notification.
 */
package com.brivetia.products

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brivetia.model.CreditsPurchaseProduct

class UnPayVM: ViewModel() {
    val productLiveData = MutableLiveData<PlanInfo>()
    var creditList: List<CreditsPurchaseProduct> = listOf()
}
