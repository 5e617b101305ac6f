/*
 * Opens the feedback screen for the shared object on whichever activity is on top of the stack,
 * passing a JSON interaction record built from the object id, the position and the trace id.
 */
package app.share.channel

import com.brivetia.base.ui.FeedbackActivity
import com.brivetia.model.share.ShareParameters
import com.brivetia.utils.AppActivityStack
import org.json.JSONObject

class FeedbackAction(val shareParameters: ShareParameters,val objectType:String,val feedbackMode:Int,val traceId:String?,val interactionPosition:String?) : ShareOperator{

    override fun execute() {
        val jsonObject = JSONObject()
        jsonObject.put("creation_id", shareParameters.objectId)
        jsonObject.put("interaction_type", "feedback")
        jsonObject.put("interaction_position", interactionPosition)
        // With org.json, putting a null value removes that key, so a null traceId or
        // interactionPosition is left out of the record.
        jsonObject.put("trace_id", traceId)
        val activity = AppActivityStack.getTopActivity()
        // If no activity is on top, nothing is launched and nothing is reported.
        if (activity != null) {
            FeedbackActivity.launch(activity,  objectType,
                shareParameters.objectId,feedbackMode,jsonObject)
        }
    }

}
