/*
 * Wraps the loading layout in a frame that asks to fill its parent. The layout is inflated into
 * this frame during construction, so its children exist once any constructor returns.
 */
package com.brivetia.base.ui.weiget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.brivetia.base.ui.LayoutIds
import com.brivetia.base.ui.databinding.LayoutViewLoadingBinding

class CommonViewLoading : FrameLayout {
    private val mBinding: LayoutViewLoadingBinding by lazy {
        LayoutViewLoadingBinding.bind(this)
    }
    val attrs: AttributeSet?

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        this.attrs = attrs
        // -1 is MATCH_PARENT for both sides; layout params that a parent assigns later, as when
        // this view is inflated from XML, replace these.
        layoutParams = LayoutParams(-1, -1)
        LayoutInflater.from(context).inflate(LayoutIds.layout_view_loading, this)
    }

    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }
}
