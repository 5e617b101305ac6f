package app.glide

import options.AppContextHolder
import http.Call
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory

/**
 * [ModelLoader] for [GlideUrl] models, fetched with [UrlFetcher].
 */
class GlideUrlLoader(
    private val client: Call.HttpClientConfig,
) : ModelLoader<Any, Any> {
    override fun buildLoadData(
        model: Any,
        width: Int,
        height: Int,
        options: AppContextHolder,
    ): ModelLoader.LoadData<Any>? {
        // A model that is not a GlideUrl throws ClassCastException here.
        return createLoadData(model as GlideUrl, width, height, options)
    }

    /**
     * @param model   The model to load data for.
     * @param width   The width in pixels of the view that will be displayed the loaded resource.
     * @param height  The height in pixels of the view that will be displayed the loaded resource.
     * @param options [AppContextHolder] Options to apply to the load.
     * @return A new [ModelLoader.LoadData].
     */
    fun createLoadData(
        model: GlideUrl,
        width: Int,
        height: Int,
        options: AppContextHolder,
    ): ModelLoader.LoadData<Any> {
        // The GlideUrl itself is the cache key. Width, height and options do not affect the load.
        return ModelLoader.LoadData(model, UrlFetcher(client, model))
    }

    override fun handles(model: Any): Boolean {
        // Casts like buildLoadData does, so any GlideUrl is accepted and any other model throws.
        return handlesUrl(model as GlideUrl)
    }

    /**
     * Accepts every [GlideUrl].
     *
     * @param url The model to lookup `LoadData` for.
     * @return always true.
     */
    fun handlesUrl(url: GlideUrl): Boolean {
        return true
    }

    class Factory(
        private val client: Call.HttpClientConfig,
    ) : ModelLoaderFactory<Any, Any> {
        /**
         * Every loader built here shares the same client.
         */
        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<Any, Any> = GlideUrlLoader(client)
        /**
         * There is nothing to release, because the client is owned by whoever passed it in.
         */
        override fun teardown() = Unit

        companion object
    }
}
