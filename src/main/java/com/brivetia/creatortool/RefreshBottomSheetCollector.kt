/*
 * Each Unit emitted by the flow collapses and hides the fragment's bottom sheet, using its scroll
 * behavior, shared view model and bottom container. Emissions that arrive while the view is
 * detached are ignored.
 */
package com.brivetia.creatortool

import app.creator.bottomsheet.BottomSheetHelper
import kotlinx.coroutines.flow.FlowCollector

class RefreshBottomSheetCollector(
    private val fragment: ImgVideoFragment
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) = refreshBottomSheet(value)

    suspend fun refreshBottomSheet(unit: Unit) {
        if (fragment.isViewAttached()) {
            BottomSheetHelper.collapseAndHide(
                fragment.scrollBehavior,
                fragment.sharedViewModel,
                fragment.binding.creatorToolBottomContainer
            )
        }
    }
}
