/*
 * Click listener that collapses the bottom sheet by handing its behavior, shared view model and
 * container straight to BottomSheetHelper.collapseAndHide.
 */
package app.creator.bottomsheet

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.brivetia.creatortool.view.CreatorToolBottomContainer
import com.brivetia.creatortool.vm.CreatorToolSharedVM

class BottomSheetClickListener(
    private val behavior: BottomSheetBehavior<*>?,
    private val viewModel: CreatorToolSharedVM,
    private val container: CreatorToolBottomContainer?
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The !! throws NullPointerException when the listener was built with a null container.
        BottomSheetHelper.collapseAndHide(behavior, viewModel, container!!)
    }
}
