/*
 * Wraps a TileResource as a BitmapTileImage, giving its bitmap to the base class and forwarding
 * setActive to the resource; equality and hash code follow that bitmap, so two wrappers of one
 * bitmap compare equal.
 */
package app.tile

import app.engine.TileResource
import app.subsampling.ActivityResumedTask
import app.subsampling.BitmapTileImage

class GlideBitmapTileImage(private val resource: TileResource) : BitmapTileImage(resource.bitmap()) {

    override fun setActive(active: Boolean) {
        resource.setActive(active)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as GlideBitmapTileImage

        return resource.bitmap() == other.resource.bitmap()
    }

    override fun hashCode(): Int {
        return resource.bitmap().hashCode()
    }

    override fun toString(): String {
        return "GlideBitmapTileImage(bitmap=" + ActivityResumedTask.toLogString(bitmap()) + ")"
    }
}
