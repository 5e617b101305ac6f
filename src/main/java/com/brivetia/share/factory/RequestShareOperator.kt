/*
 * Fetches share data for a channel that subclasses supply and passes it to subclass hooks. execute
 * runs the repository request on an IO coroutine. For each response it calls onShareDataLoaded,
 * starts viralShare with the response's shareId, then switches to the main thread for
 * onShareResult. Any exception from these steps is logged and shown as a generic error toast.
 */
package com.brivetia.share.factory

import android.util.Log
import com.brivetia.R
import app.share.channel.ShareOperator
import com.brivetia.log.VLog
import com.brivetia.model.share.ShareChannel
import com.brivetia.model.share.ShareDataResponse
import com.brivetia.model.share.ShareParameters
import com.brivetia.network.repository.ShareRepository
import com.brivetia.utils.ToastUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach

abstract class RequestShareOperator(
    val shareParameters: ShareParameters
) : ShareOperator {

    override fun execute() {
        CoroutineScope(Dispatchers.IO).launch {
            ShareRepository.instance.getShareData(
                shareChannel = shareChannel,
                bizId = shareParameters.bizId,
                objectId = shareParameters.objectId,
                objectScene = shareParameters.objectScene,
                objectType = shareParameters.objectType
            )
                .onEach {
                    // A null data throws here, which skips both callbacks and ends in the catch
                    // toast; onShareDataLoaded runs on the IO thread.
                    onShareDataLoaded(it.data!!)
                    // Not awaited: the viral request runs in its own scope, so its failure never
                    // reaches this flow's catch.
                    viralShare(it.data?.shareId)
                }
                .onEach { shareData ->
                    // The result callback runs on the main thread
                    withContext(Dispatchers.Main) { onShareResult(shareData.data!!) }
                }
                .catch { e ->
                    Log.e("ShareSDK", "Error in share flow", e)
                    // Also catches exceptions thrown by onShareDataLoaded and onShareResult, not
                    // only request errors.
                    ToastUtils.helper.showToast(R.string.error_unknown)
                }
                .collect()
        }
    }

    /**
     * Does nothing for a null id; success and failure are only logged, and the response is
     * otherwise discarded.
     */
    fun viralShare(shareId: String?) {
        if (shareId != null)
            CoroutineScope(Dispatchers.Main).launch {
                ShareRepository.instance
                    .getUserShareViralChlg(shareId)
                    .flowOn(Dispatchers.IO)
                    .onEach { VLog.d("ShareSDK", "getUserShareViralChlg success: shareId =${it.data}") }
                    .catch { e -> VLog.e("ShareSDK", "getUserShareViralChlg failed: ${e.message}", e) }
                    .collect { }
            }
    }

    /**
     * Read on the IO thread when execute builds the request.
     */
    abstract val shareChannel: ShareChannel

    open fun onShareDataLoaded(shareData: ShareDataResponse) {}

    abstract fun onShareResult(shareData: ShareDataResponse)

}
