package app.update

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import com.brivetia.network.LocalBackend
import com.brivetia.utils.AppInitializer
import com.tencent.rdelivery.RDelivery
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBuild

/** The review switch is read from the remote config the app fetches at start, and holds only on a domestic OPPO build. */
@RunWith(RobolectricTestRunner::class)
class ReviewGateTest {
    @Test
    fun publishedReviewFlagGatesDomesticOppoOnly() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        LocalBackend.start() // the application and the key store the session file needs
        AppInitializer.domesticCache = true
        ShadowBuild.setBrand("OPPO")
        assertFalse(ReviewGate.isUnderReview())
        RDelivery.remoteFile(app, "YOUR_APP_ID").apply { parentFile!!.mkdirs() }.writeText("""{"under_review": true}""")
        RemoteConfigManager.init(app)
        assertTrue(ReviewGate.isUnderReview())
        ShadowBuild.setBrand("vivo")
        assertFalse(ReviewGate.isUnderReview())
    }
}
