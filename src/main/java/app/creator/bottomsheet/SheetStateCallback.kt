/*
 * Bottom sheet callback that shows the coordinator layout when the sheet expands. On collapse it
 * hides the layout and tells the shared view model and the container that the sheet has closed.
 * Slide offsets and dragging are only logged.
 */
package app.creator.bottomsheet

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.brivetia.creatortool.view.CreatorToolBottomContainer
import com.brivetia.creatortool.vm.CreatorToolSharedVM
import com.brivetia.log.VLog

class SheetStateCallback(
    private val coordinatorLayout: CoordinatorLayout?,
    private val tag: String,
    private val viewModel: CreatorToolSharedVM,
    private val container: CreatorToolBottomContainer
) : BottomSheetBehavior.BottomSheetCallback() {

    private var state = BottomSheetBehavior.STATE_COLLAPSED

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        VLog.v(tag, "ScrollBehavior slide offset: $slideOffset")
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        when (newState) {
            // The !! throws if the callback was built with a null layout; both the expanded and
            // collapsed events dereference it.
            BottomSheetBehavior.STATE_EXPANDED -> coordinatorLayout!!.visibility = View.VISIBLE
            BottomSheetBehavior.STATE_DRAGGING -> VLog.d(tag, "Scroll dragging")
            BottomSheetBehavior.STATE_COLLAPSED -> {
                coordinatorLayout!!.visibility = View.GONE
                VLog.d(tag, "Behavior closed - calling close event handlers")
                viewModel.bottomSheetToggle(false)
                container.switchBackground(false)
            }
            else -> {}
        }
        // Records every reported state, including ones such as settling or hidden that the when
        // ignores.
        state = newState
    }
}
