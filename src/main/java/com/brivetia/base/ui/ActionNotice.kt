package com.brivetia.base.ui

/**
 * 动作通知数据类
 * 
 * @property action 动作类型
 * @property id 关联的ID
 */
data class ActionNotice(
    val action: ActionNoticeEnum,
    val id: String?
) {
    fun getActionNotice(): ActionNoticeEnum = action
}
