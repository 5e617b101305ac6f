/*
 * Backs an upgrade screen: it keeps the upgrade info, works out a display size once at
 * construction, and publishes state through LiveData that starts at NEW. Calling download starts
 * the download and then moves the state to CHECK_DONE.
 */
package com.brivetia.upgrade

import app.update.startDownload2
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brivetia.log.VLog
import com.brivetia.model.UpgradeInfo
import com.brivetia.utils.extension.formatFileSize

class UpgradeVM(val upgradeInfo: UpgradeInfo) : ViewModel() {
    val stateLiveData = MutableLiveData(UpgradeState.NEW)

    lateinit var apkSize: String

    init {
        try {
            // Show a formatted size when the raw value is numeric, otherwise the raw value
            apkSize = upgradeInfo.size.toLongOrNull()?.let {
                formatFileSize(it.toLong())
            } ?: upgradeInfo.size
        } catch (e: Exception) {
            // Only the raw size text and the exception are logged here.
            VLog.e("UpgradeVM", "parse size error: ${upgradeInfo.size} ,$e")
        }
    }

    fun download() {
        startDownload2()
        // postValue hands the update to the main thread, so observers see CHECK_DONE after this
        // method returns.
        stateLiveData.postValue(UpgradeState.CHECK_DONE)
    }

    override fun onCleared() {
        VLog.d("UpgradeVM", "onCleared")
        super.onCleared()
    }
}
