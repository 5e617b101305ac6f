/*
 * An activity base class whose onCreate sets the binding root as content, optionally adjusts
 * insets, then calls the four init hooks.
 */
package com.brivetia.base.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewbinding.ViewBinding
import com.brivetia.utils.mvvm.v.ViewModelUtils

/**
 * ViewBinding Activity 基类：onCreate 中设置 [mBinding] 的根视图，再依次调用
 * initView、initListener、initObserver、initData。
 */
open class BaseFrameActivity<VB : ViewBinding> : AppCompatActivity() {

    val mContext by lazy { this }

    /**
     * Lazy, so the binding is created on the first read, which is normally the setContentView call
     * in onCreate.
     */
    val mBinding: VB by lazy { initViewBinding() }

    /** 未重写时按泛型参数反射创建 */
    open fun initViewBinding(): VB = ViewModelUtils.createViewBinding<VB>(this, 0)!!

    /** 沉浸式：内容绘制到状态栏下方，只保留左右和底部的系统栏边距 */
    open fun isImmersiveStatusBar(): Boolean = false

    open fun initView() {}

    open fun initListener() {}

    open fun initObserver() {}

    open fun initData() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        // Immersive mode sets the top padding to 0 so content draws under the status bar. Side and
        // bottom bars still pad the root.
        if (isImmersiveStatusBar()) {
            ViewCompat.setOnApplyWindowInsetsListener(mBinding.root) { view, insets ->
                val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                view.setPadding(bars.left, 0, bars.right, bars.bottom)
                insets
            }
        }
        // Views are prepared first and data last, so initData runs after listeners and observers
        // are in place.
        initView()
        initListener()
        initObserver()
        initData()
    }
}
