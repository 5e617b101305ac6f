/*
 * Shows an empty state that fills its parent. The init block sets match-parent layout params and
 * inflates a fixed layout into this view, and the setters change its hint text, image, button and
 * the position of its content. The binding is created lazily on the first setter call, which
 * always comes after init has inflated the views it binds.
 */
package com.brivetia.base.ui.weiget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.view.isVisible

import com.brivetia.base.ui.LayoutIds
import com.brivetia.base.ui.databinding.LayoutViewEmptyBinding
import com.brivetia.utils.extension.setDelayedClickListener
import com.brivetia.utils.extension.setTopMargin

/**
 * 描述：通用的空状态控件
 */
class CommonViewEmpty @JvmOverloads constructor(
    context: Context,
    val attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(
    context, attrs, defStyleAttr
) {

    private val mBinding: LayoutViewEmptyBinding by lazy {
        LayoutViewEmptyBinding.bind(this)
    }

    init {
        // Set before the view is attached, so a parent that adds it without its own params keeps
        // these and the empty view covers the whole parent.
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        LayoutInflater.from(context).inflate(LayoutIds.layout_view_empty, this, true)
    }

    /**
     * 设置空状态文字内容
     * @param str 字符串
     */
    fun setText(str: String) {
        mBinding.tvHint.text = str
    }

    /**
     * 设置空状态文字内容
     * @param id stringRes
     */
    fun setText(@StringRes id: Int) {
        mBinding.tvHint.setText(id)
    }

    /**
     * 设置空状态按钮文字内容
     * @param text 字符串
     */
    fun setButtonText(text: String) {
        mBinding.tvBtn.text = text
    }

    /**
     * 设置空状态按钮Visible
     */
    fun setButtonVisible(isVisible: Boolean) {
        mBinding.tvBtn.isVisible = isVisible
    }

    /**
     * 设置空状态图片
     * @param id drawableRes
     */
    fun setImage(@DrawableRes id: Int) {
        mBinding.ivEmpty.setImageResource(id)
    }

    /**
     * 设置空状态按钮点击事件
     * @param block 点击回调
     */
    fun setOnButtonClickListener(block: () -> Unit) {
        mBinding.tvBtn.setDelayedClickListener {
            block()
        }
    }

    /**
     * 设置空状态图片、文字和按钮的上边距
     * @param top 上边距
     */
    fun seMarginTop(top: Int) {
        mBinding.flEmptyView.setTopMargin(top)
    }

    /**
     * 设置空状态图片、文字和按钮的竖直居中
     */
    fun setVerticalCenter() {
        // The margin is cleared first so an earlier seMarginTop does not push the centred content
        // down. The cast assumes flEmptyView sits in a FrameLayout, and any other parent would
        // throw ClassCastException.
        mBinding.flEmptyView.setTopMargin(0)
        (mBinding.flEmptyView.layoutParams as LayoutParams).gravity = Gravity.CENTER_VERTICAL
    }

    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }
}
