/*
 * A compound button that inflates its layout into itself and exposes the container, icon and text
 * children through the binding. Styled attributes set the background, icon and text. Background,
 * click listeners and enabled state are redirected from this ConstraintLayout to the inner
 * container.
 */
package com.brivetia.base.ui.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.brivetia.base.ui.AttrIds
import com.brivetia.base.ui.databinding.ViewIconTextButtonBinding

/**
 * 带图标的文字按钮
 */
open class IconTextButton : ConstraintLayout {

    /**
     * This is inflated during property initialisation, which runs after the super constructor but
     * before the secondary constructor body that reads attributes.
     */
    private val binding: ViewIconTextButtonBinding =
        ViewIconTextButtonBinding.inflate(LayoutInflater.from(context), this, true)

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Without attrs, the icon keeps whatever visibility the inflated layout gives it.
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(attrs, AttrIds.IconTextButton)
            try {
                val background = typedArray.getDrawable(AttrIds.IconTextButton_buttonBackground)
                val icon = typedArray.getDrawable(AttrIds.IconTextButton_buttonIcon)
                val text = typedArray.getString(AttrIds.IconTextButton_buttonText)
                // This goes through the overridden setBackground, so it lands on the container.
                background?.let { setBackground(it) }
                icon?.let { setIcon(it) }
                // The icon is hidden when no icon attribute is given.
                binding.icon.visibility = if(icon == null) GONE else VISIBLE
                text?.let { setText(it) }
            } finally {
                typedArray.recycle()
            }
        }
    }

    fun setIcon(iconRes: Int) {
        binding.icon.setImageResource(iconRes)
    }

    fun setIcon(drawable: Drawable) {
        binding.icon.setImageDrawable(drawable)
    }

    @Suppress("SENSELESS_COMPARISON")
    override fun setBackground(drawable: Drawable) {
        // The base View constructor calls this before binding is assigned.
        if (binding == null) {
            // This path applies only during super construction; afterwards the outer layout's own
            // background is never changed here.
            super.setBackground(drawable)
            return
        }
        binding.container.setBackground(drawable)
    }

    /**
     * Only the inner container is enabled or disabled; this view's own enabled state is untouched.
     */
    fun setEanbled(enabled: Boolean) {
        binding.container.setEnabled(enabled)
    }

    fun setIconVisible(visible: Boolean) {
        binding.icon.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setOnButtonClickListener(listener: OnClickListener) {
        // The wrapper passes this IconTextButton to the callback instead of the container.
        binding.container.setOnClickListener { listener.onClick(this@IconTextButton) }
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        // The listener is set on the container directly, so its view argument is the container;
        // passing null clears it.
        binding.container.setOnClickListener(listener)
    }

    fun setText(text: String) {
        binding.text.text = text
    }

    fun setTextColor(color: Int) {
        // The argument is a colour resource id resolved through ContextCompat; setTextColorInt
        // takes a ready ARGB value.
        binding.text.setTextColor(ContextCompat.getColor(context, color))
    }

    fun setTextColorInt(color: Int) {
        binding.text.setTextColor(color)
    }

}
