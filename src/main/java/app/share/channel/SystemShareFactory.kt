/*
 * Builds a SystemShareOperator from each set of share parameters, which supply the context that
 * operator uses.
 */
package app.share.channel

import android.content.Context
import com.brivetia.model.share.ShareParameters

class SystemShareFactory(val context: Context) : ShareFactory {
    override fun createAction(shareParameters: ShareParameters): ShareOperator {
        return SystemShareOperator(shareParameters)
    }
}
