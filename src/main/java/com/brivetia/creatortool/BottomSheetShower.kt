/*
 * Reveals the hidden bottom sheet at half height once the model list is non-empty, then passes any
 * fragment arguments to handleArgs.
 */
package com.brivetia.creatortool

import androidx.core.view.isVisible
import com.google.android.material.bottomsheet.BottomSheetBehavior

internal class BottomSheetShower(
    private val fragment: CreatorToolFragment,
) {
    fun show() {
        if (!fragment.binding.clBottomSheet.isVisible) {
            // With an empty modelList the sheet stays hidden, but the arguments below are still
            // handled.
            if (fragment.sharedViewModel.modelList.isNotEmpty()) {
                fragment.binding.clBottomSheet.isVisible = true
                fragment.behavior?.state = BottomSheetBehavior.STATE_HALF_EXPANDED
            }
        }
        fragment.arguments?.let {
            fragment.handleArgs(it)
        }
    }
}
