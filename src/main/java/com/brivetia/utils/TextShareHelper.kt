/*
 * Starts an ACTION_SEND intent with the given string as plain-text EXTRA_TEXT and passes it
 * straight to startActivity, with no chooser.
 */
package com.brivetia.utils

import android.content.Context
import android.content.Intent

object TextShareHelper {


    fun shareText(context: Context, subject: String) {
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, subject)
        }
        context.startActivity(intent)
    }

}
