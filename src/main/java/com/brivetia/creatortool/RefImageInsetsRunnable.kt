/*
 * Sets up the reference bottom sheet once window insets are known. It fixes the half-expanded
 * ratio at 0.6, sets the expanded offset from the screen height, the given offset and the top
 * system-bar inset, and makes the sheet hideable with no peek height. It then collapses and hides
 * the sheet through BottomSheetHelper.
 */
package com.brivetia.creatortool

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.brivetia.base.ui.BaseFragment
import com.brivetia.creatortool.view.CreatorToolBottomContainer
import com.brivetia.creatortool.vm.CreatorToolSharedVM
import com.brivetia.utils.ScreenUtils
import app.creator.bottomsheet.BottomSheetHelper
import kotlin.math.max

internal class RefImageInsetsRunnable(
    private val fragment: BaseFragment<*>,
    private val view: View,
    private val behavior: BottomSheetBehavior<*>?,
    private val offset: Int,
    private val vm: CreatorToolSharedVM,
    private val container: CreatorToolBottomContainer?
) : Runnable {
    override fun run() {
        // Returns without changes when the fragment's view is detached or the root insets are not
        // yet available.
        if (!fragment.isViewAttached) return
        val insets = ViewCompat.getRootWindowInsets(view)?.getInsets(WindowInsetsCompat.Type.systemBars()) ?: return
        val screenHeight = ScreenUtils.getScreenHeight(fragment.requireContext())
        behavior?.halfExpandedRatio = 0.6f
        // With a screen of 2400, an offset of 800 and a top inset of 80, the result is 1420. If
        // the result fell below the top inset plus 50 (here 130), that floor would keep the sheet
        // below the status bar.
        val expandedOffset = max(screenHeight - offset - insets.top - 100, insets.top + 50)
        behavior?.expandedOffset = expandedOffset
        behavior?.peekHeight = 0
        behavior?.isHideable = true
        BottomSheetHelper.collapseAndHide(behavior, vm, container!!)
    }
}
