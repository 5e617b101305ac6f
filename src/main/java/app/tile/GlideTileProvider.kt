/*
 * Reads and writes tiles through an object obtained lazily from Glide: get and putTile convert the
 * string key the same way, and each result is wrapped as a GlideBitmapTileImage.
 */
package app.tile

import app.engine.TileResource
import app.subsampling.ActivityPausedTask
import app.subsampling.ActivityStoppedTask
import app.subsampling.BitmapTileImage
import app.subsampling.ImageInfo
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.u300700oOOo

class GlideTileProvider(private val glide: Glide) : ActivityStoppedTask {

    /**
     * Created on first use of requestManager; when it yields null, get and putTile both return
     * null.
     */
    private val glideLazy = lazy { u300700oOOo.`O8〇oO8〇88`(glide) }

    private val requestManager get() = glideLazy.value

    override fun get(key: String): ActivityPausedTask? {
        val tileKey = u300700oOOo.`〇O8`(key)
        return requestManager
            ?.`〇o0〇o0`(tileKey, true)
            ?.let(::GlideBitmapTileImage)
    }

    override fun putTile(key: String, tileImage: ActivityPausedTask, imageUrl: String, imageInfo: ImageInfo): ActivityPausedTask? {
        val engine = requestManager ?: return null
        // The cast accepts only BitmapTileImage tiles; any other ActivityPausedTask throws here.
        val resource = engine.Oo0((tileImage as BitmapTileImage).bitmap(), u300700oOOo.`〇O8`(key))
        return GlideBitmapTileImage(TileResource(resource))
    }
}
