/*
 * A generic Fragment base that supplies a lazily created ViewModel and ViewBinding through
 * ViewModelUtils, builds one cached root view, and runs the subclass hooks in a fixed order.
 * onCreateView keeps the first root view in rootView and returns it on every later call.
 * onViewCreated is guarded by isInitialize, so init, initView, initListener, initObserver and
 * initData run once per fragment instance, in that order. Visibility comes from both hide/show and
 * pause/resume and is reported through onVisibleChanged. onResume also starts initLazyData once.
 */
package com.brivetia.utils.mvvm.v

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding

/**
 * MVVM + ViewBinding 开发用的 Fragment 基类
 */

open class BaseFrameFragment<VM : ViewModel, VB : ViewBinding> : Fragment() {

    /**
     * 根视图
     */
    var rootView: View? = null

    /**
     * 是否执行了初始化方法
     */
    private var isInitialize = false

    /**
     * 懒加载-是否第一次执行
     */
    private var isFirst = true

    /**
     * 当前Fragment的Context
     */
    val mContext by lazy { requireContext() }

    /**
     * 当前fragment附加主Activity
     */
    val mActivity by lazy { this.activity }

    /**
     * fragment对应关联的Viewmodel
     */
    val mViewModel: VM by lazy {
        ViewModelUtils.createViewModel(
            this, 0
        )
    }

    /**
     * 对应的Activity的ViewModel
     */
    val mActivityViewModel: VM by lazy {
        ViewModelUtils.createActivityViewModel(
            this, 0
        )
    }

    /**
     * fragment对应Viewbinding
     */
    val mBinding: VB by lazy {
        // The !! throws if createViewBinding returns null. onCreateView falls back to
        // mBinding.root, and both inset helpers attach to it, so touching any of these creates the
        // binding even when initLayout supplied another view.
        ViewModelUtils.createViewBinding<VB>(
            this, 1
        )!!
    }

    /**
     * fragment是否可见
     */
    var isFragmentVisible: Boolean = false

    /**
     * 当前位置是否Hini->显示或者隐形
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hidden true reports invisible and false reports visible, whatever the resume state.
        isFragmentVisible = !hidden
        //不在最前端显示 相当于调用了onPause();
        if (hidden) {
            //不可见==add.hide
            onVisibleChanged(false)
        } else {
            //可见==add.show
            onVisibleChanged(true)
        }
    }

    /**
     * 未被隐藏时标记为不可见
     */
    override fun onPause() {
        super.onPause()
        // A hidden fragment skips this, because onHiddenChanged already reported it invisible.
        if (!isHidden) {
            isFragmentVisible = false
            onVisibleChanged(false)
        }
    }

    /**
     * 未被隐藏时标记为可见，并在第一次执行时进行懒加载
     */
    override fun onResume() {
        super.onResume()
        if (!isHidden) { //不在最前端显示 相当于调用了onResume();
            isFragmentVisible = true
            onVisibleChanged(true)
        }
        //懒加载-第一次执行
        if (isFirst) {
            // This runs on the first resume even while the fragment is hidden. isFirst is never
            // reset, so initLazyData fires once per instance.
            initLazyData()
            isFirst = false
        }
    }

    /**
     * 显示控制
     */
    open fun onVisibleChanged(visible: Boolean) {
    }

    /**
     * 懒加载操作
     * 只走一次
     */
    open fun initLazyData() {

    }

    /**
     * 页面初始化，在 onViewCreated 中首次调用
     */
    open fun init() {
    }

    /**
     * 布局:加载绑定的Layout布局，xml形式或者Viewbinding形式
     * null 默认绑定ViewBinding的根View
     */
    open fun initLayout(): Any? {
        return null
    }

    /**
     * 创建FragmentView调用，将ViewBinding的根View返回
     * 加载传入的layout布局 or 默认是viewbinding 根目录 或者view
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // rootView outlives onDestroyView, so a view recreated from the back stack is the same
        // instance, with its earlier state and listeners.
        if (rootView != null) {
            return rootView
        }
        // A View is used as is, and an Int is treated as a layout resource id. It is inflated with
        // attachToRoot false, so the container only supplies layout params. Null and any other
        // type fall back to the binding root.
        val layout = initLayout()
        if (layout is View) {
            rootView = layout
        } else if (layout is Int) {
            rootView = LayoutInflater.from(context).inflate(layout, container, false)
        } else {
            rootView = mBinding.root
        }
        return rootView
    }

    /**
     * 是否沉浸式状态栏，默认否
     */
    open fun isImmersiveStatusBar(): Boolean? {
        return null
    }

    /**
     * onViewCreated 执行且view不为null的时候执行该方法
     * 确保执行一次即可
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // isInitialize is never cleared, so a recreated view does not run the init hooks again.
        if (isInitialize) {
            return
        }
        isInitialize = true
        // The nullable result is compared with true, so both null and false skip the inset
        // handling.
        if (isImmersiveStatusBar() == true) {
            immersiveStatusBar()
        }
        init()
        initView()
        initListener()
        initObserver()
        initData()
    }

    /**
     * 界面显示相关操作
     */
    open fun initView() {

    }

    /**
     * 列表监听事件
     */
    open fun initListener() {

    }

    /**
     * 监听数据变化
     */
    open fun initObserver() {

    }

    /**
     * 真实数据加载操作
     */
    open fun initData() {

    }

    /**
     * 生命周期: 在fragment销毁时，Fragment的视图被移除，在这个方法中做一些view相关的操作
     */
    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * 强制置空根视图
     */
    override fun onDestroy() {
        // rootView is released before super.onDestroy, and only here, not in onDestroyView.
        rootView = null
        super.onDestroy()
    }

    /**
     * 设置view的PadingView
     */
    fun setScreenPadding(
        padLeft: Boolean = false,
        padTop: Boolean = false,
        padRight: Boolean = false,
        padBottom: Boolean = false
    ) {
        // Each flag picks that side's system-bar inset or 0, so sides that were not requested lose
        // any existing padding. For example, padTop alone with a 63px status bar gives padding (0,
        // 63, 0, 0). The insets are returned unconsumed, so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(mBinding.root) { v, insets ->
            val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())

            v.updatePadding(
                left = if (padLeft) systemBarsInsets.left else 0,
                top = if (padTop) systemBarsInsets.top else 0,
                right = if (padRight) systemBarsInsets.right else 0,
                bottom = if (padBottom) systemBarsInsets.bottom else 0,
            )

            insets
        }
    }

    /**
     * 沉浸式状态栏 推荐使用
     */
    private fun immersiveStatusBar() {
        // A view holds one insets listener. Because this runs before init, a setScreenPadding call
        // from init replaces it. Top is forced to 0 so content draws under the status bar.
        ViewCompat.setOnApplyWindowInsetsListener(mBinding.root) { root, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Apply the insets as padding to the view. This solution sets only the
            // bottom, left, and right dimensions.
            root.updatePadding(
                left = insets.left,
                right = insets.right,
                bottom = insets.bottom,
                top = 0
            )

            // Return CONSUMED if you don't want the window insets to keep being
            // passed down to descendant views.
            windowInsets
        }
    }

    /**
     * 使用findViewById 查找Fragment视图中的控件
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findViewById(id: Int): T {
        // The cast is unchecked, so a wrong T fails where the caller uses the result, not here.
        return view?.findViewById<View>(id) as T
    }
}
