/*
 * Maps each share channel to the factory that builds its operator; registering a channel again
 * replaces its factory, and UNKNOWN is dropped without notice.
 */
package app.share.channel

import com.brivetia.model.share.ShareChannel

class FactoryRegistry {

    private val factories = mutableMapOf<ShareChannel, ShareFactory>()

    fun register(channel: ShareChannel, factory: ShareFactory) {
        if (channel != ShareChannel.UNKNOWN) {
            factories[channel] = factory
        }
    }

    operator fun get(channel: ShareChannel): ShareFactory? = factories[channel]

    fun channels(): Set<ShareChannel> = factories.keys

    fun contains(channel: ShareChannel): Boolean = factories.containsKey(channel)

    /**
     * The parameter shadows the private map, so channels and get read from the given registry,
     * while register writes into this one, overwriting any factory already held for the same
     * channel.
     */
    fun registerAll(factories: FactoryRegistry) {
        factories.channels().forEach { channel ->
            factories.get(channel)?.let { factory ->
                register(channel, factory)
            }
        }
    }

}
