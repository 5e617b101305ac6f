/*
 * URL span that hands its URL to the supplied callback on click, and draws with no underline or
 * shadow, recolouring the text only when a colour is given.
 */
package com.brivetia.base.ui.view

import android.text.TextPaint
import android.text.style.URLSpan
import android.view.View

class ClickURLSpan(
    url: String, private val color: Int?, private val click: (String) -> Unit
) : URLSpan(url) {

    override fun onClick(widget: View) {
        click.invoke(url)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
        ds.clearShadowLayer()
        color?.let { ds.color = it }
    }
}
