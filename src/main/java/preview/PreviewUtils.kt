/*
 * Makes time-plus-random preview ids and strips bracketed @ tags from text, then trims it.
 */
package preview

/**
 * 生成唯一的预览ID
 */
fun generatePreviewId(): String {
    return "preview_${System.currentTimeMillis()}_${(0..9999).random()}"
}

/**
 * 清理文本，去除@标签
 */
fun String.cleanText(): String {
    return this.replace(TextPreviewSyncManager.tagRegex, "")
        .trim()
}
