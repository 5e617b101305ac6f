/*
 * Builds a new CopyLinkOperator for each set of share parameters it receives.
 */
package app.share.channel

import com.brivetia.model.share.ShareParameters

class CopyLinkFactory : ShareFactory {
    override fun createAction(shareParameters: ShareParameters): ShareOperator {
        return CopyLinkOperator(shareParameters)
    }
}
