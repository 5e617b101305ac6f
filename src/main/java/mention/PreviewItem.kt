package mention

import android.net.Uri
import com.brivetia.model.Material

/**
 * One preview chip of the creator agent's prompt: a subject (with its material) or a picked image
 * (with its local uri). [name] is the text of its @ tag.
 */
data class PreviewItem(
    val id: String,
    val imageUrl: String,
    val name: String,
    val type: PreviewType,
    val material: Material? = null,
    val localUri: Uri? = null,
    val onClick: () -> Unit = {},
    val onDelete: () -> Unit = {},
)

enum class PreviewType {
    SUBJECT,
    IMAGE
}
