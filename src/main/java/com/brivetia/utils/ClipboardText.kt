package com.brivetia.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

/**
 * Puts plain text on the system clipboard (copy link, RN copy).
 */
object ClipboardHelper {
    fun copyText(text: String) {
        val clipboard = AppInfoHelper.application.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("", text))
    }
}
