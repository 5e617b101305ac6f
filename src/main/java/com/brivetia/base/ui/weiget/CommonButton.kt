/*
 * Lays out a ShadowLayout holding one centred bold text view whose text, colour and size come from
 * XML attributes. It also keeps a disabled flag that dims the whole view. init reads the styled
 * attributes, applies the title attributes and then the disabled flag, and recycles the array.
 */
package com.brivetia.base.ui.weiget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.lihang.ShadowLayout
import com.brivetia.base.ui.AttrIds

class CommonButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ShadowLayout(context, attrs, defStyleAttr) {

    /**
     * Property initializers run in declaration order before the init block below, so the child
     * already exists when parseTitleSection configures it.
     */
    val textview: AppCompatTextView = AppCompatTextView(context).apply {
        setTypeface(Typeface.DEFAULT_BOLD)
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.CENTER
        }
    }.also(::addView)

    private var disabled : Boolean = false

    override fun isDisable(): Boolean = disabled

    /**
     * Sets the flag and alpha, 0.2 when disabled and 1.0 otherwise, and does not change
     * clickability itself.
     */
    override fun setDisable(value: Boolean) {
            disabled = value
            alpha=if (value) 0.2f else 1.0f
        }

    init {
        val styledAttrs = context.obtainStyledAttributes(attrs, AttrIds.CommonButton, 0, 0)
        parseTitleSection(styledAttrs)
        parse(styledAttrs)
        styledAttrs.recycle()
    }

    /**
     * 解析基础属性
     */
    private fun parse(styledAttrs: TypedArray) = with(styledAttrs) {
        isDisable = getBoolean(AttrIds.CommonButton_cb_isDisable, false)

    }


    private fun parseTitleSection(styledAttrs: TypedArray) = with(styledAttrs) {

        // A string reference is applied first. getString on the same attribute also resolves
        // references, so the second call normally sets the final text.
        getResourceId(AttrIds.CommonButton_cb_Text, -1).takeIf { it != -1 }?.let {
            textview.setText(it)
        }
        getString(AttrIds.CommonButton_cb_Text).takeIf {  it != null}?.let {
            textview.setText(it)
        }
        //文本颜色
        getResourceId(AttrIds.CommonButton_cb_TextColor, -1).takeIf { it != -1 }?.let {
            // The resource-id path handles colour references. The hasValue-guarded getColor below
            // runs for any set value, literal or reference, and so decides the final colour.
            textview.setTextColor(ContextCompat.getColor(getContext(), it))
        }
        getColor(AttrIds.CommonButton_cb_TextColor, -1).takeIf { hasValue(AttrIds.CommonButton_cb_TextColor) }?.let {
            textview.setTextColor(it)
        }
        //字号
        getDimension(AttrIds.CommonButton_cb_TextSize, -1f).takeIf {  it != -1f}?.let {
            // getDimension has already converted to pixels, e.g. 16sp at scale 2 gives 32, so
            // COMPLEX_UNIT_PX avoids a second scaling. The -1f default means no size was given.
            textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, it)
        }

    }

}
