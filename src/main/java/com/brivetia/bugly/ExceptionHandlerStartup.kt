/*
 * Registers an androidx.startup initializer whose create does no work and which depends on no
 * other initializer.
 */
package com.brivetia.bugly

import android.content.Context
import androidx.startup.Initializer

class ExceptionHandlerStartup : Initializer<Unit> {
    override fun create(context: Context) {
        // Nothing to initialize.
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }
}
