package com.brivetia.creatortool

import com.brivetia.base.ui.dialog.LoadingUtils

/**
 * Shared hide for the global loading indicator.
 */
internal fun RefVideoFragment.hideLoading() = LoadingUtils.hide()
