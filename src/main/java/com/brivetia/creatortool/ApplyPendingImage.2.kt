package com.brivetia.creatortool

import android.text.SpannableStringBuilder
import androidx.core.net.toUri
import com.bumptech.glide.Glide
import com.brivetia.base.ui.dialog.LoadingUtils
import com.brivetia.creatortool.bean.PickImageBean
import com.brivetia.creatortool.util.getAvailableRefNames
import com.brivetia.creatortool.util.getRefDir
import com.brivetia.creatortool.util.saveBitmapAsWebp
import com.brivetia.log.VLog
import com.brivetia.navigation.PickImage
import com.brivetia.utils.extension.md5
import com.brivetia.utils.extension.withContextMain
import kotlin.jvm.internal.Ref
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun RefImageFragment.applyPendingImage(
    imageUrl: String,
    builder: SpannableStringBuilder,
    startIndex: Ref.IntRef,
    endIndex: Ref.IntRef
) {
    try {
        val uri = imageUrl.toUri()
        // get() blocks until Glide finishes the load, so this function must run off the main
        // thread; the result is bounded to 1080 by 1080.
        val myTarget = Glide.with(this).asBitmap().load(uri).`〇oO`().submit(1080, 1080)
        val bitmap = myTarget.get()

        // A null bitmap, or one under 128 px on either side, shows a warning and stops before
        // anything is saved.
        if (bitmap == null || bitmap.width < 128 || bitmap.height < 128) {
            withContextMain {
                tooSmallWarning()
            }
            return
        }

        // Long side over short side, e.g. 1080x200 gives 5.4, which is rejected. Both sides are at
        // least 128 here, so there is no division by zero.
        val ratio = max(bitmap.width, bitmap.height).toFloat() / min(bitmap.width, bitmap.height)

        if (ratio > 4f) {
            withContextMain {
                scaleWarning(ratio)
            }
            return
        }

        // The same URI always gives the same hash.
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

        // The first free reference name is used, or an empty name when none are left.
        val takenNames = pickAdapter.getItems()
            .filterIsInstance<PickImageBean>()
            .mapNotNull { it.bean }
            .toMutableList()
            .getAvailableRefNames()

        val pickImage = PickImageBean(
            PickImage(
                webp.toUri(),
                name = takenNames.pollFirst() ?: ""
            )
        )

        withContextMain {
            replaceLastImage(pickImage, builder, startIndex, endIndex)
        }
    } catch (e: Exception) {
        // Any failure still dismisses the loading dialog.
        withContextMain {
            LoadingUtils.dismiss()
            VLog.e("RefImageFragment_TAG", "Error replacing last image: $e")
        }
    }
}
