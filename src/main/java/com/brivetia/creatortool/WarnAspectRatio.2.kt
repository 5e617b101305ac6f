package com.brivetia.creatortool

import com.brivetia.base.ui.dialog.LoadingUtils
import com.brivetia.log.VLog

/**
 * Hides loading first so a rejected image never leaves the spinner up, then only logs.
 */
internal fun RefVideoFragment.warnAspectRatio(ratio: Float) = run {
    LoadingUtils.hide()
    VLog.w("RefVideoFragment_TAG", "Image aspect ratio too large: $ratio")
}
