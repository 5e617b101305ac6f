/*
 * Checks that createShareParameters picks the view mode by comparing the user id it is passed with
 * the signed-in user's id.
 */
package app.share

import com.brivetia.model.share.EnumViewMode
import com.brivetia.network.LocalBackend
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A share is made in the owner's view only for the signed-in user's own object. */
@RunWith(RobolectricTestRunner::class)
class ShareParametersTest {
    @Test
    fun viewModeIsOwnerOnlyForTheSignedInUsersObject() {
        // The local backend must be running before login can return a user.
        LocalBackend.start()
        val me = LocalBackend.login("13800000011").user.id
        val context = RuntimeEnvironment.getApplication()
        assertEquals(EnumViewMode.OWNER, createShareParameters("c1", "creation", "b", context, me).viewMode)
        assertEquals(EnumViewMode.GUEST, createShareParameters("c1", "creation", "b", context, "someone-else").viewMode)
        // A null user id is treated like another user's id and yields GUEST.
        assertEquals(EnumViewMode.GUEST, createShareParameters("c1", "creation", "b", context, null).viewMode)
    }
}
