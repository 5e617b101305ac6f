/*
 * A plain page built in code with no layout: a centered vertical column holding the blocked title
 * and description texts.
 */
package com.brivetia.base.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.brivetia.base.ui.BaseUiStrings

/**
 * Shown when the backend reports the signed-in account as blocked (ErrorInterceptor's blocked
 * callback): the blocked page's title and description.
 */
class BlockedUserActivity : AppCompatActivity() {
    companion object {
        fun start(context: Context) {
            val intent = Intent(context, BlockedUserActivity::class.java)
            // Starting an activity from a context that is not an activity, such as the application
            // context, requires FLAG_ACTIVITY_NEW_TASK; otherwise startActivity throws.
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            addView(TextView(context).apply { setText(BaseUiStrings.blocked_page_title) })
            addView(TextView(context).apply { setText(BaseUiStrings.blocked_page_description) })
        })
    }
}
