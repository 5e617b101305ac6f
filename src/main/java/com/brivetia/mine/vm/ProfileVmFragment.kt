/*
 * Base for view-binding fragments that turn a SharedViewModel's UI state into loading callbacks.
 * The observer set up in initObserver passes each state's stateId to the subclass's startLoading
 * or stopLoading, and onDestroyView calls the view model's clear.
 */
package com.brivetia.mine.vm

import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding
import com.brivetia.base.ui.BaseBindingFragment
import com.brivetia.log.VLog
import kotlinx.coroutines.launch

abstract class ProfileVmFragment<T: ViewBinding> : BaseBindingFragment<T>() {

    companion object {
        private const val TAG = "ProfileVmFragment_TAG"
    }

    /**
     * viewModels() scopes this instance to the fragment itself, so it outlives view recreation.
     */
    val sharedViewModel: SharedViewModel by viewModels()

    override fun initObserver() {
        super.initObserver()
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and starts again on each return,
            // so no callback reaches a stopped view.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                sharedViewModel.uiState.collect { state ->
                    when (state) {
                        is SharedViewModel.UiState.Loading -> {
                            VLog.d(TAG, "UI状态：加载中 id=${state.stateId}")
                            startLoading(state.stateId)
                        }

                        is SharedViewModel.UiState.DataUpdated -> {
                            VLog.d(TAG, "UI状态：数据已更新 id=${state.stateId} success=${state.success}")
                            // stopLoading runs whether success is true or false.
                            stopLoading(state.stateId)
                        }

                        else -> {
                            VLog.d(TAG,"UI状态：Unexpected state $state")
                        }
                    }
                }
            }
        }
    }

    abstract fun startLoading(id: Int)

    abstract fun stopLoading(id: Int)

    override fun onDestroyView() {
        sharedViewModel.clear()
        super.onDestroyView()
    }
}
