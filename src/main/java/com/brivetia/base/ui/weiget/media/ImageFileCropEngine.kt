/*
 * Supplies the picture selector's crop step through UCrop. buildOptions turns the constructor's
 * circle flag and aspect ratio, plus the shared ThemeStyle selector style, into UCrop options.
 * onStartCrop then starts UCrop from the fragment's activity with those options and a Glide
 * thumbnail loader. The crop result returns to the fragment under requestCode.
 */
package com.brivetia.base.ui.weiget.media

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.luck.picture.lib.R
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.engine.CropFileEngine
import com.luck.picture.lib.utils.ActivityCompatHelper
import com.luck.picture.lib.utils.StyleUtils
import com.brivetia.utils.AppInfoHelper
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropImageEngine
import java.util.ArrayList

/**
 * 自定义裁剪
 */
class ImageFileCropEngine(
    private var isCircleCrop: Boolean = false,
    private var aspectRatioX: Float = -1f,
    private var aspectRatioY: Float = -1f
) : CropFileEngine {
    /**
     * Options are built again on each call, so the current ThemeStyle is read at crop time.
     * Colours are resolved against AppInfoHelper.application, so no fragment context is needed.
     */
    private fun buildOptions(): UCrop.Options {
        val options: UCrop.Options = UCrop.Options()
        options.setHideBottomControls(true)
        // Free-style cropping depends only on aspectRatioX keeping its default of -1; aspectRatioY
        // is not checked.
        options.setFreeStyleCropEnabled(aspectRatioX == -1F)
        options.setShowCropFrame(!isCircleCrop) //是否显示裁剪框
        options.setShowCropGrid(!isCircleCrop)  //是否显示裁剪网格
        options.setCircleDimmedLayer(isCircleCrop) //设置圆形裁剪功能
        options.withAspectRatio(aspectRatioX, aspectRatioY)  //比例
        options.isCropDragSmoothToCenter(false) //裁剪框拖动时图片不自动跟随居中
        options.setSkipCropMimeType(PictureMimeType.ofGIF(), PictureMimeType.ofWEBP())
        options.isForbidCropGifWebp(false)
        options.isForbidSkipMultipleCrop(true) //不允许跳过多图裁剪
        options.setMaxScaleMultiplier(100f) //最大放大比例
        // 设置样式 Sets UI styles.
        val selectorStyle = ThemeStyle.selectorStyle
        // With no selector style, the outer else sets a grey status bar and toolbar and white
        // toolbar widgets.
        if (selectorStyle != null) {
            val mainStyle = selectorStyle.selectMainStyle
            // A status bar colour of 0 counts as unset and leads to the same grey and white
            // fallback. The dark status bar flag is applied only when a colour is set.
            if (mainStyle.statusBarColor != 0) {
                options.isDarkStatusBarBlack(mainStyle.isDarkStatusBarBlack)
                val numComplete = mainStyle.statusBarColor
                if (StyleUtils.checkStyleValidity(numComplete)) {
                    options.setStatusBarColor(numComplete)
                    options.setToolbarColor(numComplete)
                } else {
                    options.setStatusBarColor(
                        ContextCompat.getColor(
                            AppInfoHelper.application,
                            R.color.ps_color_grey
                        )
                    )
                    options.setToolbarColor(
                        ContextCompat.getColor(
                            AppInfoHelper.application,
                            R.color.ps_color_grey
                        )
                    )
                }
                val titleBarStyle = selectorStyle.titleBarStyle
                if (StyleUtils.checkStyleValidity(titleBarStyle.titleTextColor)) {
                    options.setToolbarWidgetColor(titleBarStyle.titleTextColor)
                } else {
                    options.setToolbarWidgetColor(
                        ContextCompat.getColor(
                            AppInfoHelper.application,
                            R.color.ps_color_white
                        )
                    )
                }
            } else {
                options.setStatusBarColor(
                    ContextCompat.getColor(
                        AppInfoHelper.application,
                        R.color.ps_color_grey
                    )
                )
                options.setToolbarColor(
                    ContextCompat.getColor(
                        AppInfoHelper.application,
                        R.color.ps_color_grey
                    )
                )
                options.setToolbarWidgetColor(
                    ContextCompat.getColor(
                        AppInfoHelper.application,
                        R.color.ps_color_white
                    )
                )
            }
        } else {
            options.setStatusBarColor(
                ContextCompat.getColor(
                    AppInfoHelper.application,
                    R.color.ps_color_grey
                )
            )
            options.setToolbarColor(
                ContextCompat.getColor(
                    AppInfoHelper.application,
                    R.color.ps_color_grey
                )
            )
            options.setToolbarWidgetColor(
                ContextCompat.getColor(
                    AppInfoHelper.application,
                    R.color.ps_color_white
                )
            )
        }
        return options
    }

    /**
     * 裁剪图片
     *
     * @param fragment    Fragment
     * @param srcUri     原图地址
     * @param destinationUri  裁剪后地址
     * @param dataSources 需要裁剪的地址
     * @param requestCode 结果code
     */
    override fun onStartCrop(
        fragment: Fragment, srcUri: Uri, destinationUri: Uri,
        dataSources: ArrayList<String>, requestCode: Int
    ) {
        val options = buildOptions()
        // dataSources go to UCrop together with the source and destination Uris, for the
        // multi-image crop that the options don't let users skip.
        val uCrop = UCrop.of(srcUri, destinationUri, dataSources)
        uCrop.withOptions(options)
        uCrop.setImageEngine(object : UCropImageEngine {
            override fun loadImage(context: Context, url: Uri, maxWidth: Int, maxHeight: Int,
                                   call: UCropImageEngine.OnCallbackListener<Bitmap>) {
            }

            override fun loadImage(context: Context, url: String, imageView: ImageView) {
                // Requests for a context that fails assertValidRequest are dropped before Glide is
                // called, so no load starts for it.
                if (!ActivityCompatHelper.assertValidRequest(context)) {
                    return
                }
                // Thumbnails are loaded at 180 by 180 pixels instead of full size.
                Glide.with(context).load(url).override(180, 180).into(imageView)
            }
        })
        // requireActivity throws if the fragment is not attached. The result goes to the fragment
        // with requestCode.
        uCrop.start(fragment.requireActivity(), fragment, requestCode)
    }
}
