/*
 * Holds one shared UI state and a stream of one-off UI events for screens that use the same
 * instance. Callers replace the state through updateUiState or clear and observe uiState, and they
 * post events through sendEvent and collect events.
 */
package com.brivetia.mine.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivetia.log.VLog
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * 通用共享ViewModel：持有UI状态并分发UI事件
 */
class SharedViewModel : ViewModel() {
    // 日志标签
    companion object {
        private const val TAG = "SharedViewModel_TAG"
    }

    // -------------------------- 通用UI状态 --------------------------
    /**
     * UI状态类：密封类，规范状态类型，携带ID用于区分不同状态
     */
    sealed class UiState(val stateId: Int) {
        object Idle : UiState(-1) // ID设为-1，代表无具体业务
        data class Loading(val id: Int) :
            UiState(id) // 请求状态ID
        data class DataUpdated(val id: Int, val success: Boolean) :
            UiState(id) // 数据更新ID
    }

    // 私有可变状态（只能在ViewModel内部修改）
    private val _uiState = MutableStateFlow<UiState>(UiState.Idle)
    // 公开只读状态（外部只能观察，不能修改）
    val uiState: StateFlow<UiState> = _uiState

    // -------------------------- 通用事件 --------------------------
    /**
     * UI事件类：用于跨界面事件通知，携带ID区分事件类型
     */
    sealed class UiEvent(val eventId: Int) {
        data class RefreshData(val id: Int) :
            UiEvent(id) // 数据刷新ID
        data class ElementClick(val elementName: String, val id: Int) :
            UiEvent(id) // 元素点击ID（用于跨页面元素点击事件）
        data class SwitchDropdownOption(val optionText: String, val id: Int) :
            UiEvent(id) // 下拉框选项切换ID
    }

    // 事件通道（SharedFlow，适合一次性事件）
    private val _events = MutableSharedFlow<UiEvent>()
    /**
     * With no replay and no buffer, an event emitted while nobody collects is dropped, and emit
     * suspends until each current collector receives it.
     */
    val events: SharedFlow<UiEvent> = _events

    // -------------------------- 通用方法 --------------------------
    /**
     * 更新UI状态（跨界面同步状态）
     * @param newState 新的UI状态
     */
    fun updateUiState(newState: UiState) {
        // StateFlow skips a value equal to the current one, so setting Loading(3) while Loading(3)
        // is held reaches no collector.
        _uiState.value = newState
        VLog.d(TAG, "UI状态已更新: $newState")
    }

    /**
     * 发送UI事件（跨界面触发操作）
     * @param event 要发送的事件
     */
    fun sendEvent(event: UiEvent) {
        // Launching keeps callers non-suspending; the launch is cancelled with viewModelScope, and
        // the log runs only after emit returns.
        viewModelScope.launch {
            _events.emit(event)
            VLog.d(TAG, "已发送事件: $event")
        }
    }

    /**
     * 将UI状态重置为空闲
     */
    fun clear() {
        // Idle is a single object, so clearing while already Idle emits nothing new.
        _uiState.value = UiState.Idle
        // 注意：SharedFlow不缓存事件，无需手动清空
    }


}
