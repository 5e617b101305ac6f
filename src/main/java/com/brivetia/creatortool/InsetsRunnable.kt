/*
 * Configures a bottom sheet once the view's window insets are available, then collapses and hides
 * it through BottomSheetHelper. It returns early if the fragment's view is detached or the root
 * insets are not yet available. If the behavior is null, its settings are skipped but
 * collapseAndHide is still called.
 */
package com.brivetia.creatortool

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.creator.bottomsheet.BottomSheetHelper
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.brivetia.base.ui.BaseFragment
import com.brivetia.creatortool.view.CreatorToolBottomContainer
import com.brivetia.creatortool.vm.CreatorToolSharedVM
import com.brivetia.utils.ScreenUtils
import kotlin.math.max

class InsetsRunnable(
    private val fragment: BaseFragment<*>,
    private val view: View,
    private val behavior: BottomSheetBehavior<*>?,
    private val offset: Int,
    private val vm: CreatorToolSharedVM,
    private val container: CreatorToolBottomContainer
) : Runnable {
    override fun run() {
        if (!fragment.isViewAttached()) return
        val rootWindowInsets = ViewCompat.getRootWindowInsets(view) ?: return
        val insets = rootWindowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        val screenHeight = ScreenUtils.getScreenHeight(fragment.requireContext())
        behavior?.halfExpandedRatio = 0.6f
        // Expanded sheet stays at least 50px below the status bar
        behavior?.expandedOffset = max(screenHeight - offset - insets.top - 100, insets.top + 50)
        // Zero peek height together with isHideable lets the sheet be hidden completely instead of
        // left peeking.
        behavior?.peekHeight = 0
        behavior?.isHideable = true
        BottomSheetHelper.collapseAndHide(behavior, vm, container)
    }
}
