/*
 * Exposes camera capture and gallery picking to React Native JavaScript, with each call returning
 * a promise. Every method first takes the current activity and checks that it is a
 * FragmentActivity. It then starts MediaSelector or MediaPickerHelper with callbacks that settle
 * the promise later. So the promise is resolved or rejected from those callbacks, not when the
 * method returns. An exception thrown while starting the picker goes to handleError, which gets
 * the promise and the method name.
 */
package com.brivetia.rn.bridge.module

import androidx.fragment.app.FragmentActivity
import appstate.CameraPermissionRequest
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.brivetia.base.ui.weiget.media.MediaSelector
import com.brivetia.rn.bridge.BaseRnModule
import media.picker.MediaPickerHelper
import com.facebook.react.module.annotations.ReactModule

/**
 * This annotation name must stay equal to NAME, because getName returns NAME and JavaScript looks
 * the module up by that string.
 */
@ReactModule(name = "MediaPickerModule")
class SSMediaPickerModule(reactContext: ReactApplicationContext) : BaseRnModule(reactContext) {

    /**
     * These codes are the first argument to reject, so JavaScript reads them as the rejection
     * code.
     */
    companion object {
        const val NAME = "MediaPickerModule"
        private const val ERROR_NO_ACTIVITY = "NO_ACTIVITY"
        /**
         * Every cancel callback in this module shares this code, so JavaScript can tell a
         * cancelled photo from a failed selection only by the message text.
         */
        private const val ERROR_PICKER = "PICKER_CANCELLED"
    }

    override fun getName(): String = NAME

    @ReactMethod
    fun openCamera(promise: Promise) {
        // The safe cast turns two cases into null: no current activity, and a host activity that
        // is not a FragmentActivity. Both reject with NO_ACTIVITY before any picker opens.
        val activity = reactApplicationContext.currentActivity as? FragmentActivity
        if (activity == null) {
            promise.reject(ERROR_NO_ACTIVITY, "Activity 不可用")
            return
        }
        logDebug("打开相机拍照")
        // The try covers only the synchronous setup; an exception thrown inside a callback after
        // this block has returned is not caught here.
        try {
            // The camera opens only when this listener is called. The promise resolves with the
            // captured media.
            CameraPermissionRequest.addListener { visible ->
                MediaSelector.openCameraImage(
                    context = activity,
                    onCancel = {
                        promise.reject(ERROR_PICKER, "用户取消了拍照")
                    },
                    onSucceed = { media ->
                        logDebug("拍照成功，图片信息：$media")
                        promise.resolve(with(MediaPickerHelper) { media.toMediaInfo() })
                    }
                )
            }

        } catch (e: Exception) {
            handleError(promise, "openCamera", e)
        }
    }

    /**
     * 选择单张图片
     */
    @ReactMethod
    fun pickSingleImage(promise: Promise) {
        val activity = reactApplicationContext.currentActivity as? FragmentActivity
        if (activity == null) {
            promise.reject(ERROR_NO_ACTIVITY, "Activity 不可用")
            return
        }
        logDebug("打开相册选择单张图片")
        try {
            // The helper's result goes to resolve unchanged, so its shape is whatever
            // MediaPickerHelper builds, while openCamera converts its result with toMediaInfo.
            MediaPickerHelper.pickImageFromActivity(
                activity = activity,
                onResult = { imageInfo -> promise.resolve(imageInfo) },
                onCancel = { promise.reject(ERROR_PICKER, "选择失败") }
            )
        } catch (e: Exception) {
            handleError(promise, "pickSingleImage", e)
        }
    }

    /**
     * 选择多张图片
     */
    @ReactMethod
    fun pickMultipleImages(maxCount: Int, promise: Promise) {
        val activity = reactApplicationContext.currentActivity as? FragmentActivity
        if (activity == null) {
            promise.reject(ERROR_NO_ACTIVITY, "Activity 不可用")
            return
        }
        logDebug("打开相册选择多张图片，最多 $maxCount 张")
        try {
            // maxCount from JavaScript is passed on without any check, so zero or negative limits
            // reach the helper as they are.
            MediaPickerHelper.pickImagesFromActivity(
                activity = activity,
                maxCount = maxCount,
                onResult = { images -> promise.resolve(images) },
                onCancel = { promise.reject(ERROR_PICKER, "选择失败") }
            )
        } catch (e: Exception) {
            handleError(promise, "pickMultipleImages", e)
        }
    }

    /**
     * 选择单张视频
     */
    @ReactMethod
    fun pickSingleVideo(promise: Promise) {
        val activity = reactApplicationContext.currentActivity as? FragmentActivity
        if (activity == null) {
            promise.reject(ERROR_NO_ACTIVITY, "Activity 不可用")
            return
        }
        logDebug("打开相册选择视频")
        try {
            // Same flow as pickSingleImage, but the gallery call is for a single video, and the
            // video info is resolved as the helper returns it.
            MediaPickerHelper.pickVideoFromActivity(
                activity = activity,
                onResult = { videoInfo -> promise.resolve(videoInfo) },
                onCancel = { promise.reject(ERROR_PICKER, "选择失败") }
            )
        } catch (e: Exception) {
            handleError(promise, "pickSingleVideo", e)
        }
    }

    /**
     * 选择单张图片或视频
     */
    @ReactMethod
    fun pickSingleImageOrVideo(promise: Promise) {
        val activity = reactApplicationContext.currentActivity as? FragmentActivity
        if (activity == null) {
            promise.reject(ERROR_NO_ACTIVITY, "Activity 不可用")
            return
        }
        logDebug("打开相册选择图片或视频")
        try {
            // One result may be either an image or a video, so JavaScript has to read the kind
            // from the resolved object.
            MediaPickerHelper.pickImageOrVideoFromActivity(
                activity = activity,
                onResult = { mediaInfo -> promise.resolve(mediaInfo) },
                onCancel = { promise.reject(ERROR_PICKER, "选择失败") }
            )
        } catch (e: Exception) {
            handleError(promise, "pickSingleImageOrVideo", e)
        }
    }
}
