package com.brivetia.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

/**
 * Puts plain text on the system clipboard (copy link, RN copy) and reads it back (RN paste).
 */
object ClipboardHelper {
    fun copyText(text: String) {
        val clipboard = AppInfoHelper.application.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("", text))
    }

    /** The first item of the primary clip as text, or "" when the clipboard holds none. */
    fun getText(): String {
        val clipboard = AppInfoHelper.application.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        return clipboard.primaryClip?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.text?.toString().orEmpty()
    }
}
