package com.brivetia.creatortool.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * The prompt field of the text-to-video page; [exp] holds the length of the `${...}`
 * placeholders in its text, as the page counts them on each change.
 */
class ExpandEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatEditText(context, attrs) {
    var exp: Int = 0
}
