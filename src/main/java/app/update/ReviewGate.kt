package app.update

import com.brivetia.utils.DeviceIdHelper
import com.brivetia.utils.AppInitializer

object ReviewGate {
/**
 * True only when the remote flag is on, the brand string matches exactly and the region is
 * domestic. The flag defaults to false, and `&&` skips the other checks once it fails.
 */
fun isUnderReview(): Boolean = RemoteConfigManager.isOn("under_review", false, false)
            && DeviceIdHelper.getBrand() == "OPPO"
            && AppInitializer.isDomestic()
}
