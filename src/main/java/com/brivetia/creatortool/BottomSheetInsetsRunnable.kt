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

/**
 * BottomSheet 窗口 Inset 应用 Runnable
 * 
 * 视图仍附着时获取系统栏 Inset，
 * 并据此设置 BottomSheetBehavior 的半展开比例、展开偏移量、折叠高度与可隐藏属性。
 *
 * @param fragment 宿主的 Fragment
 * @param view 目标 View（用于获取 WindowInsets）
 * @param behavior BottomSheetBehavior 实例
 * @param bottomOffset 底部偏移量，用于计算展开位置
 * @param vm CreatorToolSharedVM 实例
 * @param container CreatorToolBottomContainer 实例
 */
class BottomSheetInsetsRunnable(
    private val fragment: BaseFragment<*>,
    private val view: View,
    private val behavior: BottomSheetBehavior<*>?,
    private val bottomOffset: Int,
    private val vm: CreatorToolSharedVM,
    private val container: CreatorToolBottomContainer
) : Runnable {
    
    override fun run() {
        // The runnable may run after the view is gone. Returning here keeps requireContext and the
        // behavior from being touched on a detached fragment.
        if (!fragment.isViewAttached()) {
            return
        }
        
        // 获取系统窗口 Inset
        val rootWindowInsets = ViewCompat.getRootWindowInsets(view)
        // Insets are null until the view is attached to a window. In that case no sheet setting is
        // changed.
        if (rootWindowInsets == null) {
            return
        }
        
        val systemBars = rootWindowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        val requireContext = fragment.requireContext()
        // Example: with screen 2400, bottomOffset 800 and top bar 80, the offset is max(1420, 130)
        // = 1420. On short screens the floor keeps the sheet 50 px below the bar.
        val screenHeight = ScreenUtils.getScreenHeight(requireContext)

        // 设置半展开比例
        behavior?.setHalfExpandedRatio(0.6f)
        
        // 计算展开偏移量：取 屏幕高度 - 底部偏移 - 顶部系统栏高度 - 100 与 顶部系统栏高度 + 50 中的较大值
        val expandedOffset = max(
            screenHeight - bottomOffset - systemBars.top - 100,
            systemBars.top + 50
        )
        
        // 设置展开偏移量
        behavior?.setExpandedOffset(expandedOffset)
        
        // 设置折叠高度为 0
        behavior?.setPeekHeight(0)
        
        // 设置可隐藏
        behavior?.setHideable(true)
        
        // This is called last so it runs after peek height 0 and hideable have just been applied.
        BottomSheetHelper.collapseAndHide(behavior, vm, container)
    }
}
