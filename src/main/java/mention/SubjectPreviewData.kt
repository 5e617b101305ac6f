package mention

import com.brivetia.model.Material

/**
 * 主体预览数据
 */
data class SubjectPreviewData(
    val id: String,
    val imgUrl: String,
    val name: String,
    val subjectData: Material?,
    val onClick: () -> Unit
)
