/*
 * Shows an error state that fills its parent, built like the empty-state view: match-parent params
 * and a fixed layout are set up in init, and a binding is created lazily on first use.
 */
package com.brivetia.base.ui.weiget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

import com.brivetia.base.ui.LayoutIds
import com.brivetia.base.ui.databinding.LayoutViewErrorBinding
import com.brivetia.utils.extension.setTopMargin

/**
 * 描述：通用的错误状态控件
 */
class CommonViewError @JvmOverloads constructor(
    context: Context,
    val attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(
    context, attrs, defStyleAttr
) {

    private val mBinding: LayoutViewErrorBinding by lazy {
        LayoutViewErrorBinding.bind(this)
    }

    init {
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        LayoutInflater.from(context).inflate(LayoutIds.layout_view_error, this, true)
    }

    /**
     * 设置重新点击回调
     * @param onClickListener OnClickListener
     */
    fun setOnRetryListener(onClickListener: OnClickListener) {
        // Replaces any earlier retry listener, since a view holds one click listener.
        mBinding.tvRetry.setOnClickListener(onClickListener)
    }

    /**
     * 设置错误状态内容的上边距
     * @param top 上边距
     */
    fun seMarginTop(top: Int) {
        mBinding.llFailure.setTopMargin(top)
    }

    /**
     * 设置错误状态内容的竖直居中
     */
    fun setVerticalCenter() {
        // Clears the top margin before centring so it cannot offset the centred content; the cast
        // requires llFailure's parent to be a FrameLayout.
        mBinding.llFailure.setTopMargin(0)
        (mBinding.llFailure.layoutParams as LayoutParams).gravity = Gravity.CENTER_VERTICAL
    }

    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }
}
