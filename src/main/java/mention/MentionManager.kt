/*
 * Tracks where a typed @ sits in the input text and whether the subject mention list is showing.
 * Visibility is Compose state, so UI that reads showMentionList recomposes when it changes.
 * showMentionList(position) records the index and opens the list. removeAtSignAtIndex later checks
 * that the recorded index still holds '@' in the current text before cutting it out. It clears the
 * index after a deletion or when the index turns out stale. hideMentionList keeps the index, and
 * reset clears both. buildPreviewItems reads none of this state.
 */
package mention

import androidx.compose.runtime.mutableStateOf
import com.brivetia.log.VLog

/**
 * 提及管理器
 * 
 * 负责处理 @ 符号触发主体提及的逻辑：
 * 1. 记录输入文本中 @ 字符的位置
 * 2. 控制主体提及列表的显示与隐藏
 * 3. 删除记录位置上的 @ 字符
 */
class MentionManager {

    companion object

    /**
     * @ 字符的插入位置索引
     * -1 表示当前没有 @ 字符
     */
    var atSignIndex: Int = -1
        /**
         * Only this class's methods change the index, and -1 or any negative value means nothing
         * is recorded.
         */
        private set
    
    /**
     * 是否显示提及列表
     */
    private val _showMentionList = mutableStateOf(false)
    val showMentionList: Boolean get() = _showMentionList.value
    
    /**
     * 显示主体提及列表
     * 
     * @param position @ 字符在输入文本中的位置索引
     */
    fun showMentionList(position: Int) {
        atSignIndex = position
        _showMentionList.value = true
        VLog.d("MentionManager", "显示主体提及列表, @ 符号位置: $position")
    }
    
    /**
     * 隐藏提及列表
     */
    fun hideMentionList() {
        // The index is left in place so a later removeAtSignAtIndex can still delete the @.
        _showMentionList.value = false
        VLog.d("MentionManager", "隐藏主体提及列表")
    }

    /**
     * 从现有的 PreviewItem 列表构建 SubjectPreviewData 列表
     *
     * @param items 原始主体预览数据列表
     * @param onItemClick 点击某项时的回调
     */
    fun buildPreviewItems(
        items: List<PreviewItem>?,
        onItemClick: (PreviewItem) -> Unit
    ): List<SubjectPreviewData> {
        val previewData = mutableListOf<SubjectPreviewData>()

        // A null list produces an empty result rather than null.
        items?.forEach { previewItem ->
            previewData.add(
                SubjectPreviewData(
                    id = previewItem.id,
                    imgUrl = previewItem.imageUrl,
                    name = previewItem.name,
                    subjectData = previewItem.material,
                    onClick = { onItemClick(previewItem) }
                )
            )
        }

        VLog.d("MentionManager", "收集到 ${previewData.size} 个可提及项目")
        return previewData
    }
    
    /**
     * 检查指定位置是否为 @ 字符
     */
    fun isAtSignAtIndex(currentText: String): Boolean {
        // An index past the end can be left from an earlier, longer text. For example, index 3
        // with text "ab" returns false without changing state.
        if (atSignIndex < 0 || atSignIndex >= currentText.length) {
            return false
        }
        return currentText.getOrNull(atSignIndex) == '@'
    }
    
    /**
     * 删除记录位置上的 @ 字符
     * 
     * @param currentText 当前输入文本
     * @param onTextUpdate 文本更新回调
     * @return 删除后的文本，位置无效时返回 null
     */
    fun removeAtSignAtIndex(currentText: String, onTextUpdate: (String) -> Unit): String? {
        // A negative index returns null without calling onTextUpdate or changing state.
        if (atSignIndex < 0) {
            VLog.w("MentionManager", "@ 符号位置无效，无需删除")
            return null
        }

        if (atSignIndex >= currentText.length) {
            VLog.w("MentionManager", "@ 符号位置超出文本范围，无需删除")
            atSignIndex = -1
            return null
        }

        // If characters were inserted or removed before the @, the index now points elsewhere. For
        // example, text "x@b" with index 2 finds 'b', so the stale index is dropped and nothing is
        // deleted.
        if (currentText.getOrNull(atSignIndex) != '@') {
            VLog.w("MentionManager", "位置 $atSignIndex 的字符不是 @，可能文本已变化")
            atSignIndex = -1
            return null
        }

        // 删除 @ 字符
        val newText = currentText
            .substring(0, atSignIndex) +
                currentText.substring(atSignIndex + 1)

        // For text "a@b" with index 1 this passes "ab". The callback runs before the index is
        // cleared.
        onTextUpdate.invoke(newText)
        VLog.d("MentionManager", "删除了位置 $atSignIndex 的 @ 符号")

        // Clearing here means a second call on the same text logs and returns null instead of
        // deleting another character.
        atSignIndex = -1
        return newText
    }
    
    /**
     * 重置提及管理器状态
     */
    fun reset() {
        _showMentionList.value = false
        atSignIndex = -1
        VLog.d("MentionManager", "重置提及管理器状态")
    }

}
