/*
 * Crops the selected image, then rebuilds the adapter items so that each PickImageBean with a
 * local path points at that file's URI, and finishes with the rebuilt list.
 */
package com.brivetia.creatortool

import android.net.Uri
import com.brivetia.creatortool.bean.PickImageBean
import com.brivetia.navigation.PickImage
import com.brivetia.utils.extension.runInFragment
import java.io.File

suspend fun RefCropFragment.`refCropOnViewCreated`() {
    val updatedSelectedPosition = adapter.selectedPosition
    // This runs before the mapping, so the mapping reads the items after cropCurrent has finished.
    cropCurrent(updatedSelectedPosition)
    val newResult = adapter.items.map {
        // Items of other types pass through unchanged.
        if (it !is PickImageBean) return@map it
        // keep the original item when it has no local file
        val uri = it.bean.localPath()
            ?.let { path -> Uri.fromFile(File(path)) }
            ?: return@map it
        // The quality is kept while the URI is replaced.
        PickImageBean(
            PickImage(
                uri,
                quality = it.bean.quality()
            )
        )
    }
    // The result is delivered inside runInFragment.
    runInFragment {
        refCropOnViewCreatedResult(newResult)
    }
}
