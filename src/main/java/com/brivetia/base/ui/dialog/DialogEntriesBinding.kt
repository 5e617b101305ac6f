/*
 * Wraps an inflated entries layout as a ViewBinding. It looks up the title, close icon and content
 * container once at construction and returns the given view from getRoot.
 */
package com.brivetia.base.ui.dialog

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.brivetia.base.ui.R

class DialogEntriesBinding private constructor(private val rootView: View): ViewBinding {
    /**
     * If an id is missing from the root view, assigning the result to these non-null properties
     * fails during construction.
     */
    val tvTitle: TextView = rootView.findViewById<TextView>(R.id.tvTitle)
    val ivClose: ImageView = rootView.findViewById<ImageView>(R.id.ivClose)
    val content: LinearLayout = rootView.findViewById<LinearLayout>(R.id.content)
    override fun getRoot(): View = rootView
    companion object
}
