package com.brivetia.creatortool.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivetia.log.VLog
import com.brivetia.model.CostConfig
import com.brivetia.network.RetrofitClient
import com.brivetia.utils.mvvm.livedata.StateLiveData
import kotlinx.coroutines.launch

/**
 * Upscale ViewModel
 * 1. 拉取所有计费配置
 * 2. 筛选 task_input.type == "upscale" 的配置
 * 3. 通过 [costConfigLiveData] 暴露给 UI 使用
 */
class UpscaleVM : ViewModel() {

    private val _costConfigLiveData = StateLiveData<List<CostConfig>>()
    val costConfigLiveData: StateLiveData<List<CostConfig>> = _costConfigLiveData

    // 是否已成功拉取过，避免重复请求
    private var costConfigLoaded = false

    /**
     * 拉取计费配置并筛选 upscale 类型
     */
    fun getCostConfig() {
        // Both conditions must hold to skip. The flag is set only after a successful post, so a
        // failed or null-data load leaves it false and the next call retries.
        if (costConfigLoaded && _costConfigLiveData.getValue() != null) {
            VLog.d(TAG, "getCostConfig: already loaded, skip request")
            return
        }
        viewModelScope.launch {
            _costConfigLiveData.postLoading()
            try {
                val response = RetrofitClient.accountService.getCostConfigs()
                // Null data posts an error, but null configs post an empty success list. Only
                // configs whose taskInput.type equals "upscale" exactly are kept.
                response.data?.let { configs ->
                    val remasterConfigs = configs.configs?.filter {
                        it.taskInput?.type == "upscale"
                    } ?: emptyList()
                    _costConfigLiveData.postSuccess(remasterConfigs)
                    costConfigLoaded = true
                } ?: _costConfigLiveData.postError()
            } catch (e: Exception) {
                VLog.e(TAG, "getCostConfig: failed to get data: ${e.message}")
                _costConfigLiveData.postError()
            }
        }
    }

    companion object {
        const val TAG = "UpscaleVM_TAG"
    }
}
