/*
 * Collects static helpers, callable from Java through @JvmStatic, that bind pick-image data to
 * image, text and crop views. The loader methods start a Glide request on an ImageView and choose
 * the model from a PickImage or SubjectElement. Some then pass the RequestBuilder to one of three
 * option helpers, which set the transform, size, cache and error drawable before into(iv) runs.
 * The helpers ignore the builder's return values and rely on each call changing the builder they
 * were given. Every dp size is turned into pixels with the application context's display metrics,
 * not the view's own.
 */
package androidx.binding.adapters

import android.content.res.ColorStateList
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.util.TypedValue
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import app.resources.ColorResources
import bitmap.transform.BlurOverlayTransformer
import com.canhub.cropper.CropImageView
import com.brivetia.base.ui.view.OffsetImageSpan
import com.brivetia.creatortool.DrawableIds
import com.brivetia.creatortool.bean.CropRatio
import com.brivetia.log.VLog
import com.brivetia.model.subject.SubjectElement
import com.brivetia.navigation.PickImage
import com.brivetia.utils.AppInfoHelper
import com.brivetia.utils.extension.RoundedCornersTransformation
import java.io.File

/**
 * 图片选择相关Binding适配器
 */
object PickImageBinding {
    private const val TAG = "PickImgBinding"

