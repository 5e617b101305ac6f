/*
 * Turns picked image URIs into indexed ImageData entries and checks a selection against the number
 * of free slots. validateSelection checks for an empty pick first, so an empty list with maxCount
 * 0 still reports that nothing was chosen. Otherwise it rejects a non-positive limit and keeps at
 * most maxCount URIs in their original order. The class holds no state, so its methods may be
 * called in any order.
 */
package app.imagepicker

import android.net.Uri

import com.brivetia.log.VLog

/**
 * 图片选择仓库，负责处理图片数据转换和操作
 *
 * 将选中的图片转换为统一的数据类型
 */
class ImagePickerRepository {

    /**
     * 处理图片
     *
     * 将原始图片URI列表转换为图片数据列表
     */
    fun toImageDataList(uris: List<Uri>): List<ImageData> {
        VLog.d(TAG, "处理图片：${uris.size} 张")
        // Each index is the URI's zero-based position in the input, so [a, b] gives ImageData(a,
        // 0) and ImageData(b, 1).
        return uris.mapIndexed { index, uri ->
            VLog.d(TAG, "处理图片 ${index + 1}: $uri")
            ImageData(uri, index)
        }
    }

    /**
     * 验证图片选择结果，检查是否选择了图片以及数量是否超过可用数量，超出部分将被截取
     */
    fun validateSelection(uris: List<Uri>, maxCount: Int): ImageSelectionResult {
        VLog.d(TAG, "验证图片选择：uris=${uris.size}, maxCount=$maxCount")

        // 检查是否有选择图片
        if (uris.isEmpty()) {
            return ImageSelectionResult(
                isValid = false,
                validUris = emptyList(),
                message = "未选择任何图片"
            )
        }

        // 检查是否达到最大数量限制
        if (maxCount <= 0) {
            return ImageSelectionResult(
                isValid = false,
                validUris = emptyList(),
                message = "当前已达到最大数量限制，无法选择更多图片"
            )
        }

        // 验证图片数量是否超过限制
        val validUris = if (uris.size > maxCount) {
            VLog.w(TAG, "选择的图片数量(${uris.size})超过了可用槽位($maxCount)，将截取前 $maxCount 张")
            uris.take(maxCount)
        } else {
            uris
        }

        return ImageSelectionResult(
            isValid = true,
            validUris = validUris,
            message = "成功验证 ${validUris.size} 张图片"
        )
    }

    private companion object {
        const val TAG = "ImagePickerRepository"
    }
}
