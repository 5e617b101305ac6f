/*
 * Loads images through Glide into ImageViews, blurred images into View backgrounds, and bitmaps
 * synchronously. loadWithOptions picks a crop transform and hands it to loadImage as its builder.
 * loadImage and loadWithCallback both clear the view on null data, wrap signed AWS URL strings,
 * set placeholder and error drawables, and can add a 300 ms cross-fade. loadBackground blurs the
 * image and fades from the view's current background to the placeholder and then to the result,
 * posting each swap to the view.
 */
package com.brivetia.utils.extension

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.view.View
import android.widget.ImageView
import blur.BlurTransformation
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.bumptech.glide.request.transition.Transition
import com.brivetia.utils.AppInfoHelper
import java.util.concurrent.ExecutionException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop

fun ImageView.loadWithOptions(
    data: Any?,
    placeholder: Int? = null,
    error: Int? = null,
    size: Int? = null,
    crossFade: Boolean = true,
    builder: RequestBuilder<Drawable>.() -> Unit = {}
) = loadImage(
    data = data,
    placeholder = placeholder,
    error = error,
    crossFade = crossFade
) {
    // This lambda runs as loadImage's builder, so the crop is applied after the placeholder and
    // error drawables are set and before the cross-fade.
    applyCenterCropOrDefault(
        size = size,
        view = this@loadWithOptions,
        builder = builder,
        req = this
    )
}

fun ImageView.loadImage(
    data: Any?,
    placeholder: Int? = null,
    error: Int? = null,
    crossFade: Boolean = true,
    builder: RequestBuilder<Drawable>.() -> Unit = {}
) {
    if (data == null) {
        setImageBitmap(null)
        return
    }

    val req = Glide.with(this)
        .load(data.wrapSignedUrl())

    // The placeholder doubles as the error image unless an error drawable is given.
    placeholder?.let { req.placeholder(it) }
    placeholder?.let { req.error(it) }
    error?.let { req.error(it) }
    // Runs after placeholder and error, so the builder can replace them. A transition it sets is
    // overwritten when crossFade is true.
    builder.invoke(req)

    if (crossFade) req.transition(crossFadeOptions())

    req.into(this)
}

fun View.loadBackground(
    data: Any?,
    durationMillis: Int = 300,
    blurRadius: Int = 45
) {
    if (data == null) {
        background = null
        return
    }

    // Captured once before loading, so both the start fade and the result fade begin from the same
    // drawable. It is transparent when the view had none.
    val from = background ?: ColorDrawable(Color.TRANSPARENT)

    Glide.with(this)
        .load(data)
        .apply(RequestOptions.bitmapTransform(BlurTransformation(context, blurRadius, 7)))
        .apply {
            // ALL keeps both the source data and the blurred result on disk.
            diskCacheStrategy(DiskCacheStrategy.ALL)
            skipMemoryCache(false)

            into(object : SimpleTarget<Drawable>() {
                override fun onLoadStarted(placeholder: Drawable?) {
                    crossfadeBackground(from, placeholder, durationMillis)
                }

                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    crossfadeBackground(from, resource, durationMillis)
                }
            })
        }
}

private fun View.crossfadeBackground(
    from: Drawable,
    to: Drawable?,
    durationMillis: Int
) {
    val layers = arrayOf(from, to ?: ColorDrawable(Color.TRANSPARENT))
    // post defers the background swap to the view's message queue, so it runs on the UI thread.
    post { playCrossfade(layers, durationMillis) }
}

private fun View.playCrossfade(
    layers: Array<Drawable>,
    durationMillis: Int
) {
    // The first layer shows at first, and startTransition fades the second in over durationMillis,
    // 300 ms by default.
    val transition = TransitionDrawable(layers)
    background = transition
    transition.startTransition(durationMillis)
}

fun loadBitmapBlocking(
    context: Context = AppInfoHelper.getContext(),
    data: Any?
): Bitmap? = try {
    // get blocks the calling thread until the load finishes or fails, and Glide rejects this call
    // on the main thread.
    Glide.with(context).asBitmap().load(data).submit().get()
} catch (e: ExecutionException) {
    e.printStackTrace()
    null
} catch (e: InterruptedException) {
    e.printStackTrace()
    null
}

/**
 * setCrossFadeEnabled(true) fades the placeholder out while the image fades in, instead of drawing
 * the image over it.
 */
private fun crossFadeOptions(): DrawableTransitionOptions =
    DrawableTransitionOptions.with(DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build())

private fun applyCenterCropOrDefault(
    size: Int?,
    view: ImageView,
    builder: RequestBuilder<Drawable>.() -> Unit,
    req: RequestBuilder<Drawable>,
) {
    // With size 8 and CENTER_CROP, the request gets RoundedCornersTransformation(8). With size 8
    // and any other scale type, it gets CircleCrop and the value is unused. With null size, it
    // gets CenterCrop.
    if (size != null) {
        if (view.scaleType == ImageView.ScaleType.CENTER_CROP) {
            req.apply(RequestOptions.bitmapTransform(RoundedCornersTransformation(size)))
        } else {
            req.apply(RequestOptions.bitmapTransform(CircleCrop()))
        }
    } else {
        req.apply(RequestOptions.bitmapTransform(CenterCrop()))
    }

    // The caller's builder runs last, so its options override the chosen transform.
    builder.invoke(req)
}

@SuppressLint("CheckResult")
fun ImageView.loadWithCallback(
    data: Any?, placeholder: Int? = null,
    error: Int? = null,
    crossFade: Boolean = true,
    onLoaded: (Drawable?) -> Unit = {},
) {
    // Null data is reported to onLoaded at once as null, the same as a failed load.
    if (data == null) {
        setImageBitmap(null)
        onLoaded.invoke(null)
        return
    }

    val req = Glide.with(this)
        .load(data.wrapSignedUrl())

    placeholder?.let { req.placeholder(it) }
    placeholder?.let { req.error(it) }
    error?.let { req.error(it) }
    // Both callbacks return false, so Glide still puts the resource or error drawable into the
    // view. onLoaded gets the drawable, or null on failure.
    req.listener(object : RequestListener<Drawable> {
        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean,
        ): Boolean {
            onLoaded.invoke(resource)
            return false
        }

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean,
        ): Boolean {
            onLoaded.invoke(null)
            return false
        }
    })
    if (crossFade) req.transition(crossFadeOptions())
    req.into(this)
}

// Presigned S3 URLs are wrapped in StableGlideUrl before loading.
private fun Any.wrapSignedUrl(): Any = if (this is String &&
    startsWith("https") &&
    contains("amazonaws") &&
    contains("X-Amz-Algorithm") &&
    contains("X-Amz-Credential") &&
    contains("X-Amz-Date") &&
    contains("X-Amz-Expires") &&
    contains("X-Amz-SignedHeaders") &&
    contains("X-Amz-Signature")
) {
    // Only a String that starts with https and contains amazonaws and all six X-Amz parameter
    // names is wrapped. Other strings and non-String models pass through unchanged.
    StableGlideUrl(this)
} else {
    this
}
