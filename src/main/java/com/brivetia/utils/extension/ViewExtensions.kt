/*
 * Helpers for Android Views: chainable height and margin setters, three click-listener variants,
 * alpha tied to the enabled state, and rounded outline clipping. The margin setters take the
 * View's LayoutParams, change one margin only on the listed LayoutParams types, and assign them
 * back. setDelayedClickListener stores its interval under one View tag and isClickAllowed keeps
 * the last accepted time under another, while setSafeClickListener keeps its time inside the
 * listener.
 */
package com.brivetia.utils.extension

import android.graphics.Outline
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.brivetia.utils.R

/**
 * View 常用扩展：高度与外边距调整、点击节流、启用态透明度和圆角裁切。
 * 注意：设置高度/外边距的方法返回原 View 以支持链式调用；点击节流的时间戳与间隔保存在 View 的 Tag 中。
 */

/**
 * 点击节流使用的 Tag，以资源 id 作为唯一键
 */
private val lastClickTimeTagId = R.id.tag_id_trigger_delay
/**
 * Both tags hold Long values; a non-Long object stored under either id makes the cast in
 * isClickAllowed throw.
 */
private val clickDelayTagId = R.id.tag_id_trigger_last_time

/**
 * 设置 View 高度并返回当前 View 便于链式调用。
 * 注意：View 没有 LayoutParams 时会新建一个宽 MATCH_PARENT、高 WRAP_CONTENT 的 LayoutParams。
 */
fun View.setViewHeight(height: Int): View {
    val params = layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    params.height = height
    // Assigning the object back, even when it is the same instance, makes the View request a new
    // layout with the new height.
    layoutParams = params
    return this
}

/**
 * 动态调整右边距，支持 LinearLayout/RecyclerView/RelativeLayout/FrameLayout/Toolbar/ConstraintLayout 的 LayoutParams。
 * 注意：其他类型的 LayoutParams 会抛出 ClassCastException。
 */
fun View.setRightMargin(rightMargin: Int): View {
    // A View with no LayoutParams gets plain ViewGroup.LayoutParams, which matches none of the
    // branches, so the call then throws.
    val params = layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    when (params) {
        is LinearLayout.LayoutParams -> params.rightMargin = rightMargin
        is RecyclerView.LayoutParams -> params.rightMargin = rightMargin
        is RelativeLayout.LayoutParams -> params.rightMargin = rightMargin
        is FrameLayout.LayoutParams -> params.rightMargin = rightMargin
        is Toolbar.LayoutParams -> params.rightMargin = rightMargin
        is androidx.appcompat.widget.Toolbar.LayoutParams -> params.rightMargin = rightMargin
        is ConstraintLayout.LayoutParams -> params.rightMargin = rightMargin
        else -> throw ClassCastException("未实现需要添加")
    }
    layoutParams = params
    return this
}

/**
 * 判定当前点击是否已超过设定的节流时间，未超过时返回 false 防止重复触发。
 * 注意：点击时间戳保存在 View 的 Tag 中，删除或覆盖 Tag 可能导致节流逻辑失效。
 */
fun View.isClickAllowed(): Boolean {
    // With no stored interval 600 ms is used, and with no stored time 0 is used, so the first
    // click is let through.
    val delay = getTag(clickDelayTagId) as Long? ?: 600L
    val lastClickTime = getTag(lastClickTimeTagId) as Long? ?: 0L
    val currentTime = System.currentTimeMillis()
    // Example: with an interval of 600 and a last accepted click at 10000, a click at 10400 gives
    // 400, which is below 600, so it is refused; a click at 10600 passes and becomes the new last
    // time.
    if (currentTime - lastClickTime >= delay) {
        // Only accepted clicks update the timestamp, so refused clicks never extend the wait.
        setTag(lastClickTimeTagId, currentTime)
        return true
    }
    return false
}

/**
 * 动态调整左边距，与 setRightMargin 同理，支持相同的布局类型。
 */
fun View.setLeftMargin(leftMargin: Int): View {
    // Uses the same LayoutParams rules as setRightMargin, including the throw when the View has no
    // LayoutParams.
    val params = layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    when (params) {
        is LinearLayout.LayoutParams -> params.leftMargin = leftMargin
        is RecyclerView.LayoutParams -> params.leftMargin = leftMargin
        is RelativeLayout.LayoutParams -> params.leftMargin = leftMargin
        is FrameLayout.LayoutParams -> params.leftMargin = leftMargin
        is Toolbar.LayoutParams -> params.leftMargin = leftMargin
        is androidx.appcompat.widget.Toolbar.LayoutParams -> params.leftMargin = leftMargin
        is ConstraintLayout.LayoutParams -> params.leftMargin = leftMargin
        else -> throw ClassCastException("未实现需要添加")
    }
    layoutParams = params
    return this
}

