package app.imagepicker

import android.net.Uri

/**
 * 图片选择结果类
 */
data class ImageSelectionResult(
    val isValid: Boolean,
    val validUris: List<Uri>,
    val message: String
)
