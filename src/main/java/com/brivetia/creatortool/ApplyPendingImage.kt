/*
 * Turns a picked image into a mention chip in the prompt. The URL overload loads the image through
 * Glide, rejects it if a side is under 128 px or the long-to-short ratio exceeds 4, saves it as
 * WebP, gives it the first free reference name and then calls the bean overload on the main
 * thread. The bean overload swaps the last adapter item for the bean and replaces the start-to-end
 * text with the bean's tag inside a MentionSpan. Rejections and the bean path hide the loading
 * dialog, while the failure path dismisses it.
 */
package com.brivetia.creatortool

import android.graphics.Bitmap
import android.text.SpannableStringBuilder
import android.text.Spanned
import androidx.core.content.ContextCompat
import com.brivetia.R
import com.brivetia.base.ui.dialog.LoadingUtils
import com.brivetia.creatortool.bean.PickImageBean
import com.brivetia.creatortool.util.atTagContentRegex
import com.brivetia.creatortool.view.MentionSpan
import kotlin.jvm.internal.Ref
import androidx.core.net.toUri
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.FutureTarget
import com.brivetia.creatortool.util.getAvailableRefNames
import com.brivetia.creatortool.util.getRefDir
import com.brivetia.creatortool.util.saveBitmapAsWebp
import com.brivetia.log.VLog
import com.brivetia.navigation.PickImage
import com.brivetia.utils.extension.md5
import com.brivetia.utils.extension.withContextMain
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun RefImageFragment.applyPendingImage(
    item: PickImageBean,
    spannableText: SpannableStringBuilder,
    start: Ref.IntRef,
    end: Ref.IntRef
) {
    // With an empty adapter the index is -1, so neither the list nor the text changes, but loading
    // is still hidden below.
    val index = pickAdapter.items.size - 1
    if (index >= 0) {
        val newList = pickAdapter.items.toMutableList()
        newList[index] = item
        vm.setPickImageList(newList)
        val tag = getPickBeanName(item)
        val chipColor = ContextCompat.getColor(requireContext(), R.color.trans10)
        // Deleting and then inserting at start turns an old range of 5..12 into the tag beginning
        // at 5, so the span below covers exactly 5 to 5 + tag.length; start and end are read here
        // but never updated.
        spannableText.delete(start.element, end.element)
        spannableText.insert(start.element, tag)
        val mentionSpan = MentionSpan(
            bgColor = chipColor,
            replaceStr = { replaceMentions(it) }
        )
        // With exclusive-exclusive flags, text typed at either edge of the chip stays outside the
        // span.
        spannableText.setSpan(
            mentionSpan,
            start.element,
            start.element + tag.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.etPrompt.setText(spannableText)
    }
    LoadingUtils.hide()
}

// Wraps the trimmed content of each tag in zero-width spaces.
private fun replaceMentions(sequence: CharSequence): String {
    return atTagContentRegex.replace(sequence) { m ->
        val content = m.groupValues[1].trim()
        buildString {
            // A match whose first group is " cat " is replaced whole by two zero-width spaces,
            // then cat, then one zero-width space.
            append("\u200B\u200B")
            append(content)
            append("\u200B")
        }
    }
}

internal suspend fun RefImageFragment.applyPendingImage(
    imageUrl: String,
    builder: SpannableStringBuilder,
    startIndex: Ref.IntRef,
    endIndex: Ref.IntRef
) {
    // Declared outside the try so that finally can release the Glide target whether the load
    // succeeds, is rejected or throws.
    var requestManager: RequestManager? = null
    var myTarget: FutureTarget<Bitmap>? = null
    try {
        val uri = imageUrl.toUri()
        requestManager = Glide.with(this)
        // The image is decoded to at most 1080x1080 with centerInside, so the size and ratio
        // checks below apply to the scaled bitmap. The blocking get() must not run on the main
        // thread.
        myTarget = requestManager.asBitmap().load(uri).centerInside().submit(1080, 1080)
        val bitmap = myTarget.get()

        if (bitmap == null || bitmap.width < 128 || bitmap.height < 128) {
            withContextMain(this@applyPendingImage) {
                warnInvalidImage()
            }
            return
        }

        // This is the long side over the short side. For example, 1080x200 gives 5.4 and is
        // rejected, while 1080x270 gives exactly 4.0 and is kept. The short side is at least 128
        // here, so the division is never by zero.
        val ratio = max(bitmap.width, bitmap.height).toFloat() / min(bitmap.width, bitmap.height)

        if (ratio > 4f) {
            withContextMain(this@applyPendingImage) {
                warnAspectRatio(ratio)
            }
            return
        }

        // The MD5 of the URI string becomes the file name, so the same URI always maps to the same
        // WebP file.
        val hash = uri.toString().md5()

        val webp = withContext(Dispatchers.IO) {
            saveBitmapAsWebp(
                hash,
                bitmap,
                getRefDir(
                    requireContext(),
                    sharedViewModel.modelLiveData.value?.modelVersion?.version ?: "ref"
                )
            )
        }

        // The names of the current beans are passed to getAvailableRefNames, and the first name it
        // returns is used; if none remain, the name is empty.
        val takenNames = pickAdapter.items
            .filterIsInstance<PickImageBean>()
            .mapNotNull { it.bean }
            .toMutableList()
            .getAvailableRefNames()

        val pickImage = PickImageBean(
            PickImage(
                webp.toUri(),
                imageName = takenNames.pollFirst() ?: ""
            )
        )

        withContextMain(this@applyPendingImage) {
            applyPendingImage(pickImage, builder, startIndex, endIndex)
        }
    } catch (e: Exception) {
        withContextMain(this@applyPendingImage) {
            LoadingUtils.dismiss()
            VLog.e("RefImageFragment_TAG", "Error replacing last image: $e")
        }
    } finally {
        requestManager?.clear(myTarget)
    }
}