    /**
     * 加载选择图片（带圆角）
     */
    @JvmStatic
    fun loadRoundedImage(
        iv: ImageView, pickImage: PickImage?
    ) {
        // A null PickImage gives Glide a null model, so c_ic_add_img stays showing. The 12dp
        // radius is cut to whole pixels before it becomes a float: at density 2.625 it is 31.5,
        // which becomes 31f.
        Glide.with(iv).load(pickImage?.originUri).diskCacheStrategy(DiskCacheStrategy.NONE)
            .placeholder(DrawableIds.c_ic_add_img).error(DrawableIds.c_ic_add_img)
            .transform(
                BlurOverlayTransformer(
                    iv.context,
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 12f,
                        AppInfoHelper.getContext().resources.displayMetrics
                    ).toInt().toFloat(),
                    25, 8
                )
            ).into(iv)
    }

    /**
     * 参考图标显示（带描述文本）
     */
    @JvmStatic
    fun appendReferenceIcon(
        tv: TextView, desc: String?
    ) {
        // A null desc leaves the TextView's current text as it is.
        if (desc != null) {
            val builder = SpannableStringBuilder()
            val drawable = ContextCompat.getDrawable(
                tv.context, DrawableIds.ic_references_blue
            )
            // The icon is a 14dp square, so at density 3 its bounds are 42 by 42 pixels.
            drawable?.setBounds(
                0, 0,
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 14f,
                    AppInfoHelper.getContext().resources.displayMetrics
                ).toInt(),
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 14f,
                    AppInfoHelper.getContext().resources.displayMetrics
                ).toInt()
            )
            // OffsetImageSpan centres the icon on the text line.
            val span = OffsetImageSpan(drawable!!)
            // The span covers exactly the six characters of "<img/>", so those characters are
            // drawn as the icon and desc follows it.
            val start = builder.length
            builder.append("<img/>")
            builder.setSpan(span, start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            builder.append(desc)
            // Copying into a SpannedString keeps later changes to the builder out of the TextView.
            tv.text = SpannedString(builder)
        }
    }

    /**
     * 应用添加图片的默认选项
     */
    @JvmStatic
    fun applyAddImageOptions(options: RequestBuilder<Drawable>) {
        // The 12dp corner radius is cut to whole pixels, and the error drawable appears both on a
        // failed load and when the model is null.
        options.transform(RoundedCornersTransformation(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 12f,
                AppInfoHelper.getContext().resources.displayMetrics
            ).toInt()
        ))
        options.error(DrawableIds.shape_pick_img_add)
    }

    /**
     * 设置图片着色
     */
    @JvmStatic
    fun setTint(
        view: ImageView, disabled: Boolean
    ) {
        VLog.d(TAG, "SET TINT $disabled")
        // A disabled view gets the trans20 tint. Otherwise both the tint list and any colour
        // filter are cleared, so no earlier tint stays on the view.
        if (disabled) {
            val context = view.context
            val colorStateList: ColorStateList? = ContextCompat.getColorStateList(
                context, ColorResources.trans20
            )
            view.imageTintList = colorStateList
        } else {
            view.imageTintList = null
            view.clearColorFilter()
        }
    }

    /**
     * 加载选择图片（带圆角，支持PickImage）
     */
    @JvmStatic
    fun loadRoundedPickImage(
        iv: ImageView,
        image: PickImage?,
        area: PickImage?
    ) {
        // Only area's originUri is loaded; image has no effect on the result.
        Glide.with(iv).load(area?.originUri).diskCacheStrategy(DiskCacheStrategy.NONE)
            .placeholder(DrawableIds.c_ic_add_img).error(DrawableIds.c_ic_add_img)
            .transform(
                BlurOverlayTransformer(
                    iv.context,
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 12f,
                        AppInfoHelper.getContext().resources.displayMetrics
                    ).toInt().toFloat(),
                    25, 8
                )
            ).into(iv)
    }

    /**
     * 配置主体相关警告选项
     */
    @JvmStatic
    fun configureSubjectWarning(options: RequestBuilder<Drawable>) {
        options.centerCrop()
        // Decoding at a 64dp square means 128 by 128 pixels at density 2, and centerCrop fills
        // that square.
        options.override(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 64f,
                    AppInfoHelper.getContext().resources.displayMetrics
                ).toInt(),
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 64f,
                    AppInfoHelper.getContext().resources.displayMetrics
                ).toInt()
        )
        options.diskCacheStrategy(DiskCacheStrategy.NONE)
        options.error(DrawableIds.shape_crop_subject_warning)
    }

    /**
     * 加载SubjectElement图片
     */
    @JvmStatic
    fun loadSubjectImage(iv: ImageView, element: SubjectElement?) {
        // If the element is null, has no components or its first srcImg is null, the model is null
        // and configureCropWarning's error shape is shown.
        Glide.with(iv).load(element?.components?.firstOrNull()?.srcImg).also {
            configureCropWarning(it)
        }.into(iv)
    }

    /**
     * 加载选择图片
     */
    @JvmStatic
    fun loadPickImage(
        iv: ImageView, image: PickImage?
    ) {
        Glide.with(iv).load(image?.originUri).also {
            applyAddImageOptions(it)
        }.into(iv)
    }

    /**
     * 设置裁剪视图
     */
    @JvmStatic
    fun setupCropView(
        cropView: CropImageView, pickImage: PickImage?, ratio: CropRatio?
    ) {
        // The crop view is cleared first, so a null PickImage leaves it empty.
        cropView.clearImage()
        pickImage?.run {
            try {
                // A cropFilePath is used first, as a file Uri. Only when it is null is originUri
                // loaded. A failure is logged with both values.
                cropView.setImageUriAsync(
                    cropFilePath?.run { Uri.fromFile(File(this)) } ?: originUri)
            } catch (e: Exception) {
                VLog.e(TAG, "cropFilePath: ${this.cropFilePath}, $originUri $e")
            }
            // This runs only for a non-null PickImage. A null or unlisted ratio leaves the crop
            // view's aspect setting unchanged.
            when (ratio) {
                CropRatio.FREE -> cropView.clearAspectRatio()
                CropRatio.R34 -> cropView.setAspectRatio(3, 4)
                CropRatio.R43 -> cropView.setAspectRatio(4, 3)
                CropRatio.R916 -> cropView.setAspectRatio(9, 16)
                CropRatio.R169 -> cropView.setAspectRatio(16, 9)
                CropRatio.R11 -> cropView.setAspectRatio(1, 1)
                else -> {}
            }
        }
    }

    /**
     * 配置通用裁剪警告选项
     */
    @JvmStatic
    fun configureCropWarning(options: RequestBuilder<Drawable>) {
        options.dontAnimate()
        options.centerCrop()
        options.error(DrawableIds.shape_crop_subject_warning)
        // Unlike the other helpers, this one caches to disk with ALL.
        options.diskCacheStrategy(DiskCacheStrategy.ALL)
    }

    /**
     * 加载图片文件或URI
     */
    @JvmStatic
    fun loadImageFileOrUri(iv: ImageView, pickImage: PickImage?) {
        // The model is the cropFilePath string if there is one, and otherwise originUri, so it can
        // be either a path or a Uri.
        Glide.with(iv).load(pickImage?.run {
            cropFilePath ?: originUri
        }).also {
            configureSubjectWarning(it)
        }.into(iv)
    }
}
