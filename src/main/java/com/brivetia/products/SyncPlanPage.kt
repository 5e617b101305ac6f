/*
 * Moves the plan pager, without animation, to the current plan type's page, or does nothing when
 * no type is set.
 */
package com.brivetia.products

internal fun syncPlanPage(fragment: PayedFragment) {
    fragment.vm.planTypeLiveData.value?.let { planType ->
        fragment.binding.vpPlanInfo.setCurrentItem(
            BillingPeriodLabels.planTierRank(planType), false
        )
    }
}

