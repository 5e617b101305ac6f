/*
 * Collects Long emissions from a flow and flips the bottom sheet between expanded and
 * half-expanded; the emitted value itself is never read.
 */
package com.brivetia.creatortool

import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.flow.FlowCollector

internal class BottomSheetToggler(
    private val fragment: CreatorToolFragment,
) : FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        val bottomSheetState = fragment.behavior?.state
        if (bottomSheetState == BottomSheetBehavior.STATE_EXPANDED) {
            fragment.behavior?.state = BottomSheetBehavior.STATE_HALF_EXPANDED
        } else if (bottomSheetState == BottomSheetBehavior.STATE_HALF_EXPANDED) {
            fragment.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
