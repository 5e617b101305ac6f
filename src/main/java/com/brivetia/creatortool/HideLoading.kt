/*
 * Hides the shared loading dialog for both the image and the video reference fragments.
 */
package com.brivetia.creatortool

import com.brivetia.base.ui.dialog.LoadingUtils

internal suspend fun RefImageFragment.hideLoading() {
    LoadingUtils.hide()
}

internal fun RefVideoFragment.hideLoading() = LoadingUtils.hide()
