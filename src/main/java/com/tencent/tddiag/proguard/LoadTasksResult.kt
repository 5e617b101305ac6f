/*
 * Pairs the upload tasks that loaded with the keys of those dropped.
 */
package com.tencent.tddiag.proguard

import com.tencent.tddiag.upload.UploadTask

data class LoadTasksResult(
        val tasks: List<UploadTask>,
        val droppedKeys: List<String>)
