/*
 * An androidx.startup initializer that initializes VLog with the application context and the
 * DeviceIdHelper device id, and depends on no other initializers.
 */
package com.brivetia.log.startup

import android.content.Context
import androidx.startup.Initializer
import com.brivetia.log.VLog
import com.brivetia.utils.DeviceIdHelper

class LogStartup : Initializer<Unit> {

    override fun create(context: Context) {
        VLog.init(context, DeviceIdHelper.getDeviceId(context))
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }

}
