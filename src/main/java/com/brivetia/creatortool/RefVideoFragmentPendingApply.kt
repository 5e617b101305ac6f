/*
 * Loads a picked image URI with Glide as a bitmap fitted inside 1080x1080 and rejects it if either
 * side is under 128 pixels or its aspect ratio exceeds 4. An accepted bitmap is saved as WebP,
 * named by the md5 of the URI, in a reference directory keyed by the model version. A
 * PickImageBean with an unused reference name is then built and applied to the prompt on the main
 * thread. On failure the loading indicator is hidden and the error logged, and the Glide request
 * is cleared in every case.
 */
package com.brivetia.creatortool

import android.graphics.Bitmap
import android.net.Uri
import android.text.SpannableStringBuilder
import com.brivetia.base.ui.dialog.LoadingUtils
import com.brivetia.creatortool.bean.PickBean
import com.brivetia.creatortool.bean.PickImageBean
import com.brivetia.creatortool.util.getAvailableRefNames
import com.brivetia.creatortool.util.getRefDir
import com.brivetia.creatortool.util.saveBitmapAsWebp
import com.brivetia.log.VLog
import com.brivetia.navigation.PickImage
import com.brivetia.utils.extension.md5
import com.brivetia.utils.extension.withContextMain
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.FutureTarget
import kotlin.jvm.internal.Ref
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

internal suspend fun RefVideoFragment.handlePendingApplyImgList(
    uriString: String,
    defaultName: String?,
    bean: PickBean,
    editText: SpannableStringBuilder,
    selectionStart: Ref.IntRef,
    selectionEnd: Ref.IntRef
) {
    var requestManager: RequestManager? = null
    var target: FutureTarget<Bitmap>? = null
    try {
        val last = uriString
        val uri = Uri.parse(last)
        requestManager = com.bumptech.glide.Glide.with(this)
        target = requestManager
            .asBitmap()
            .load(uri)
            .centerInside()
            .submit(1080, 1080)
        // get() blocks the current thread until Glide finishes loading or fails.
        val bitmap = target.get()
        if (bitmap == null || bitmap.width < 128 || bitmap.height < 128) {
            withContextMain(this@handlePendingApplyImgList) { VLog.e("RefVideoFragment_TAG", "Image too small") }
            return
        }
        // The longer side is divided by the shorter, so 1000x200 gives 5.0 and is rejected, while
        // 800x400 gives 2.0 and passes.
        val ratio = max(bitmap.width, bitmap.height).toFloat() / min(bitmap.width, bitmap.height)
        if (ratio > 4f) {
            withContextMain(this@handlePendingApplyImgList) { VLog.e("RefVideoFragment_TAG", "Aspect ratio too large: $ratio") }
            return
        }
        val md5 = uri.toString().md5()
        val file = withContext(Dispatchers.IO) {
            val context = requireContext()
            // Without a loaded model version, the directory key falls back to "ref".
            val version = sharedViewModel.modelLiveData.value?.modelVersion?.version ?: "ref"
            saveBitmapAsWebp(md5, bitmap, getRefDir(context, version))
        }
        // 计算当前已存在的引用名字，选择一个未使用的
        val used = pickAdapter.items
            .mapNotNull { (it as? PickImageBean)?.takeUnless { it == bean }?.bean }
            .toMutableList()
        // Names from other beans count as used, and the bean being replaced is left out so its
        // name can be picked again. If no name is free, defaultName is used instead, and a null
        // defaultName becomes the text "null".
        val available = used.getAvailableRefNames()
        val finalName = available.pollFirst() ?: defaultName.toString()
        val newUri = Uri.fromFile(file)
        val newPickImageBean = PickImageBean(PickImage(newUri, imageName = finalName))
        // 确保 UI apply 在主线程
        withContextMain(this@handlePendingApplyImgList) {
                applyMentionToPrompt(
                    newPickImageBean,
                    editText,
                    selectionStart,
                    selectionEnd
                )
            }
        } catch (e: Exception) {
            withContextMain(this@handlePendingApplyImgList) {
                LoadingUtils.hideLoading()
                VLog.e("RefVideoFragment_TAG", "Error replacing last image: $e")
            }
        } finally {
            // Also runs after the early returns, so the Glide request is cleared on every path.
            requestManager?.clear(target)
        }
}
