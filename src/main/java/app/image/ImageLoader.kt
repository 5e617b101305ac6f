package app.image

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import app.callback.ThumbnailListener
import app.callback.ValueCallback
import app.glide.GlideRequestLoader
import app.transform.ImageTransformation
import com.brivetia.image.core.ImageOptions
import com.brivetia.image.core.ImageOptions.CornerType
import com.brivetia.image.core.ImageOptions.DiskCache
import com.brivetia.image.core.ImageOptions.LoadPriority

/**
 * ============================================================
 * 图片加载工具类 - 以 ImageView 扩展函数形式提供图片加载 API
 * ============================================================
 *
 */


/**
 * ──────────────────────────────────────────────────────────────
 * 预签名 URL 检测
 * ──────────────────────────────────────────────────────────────
 */

/**
 * 判断是否为 AWS S3 预签名 URL
 *
 * 预签名 URL 的特点：
 * - https 开头
 * - 包含 amazonaws
 * - 包含 X-Amz-* 签名参数
 *
 * @return 如果是预签名 URL（包含所有必需参数）返回 true，否则返回 false
 */
fun Any?.isPresignedUrl(): Boolean {
    // 只处理字符串类型
    if (this !is String) {
        // Null and non-String models are never treated as presigned.
        return false
    }

    // 必须以 https 开头
    if (!this.startsWith("https")) {
        // The prefix check is case-sensitive and rejects plain http.
        return false
    }

    // 检查是否包含所有必需的 AWS 签名参数
    return this.contains("amazonaws") &&
            this.contains("X-Amz-Algorithm") &&
            this.contains("X-Amz-Credential") &&
            this.contains("X-Amz-Date") &&
            this.contains("X-Amz-Expires") &&
            this.contains("X-Amz-SignedHeaders") &&
            this.contains("X-Amz-Signature")
}


/**
 * ──────────────────────────────────────────────────────────────
 * ImageView 扩展加载函数
 * ──────────────────────────────────────────────────────────────
 */

/**
 * 加载图片（基础版）
 *
 * 自动处理预签名 URL 的缓存 key 问题
 *
 * @param model 加载源
 * @param block 配置回调，加载前直接作用于 ImageOptions
 */
fun ImageView.loadImage(model: Any?, block: ValueCallback? = null) {
    val imageOptions = ImageOptions()
    // 处理预签名 URL：使用 CacheKeyGlideUrl 避免查询参数导致缓存 key 变化
    model.takeIf { it.isPresignedUrl() }?.let {
        // Only Strings reach this point, so toString() returns the URL itself. The wrapper keeps
        // the signature parameters out of the cache key.
        CacheKeyGlideUrl(it.toString())
    }?.let {
        imageOptions.setModel(it)
    } ?: kotlin.run {
        imageOptions.setModel(model)
    }

    imageOptions.setTarget(this)
    // The block runs after the model and target are set, so it can override either before loading.
    // loadImageFull stores its block in ImageOptions instead of calling it here.
    block?.invoke(imageOptions)


    GlideRequestLoader.load(imageOptions)
}

/**
 * The same resource serves as model and placeholder. When errorResId is omitted, a failure shows
 * that same drawable too.
 */
fun ImageView.loadResource(@DrawableRes resId: Int, @DrawableRes errorResId: Int = resId) {
    loadImageFull(
        model = resId,
        placeholderRes = resId,
        errorRes = errorResId,
    )
}


/**
 * 加载图片（可配置占位图）
 *
 * 与基础版区别：增加占位图和错误图配置能力
 *
 * @param url 图片 URL
 * @param placeholder 加载中占位图资源 ID（默认使用全局配置的占位图）
 * @param error 加载失败占位图资源 ID（默认使用占位图）
 */
