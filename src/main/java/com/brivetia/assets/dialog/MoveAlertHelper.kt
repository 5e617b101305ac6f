/*
 * Shows one alert dialog for a failed asset move, choosing its texts from the error tags the
 * backend returned. showMoveAlert reduces the tags to presence flags and maps one allowed
 * combination of flags to a MoveAlertType. That type then selects a title, a message and a button
 * string from resources. The texts are shown in an XPopup custom dialog. The Boolean result tells
 * the caller whether a dialog was shown, so it can fall back to its own handling when none was.
 */
package com.brivetia.assets.dialog

import android.content.Context
import com.brivetia.assets.R
import com.lxj.xpopup.XPopup

/**
 * 移动资产 Alert 弹窗辅助类
 * 根据后端错误码显示不同的错误提示（单个/批量共用）
 */
object MoveAlertHelper {

    // ==================== 错误码 ====================
    const val ERROR_DEPTH_OVER_LIMIT = "DepthOverLimit"
    /**
     * SelfReference and CircularReference are not told apart: either one sets the same parent-move
     * flag, and they share the same alert texts.
     */
    const val ERROR_SELF_REFERENCE = "SelfReference"
    const val ERROR_CIRCULAR_REFERENCE = "CircularReference"
    const val ERROR_STORAGE_NODE_NOT_FOUND = "StorageNodeNotFound"
    const val ERROR_FOLDER_HAS_CHILD_NODES = "FolderHasChildNodes"

    /**
     * 根据错误码显示对应的 Alert 弹窗
     * @param errorDetailTags 错误码列表
     * @param context 上下文
     * @param isBatchMove 是否为批量移动
     * @return 是否显示了弹窗
     */
    fun showMoveAlert(
        errorDetailTags: List<String?>?,
        context: Context,
        isBatchMove: Boolean
    ): Boolean {
        // A null or empty list shows nothing and returns false. Null entries inside the list are
        // allowed, because contains accepts a String? and simply never matches them.
        if (errorDetailTags.isNullOrEmpty()) return false

        val hasLevel5 = errorDetailTags.contains(ERROR_DEPTH_OVER_LIMIT)
        // Duplicate tags have no effect: only the presence of each tag matters.
        val hasParentMove = errorDetailTags.contains(ERROR_SELF_REFERENCE) ||
                errorDetailTags.contains(ERROR_CIRCULAR_REFERENCE)
        val hasTargetNotExist = errorDetailTags.contains(ERROR_STORAGE_NODE_NOT_FOUND)
        val hasFolderHasChildNodes = errorDetailTags.contains(ERROR_FOLDER_HAS_CHILD_NODES)

        // Only the first branch tolerates extra tags; every other branch needs its tag to be the
        // only one of the four kinds present. For example, ["DepthOverLimit", "SelfReference",
        // "StorageNodeNotFound"] gives ParentAndLevel5 whatever isBatchMove is. ["DepthOverLimit",
        // "StorageNodeNotFound"] falls to else and returns false without a dialog. So does a list
        // holding only unknown tags. isBatchMove only changes the texts for the parent-move and
        // depth cases.
        val alertType = when {
            // 移动到5级以上 + 父文件夹，优先级最高
            hasLevel5 && hasParentMove ->
                MoveAlertType.ParentAndLevel5

            // 单独移动父文件夹
            hasParentMove && !hasLevel5 && !hasTargetNotExist && !hasFolderHasChildNodes ->
                if (isBatchMove) MoveAlertType.ParentBatch else MoveAlertType.ParentSingle

            // 单独移动到5级以上
            hasLevel5 && !hasParentMove && !hasTargetNotExist && !hasFolderHasChildNodes ->
                if (isBatchMove) MoveAlertType.Level5Batch else MoveAlertType.Level5Single

            // 目标文件夹不存在
            hasTargetNotExist && !hasParentMove && !hasLevel5 && !hasFolderHasChildNodes ->
                MoveAlertType.TargetNotExist

            // 文件夹有子节点
            hasFolderHasChildNodes && !hasParentMove && !hasLevel5 && !hasTargetNotExist ->
                MoveAlertType.FolderHasChildNodes

            else -> return false
        }

        // The three lookups are exhaustive over the enum and have no else branch. Adding a
        // MoveAlertType value therefore fails to compile until a title, a message and a button are
        // added here and below.
        val title = when (alertType) {
            MoveAlertType.ParentAndLevel5 -> context.getString(R.string.a_move_alert_5_title)
            MoveAlertType.ParentBatch -> context.getString(R.string.a_move_alert_circlereference_batch_title)
            MoveAlertType.ParentSingle -> context.getString(R.string.a_move_alert_circlereference_title)
            MoveAlertType.Level5Batch -> context.getString(R.string.a_move_alert_depthoverlimit_batch_title)
            MoveAlertType.Level5Single -> context.getString(R.string.a_move_alert_depthoverlimit_title)
            MoveAlertType.TargetNotExist -> context.getString(R.string.a_move_alert_storagenodenotfound_title)
            MoveAlertType.FolderHasChildNodes -> context.getString(R.string.a_move_alert_folderhaschildnodes_title)
        }

        val message = when (alertType) {
            MoveAlertType.ParentAndLevel5 ->
                context.getString(R.string.a_move_alert_5_msg)

            MoveAlertType.ParentBatch ->
                context.getString(R.string.a_move_alert_circlereference_batch_msg)

            MoveAlertType.ParentSingle ->
                context.getString(R.string.a_move_alert_circlereference_msg)

            MoveAlertType.Level5Batch ->
                context.getString(R.string.a_move_alert_depthoverlimit_batch_msg)

            MoveAlertType.Level5Single ->
                context.getString(R.string.a_move_alert_depthoverlimit_msg)

            MoveAlertType.TargetNotExist ->
                context.getString(R.string.a_move_alert_storagenodenotfound_msg)

            MoveAlertType.FolderHasChildNodes ->
                context.getString(R.string.a_move_alert_folderhaschildnodes_msg)
        }

        val button = when (alertType) {
            MoveAlertType.ParentAndLevel5 -> context.getString(R.string.a_move_alert_5_button)
            MoveAlertType.ParentBatch -> context.getString(R.string.a_move_alert_circlereference_batch_button)
            MoveAlertType.ParentSingle -> context.getString(R.string.a_move_alert_circlereference_button)
            MoveAlertType.Level5Batch -> context.getString(R.string.a_move_alert_depthoverlimit_batch_button)
            MoveAlertType.Level5Single -> context.getString(R.string.a_move_alert_depthoverlimit_button)
            MoveAlertType.TargetNotExist -> context.getString(R.string.a_move_alert_storagenodenotfound_button)
            MoveAlertType.FolderHasChildNodes -> context.getString(R.string.a_move_alert_folderhaschildnodes_button)
        }

        // The dialog is built with the same context used for the strings, so that context must be
        // able to host a popup.
        XPopup.Builder(context)
            .asCustom(CustomAlertDialog(context, title, message, button))
            .show()
        // The method returns true once show has been called, not after the user dismisses the
        // dialog.
        return true
    }
}

/** The alert kinds, one per combination of move errors that has its own texts. */
private enum class MoveAlertType {
    ParentAndLevel5, ParentBatch, ParentSingle, Level5Batch, Level5Single, TargetNotExist, FolderHasChildNodes
}
