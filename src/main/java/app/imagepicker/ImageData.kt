package app.imagepicker

import android.net.Uri

/**
 * 图片资源数据类型
 */
data class ImageData(
    val uri: Uri,
    val index: Int
)