fun ImageView.loadWithPlaceholders(
    url: String?,
    placeholder: Int = ImageOptions.Defaults.globalConfig().placeholderResId(),
    error: Int = placeholder,
    block: ValueCallback? = null
) {
    // Default placeholder and error values are read from the global config on each call, so later
    // config changes apply to later calls.
    loadImageFull(
        model = url,
        placeholderRes = placeholder,
        errorRes = error,
        block = block
    )
}

/**
 * 加载圆角图片
 *
 * @param url 图片 URL
 * @param radius 圆角半径（像素，0 表示不圆角）
 * @param cornerType 圆角类型
 * @param placeholderRes 占位图，同时用作错误图（默认使用全局配置的占位图）
 */
fun ImageView.loadRounded(
    url: String?,
    radius: Int = 0,
    cornerType: CornerType = CornerType.ALL,
    placeholderRes: Int = ImageOptions.Defaults.globalConfig().placeholderResId()
) {
    // Any radius of 0 or below turns rounding off. The placeholder also serves as the error image.
    loadImageFull(
        model = url,
        placeholderRes = placeholderRes,
        errorRes = placeholderRes,
        // 如果半径大于 0 则使用圆角转换
        roundCornersRes = radius > 0,
        cornerRadius = radius,
        cornerType = cornerType
    )
}


/**
 * ──────────────────────────────────────────────────────────────
 * 完整版加载函数
 * ──────────────────────────────────────────────────────────────
 */

/**
 * 完整版图片加载函数
 *
 * 这是所有便利函数的底层实现，提供完整的图片加载参数配置。
 *
 * @param model 加载源
 * @param tag 视图标签（默认为 ImageView 本身）
 * @param placeholderRes 加载中占位图资源 ID
 * @param placeholder 加载中占位图 Drawable
 * @param errorRes 加载失败占位图资源 ID
 * @param error 加载失败占位图 Drawable
 * @param fallbackRes fallback 占位图资源 ID
 * @param fallback fallback 占位图 Drawable
 * @param skipMemoryCache 是否跳过内存缓存
 * @param diskCacheStrategy 磁盘缓存策略
 * @param priority 加载优先级
 * @param thumbnailSize 缩略图大小比例
 * @param thumbnailModel 自定义缩略图加载源
 * @param listener 加载监听器
 * @param crossFade 是否启用淡入动画
 * @param centerCrop 居中裁剪
 * @param centerInside 居中包含
 * @param fitCenter 等比缩放并居中
 * @param circleCrop 是否裁剪为圆形
 * @param noCrossFade 是否禁用淡入动画
 * @param bitmapConfig 图片像素格式
 * @param overrideWidth 目标宽度
 * @param overrideHeight 目标高度
 * @param ignoreAspectRatio 是否忽略图片原始宽高比
 * @param blur 模糊程度
 * @param blurSampling 模糊采样率
 * @param roundCornersRes 是否启用圆角
 * @param cornerRadius 圆角半径（像素）
 * @param cornerType 圆角类型
 * @param transformation 自定义图片转换
 * @param thumbnailListener 缩略图加载监听器
 * @param block 配置回调，保存到 ImageOptions 中
 */
