/*
 * Reacts to each Unit emitted by a flow by passing the fragment's scroll behavior, shared view
 * model and bottom container to BottomSheetHelper.collapseAndHide, with emit delegating to
 * updateBottomSheet.
 */
package com.brivetia.creatortool

import app.creator.bottomsheet.BottomSheetHelper
import kotlinx.coroutines.flow.FlowCollector

class BottomSheetToggleCollector(private val fragment: RefVideoFragment) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        updateBottomSheet(value)
    }

    suspend fun updateBottomSheet(value: Unit) {
        // Does nothing when the view isn't attached, so binding is only read while the check
        // passes.
        if (fragment.isViewAttached()) {
            val behaviorInstance = fragment.scrollBehavior
            val vmInstance = fragment.sharedViewModel
            val binding = fragment.binding
            BottomSheetHelper.collapseAndHide(
                behaviorInstance,
                vmInstance,
                binding.creatorToolBottomContainer
            )
        }
    }
}
