/*
 * On each emission, collapses and hides the bottom container through BottomSheetHelper, but does
 * nothing while the fragment's view isn't attached.
 */
package com.brivetia.creatortool

import app.creator.bottomsheet.BottomSheetHelper
import kotlinx.coroutines.flow.FlowCollector

class BottomSheetCollector(private val refFragment: RefImageFragment) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        if (refFragment.isViewAttached()) {
            BottomSheetHelper.collapseAndHide(
                refFragment.scrollBehavior,
                refFragment.sharedViewModel,
                refFragment.binding.creatorToolBottomContainer
            )
        }
    }
}
