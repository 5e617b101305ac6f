package app.update

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.brivetia.network.LocalBackend
import com.tencent.rdelivery.RDelivery
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The player choice: the Tencent VOD player only when the PlayerType switch is on and its value is TX_VOD. */
@RunWith(RobolectricTestRunner::class)
class PlayerTypeCheckerTest {
    private val app = ApplicationProvider.getApplicationContext<Context>()

    private fun publish(playerType: String) {
        RDelivery.remoteFile(app, "YOUR_APP_ID").apply { parentFile!!.mkdirs() }.writeText("""{"PlayerType": $playerType}""")
        RemoteConfigManager.init(app)
    }

    @Test
    fun switchAndValueMustBothSelectTencentVod() {
        LocalBackend.start() // the application and the key store the session file needs
        publish("""{"switch": true, "value": "TX_VOD"}""")
        assertTrue(PlayerTypeChecker.isTencentVodPlayer())
        publish("""{"switch": false, "value": "TX_VOD"}""")
        assertFalse(PlayerTypeChecker.isTencentVodPlayer())
    }
}
