/*
 * Adds lifecycle logging to BaseFrameFragment. Each overridden callback calls the base
 * implementation and then sends the runtime class name and the event to
 * AppInitializer.recordFragment and to a local debug log. onCreateView is the exception: it logs
 * before delegating, so the entry is recorded even if view creation throws.
 */
package com.brivetia.base.ui.mvvm

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import com.brivetia.log.VLog
import com.brivetia.utils.AppInitializer
import com.brivetia.utils.mvvm.v.BaseFrameFragment

open class BaseMVVMFragment<VB : ViewBinding, VM : ViewModel> : BaseFrameFragment<VM, VB>() {

  companion object {
    /**
     * Used only for the local VLog output; the entries recorded through AppInitializer carry no
     * tag.
     */
    private const val TAG = "BaseMVVMFragment"
  }

  /**
   * 记录生命周期事件
   */
  private fun logLifecycle(event: String) {
    // Uses the runtime subclass name, so each subclass is logged under its own name without
    // overriding anything.
    val fragmentName = this::class.java.simpleName
    AppInitializer.recordFragment("$fragmentName: $event")

    // 保留本地日志
    VLog.d(TAG, "$fragmentName: $event")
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
    savedInstanceState: Bundle?
  ): View? {
    logLifecycle("onCreateView")
    return super.onCreateView(inflater, container, savedInstanceState)
  }

  override fun onResume() {
    super.onResume()
    logLifecycle("onResume")
  }

  override fun onPause() {
    super.onPause()
    logLifecycle("onPause")
  }

  override fun onStop() {
    super.onStop()
    logLifecycle("onStop")
  }

  override fun onDestroyView() {
    super.onDestroyView()
    logLifecycle("onDestroyView")
  }

  override fun onDestroy() {
    super.onDestroy()
    logLifecycle("onDestroy")
  }
}
