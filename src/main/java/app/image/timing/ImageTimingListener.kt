/*
 * Measures image load time in milliseconds, from submission of the request until the final image
 * is set, and reports it to an optional callback.
 */
package app.image.timing

import android.graphics.drawable.Animatable
import imagecontroller.ImageControllerListener

class ImageTimingListener(val callback: ImageTimingCallback?): ImageControllerListener() {

    private var startTime: Long = -1
    private var endTime: Long = -1

    override fun onSubmit(id: String, callerContext: Any?) {
        startTime = System.currentTimeMillis()
    }

    override fun onFinalImageSet(
        id: String,
        imageInfo: Any?,
        animatable: Animatable?
    ) {
        endTime = System.currentTimeMillis()
        // The listener keeps only one start time, so each reading pairs the latest submit with
        // this final image. A null callback skips reporting.
        callback?.onTiming(endTime - startTime)
    }


}
