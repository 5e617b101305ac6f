/*
 * Extensions that pick a LocalMedia's file path, preferring the compressed copy, and wrap it as a
 * file Uri.
 */
/*
 * Wraps the PictureSelector library in one-call helpers for three jobs: capturing a photo or video
 * with the camera, picking images or videos from the gallery, and previewing a list of local paths
 * or URLs. Each helper builds a selection model with PictureSelector.create and attaches the
 * shared compress, crop and Glide image engines plus ThemeStyle.selectorStyle. It then starts the
 * screen and forwards the library's result callback to the caller's lambdas. Gallery and preview
 * helpers launch from AppActivityStack.topActivity, so an activity must be on that stack. Camera
 * helpers take their Fragment or FragmentActivity host explicitly.
 */
package com.brivetia.base.ui.weiget.media

import android.content.Context
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.brivetia.utils.AppInfoHelper
import com.brivetia.utils.AppActivityStack
import com.luck.picture.lib.basic.PictureSelectionModel
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import java.io.File

// 优先使用压缩后路径，否则使用真实路径
fun LocalMedia.getCompatiblePath(): String {
    return this.compressPath ?: run { this.realPath }
}

fun LocalMedia.getUri(): Uri {
    return try {
        Uri.fromFile(File(this.getCompatiblePath()))
    } catch (e: Exception) {
        e.printStackTrace()
        // A failure gives Uri.EMPTY instead of throwing.
        Uri.EMPTY
    }
}

val LocalMedia.uri: Uri @JvmName("uriValue") get() = getUri()

object MediaSelector {

    /**
     * Returns the output directory for photos and videos taken from inside the gallery screens: a
     * compress folder under the app's external files directory, with a trailing slash.
     */
    private fun getPath(): String {
        val path = "${AppInfoHelper.getApplication().getExternalFilesDir(null)}/compress/"
        val file = File(path, ".nomedia")
        // mkdirs also creates every missing parent, so the returned compress directory exists
        // afterwards. The .nomedia entry inside it is created as a directory.
        file.mkdirs()
        return path
    }

    /**
     * 打开系统拍照
     */
    fun openCameraImage(
        context: Fragment,
        withCrop: Boolean = false,
        cropFlag: Boolean = false,
        onCancel: (() -> Unit)? = null,
        onSucceed: (LocalMedia) -> Unit,
    ) {
        // Delegates to openCamera with the image MIME type, so crop and compression follow that
        // method's rules.
        openCamera(context, withCrop, cropFlag, SelectMimeType.ofImage(), onCancel, onSucceed)
    }

    /**
     * 打开系统录像
     */
    fun openCameraVideo(
        context: Fragment,
        withCrop: Boolean = false,
        cropFlag: Boolean = false,
        onCancel: (() -> Unit)? = null,
        onSucceed: (LocalMedia) -> Unit,
    ) {
        openCamera(
            context,
            withCrop,
            cropFlag,
            SelectMimeType.ofVideo(),
            onCancel,
            onSucceed
        )
    }

