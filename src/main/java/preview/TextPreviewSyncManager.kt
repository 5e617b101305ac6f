/*
 * Keeps a list of preview items and a text string in step, where each item appears in the text as
 * a bracketed tag "[@name]". Changes arrive either from the preview side, where tags are built,
 * removed or renamed in the text, or from the text side, where tags are parsed and matched against
 * the available items. The manager holds both currentText and previews as shared state. It reports
 * results through the two callbacks passed at construction. The operations differ in which
 * callbacks they fire.
 */
package preview

import com.brivetia.log.VLog
import mention.PreviewItem

/**
 * 文本和预览项同步管理器
 */
class TextPreviewSyncManager(
    private val onTextUpdated: (String) -> Unit,
    private val onPreviewsUpdated: (List<PreviewItem>) -> Unit
) {
    // 当前文本
    private var currentText: String = ""
    
    // 解析出的预览项（维护稳定性）
    var previews: List<PreviewItem> = emptyList()
        private set

    companion object {
        // 正则表达式：匹配 @角色名
        val tagRegex = Regex("""\[@(.*?)\]""")
        // 正则表达式：匹配 #标签名
        val hashTagRegex = Regex("""\[#(.*?)\]""")
    }

    /**
     * 从预览项同步到文本
     * @param baseText 用户当前输入的文本
     */
    fun syncFromPreviews(previews: List<PreviewItem>, baseText: String) {
        // 更新内部预览项列表
        this.previews = previews

        // 构建@Tag字符串
        val atTags = previews.joinToString(" ") { "[@${it.name}]" }
        
        // 构建完整文本：用户输入 + @Tag字符串
        val updatedText =
            if (baseText.isNotBlank() && atTags.isNotBlank()) {
                "${baseText} ${atTags}"
            } else if (atTags.isNotBlank()) {
                // With blank baseText and previews named A and B, the text becomes "[@A] [@B]";
                // when both parts are blank, the blank baseText is kept.
                atTags
            } else {
                baseText
            }

        // 立即更新文本状态
        if (updatedText != currentText) {
            currentText = updatedText
            onTextUpdated(updatedText)
            VLog.d("TextPreviewSyncManager", "从预览项同步文本: '$updatedText'")
            logPreviews(previews, "从预览项同步")
        }

        // 连续通知预览项也更新了
        onPreviewsUpdated(this.previews)
        VLog.d("TextPreviewSyncManager", "通知预览项更新: ${this.previews.size} 个")
    }

    /**
     * 从文本同步到预览项
     */
    fun syncFromText(text: String, availablePreviews: List<PreviewItem>) {
        // currentText is recorded without calling onTextUpdated, because the text came from the
        // caller.
        this.currentText = text

        // 提取文本中的@Tag
        val matches = tagRegex.findAll(text)
        // Each name appears once per tag occurrence, but the membership test below means repeated
        // tags still select each item only once.
        val tagNames = matches.map { it.groupValues[1] }.toList()

        // 从可用预览项中筛选出匹配的预览项
        val filtered = availablePreviews.filter { tag -> tag.name in tagNames }

        // The result keeps the order of availablePreviews, not the tag order in the text. Equality
        // relies on PreviewItem's equals.
        if (filtered != previews) {
            // 只有当筛选结果与当前预览项不一致时才更新预览项，文本不更新
            previews = filtered
            onPreviewsUpdated(previews)
            VLog.d("TextPreviewSyncManager", "从文本同步预览项: ${previews.size} 个")
            logPreviews(previews, "从文本同步")
        }
    }

    /**
     * 手动添加预览项
     * @param preview 预览项
     */
    fun addPreview(preview: PreviewItem) {
        // An item whose id is already present is ignored with no callback, and the text is never
        // changed here.
        if (previews.any { it.id == preview.id }) return
        previews = previews + preview
        onPreviewsUpdated(previews)
        VLog.d("TextPreviewSyncManager", "手动添加预览项: ${preview.name} (${preview.type})")
    }

    /**
     * 删除预览项
     */
    fun removePreview(preview: PreviewItem, currentText: String) {
        // 从预览项列表中删除
        previews = previews.filter { it.id != preview.id }

        // 从文本中删除@Tag
        val tagToRemove = "[@${preview.name}]"
         // 删除前置空格或后置空格
        var updatedText = currentText
            .replace("$tagToRemove ", tagToRemove)
            .replace(" $tagToRemove", tagToRemove)
            .replace(tagToRemove, "")
            .trim()
            .replace("""\s+""".toRegex(), " ")

        // Removing A from "[@A] [@B]" gives "[@B]", because the space after the tag is joined to
        // it before the tag is deleted. Both callbacks then fire even when nothing matched.
        this.currentText = updatedText
        onTextUpdated(updatedText)
        onPreviewsUpdated(previews)
        VLog.d("TextPreviewSyncManager", "删除预览项: ${preview.name} (${preview.type})，新文本: '$updatedText'")
    }

    /**
     * 替换预览项
     * @param oldPreview 旧的预览项（根据id定位）
     * @param newPreview 新的预览项
     * @param currentText 当前文本
     */
    fun replacePreview(oldPreview: PreviewItem, newPreview: PreviewItem, currentText: String) {
        // 根据id定位要替换的预览项,并替换预览列表
        val index = previews.indexOfFirst { it.id == oldPreview.id }
        // An unknown id leaves previews, text and both callbacks untouched.
        if (index == -1) {
            VLog.e("TextPreviewSyncManager", "未找到要替换的预览项: ${oldPreview.name}")
            return
        }
        // The new item takes the old one's list position.
        previews = previews.toMutableList().apply { this[index] = newPreview }

        // 替换文本中的@Tag
        val oldTag = "[@${oldPreview.name}]"
        // Every occurrence of the old tag in the text is renamed.
        val newTag = "[@${newPreview.name}]"

        // 替换文本中的标签
        this.currentText = currentText.replace(oldTag, newTag)

        // 通知更新
        onTextUpdated(this.currentText)
        onPreviewsUpdated(previews)
        VLog.d("TextPreviewSyncManager", "在位置 $index 替换预览项: ${oldPreview.name} -> ${newPreview.name}")
    }

    /**
     * 清空同步状态
     */
    fun reset() {
        // Both callbacks fire with empty values even if the state was already empty.
        currentText = ""
        previews = emptyList()
        onTextUpdated("")
        onPreviewsUpdated(emptyList())
        VLog.d("TextPreviewSyncManager", "清空同步状态")
    }

    /**
     * 仅更新文本，不改变预览项
     */
    fun updateTextOnly(text: String) {
        // Previews are left as they are, even if the new text no longer holds their tags.
        currentText = text
        onTextUpdated(text)
        VLog.d("TextPreviewSyncManager", "只更新文本，不修改预览项: '$text'")
    }

    /**
     * 检查文本中是否包含指定@标签
     */
    fun containsTag(text: String, tagName: String): Boolean {
        val searchTag = "[@${tagName}]"
        // Only the exact bracketed form matches, so a bare "@name" does not count.
        return text.contains(searchTag)
    }

    /**
     * 解析文本中的标签（返回所有@标签名）
     */
    fun parseTags(text: String): List<String> {
        val matches = tagRegex.findAll(text)
        // The order follows the text, and duplicates are kept.
        return matches.map { it.groupValues[1] }.toList()
    }

    /**
     * 调试日志
     */
    private fun logPreviews(
        previews: List<PreviewItem>,
        operation: String
    ) {
        // Logs one verbose line per item, with its id.
        previews.forEach { item ->
            VLog.v(
                "TextPreviewSyncManager",
                "  $operation - ${item.name} (${item.type}) [${item.id}]"
            )
        }
    }
}