fun ImageView.loadImageFull(
    model: Any?,
    tag: Any? = this,

    @DrawableRes placeholderRes: Int = ImageOptions.Defaults.globalConfig().placeholderResId(),
    placeholder: Drawable? = ImageOptions.Defaults.globalConfig().placeholderDrawable(),

    @DrawableRes errorRes: Int = ImageOptions.Defaults.globalConfig().errorResId(),
    error: Drawable? = ImageOptions.Defaults.globalConfig().errorDrawable(),

    @DrawableRes fallbackRes: Int = ImageOptions.Defaults.globalConfig().fallbackResId(),
    fallback: Drawable? = ImageOptions.Defaults.globalConfig().fallbackDrawable(),

    skipMemoryCache: Boolean = false,
    diskCacheStrategy: DiskCache = DiskCache.AUTOMATIC,
    priority: LoadPriority = LoadPriority.NORMAL,
    thumbnailSize: Float = 0f,
    thumbnailModel: Any? = null,
    listener: ImageOptions.LoadListener? = null,
    crossFade: Boolean = true,
    centerCrop: Boolean = false,
    centerInside: Boolean = false,
    fitCenter: Boolean = false,
    circleCrop: Boolean = false,
    noCrossFade: Boolean = false,
    bitmapConfig: Bitmap.Config? = null,
    overrideWidth: Int = 0,
    overrideHeight: Int = 0,
    ignoreAspectRatio: Boolean = false,
    blur: Int = 25,
    blurSampling: Int = 4,
    roundCornersRes: Boolean = false,
    cornerRadius: Int = 0,
    cornerType: CornerType = CornerType.ALL,
    vararg transformation: ImageTransformation,
    thumbnailListener: ThumbnailListener? = null,
    block: ValueCallback? = null
) {

    // This mirrors loadImage: presigned URLs are wrapped so the cache key ignores their query.
    val imageOptions = ImageOptions()
    model.takeIf { it.isPresignedUrl() }?.let {
        CacheKeyGlideUrl(it.toString())
    }?.let {
        imageOptions.setModel(it)

    } ?: kotlin.run {
        imageOptions.setModel(model)
    }

    imageOptions.setTarget(this)


    // The tag defaults to the ImageView itself.
    imageOptions.setTag(tag)
    // ── 占位 / 错误 / fallback ──────────────────────────────────
    imageOptions.setPlaceholderResId(placeholderRes)
    imageOptions.setPlaceholderDrawable(placeholder)
    imageOptions.setErrorResId(errorRes)
    imageOptions.setErrorDrawable(error)
    imageOptions.setFallbackResId(fallbackRes)
    imageOptions.setFallbackDrawable(fallback)
    // centerCrop, centerInside, fitCenter and circleCrop are forwarded independently, so more than
    // one may be true at once.
    imageOptions.setCenterCrop(centerCrop)
    imageOptions.setSkipMemoryCache(skipMemoryCache)
    // crossFade (default true) and noCrossFade (default false) are passed separately. Setting only
    // noCrossFade leaves crossFade still true.
    imageOptions.setCrossFade(crossFade)
    imageOptions.setDiskCacheStrategy(diskCacheStrategy)
    imageOptions.setPriority(priority)
    // The default thumbnail size is 0f and the default thumbnail model is null.
    imageOptions.setThumbnailSize(thumbnailSize)
    imageOptions.setThumbnailModel(thumbnailModel)

// ── 监听器 ──────────────────────────────────────────────
    imageOptions.setListener(listener)
    imageOptions.setCenterInside(centerInside)
    imageOptions.setFitCenter(fitCenter)
    imageOptions.setNoCrossFade(noCrossFade)
    imageOptions.setCircleCrop(circleCrop)
    imageOptions.setBitmapConfig(bitmapConfig)
    // Both override sizes default to 0.
    imageOptions.setOverrideWidth(overrideWidth)
    imageOptions.setOverrideHeight(overrideHeight)
    imageOptions.setIgnoreAspectRatio(ignoreAspectRatio)
    // Blur values are set on every call, defaulting to radius 25 and sampling 4.
    imageOptions.setBlurRadius(blur)
    imageOptions.setBlurSampling(blurSampling)
    imageOptions.setRoundCorners(roundCornersRes)
    imageOptions.setCornerRadius(cornerRadius)
    imageOptions.setCornerType(cornerType)
    // The vararg arrives as an array, which is empty when no transformations are given.
    imageOptions.setTransformations(transformation)
    imageOptions.setThumbnailListener(thumbnailListener)

    // 回调交给 ImageOptions 保存，而非在此直接调用
    block?.let { imageOptions.setOptionsBlock(it) }


    // ── 应用到 Glide ────────────────────────────────────────────
    GlideRequestLoader.load(imageOptions)

}
