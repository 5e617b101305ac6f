package playerpool

import androidx.media3.exoplayer.ExoPlayer

/**
 * The ExoPlayer of each feed screen, kept under the screen's tag. A player registered under a tag
 * replaces and releases the one before it, so one tag never plays two videos.
 */
object PlayerRegistry {
    private val players = HashMap<String?, ExoPlayer>()

    @JvmStatic
    val instance: PlayerRegistry
        get() = this

    @JvmStatic
    fun register(player: ExoPlayer, tag: String?) {
        val old = players.put(tag, player)
        if (old != null && old !== player) old.release()
    }

    @JvmStatic
    fun get(tag: String?): ExoPlayer? = players[tag]

    @JvmStatic
    fun getPlayer(tag: String?): ExoPlayer? = get(tag)

    @JvmStatic
    fun release(tag: String?) {
        players.remove(tag)?.release()
    }
}
