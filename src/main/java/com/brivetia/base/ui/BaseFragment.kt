/*
 * A fragment base class that creates its ViewBinding by reflection from the subclass's type
 * argument. With a layoutId, Fragment inflates that layout and the binding class's static bind
 * wraps the view. Otherwise the static inflate creates the view. onViewCreated then sets the
 * data-binding lifecycle owner, click interception and status-bar padding. onDestroyView closes
 * any loading dialog and drops the binding.
 */
package com.brivetia.base.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.brivetia.base.ui.dialog.LoadingUtils
import java.lang.reflect.ParameterizedType

/**
 * ViewBinding Fragment 基类
 *
 * @param layoutId 布局，0 时由绑定类自行 inflate
 * @param showLoading 页面会弹全局加载框，视图销毁时一并关闭
 * @param showError 页面自行显示错误视图
 * @param hasSlideBar 根视图顶部让出状态栏高度
 * @param shouldPassClick 点击是否穿透到下层视图；否则根视图拦截点击
 */
open class BaseFragment<VB : ViewBinding>(
    val layoutId: Int = 0,
    val showLoading: Boolean = false,
    val showError: Boolean = false,
    val hasSlideBar: Boolean = false,
    val shouldPassClick: Boolean = false,
) : Fragment(layoutId) {

    private var _binding: VB? = null

    /** 视图存在期间有效，onDestroyView 之后访问会抛出异常 */
    val binding: VB get() = _binding!!

    /**
     * Alias of binding, with the same rule of being valid only while the view exists.
     */
    val mBinding: VB get() = binding

    /**
     * Lazy, so the context from the first access is kept for the whole fragment instance. That
     * first access throws if the fragment is not attached.
     */
    val mContext by lazy { requireContext() }

    /** 视图仍可用 */
    @get:JvmName("viewAttached")
    val isViewAttached: Boolean
        get() = isAdded && !isDetached && view != null && context != null

    /**
     * The getter is renamed to viewAttached so this same-named function can coexist on the JVM.
     * Java callers can use either viewAttached() or isViewAttached().
     */
    fun isViewAttached(): Boolean = isViewAttached

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val type = bindingClass()
        // super.onCreateView inflates the layoutId passed to Fragment(layoutId). bind then wraps
        // that view. The inflate path passes attachToParent as false because the fragment manager
        // adds the root itself.
        _binding = if (layoutId != 0) {
            type.getMethod("bind", View::class.java)
                .invoke(null, super.onCreateView(inflater, container, savedInstanceState))
        } else {
            type.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
                .invoke(null, inflater, container, false)
        } as VB
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding as? ViewDataBinding)?.lifecycleOwner = viewLifecycleOwner
        // A clickable root consumes taps, so they do not fall through to views underneath this
        // fragment.
        if (!shouldPassClick) view.isClickable = true
        if (hasSlideBar) {
            // Only the top padding is replaced, with the status-bar height, each time insets
            // arrive. The insets are returned unconsumed for child views.
            ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
                v.setPadding(v.paddingLeft, insets.getInsets(WindowInsetsCompat.Type.statusBars()).top, v.paddingRight, v.paddingBottom)
                insets
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (showLoading) LoadingUtils.dismiss()
        _binding = null
    }

    /** 从类型参数中找到 ViewBinding 子类 */
    private fun bindingClass(): Class<*> {
        // Walks from the runtime class upward, and the first parameterized superclass with a
        // ViewBinding argument wins. For example, with HomeFragment :
        // BaseFragment<FragmentHomeBinding>, the first step finds FragmentHomeBinding.
        var type: Class<*>? = javaClass
        while (type != null) {
            val generic = type.genericSuperclass
            if (generic is ParameterizedType) {
                generic.actualTypeArguments.filterIsInstance<Class<*>>()
                    .firstOrNull { ViewBinding::class.java.isAssignableFrom(it) }?.let { return it }
            }
            type = type.superclass
        }
        throw IllegalStateException("No ViewBinding type argument on ${javaClass.name}")
    }
}
