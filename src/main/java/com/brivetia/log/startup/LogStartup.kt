package com.brivetia.log.startup

import android.content.Context
import androidx.startup.Initializer
import com.brivetia.log.VLog

class LogStartup : Initializer<Unit> {

    override fun create(context: Context) {
        VLog.init(context)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        // No dependencies, so androidx.startup can initialize VLog before other components.
        return emptyList()
    }

}
