package app.share.channel

import com.brivetia.model.share.ShareParameters

/**
 * Makes the action of one share channel for the given share parameters; [FactoryRegistry] keys
 * them by channel.
 */
interface ShareFactory {
    fun createAction(shareParameters: ShareParameters): ShareOperator
}
