/*
 * Lays out items in a grid with two columns by default, in which the item at position 0 fills a
 * whole row and every other item takes one column.
 */
package com.brivetia.assets

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

class CustomStaggeredLayoutManager : GridLayoutManager {

    companion object {
        private const val SPAN_COUNT = 2

    }

    constructor(context: Context) : super(context, SPAN_COUNT) {
        initSpanSizeLookup()
    }

    constructor(context: Context, spanCount: Int) : super(context, spanCount) {
        initSpanSizeLookup()
    }

    constructor(
        context: Context,
        spanCount: Int,
        orientation: Int,
        reverseLayout: Boolean
    ) : super(context, spanCount, orientation, reverseLayout) {
        initSpanSizeLookup()
    }


    // The first item spans all columns, all others one
    private fun initSpanSizeLookup() {
        spanSizeLookup = object : SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // With the default two spans, position 0 takes the first row alone, positions 1
                // and 2 share the second row, and positions 3 and 4 share the third.
                return if (position == 0) {
                    this@CustomStaggeredLayoutManager.spanCount
                } else {
                    1
                }
            }
        }
    }
}
