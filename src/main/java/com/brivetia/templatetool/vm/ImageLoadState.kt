/*
 * Represents an image load as in progress, ready at a Uri, or failed with a message.
 */
package com.brivetia.templatetool.vm

import android.net.Uri

/**
 * 图片加载状态
 */
sealed class ImageLoadState {
    object Loading : ImageLoadState()
    data class Success(val uri: Uri) : ImageLoadState()
    data class Error(val message: String) : ImageLoadState()
}
