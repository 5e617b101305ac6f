/*
 * Crops the currently selected item and builds the result list. Each image bean that has a crop
 * file path is replaced with one whose URI points at that file. The list is then returned through
 * finishWithPickImageResult on the UI thread.
 */
package com.brivetia.creatortool

import android.net.Uri
import com.brivetia.creatortool.bean.PickBean
import com.brivetia.creatortool.bean.PickImageBean
import com.brivetia.navigation.PickImage
import java.io.File

internal fun submitPickResult(activity: RefCropActivity) {
    activity.cropCurrent(activity.adapter.selectedPosition)

    val selected = activity.adapter.items
        .map {
            var result = it
            if (result is PickImageBean) {
                val path = result.bean.cropFilePath
                // Image beans without a crop path, and beans of other types, pass through
                // unchanged.
                if (path != null) {
                    result = PickImageBean(
                        PickImage(
                            Uri.fromFile(File(path)),
                            imageName = result.bean.imageName,
                            cropRatio = result.bean.cropRatio
                        )
                    )
                }
            }
            result
        }

    activity.runOnUiThread { finishWithPickResult(activity, selected) }
}

private fun finishWithPickResult(
    activity: RefCropActivity,
    selected: List<PickBean>
) {
    activity.finishWithPickImageResult(
        resultKey = "CropArgs_ref_result_uris",
        selected = selected,
        viduSuccKey = "croped",
    )
}
