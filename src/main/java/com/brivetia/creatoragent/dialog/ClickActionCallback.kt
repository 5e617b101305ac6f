/*
 * Click handler for one subject: it runs the caller's selection or the subject's own click, then
 * closes the dialog.
 */
package com.brivetia.creatoragent.dialog

import mention.SubjectPreviewData

/**
 * 处理主体点击事件的回调。
 */
class ClickActionCallback(
    private val onSelect: ((SubjectPreviewData) -> Unit)?,
    private val subject: SubjectPreviewData,
    private val onDismiss: () -> Unit,
) : () -> Unit {
    override fun invoke() = runClickAction()

    private fun runClickAction() {
        // 未提供 onSelect 时使用主体自身的点击处理
        onSelect?.invoke(subject) ?: subject.onClick()
        // Dismiss runs after either branch.
        onDismiss()
    }
}
