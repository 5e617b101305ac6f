/*
 * Picks the first real screen at launch and hands off to it. The system splash is installed before
 * super.onCreate, an empty Compose content is set, and routing runs straight away in onCreate.
 * When AppInitializer.isDomestic is false only the welcome flag is checked; otherwise the privacy
 * flag is checked first.
 */
package com.brivetia.onboarding

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import com.brivetia.base.ui.PageRouter
import com.brivetia.utils.AppInitializer
import com.brivetia.utils.UserSessionStore

class SplashActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // 显示系统 SplashScreen
        installSplashScreen()
        enableEdgeToEdge()

        // Runs after installSplashScreen, which the splash library expects to be called before
        // super.onCreate.
        super.onCreate(savedInstanceState)

        // The compiled content was a shared empty composable: the system splash shows the logo.
        setContent {}
        startSomeNextActivity()
    }

    fun startSomeNextActivity() {
        if (!AppInitializer.isDomestic()) {
            if (UserSessionStore.isWelcomeV1Shown()) {
                PageRouter.openMain(this)
                finish()
                return
            } else {
                WelcomeGuideActivity.launch(this)
                finish()
                return
            }
        }

        if (UserSessionStore.isPrivacyAgreed()) {
            if (UserSessionStore.isWelcomeV1Shown()) {
                PageRouter.openMain(this)
                finish()
                return
            } else {
                WelcomeGuideActivity.launch(this)
                finish()
                return
            }
        } else {
            // There is no finish on this path, so this activity stays alive behind the privacy
            // dialog.
            PrivacyDialogFragment.launch(this)
        }
    }

}
