package app.router

import android.content.Context
import android.net.Uri
import com.brivetia.model.CreationType
import com.brivetia.submit.SubmitCreateActivity

/**
 * Opens the submit screen: a picked video as a short film, or one of the user's creations as an
 * inspiration, each for the given activity if any.
 */
object InspirationSubmitter {

    fun submit(context: Context, activityId: String?, submitShortUri: Uri) {
        SubmitCreateActivity.launchShortFilm(context, activityId, submitShortUri)
    }

    fun submit(
        context: Context, activityId: String?, taskId: String?, creationId: String?, coverUri: String?,
        videoUri: String?, originCreationId: String?, creationType: CreationType?
    ) {
        SubmitCreateActivity.launchInspiration(
            context, activityId, taskId, creationId, coverUri, videoUri, originCreationId, creationType
        )
    }
}
