/*
 * Logs each emitted number and shows it as a toast resource via ToastUtils. Any Number type is
 * accepted and truncated by toInt.
 */
package com.brivetia.creatortool

import com.brivetia.log.VLog
import com.brivetia.utils.ToastUtils
import kotlinx.coroutines.flow.FlowCollector

object ToastMessageCollector : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        showToastMessage((value as Number).toInt())
    }

    suspend fun showToastMessage(i: Int) {
        VLog.d("RefVideoFragment_TAG", "toastFlow: $i")
        ToastUtils.show(i)
    }
}
