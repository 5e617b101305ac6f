/*
 * Sets up the DialogX dialog library through Jetpack App Startup: create passes the context to
 * initDialogX, which initializes DialogX, then sets debug mode, Material style, light theme and
 * cancelable dialogs globally.
 */
package com.brivetia.core.startup

import android.content.Context
import androidx.startup.Initializer
import com.kongzue.dialogx.DialogX
import com.kongzue.dialogx.style.MaterialStyle

class DialogXStartup : Initializer<Unit> {
    override fun create(context: Context) {
        initDialogX(context)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    fun initDialogX(context: Context) {
        DialogX.init(context)
        DialogX.DEBUGMODE = true

        DialogX.globalStyle = MaterialStyle.style()
        DialogX.globalTheme = DialogX.THEME.LIGHT
        DialogX.cancelable = true
    }

    companion object {
        const val TAG: String = "DialogXStartup"
    }
}
