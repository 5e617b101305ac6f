/*
 * Handles a missing or too-small bitmap in either reference fragment by hiding the loading dialog
 * and logging a warning.
 */
package com.brivetia.creatortool

import com.brivetia.base.ui.dialog.LoadingUtils
import com.brivetia.log.VLog

internal suspend fun RefImageFragment.warnInvalidImage() {
    LoadingUtils.hide()
    VLog.w("RefImageFragment_TAG", "Invalid image size or failed to load bitmap")
}

internal fun RefVideoFragment.warnInvalidImage() = run {
    LoadingUtils.hide()
    VLog.w("RefVideoFragment_TAG", "Invalid image size or failed to load bitmap")
}
