/*
 * Fetches server-configured share options for one content object on a background coroutine and
 * shows them in a share popup on the main thread. Options are kept only for channels that have a
 * registered factory. The global factories in shareFactories are merged into a per-call registry
 * first, so a caller can pass extra factories that sit alongside the shared ones. A failed
 * response falls back to the default channels from ShareChannels. An exception in the flow only
 * logs and shows a generic error toast.
 */
package com.brivetia.share

import android.content.Context
import com.brivetia.R
import app.share.channel.FactoryRegistry
import app.share.toShareBean
import com.brivetia.model.share.ShareChannel
import com.brivetia.model.share.ShareParameters
import com.brivetia.log.VLog
import com.brivetia.network.repository.ShareRepository
import com.brivetia.utils.ToastUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

object ShareSDK {

    /**
     * Process-wide registry of channel factories; its entries are merged into each call's registry
     * before any option is filtered.
     */
    val shareFactories = FactoryRegistry()

    fun shareUrl(
        context: Context,
        shareParameters: ShareParameters,
        currentShareFactories: FactoryRegistry = FactoryRegistry(),
        onFinish: (ShareChannel) -> Boolean = { false }
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            currentShareFactories.registerAll(shareFactories)
            ShareRepository.getShareOptions(
                shareParameters.bizId,
                shareParameters.objectId,
                shareParameters.objectType,
                shareParameters.viewMode
            )
                .onEach {
                    // Only options whose channel has a factory are kept, so the !! lookup below
                    // cannot miss; e.g. if the server returns three channels and two are
                    // registered, the popup receives two items.
                    val shareItems = if (it.isSuccess && it.data != null) {
                        it.data!!.options
                            .filter { opt -> currentShareFactories.contains(opt.channel) }
                            .map { opt -> opt.toShareBean(shareParameters, currentShareFactories[opt.channel]!!) }
                    } else {
                        VLog.e("ShareSDK", "getShareOptions failed: ${it.code} ${it.message}")
                        // Fallback to default channels if API fails
                        ShareChannels.buildChannels(shareParameters)
                    }
                    // Item building runs on IO, but the dialog must be shown from the main thread.
                    withContext(Dispatchers.Main) {
                        SharePopupDialog.show(
                            context,
                            shareItems,
                            info = it.data?.banner,
                            onFinish = onFinish
                        )
                    }
                }.catch { e ->
                    android.util.Log.e("ShareSDK", "Error in share flow", e)
                    ToastUtils.show(R.string.error_unknown)
                }.collect()
        }
    }

}
