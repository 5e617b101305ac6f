/*
 * Builds ShareParameters for one shared object and derives its view mode from the current session.
 */
package app.share

import android.content.Context
import com.brivetia.model.share.EnumViewMode
import com.brivetia.model.share.ShareParameters
import com.brivetia.utils.UserSession

/**
 * The viewer is the owner only when [owner] is the signed-in user's id.
 */
fun createShareParameters(
    objectId: String,
    objectType: String,
    bizId: String,
    context: Context,
    owner: String?,
): ShareParameters {
    // The third argument is always passed as null.
    return ShareParameters(
        objectId,
        objectType,
        null,
        bizId,
        context,
        if (owner != null) {
            // With no signed-in user the id is null, so a non-null owner never matches and the
            // mode is GUEST.
            if (owner == UserSession.userInfo?.id) {
                EnumViewMode.OWNER
            } else {
                EnumViewMode.GUEST
            }
        } else {
            // A null owner always yields GUEST.
            EnumViewMode.GUEST
        }
    )
}
