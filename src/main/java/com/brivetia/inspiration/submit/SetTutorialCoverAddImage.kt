/*
 * Shows the thumbnail held in videoCoverUri in the upload-cover view, with 4dp rounded corners.
 */
package com.brivetia.inspiration.submit

import android.util.TypedValue
import com.brivetia.utils.AppContext
import com.brivetia.utils.extension.loadImage

internal suspend fun SubmitInspirationFragment.setTutorialCoverAddImage() {
    mBinding.run {
        val radius = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            4F,
            AppContext.getContext().resources.displayMetrics
        ).toInt()
        // Reads the shared videoCoverUri field, so this must run after loadTutorialCover has
        // assigned it.
        ivUploadCoverAdd.loadImage(
            videoCoverUri,
            roundedRadius = radius
        )
    }
}
