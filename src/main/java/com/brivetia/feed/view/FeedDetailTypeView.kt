/*
 * A horizontal row of an icon and a label. setDetailText sets the label and controls only the
 * icon's visibility, while setIcon sets the image.
 */
package com.brivetia.feed.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import com.brivetia.feed.databinding.ViewFeedDetailTypeBinding

class FeedDetailTypeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    val binding: ViewFeedDetailTypeBinding

    init {
        setOrientation(HORIZONTAL)
        setGravity(android.view.Gravity.CENTER_VERTICAL)
        val inflater = LayoutInflater.from(context)
        // The two-argument inflate attaches the layout's children straight into this view, so the
        // orientation and gravity set above apply to them.
        binding = ViewFeedDetailTypeBinding.inflate(inflater, this)
    }

    /**
     * 设置详情文本关联布局的显示内容。
     *
     * @param text 详情文本，将显示在布局中。
     * @param iconId 图标的资源ID，如果为空或为0则不显示图标。
     */
    fun setDetailText(text: String, iconId: Int? = null) {
        binding.detailTypeTv.text = text
        // Only visibility is changed here. A call without an icon id hides the icon, so callers
        // that want one must call setIcon afterwards.
        binding.ivIcon.visibility = if (iconId != null && iconId != 0) VISIBLE else GONE
    }

    /**
     * 设置图标资源。
     *
     * 此函数用于在UI组件中显示指定的图标资源。
     *
     * @param iconId 图标的资源ID，用于显示。
     */
    fun setIcon(@DrawableRes iconId: Int) {
        // An id of 0 hides the icon and is still passed to setImageResource, which clears any
        // previous image.
        binding.ivIcon.visibility = if (iconId == 0) GONE else VISIBLE
        binding.ivIcon.setImageResource(iconId)
    }
}
