/*
 * Connects the template tool's UI to a host that supplies photo results and receives updates.
 * Implementers must provide updatePhoto, getPhotoResult and the two listener setters. Everything
 * else has a default. The step hooks describe a single-step flow that is already on its final
 * step, and the tips overloads do nothing. loadImage is shared logic: it loads a URL into an
 * ImageView with Glide and reports the outcome through callbacks posted to that view.
 */
package com.brivetia.templatetool

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.brivetia.model.template.Size
import com.brivetia.model.template.StepSetting
import com.brivetia.model.template.TemplateConfig
import com.brivetia.network.viewmodel.TemplateToolViewModel

interface TemplateToolListener {
    fun updatePhoto(index: Int, url: String, sort: Int? = null)
    fun getPhotoResult(): Array<TemplateToolViewModel.PhotoUrl>?
    fun isLastStep() = true
    fun isSingleStep() = true
    fun previousStep() {}
    fun nextStep() {}

    fun loadImage(
        url: String,
        imageView: ImageView,
        onSuccess: () -> Unit,
        onFailed: () -> Unit
    ) {
        Glide.with(imageView.context)
            .load(url)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // Posting defers onFailed to the view's message queue instead of running it
                    // inside Glide's listener; returning false lets Glide still apply its own
                    // failure handling to the target.
                    imageView.post { onFailed() }
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false leaves Glide to set the drawable into imageView as usual;
                    // onSuccess runs later through the view's queue.
                    imageView.post { onSuccess() }
                    return false
                }
            })
            .into(imageView)
    }

    fun updateTips(
        tips: String,
        tipsImg: String,
        photoSize: Size?,
    ) {}

    fun updateTips(config: TemplateConfig) {}

    fun updateTips(stepSettings: List<StepSetting>?) {}

    fun setOnCreateEnableListener(listener: ((Boolean) -> Unit)?)
    fun setOnPickPhotoClickListener(listener: ((Int) -> Unit)?)

    companion object UNIT
}
