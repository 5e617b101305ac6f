/*
 * An edit text that reports paste actions from the text context menu to an optional callback
 * before the normal handling runs.
 */
package com.brivetia.base.ui.weiget

import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import android.content.Context

class PasteEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    private var mOnPasteCallback: (() -> Unit)? = null

    override fun onTextContextMenuItem(id: Int): Boolean {
        if (id == android.R.id.paste) {
            // Runs before super performs the paste, so the field still holds its pre-paste text
            // here; every menu action is then handled as usual.
            mOnPasteCallback?.invoke()
        }
        return super.onTextContextMenuItem(id)
    }

    fun setOnPasteCallback(mOnPasteCallback: (() -> Unit)?) {
        this.mOnPasteCallback = mOnPasteCallback
    }

}
