package com.brivetia.creatortool

import com.brivetia.log.VLog
import com.brivetia.utils.ToastUtils
import kotlinx.coroutines.flow.FlowCollector

/**
 * This is a stateless singleton. Each emitted code is logged and then passed straight to
 * ToastUtils.
 */
object ToastCollector : FlowCollector<Int> {
    override suspend fun emit(code: Int) {
        VLog.d("RefImageFragment_TAG", "toastFlow: $code")
        ToastUtils.showError(code)
    }

}
