/*
 * Receives bottom sheet states and, in the view lifecycle's main scope, scrolls the fragment's
 * scroll view back to the top when the sheet becomes half expanded or collapsed.
 */
package com.brivetia.creatortool

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.brivetia.utils.extension.viewLifecycleOwnerMain
import kotlinx.coroutines.flow.FlowCollector

class ScrollStateCollector(
    private val fragment: ImgVideoFragment
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) = scrollOnStateChanged(value)

    suspend fun scrollOnStateChanged(state: Int) {
        fragment.viewLifecycleOwnerMain {
            if (fragment.isViewAttached()) {
                // Other states, such as expanded, leave the scroll position unchanged.
                if (state == BottomSheetBehavior.STATE_HALF_EXPANDED || state == BottomSheetBehavior.STATE_COLLAPSED) {
                    fragment.binding.scroll.scrollTo(0, 0)
                }
            }
        }
    }
}
