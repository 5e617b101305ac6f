package com.brivetia.base.ui

/**
 * 动作通知类型，随 [ActionNotice] 经 [AppViewmodel] 或 FlowEventBus 分发
 */
enum class ActionNoticeEnum {
    LIKE_SUCCESS,
    UNLIKE_SUCCESS,
    COLLECT_SUCCESS,
    UNCOLLECT_SUCCESS,
    SUBMIT_SUCCESS,
    SUBJECT_DEL_SUCCESS,
    SUBJECT_COLLECT_SUCCESS,
    SUBJECT_UNCOLLECT_SUCCESS,
    SUBJECT_LIKE_SUCCESS,
    SUBJECT_UNLIKE_SUCCESS
}
