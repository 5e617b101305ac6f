/*
 * Gives subclasses a ViewBinding-backed fragment with fixed setup hooks. onCreateView builds the
 * binding from the subclass's initViewBinding, or from ViewModelUtils when that returns null.
 * onViewCreated then calls initView, initListener and initObserver in that order, and calls
 * initData only the first time. initLazyData runs on the first onResume. onResume, onPause and
 * onHiddenChanged keep isFragmentVisible current and pass each event to the Sensors Analytics
 * FragmentTrackHelper. mBinding is usable only between onCreateView and onDestroyView.
 */
package com.brivetia.utils.mvvm.v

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

import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

open class BaseBindingFragment<VB : ViewBinding> : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment does not keep a destroyed
     * view hierarchy; mBinding throws outside that window.
     */
    private var _binding: VB? = null
    fun <T : View> findViewById(id: Int): T {
        // Throws if the view is not created yet or the id is absent.
        return view?.findViewById<T>(id)!!
    }
    /**
     * 判断当前Fragment是否可见
     */
    var isFragmentVisible: Boolean = false

    /**
     * Fragment是否初始化过
     */
    var isInitialize: Boolean = false

    /**
     * Never reset when the view is recreated, so initLazyData runs once per fragment instance.
     */
    private var isFirst = true

    /**
     * Resolved on first access, which must happen while the fragment is attached or requireContext
     * throws; the result is kept afterwards.
     */
    val mContext: Context by lazy { requireContext() }

    /**
     * Captured on first access and never refreshed, so reading it before attach keeps it null.
     */
    val mActivity: FragmentActivity? by lazy { activity }
    val mBinding: VB get() = _binding!!

    /**
     * 初始化viewBinding
     */
    open fun initViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): VB? {
        return null
    }

    /**
     * 初始化View
     */
    open fun initView() {}

    /**
     * 初始化数据
     */
    open fun initData() {}

    /**
     * 初始化事件监听
     */
    open fun initListener() {}

    /**
     * 初始化数据观察者
     */
    open fun initObserver() {}

    /**
     * 首次onResume时加载数据
     */
    open fun initLazyData() {}

    val isViewAttached: Boolean
        get() = isAdded && !isDetached

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A non-null subclass binding wins; null falls back to ViewModelUtils.
        _binding = initViewBinding(inflater, container) ?: ViewModelUtils.createViewBinding(this, 0)
        return mBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * 设置是否显示状态栏和导航栏的padding
     */
    fun setScreenPadding(top: Boolean = false, bottom: Boolean = true) {
        // Replaces any earlier insets listener on the root and forces left/right padding to 0.
        // With top=false, bottom=true, status bar 24 and nav bar 48, the padding becomes
        // (0,0,0,48). The insets are returned unconsumed so that children still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(mBinding.root) { view, insets ->
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                view.setPadding(
                    0,
                    if (top) systemBars.top else 0,
                    0, // 不添加左边距
                    if (bottom) systemBars.bottom else 0 // 根据需要添加底部边距
                )
                insets
            }
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // If the fragment is shown while paused, this stays false until onResume sets it.
        isFragmentVisible = !hidden && isResumed
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        isFragmentVisible = !isHidden
        if (isFirst) {
            initLazyData()
            isFirst = false
        }
        FragmentTrackHelper.trackFragmentResume(this)
    }

    @SensorsDataInstrumented
    override fun onPause() {
        super.onPause()
        isFragmentVisible = false
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initView()
        initListener()
        initObserver()
        // isInitialize survives view recreation from the back stack, so the view, listener and
        // observer hooks rerun but initData does not.
        if (!isInitialize) {
            isInitialize = true
            initData()
        }
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

}
