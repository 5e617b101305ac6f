/*
 * Provides a generic base activity whose view binding and view model are built lazily through
 * ViewModelUtils, with index 0 for the binding and 1 for the view model. onCreate calls the open
 * hooks in a fixed order and attaches the binding's root as content between them, so subclasses
 * override only the steps they need. setScreenPadding pads the root with system bar insets on
 * chosen edges.
 */
package com.brivetia.utils.mvvm.v

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding

open class BaseFrameActivity<VB : ViewBinding, VM : ViewModel> : AppCompatActivity() {
    val mContext by lazy { this }

    val mBinding: VB by lazy {
        // The !! makes first access throw if ViewModelUtils returns null.
        ViewModelUtils.createViewBinding<VB>(this, 0)!!
    }

    val mViewModel: VM by lazy {
        ViewModelUtils.createViewModel(this, 1)
    }

    open fun init(savedInstanceState: Bundle?) {

    }

    open fun beforeOnContentView(savedInstanceState: Bundle?) {

    }

    open fun setStatusBar() {

    }

    open fun initView() {

    }

    open fun initListener() {

    }

    open fun initObserver() {

    }

    open fun initData() {

    }

    //处理全面屏
    private fun immersiveStatusBar() {
        // 使用 ViewCompat 设置视图内边距效果
        ViewCompat.setOnApplyWindowInsetsListener(mBinding.root) { view, insets ->
            // 获取系统栏的边距，顶部不留padding
            val systemInset = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            var bottomPadding = systemInset.bottom
            view.setPadding(systemInset.left,0, systemInset.right, bottomPadding)
            insets
        }
    }

    fun setScreenPadding(
        top: Boolean = false,
        left: Boolean = false,
        right: Boolean = false,
        bottom: Boolean = false
    ) {
        // Padding is recomputed on every insets dispatch, and a later call replaces this listener.
        ViewCompat.setOnApplyWindowInsetsListener(mBinding.root) { view, insets ->
            // 获取系统栏的边距，按参数决定各边padding
            val systemInset = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Each edge takes its inset only when requested: left=true with a 24px inset gives 24,
            // otherwise 0.
            val leftPadding = if (left) systemInset.left else 0
            val rightPadding = if (right) systemInset.right else 0
            val topPadding = if (top) systemInset.top else 0
            val bottomPadding = if (bottom) systemInset.bottom else 0
            view.setPadding(leftPadding, topPadding, rightPadding, bottomPadding)
            insets
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the layout is attached, so window setup can happen first.
        beforeOnContentView(savedInstanceState)
        setContentView(mBinding.root)
        init(savedInstanceState)
        setStatusBar()
        initView()
        initListener()
        initObserver()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
