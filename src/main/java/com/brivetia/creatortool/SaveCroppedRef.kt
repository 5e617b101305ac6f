/*
 * Saves a cropped bitmap as WebP under a ref directory named for the current model version, or
 * "ref" when none is set.
 */
package com.brivetia.creatortool

import android.graphics.Bitmap
import com.brivetia.creatortool.util.getRefDir
import com.brivetia.creatortool.util.saveBitmapAsWebp

internal fun RefVideoFragment.saveCroppedRef(outPath: String, bitmap: Bitmap) =
    saveBitmapAsWebp(outPath, bitmap, getRefDir(requireContext(), sharedViewModel.modelLiveData.value?.modelVersion?.version ?: "ref"))
