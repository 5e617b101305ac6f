/*
 * Sets up a bottom sheet once the root view has window insets: half-expanded ratio 0.6, an
 * expanded offset derived from screen height, zero peek height and hideable. It then hands the
 * sheet to BottomSheetHelper to collapse and hide. It stops early if the fragment's view is
 * detached or no insets exist yet.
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

class RefVideoFragmentInsetsRunnable(
    private val baseFragment: BaseFragment<*>,
    private val rootView: View,
    private val behavior: BottomSheetBehavior<*>?,
    private val offset: Int,
    private val vm: CreatorToolSharedVM,
    private val container: CreatorToolBottomContainer?,
) : Runnable {
    override fun run() {
        if (!baseFragment.isViewAttached()) return
        val rootWindowInsets = ViewCompat.getRootWindowInsets(rootView) ?: return
        val navTop = rootWindowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).top
        val screenHeight = ScreenUtils.getScreenHeight(baseFragment.requireContext())
        behavior?.halfExpandedRatio = 0.6f
        // Keep the expanded sheet at least 50px below the top system bar
        val expanded = (screenHeight - offset - navTop - 100).coerceAtLeast(navTop + 50)
        behavior?.expandedOffset = expanded
        behavior?.peekHeight = 0
        behavior?.isHideable = true
        // container must be non-null here, or this throws.
        BottomSheetHelper.collapseAndHide(behavior, vm, container!!)
    }
}
