/*
 * Loads a saved cover image file into the upload-cover view, with 4dp rounded corners converted to
 * pixels.
 */
package com.brivetia.inspiration.submit

import android.util.TypedValue
import com.brivetia.utils.AppContext
import com.brivetia.utils.extension.loadImage
import java.io.File

internal suspend fun SubmitInspirationFragment.setCoverAddImage(
    file: File
) {
    mBinding.run {
        // Example: at density 2.5, 4dp becomes 10 pixels; toInt drops any fraction.
        val radius = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            4F,
            AppContext.getContext().resources.displayMetrics
        ).toInt()
        ivUploadCoverAdd.loadImage(
            file,
            roundedRadius = radius,
        )
    }
}
