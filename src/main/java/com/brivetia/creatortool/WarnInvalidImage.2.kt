package com.brivetia.creatortool

import com.brivetia.base.ui.dialog.LoadingUtils
import com.brivetia.log.VLog

/**
 * Same pattern as warnAspectRatio: clears loading, then only logs the failure.
 */
internal fun RefVideoFragment.warnInvalidImage() = run {
    LoadingUtils.hide()
    VLog.w("RefVideoFragment_TAG", "Invalid image size or failed to load bitmap")
}
