package com.brivetia.rn

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Hosts one React Native page: a [ViduReactFragment] on the route given in the "initialRoute"
 * extra (RnRouter opens RN pages here).
 */
class ViduReactActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, ViduReactFragment().apply { arguments = intent.extras })
                .commit()
        }
    }
}
