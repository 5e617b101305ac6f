package media.picker

import androidx.fragment.app.FragmentActivity
import com.brivetia.base.ui.weiget.media.MediaSelector
import com.brivetia.base.ui.weiget.media.getCompatiblePath
import com.brivetia.base.ui.weiget.media.getUri
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap
import com.luck.picture.lib.entity.LocalMedia

/**
 * Gallery picks for the RN MediaPickerModule: opens [MediaSelector] on the top activity and hands
 * each picked item to JS as a map (uri, path, mimeType, width, height, duration, size).
 */
object MediaPickerHelper {

    fun pickImageFromActivity(activity: FragmentActivity, onResult: (WritableMap) -> Unit, onCancel: () -> Unit) =
        MediaSelector.selectSinglePicture(onCancel = onCancel) { onResult(it.toMediaInfo()) }

    fun pickImagesFromActivity(activity: FragmentActivity, maxCount: Int, onResult: (WritableArray) -> Unit, onCancel: () -> Unit) =
        MediaSelector.selectMultiplePictures(maxSelectNum = maxCount, onCancel = onCancel) { list ->
            onResult(Arguments.createArray().apply { list.forEach { pushMap(it.toMediaInfo()) } })
        }

    fun pickVideoFromActivity(activity: FragmentActivity, onResult: (WritableMap) -> Unit, onCancel: () -> Unit) =
        MediaSelector.selectVideo(maxSelectNum = 1, onCancel = onCancel) { onResult(it[0].toMediaInfo()) }

    /** MediaSelector reports no cancel for mixed picks, so [onCancel] runs only for an empty result. */
    fun pickImageOrVideoFromActivity(activity: FragmentActivity, onResult: (WritableMap) -> Unit, onCancel: () -> Unit) =
        MediaSelector.selectVideoOrPictures(maxSelectNum = 1) { list ->
            list.firstOrNull()?.let { onResult(it.toMediaInfo()) } ?: onCancel()
        }

    fun LocalMedia.toMediaInfo(): WritableMap = Arguments.createMap().apply {
        putString("uri", getUri().toString())
        putString("path", getCompatiblePath())
        putString("mimeType", mimeType)
        putInt("width", width)
        putInt("height", height)
        putDouble("duration", duration.toDouble())
        putDouble("size", size.toDouble())
    }
}
