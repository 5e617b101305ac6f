/*
 * Base fragment that holds a ViewBinding for the life of the fragment's view and logs each
 * lifecycle step. It also tracks whether the fragment is visible and tells subclasses through
 * onVisibleChanged. In onViewCreated it calls initView, initListener and initObserver, then
 * initData, but initData runs only the first time. initLazyData runs later, on the first onResume.
 * mBinding can be used only between onCreateView and onDestroyView.
 */
package com.brivetia.base.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import com.brivetia.log.VLog
import com.brivetia.utils.AppInitializer
import com.brivetia.utils.mvvm.v.ViewModelUtils

/**
 * VIDU项目Fragment基类
 *
 * 功能特性：
 * - 生命周期日志记录
 * - 支持懒加载机制
 * - 集成可见状态回调
 * - 使用ViewBinding（未提供时通过反射创建）
 */
open class BaseBindingFragment<VB : ViewBinding> : Fragment() {
    /** 视图绑定实例 */
    private var _binding: VB? = null

    /** 首次创建标志 */
    private var isFirst = true

    /** 初始化数据完成标志 */
    private var isInitialize = false

    /** 当前是否可见 */
    var isFragmentVisible = false

    companion object {
        private const val TAG = "BaseFrameFragment2"
    }

    /**
     * Runs once per fragment instance, on the first onResume. By then onViewCreated has already
     * run initView, initListener, initObserver and initData.
     */
    open fun initLazyData() {}

    /**
     * Gets true on resume and false on pause, but only while the fragment is not hidden. It also
     * gets the new state on each hide or show, so the same value can arrive twice in a row.
     */
    open fun onVisibleChanged(visible: Boolean) {
        // Intentionally empty - override in subclasses
    }

    /**
     * Return a binding here to skip the ViewModelUtils fallback in onCreateView. Returning null
     * selects that fallback.
     */
    open fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): VB? = null

    /**
     * 获取绑定实例
     */
    @Suppress("UNCHECKED_CAST")
    val mBinding
        get() = _binding!!

    /**
     * 获取上下文
     */
    val mContext: Context by lazy { requireContext() }

    /**
     * 获取Activity实例
     */
    val mActivity: FragmentActivity? by lazy { activity }

    /**
     * 检查视图是否有效
     */
    val isViewAttached: Boolean
        get() = isAdded && !isDetached && context != null

    /**
     * 初始化视图组件
     */
    open fun initView() {
        // Intentionally empty - override in subclasses
    }

    /**
     * 初始化数据
     */
    open fun initData() {
        // Intentionally empty - override in subclasses
    }

    /**
     * 初始化监听器
     */
    open fun initListener() {
        // Intentionally empty - override in subclasses
    }

    /**
     * 初始化观察者
     */
    open fun initObserver() {
        // Intentionally empty - override in subclasses
    }

    /**
     * 生命周期日志记录
     */
    private fun logLifecycle(lifecycleEvent: String) {
        AppInitializer.recordFragment("${javaClass.simpleName}: $lifecycleEvent")
        VLog.d(TAG, "${javaClass.simpleName}: $lifecycleEvent")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        logLifecycle("onAttach")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logLifecycle("onCreate")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // A binding from the subclass is used first. Otherwise ViewModelUtils supplies one, and if
        // that is null too, the !! throws before any view is returned.
        _binding = initViewBinding(inflater, container)
            ?: ViewModelUtils.createViewBinding<VB>(this, 0)!!
        logLifecycle("onCreateView")
        return mBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        logLifecycle("onDestroy")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the field so the fragment holds no destroyed views. mBinding throws from here
        // until the next onCreateView.
        _binding = null
        logLifecycle("onDestroyView")
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hide and show do not pause the fragment, so visibility is tracked here instead.
        isFragmentVisible = !hidden
        onVisibleChanged(!hidden)
    }

    override fun onPause() {
        super.onPause()

        // onHiddenChanged already marked a hidden fragment as invisible, so pausing skips sending
        // a second false.
        if (!isHidden) {
            isFragmentVisible = false
            onVisibleChanged(false)
        }
        logLifecycle("onPause")
    }

    override fun onResume() {
        super.onResume()
        if (!isHidden) {
            isFragmentVisible = true
            onVisibleChanged(true)
        }
        // isFirst belongs to the instance, not the view. Coming back from the back stack recreates
        // the view but does not run initLazyData again.
        if (isFirst) {
            // 首次 onResume 时加载数据
            initLazyData()
            isFirst = false
        }
        logLifecycle("onResume")
    }

    override fun onStop() {
        super.onStop()
        logLifecycle("onStop")
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // 视图初始化
        initView()
        // 监听事件
        initListener()
        // 观察数据
        initObserver()

        // initData runs only on the first view creation. The three calls above run again every
        // time the view is recreated.
        if (!isInitialize) {
            isInitialize = true
            // 初始化数据
            initData()
        }
        logLifecycle("onViewCreated")
    }

    /**
     * 根据视图ID查找子视图
     */
    fun <T : View> findViewById(id: Int): T = view?.findViewById(id)!!

    /**
     * 根据系统栏的insets设置顶部/底部内边距
     */
    fun setScreenPadding(
        applyTop: Boolean = false,
        applyBottom: Boolean = true,
    ) {
        // Call only while the binding exists, because mBinding throws otherwise. Left and right
        // padding are always set to 0. For example, with applyTop false, applyBottom true and a
        // 48px bottom bar, the padding becomes (0, 0, 0, 48).
        ViewCompat.setOnApplyWindowInsetsListener(mBinding.root) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(
                0,
                if (applyTop) systemBars.top else 0,
                0,
                if (applyBottom) systemBars.bottom else 0,
            )
            // Returns the insets without consuming them, so child views still receive them.
            insets
        }
    }
}
