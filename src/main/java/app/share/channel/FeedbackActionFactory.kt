/*
 * Stores the feedback settings once and passes them, together with each set of share parameters,
 * to a new FeedbackAction.
 */
package app.share.channel

import com.brivetia.model.share.ShareParameters

class FeedbackActionFactory(val objectType:String,val feedbackMode:Int,val traceId:String?,val interactionPosition:String?) : ShareFactory {

    override fun createAction(shareParameters: ShareParameters): ShareOperator {
        return FeedbackAction(shareParameters,objectType,feedbackMode,traceId,interactionPosition)
    }
}
