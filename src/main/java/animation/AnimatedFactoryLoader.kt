/*
 * Builds an AnimatedFactory by reflection and hands it to ActionCallback.accept, but only while
 * initialized is false. The constructor is looked up by an eight-parameter signature and called
 * with the given arguments. Any Throwable is swallowed, including a missing class, so failure is
 * silent. The method returns null on every path, so callers get the factory only through
 * ActionCallback.
 */
package animation

import app.bitmap.BitmapPool
import com.facebook.imagepipeline.animated.factory.AnimatedFactory
import java.util.concurrent.ExecutorService
import config.ImageConfig
import options.AnimationOptions
import client.HttpClient
import callback.ActionCallback

object AnimatedFactoryLoader {

    /**
     * This flag is read before each attempt but not written here. While it stays false, every call
     * tries the reflective construction again.
     */
    @JvmField
    var initialized = false

    @JvmStatic
    fun createAnimatedFactory(
        bitmapPool: BitmapPool,
        httpClient: HttpClient,
        imageConfig: ImageConfig,
        exif: Boolean,
        gpu: Boolean,
        rendering: Int,
        max: Int,
        executor: ExecutorService,
    ): AnimatedFactory? {
        if (!initialized) {
            // Boolean::class.java and Int::class.java are the primitive boolean and int classes.
            // getConstructor therefore matches only a constructor with primitive parameters in
            // exactly this order, and newInstance unboxes the args.
            try {
                // 按类名反射加载动画工厂实现
                val className = "com." + "facebook.fresco." +
                        "animation.factory.AnimatedFactoryV2Impl"

                // 获取构造函数参数类
                val types = arrayOf(
                    BitmapPool::class.java,
                    HttpClient::class.java,
                    ImageConfig::class.java,
                    Boolean::class.java,
                    Boolean::class.java,
                    Int::class.java,
                    Int::class.java,
                    ExecutorService::class.java
                )

                // 构造函数实参
                val args = arrayOf(
                    bitmapPool,
                    httpClient,
                    imageConfig,
                    exif,
                    gpu,
                    rendering,
                    max,
                    executor
                )

                // 反射创建实例并交给 ActionCallback
                ActionCallback.accept(
                    Class.forName(className)
                        .getConstructor(*types)
                        .newInstance(*args) as AnimatedFactory
                )
            } catch (e: Throwable) {
                // 任何异常都抑制(包括NoClassDefFoundError)
            }
        }
        // The method returns null even when construction succeeds.
        return null
    }

}
