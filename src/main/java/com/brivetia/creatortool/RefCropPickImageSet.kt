/*
 * Replaces the adapter item at the given index with a PickImageBean for the cropped file, keeping
 * the old item's quality, then shows that file in the crop view.
 */
package com.brivetia.creatortool

import android.net.Uri
import com.brivetia.creatortool.bean.PickImageBean
import com.brivetia.log.VLog
import com.brivetia.navigation.PickImage
import java.io.File

private fun RefCropFragment.`refCropPickImageSet`(`fun`: Int, newSelectedPosition: File, i: PickImageBean) {
    adapter[`fun`] = PickImageBean(
        PickImage(
            originUri = Uri.fromFile(newSelectedPosition),
            quality = i.bean.quality()
        )
    )

    // show cropped image
    try {
        // A display failure is only logged, and the adapter entry stays replaced.
        binding.cropImageView.setImageUriAsync(Uri.fromFile(newSelectedPosition))
    } catch (e: Exception) {
        e.printStackTrace()
        VLog.e("RefCropFragment", "setImageUriAsync e: $e}")
    }
}