    /**
     * 打开系统相机
     */
    fun openCamera(
        context: Fragment,
        withCrop: Boolean = false,
        cropFlag: Boolean = false,
        mimeType: Int = SelectMimeType.ofAll(),
        onCancel: (() -> Unit)? = null,
        onSucceed: (LocalMedia) -> Unit,
    ) {
        // Crop rules: with withCrop false, no crop engine is attached and cropFlag is ignored.
        // With cropFlag true, the engine gets aspect 1F by 1F. Otherwise it gets -1F by -1F, the
        // same values selectSinglePicture uses as its defaults. A Fragment host needs
        // forResultActivity here rather than forResult.
        PictureSelector.create(context)
            .openCamera(mimeType)
            .setCompressEngine(ImageFileCompressEngine())
            .setCropEngine(
                if (withCrop) ImageFileCropEngine(
                    cropFlag,
                    if (cropFlag) 1F else -1F,
                    if (cropFlag) 1F else -1F
                ) else null
            )
            .forResultActivity(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    // One capture yields one item, so only the first entry of the result list
                    // reaches onSucceed.
                    onSucceed.invoke(result[0])
                }

                override fun onCancel() {
                    onCancel?.invoke()
                }
            })
    }

    /**
     * 打开系统拍照
     */
    fun openCameraImage(
        context: FragmentActivity,
        withCrop: Boolean = false,
        cropFlag: Boolean = false,
        onCancel: (() -> Unit)? = null,
        onSucceed: (LocalMedia) -> Unit,
    ) {
        // Uses the same chain as openCamera with the image type, but for an activity host and
        // through forResult. It cannot delegate because openCamera accepts only a Fragment.
        PictureSelector.create(context)
            .openCamera(SelectMimeType.ofImage())
            .setCompressEngine(ImageFileCompressEngine())
            .setCropEngine(
                if (withCrop) ImageFileCropEngine(
                    cropFlag,
                    if (cropFlag) 1F else -1F,
                    if (cropFlag) 1F else -1F
                ) else null
            )
            .forResult(object : OnResultCallbackListener<LocalMedia> {

                override fun onResult(result: ArrayList<LocalMedia>) {
                    onSucceed.invoke(result[0])
                }

                override fun onCancel() {
                    onCancel?.invoke()
                }
            })
    }


    /**
     * 打开预览界面
     */
    fun openPreview(fileArray: List<String>?, position: Int = 0) {
        // A null or empty list returns without opening anything.
        if (!fileArray.isNullOrEmpty()) {
            val result: ArrayList<LocalMedia> = ArrayList()
            for (imagePath in fileArray) {
                val media: LocalMedia
                // Any entry starting with "http", which also covers https, is treated as remote
                // media. Every other entry is resolved as a local file path through the
                // application context.
                if (imagePath.startsWith("http")) {
                    media = LocalMedia.generateHttpAsLocalMedia(imagePath)
                } else {
                    media = LocalMedia.generateLocalMedia(
                        AppInfoHelper.getApplication(),
                        imagePath
                    );
                }
                result.add(media);
            }
            // position is the index in fileArray of the item shown first. For example, 2 with
            // three paths opens on the third. The list is handed over as a fresh ArrayList copy of
            // result.
            PictureSelector.create(AppActivityStack.topActivity)
                .openPreview()
                .setImageEngine(GlideEngine.createGlideEngine())
                .setExternalPreviewEventListener(object : OnExternalPreviewEventListener {
                    override fun onPreviewDelete(position: Int) {

                    }

                    override fun onLongPressDownload(context: Context, media: LocalMedia): Boolean {
                        return false
                    }
                })
                .startActivityPreview(
                    position,
                    false, ArrayList(result)
                )
        }
    }

    /**
     * 选择视频
     */
    fun selectVideo(
        maxSelectNum: Int = Int.MAX_VALUE,
        displayCamera: Boolean = true,
        selectedList: List<LocalMedia> = ArrayList(),
        onCancel: (() -> Unit)? = null,
        onSucceed: (ArrayList<LocalMedia>) -> Unit,
    ) {
        // maxSelectNum is applied both as the overall limit and as the video limit; the
        // Int.MAX_VALUE default leaves both unbounded. selectedList entries appear already
        // checked. No compress engine is attached, so videos are returned as picked.
        PictureSelector.create(AppActivityStack.topActivity)
            .openGallery(SelectMimeType.ofVideo())
            .isDisplayCamera(displayCamera)
            .setMaxSelectNum(maxSelectNum)
            .setMaxVideoSelectNum(maxSelectNum)
            .setImageEngine(GlideEngine.createGlideEngine())
            .setSelectedData(selectedList)
            .setOutputCameraDir(getPath())
            .isFilterSizeDuration(true)
            .setSelectorUIStyle(ThemeStyle.selectorStyle)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    // Passes the whole selection, in the order the library returns it.
                    onSucceed.invoke(result)
                }

                override fun onCancel() {
                    onCancel?.invoke()
                }
            })
    }

    /**
     * 图片或视频
     */
    fun selectVideoOrPictures(
        maxSelectNum: Int = Int.MAX_VALUE,
        displayCamera: Boolean = true,
        selectedList: List<LocalMedia> = ArrayList(),
        listener: (ArrayList<LocalMedia>) -> Unit
    ) {
        // Uses the same configuration as selectVideo but with both images and videos shown. There
        // is no compress engine, so picked images are not compressed either.
        PictureSelector.create(AppActivityStack.topActivity)
            .openGallery(SelectMimeType.ofAll())
            .isDisplayCamera(displayCamera)
            .setMaxSelectNum(maxSelectNum)
            .setMaxVideoSelectNum(maxSelectNum)
            .setImageEngine(GlideEngine.createGlideEngine())
            .setSelectedData(selectedList)
            .setOutputCameraDir(getPath())
            .isFilterSizeDuration(true)
            .setSelectorUIStyle(ThemeStyle.selectorStyle)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    listener.invoke(result)
                }

                // A cancel reaches no caller code, so listener runs only when the user confirms a
                // selection.
                override fun onCancel() {

                }
            })
    }

    /**
     * 选择多张图片
     */
    @JvmOverloads
    fun selectMultiplePictures(
        maxSelectNum: Int = Int.MAX_VALUE,
        withCrop: Boolean = false,
        displayCamera: Boolean = true,
        selectedList: List<LocalMedia> = ArrayList(),
        block: PictureSelectionModel.() -> Unit = {
        },
        onCancel: (() -> Unit)? = null,
        onSucceed: (ArrayList<LocalMedia>) -> Unit,
    ) {
        // Compression runs through ImageFileCompressEngine unless the user ticks the original
        // option, because isOriginalSkipCompress is true. With withCrop, the crop engine uses its
        // no-argument constructor, unlike the single-picture and camera paths.
        // isMaxSelectEnabledMask(false) controls how the grid looks once maxSelectNum is reached.
        val model = PictureSelector.create(AppActivityStack.topActivity)
            .openGallery(SelectMimeType.ofImage())
            .isDisplayCamera(displayCamera)
            .setImageEngine(GlideEngine.createGlideEngine())
            .setMaxSelectNum(maxSelectNum)
            .isOriginalSkipCompress(true)
            .setCompressEngine(ImageFileCompressEngine())
            .setSelectionMode(SelectModeConfig.MULTIPLE)
            .setOutputCameraDir(getPath())
            .setCropEngine(if (withCrop) ImageFileCropEngine() else null)
            .isFilterSizeDuration(true)
            .setSelectedData(selectedList)
            .setSelectorUIStyle(ThemeStyle.selectorStyle)
            .isMaxSelectEnabledMask(false)
        // block runs after every default is set and before forResult, so anything the caller sets
        // on the model overrides the values above. Moving it later would apply changes after the
        // screen has started.
        block.invoke(model)
        model.forResult(object : OnResultCallbackListener<LocalMedia> {
            override fun onResult(result: ArrayList<LocalMedia>) {
                onSucceed.invoke(result)
            }

            override fun onCancel() {
                onCancel?.invoke()
            }
        })
    }

    /**
     * 选择单张图片
     */
    @JvmOverloads
    fun selectSinglePicture(
        withCrop: Boolean = false,
        cropFlag: Boolean = false,
        displayCamera: Boolean = true,
        aspectX: Float = -1F,
        aspectY: Float = -1F,
        block: PictureSelectionModel.() -> Unit = {
        },
        onCancel: (() -> Unit)? = null,
        onSucceed: (LocalMedia) -> Unit,
    ) {
        // Unlike openCamera, the crop aspect comes straight from aspectX and aspectY rather than
        // being derived from cropFlag. Passing cropFlag true with the -1F defaults therefore still
        // hands -1F to the engine.
        val model = PictureSelector.create(AppActivityStack.topActivity)
            .openGallery(SelectMimeType.ofImage())
            .setImageEngine(GlideEngine.createGlideEngine())
            .setSelectionMode(SelectModeConfig.SINGLE)
            .isOriginalSkipCompress(true)
            .setCompressEngine(ImageFileCompressEngine())
            .isDisplayCamera(displayCamera)
            .isFilterSizeDuration(true)
            .setOutputCameraDir(getPath())
            .setCropEngine(if (withCrop) ImageFileCropEngine(cropFlag, aspectX, aspectY) else null)
            .setSelectorUIStyle(ThemeStyle.selectorStyle)
        // As in selectMultiplePictures, caller tweaks must come after the defaults and before
        // forResult.
        block.invoke(model)
        model.forResult(object : OnResultCallbackListener<LocalMedia> {
            override fun onResult(result: ArrayList<LocalMedia>) {
                // Single selection mode returns one item, so only the first entry is delivered.
                onSucceed.invoke(result[0])
            }

            override fun onCancel() {
                onCancel?.invoke()
            }
        })
    }

}
