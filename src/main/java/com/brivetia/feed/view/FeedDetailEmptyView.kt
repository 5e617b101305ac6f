/*
 * A LinearLayout that inflates its empty-state layout into itself and exposes the binding, so
 * callers reach its children directly.
 */
package com.brivetia.feed.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.brivetia.feed.databinding.ViewFeedDetailEmptyBinding

class FeedDetailEmptyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    val binding: ViewFeedDetailEmptyBinding

    init {
        // Passing `true` attaches the inflated views as children of this layout.
        binding = ViewFeedDetailEmptyBinding.inflate(LayoutInflater.from(context), this, true)
    }
}
