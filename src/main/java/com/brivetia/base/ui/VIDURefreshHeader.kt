/*
 * Pull-to-refresh header for SmartRefreshLayout that shows a single spinning image. The layout
 * calls onStartAnimator to start the spin and onFinish to clear it. The RotateAnimation is built
 * once and reused on later refreshes. Other callbacks do nothing. The header moves with the
 * content (Translate), does not allow horizontal drag and turns down auto-open.
 */
package com.brivetia.base.ui

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle
import com.brivetia.base.ui.databinding.RefreshHeaderLoadingBinding

/**
 * 自定义刷新头部视图
 * 
 * 特性：
 * - 自定义旋转加载动画
 * - 不自动展开
 */
class VIDURefreshHeader @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), RefreshHeader {

    /** 视图绑定 */
    private var binding: RefreshHeaderLoadingBinding? = null
    
    /** 旋转动画 */
    var rotateAnimation: RotateAnimation? = null

    init {
        // Inflating with attachToRoot true puts the layout's children inside this FrameLayout, so
        // bind(this) can find them on this view.
        LayoutInflater.from(context).inflate(R.layout.refresh_header_loading, this, true)
        binding = RefreshHeaderLoadingBinding.bind(this)
    }

    /**
     * 启动加载动画
     * 创建360度无限旋转动画
     */
    fun startLoadingAnimation() {
        // The animation is built only on the first call. It turns once around the image's centre,
        // at half its own width and height, every 1000 ms and restarts forever until cleared.
        if (rotateAnimation == null) {
            rotateAnimation =
                RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
                    duration = 1000
                }
            rotateAnimation?.repeatCount = Animation.INFINITE
            rotateAnimation?.repeatMode = Animation.RESTART
        }
        // Does nothing if the binding is null. Starting the animation on the image replaces any
        // animation already running there.
        binding?.ivRefreshHeaderLoading?.startAnimation(rotateAnimation)
    }

    /**
     * 停止加载动画
     * 清除旋转动画效果
     */
    fun stopLoadingAnimation() {
        // Only clears the animation from the image. rotateAnimation stays set, so the next refresh
        // reuses it.
        binding?.ivRefreshHeaderLoading?.clearAnimation()
    }

    // 实现 RefreshHeader 接口方法

    /**
     * 刷新状态变化回调
     *
     * @param refreshLayout 刷新布局
     * @param oldState 原有状态
     * @param newState 新状态
     */
    override fun onStateChanged(
        refreshLayout: RefreshLayout,
        oldState: RefreshState,
        newState: RefreshState
    ) {
        // 不需要自定义状态变化
    }

    /**
     * 拖拽中事件回调
     */
    override fun onMoving(
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        height: Int,
        maxDragHeight: Int
    ) {
        // 不处理拖拽过程
    }

    /**
     * 松开手指的回调
     */
    override fun onReleased(
        refreshLayout: RefreshLayout,
        height: Int,
        maxDragHeight: Int
    ) {

    }

    /**
     * 开启动画的回调
     */
    override fun onStartAnimator(
        refreshLayout: RefreshLayout,
        height: Int,
        maxDragHeight: Int
    ) {
        // 开启加载动画
        startLoadingAnimation()
    }

    /**
     * 刷新结束回调
     * @return 固定返回0
     */
    override fun onFinish(
        refreshLayout: RefreshLayout,
        success: Boolean
    ): Int {
        // 清除动画
        stopLoadingAnimation()
        // Returning 0 asks SmartRefreshLayout for no extra delay after the finish, whether or not
        // the refresh succeeded.
        return 0
    }

    /**
     * 横向拖拽回调，不做处理
     */
    override fun onHorizontalDrag(
        percentX: Float,
        offsetX: Int,
        offsetMax: Int
    ) {

    }

    /**
     * 初始化回调，不做处理
     */
    override fun onInitialized(
        kernel: RefreshKernel,
        height: Int,
        maxDragHeight: Int
    ) {

    }

    /**
     * 头部的显示样式：平移
     */
    override fun getSpinnerStyle(): SpinnerStyle = SpinnerStyle.Translate

    /**
     * 返回头部视图本身
     */
    override fun getView() = this

    /**
     * 不支持横向拖拽
     */
    @SuppressLint("RestrictedApi")
    override fun isSupportHorizontalDrag() = false

    /**
     * 设置主题颜色，不做处理
     */
    @SuppressLint("RestrictedApi")
    override fun setPrimaryColors(@ColorInt vararg colors: Int) {

    }

    /**
     * 不自动打开
     */
    override fun autoOpen(duration: Int, dragRate: Float, animationOnly: Boolean): Boolean {
        // Always returns false, so the layout's requests to auto-open this header are refused.
        return false
    }
}