/**
 * 防重复点击：两次触发间隔不少于 500ms，基于 SystemClock.elapsedRealtime() 计时。
 */
fun View.setSafeClickListener(clickAction: (View) -> Unit){
    // The timestamp lives in this closure, so every call starts fresh and replacing the listener
    // discards it; elapsedRealtime does not change when the wall clock is adjusted.
    var lastClickTime = 0L
    this.setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime >= 500) {
            lastClickTime = now
            clickAction.invoke(it)
        }
    }
}

/**
 * 设置顶部外边距，支持与 setRightMargin 相同的布局类型
 */
fun View.setTopMargin(topMargin: Int): View {
    val params = layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    when (params) {
        is LinearLayout.LayoutParams -> params.topMargin = topMargin
        is RecyclerView.LayoutParams -> params.topMargin = topMargin
        is RelativeLayout.LayoutParams -> params.topMargin = topMargin
        is FrameLayout.LayoutParams -> params.topMargin = topMargin
        is Toolbar.LayoutParams -> params.topMargin = topMargin
        is androidx.appcompat.widget.Toolbar.LayoutParams -> params.topMargin = topMargin
        is ConstraintLayout.LayoutParams -> params.topMargin = topMargin
        else -> throw ClassCastException("未实现需要添加")
    }
    layoutParams = params
    return this
}

/**
 * 调整底部边距，适用于 Linear、Recycler、Relative、FrameLayout、Toolbar 和 ConstraintLayout。
 */
fun View.setBottomMargin(bottomMargin: Int): View {
    val params = layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    when (params) {
        is LinearLayout.LayoutParams -> params.bottomMargin = bottomMargin
        is RecyclerView.LayoutParams -> params.bottomMargin = bottomMargin
        is RelativeLayout.LayoutParams -> params.bottomMargin = bottomMargin
        is FrameLayout.LayoutParams -> params.bottomMargin = bottomMargin
        is Toolbar.LayoutParams -> params.bottomMargin = bottomMargin
        is androidx.appcompat.widget.Toolbar.LayoutParams -> params.bottomMargin = bottomMargin
        is ConstraintLayout.LayoutParams -> params.bottomMargin = bottomMargin
        else -> throw ClassCastException("未实现需要添加")
    }
    layoutParams = params
    return this
}

/**
 * 借助 ViewOutlineProvider 裁切出圆角矩形，无需依赖额外的背景 Drawable。
 */
fun View.clipToRoundedOutline(radius: Int) {
    this.clipToOutline = true
    this.outlineProvider = object : ViewOutlineProvider() {
        /**
         * 根据当前宽高计算矩形轮廓，确保View始终按指定圆角裁切
         */
        override fun getOutline(view: View, outline: Outline) {
            outline.setRoundRect(0, 0, view.width, view.height, radius.toFloat())
        }
    }
}

/**
 * 根据启用状态联动透明度：启用时不透明，禁用时使用指定透明度。
 */
fun View.setEnabledWithAlpha(enabled: Boolean, alpha: Float = 0.6f) {
    isEnabled = enabled
    // Example: setEnabledWithAlpha(false) gives alpha 0.6, setEnabledWithAlpha(false, 0.3f) gives
    // 0.3, and any enabled call resets alpha to 1.0.
    this.alpha = if (enabled) 1.0f else alpha
}

/**
 * 设置带节流的点击监听，两次触发间隔不少于 delayMillis。
 * 注意：间隔保存在 View 的 Tag 中，由 isClickAllowed 读取。
 */
fun View.setDelayedClickListener(
    delayMillis: Long = 600,
    block: (View) -> Unit
) {
    // The interval is stored before the listener is set, so the first isClickAllowed call reads
    // it; the last-time tag is left as it is, so a View that already accepted a click keeps that
    // time.
    setTag(clickDelayTagId, delayMillis)
    setOnClickListener { clickedView ->
        if (clickedView.isClickAllowed()) {
            block.invoke(clickedView)
        }
    }
}

/**
 * 设置点击监听，把被点击的 View 传给回调
 */
fun View.setClickListener(
    block: (View) -> Unit
) {
    // Each click goes straight to block with no throttling.
    setOnClickListener { view ->
        block.invoke(view)
    }
}
