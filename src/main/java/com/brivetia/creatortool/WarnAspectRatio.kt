/*
 * Handles an image that is too wide or too tall in either reference fragment by hiding the loading
 * dialog and logging the ratio.
 */
package com.brivetia.creatortool

import com.brivetia.base.ui.dialog.LoadingUtils
import com.brivetia.log.VLog

internal suspend fun RefImageFragment.warnAspectRatio(aspect: Float) {
    LoadingUtils.hide()
    VLog.w("RefImageFragment_TAG", "Image aspect ratio too large: $aspect")
}

internal fun RefVideoFragment.warnAspectRatio(ratio: Float) = run {
    LoadingUtils.hide()
    VLog.w("RefVideoFragment_TAG", "Image aspect ratio too large: $ratio")
}
