package com.brivetia.creatortool

import com.brivetia.base.ui.dialog.LoadingUtils

/**
 * Lets suspend call sites hide the LoadingUtils indicator.
 */
internal suspend fun RefImageFragment.hideLoading() {
    LoadingUtils.hide()
}
