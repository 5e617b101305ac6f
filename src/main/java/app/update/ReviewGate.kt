package app.update

import com.brivetia.utils.DeviceIdHelper
import com.brivetia.utils.RegionHelper

/**
 * True only when the remote flag is on, the brand string matches exactly and the region is
 * domestic. The flag defaults to false, and `&&` skips the other checks once it fails.
 */
val isUnderReview: Boolean
    get() = RemoteConfigManager.isOn("under_review", false, false)
            && DeviceIdHelper.getBrand() == "OPPO"
            && RegionHelper.isDomestic()
