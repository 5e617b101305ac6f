/*
 * Opens and closes a bottom sheet while keeping the shared view model's sheet flag and the
 * container background in step. toggleSheet reads the behavior's current state and either expands
 * the sheet or routes to collapseAndHide. collapseAndHide reports the closure only once the
 * behavior actually reaches the collapsed state, not when the collapse is requested.
 */
package app.creator.bottomsheet

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.brivetia.creatortool.view.CreatorToolBottomContainer
import com.brivetia.creatortool.vm.CreatorToolSharedVM

object BottomSheetHelper {

    fun collapseAndHide(
        behavior: BottomSheetBehavior<*>?,
        sharedViewModel: CreatorToolSharedVM,
        creatorToolBottomContainer: CreatorToolBottomContainer
    ) {
        behavior?.apply {
            val closeCallback = object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                        sharedViewModel.bottomSheetToggle(false)
                        // Removes itself so the view model is notified once for this collapse
                        // request rather than on every later collapse.
                        removeBottomSheetCallback(this)
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            }
            // Registered before the state is set so that the transition to STATE_COLLAPSED reaches
            // this callback.
            addBottomSheetCallback(closeCallback)
            this.state = BottomSheetBehavior.STATE_COLLAPSED
            creatorToolBottomContainer.switchBackground(false)
        }
    }

    fun toggleSheet(
        behavior: BottomSheetBehavior<*>?,
        sharedViewModel: CreatorToolSharedVM,
        creatorToolBottomContainer: CreatorToolBottomContainer
    ) {
        behavior?.apply {
            when (this.state) {
                BottomSheetBehavior.STATE_COLLAPSED -> {
                    this.state = BottomSheetBehavior.STATE_EXPANDED
                    sharedViewModel.bottomSheetToggle(true)
                    creatorToolBottomContainer.switchBackground(true)
                }
                BottomSheetBehavior.STATE_EXPANDED -> {
                    collapseAndHide(this, sharedViewModel, creatorToolBottomContainer)
                }
                else -> {
                    this.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }
    }
}
