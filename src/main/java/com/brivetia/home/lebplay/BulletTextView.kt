/*
 * Shows a bullet symbol next to a text label in a horizontal row. The children come from an
 * inflated layout and are styled from XML attributes. The init block reads the text, symbol, gap,
 * color and size once, gives both child TextViews the same color and pixel size, then recycles the
 * attribute array. The public setters later change the text, or change color or size on both views
 * together, replacing the XML values.
 */
package com.brivetia.home.lebplay

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.brivetia.R
class BulletTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val bulletView: TextView
    private val contentView: TextView

    init {
        orientation = HORIZONTAL

        // Passing attachToRoot as true adds the inflated children to this LinearLayout, so the
        // findViewById lookups below can only succeed after this call.
        LayoutInflater.from(context).inflate(R.layout.layout_bullet_text_view, this, true)

        bulletView = findViewById(R.id.tvBullet)
        contentView = findViewById(R.id.tvContent)

        val ta = context.obtainStyledAttributes(attrs, R.styleable.BulletTextView)

        val defaultText = ta.getString(R.styleable.BulletTextView_bulletText)
        contentView.text = defaultText


        // -------- 自定义符号 --------
        val bulletSymbol = ta.getString(R.styleable.BulletTextView_bulletSymbol) ?: "•"
        bulletView.text = bulletSymbol

        // -------- 自定义间距 --------
        val gap = ta.getDimensionPixelSize(R.styleable.BulletTextView_bulletGap, dpToPx(4))
        // The cast needs the bullet view's layout params to support margins, otherwise it throws a
        // ClassCastException.
        val lp = bulletView.layoutParams as ViewGroup.MarginLayoutParams
        // The default gap is 4dp, truncated to whole pixels: at density 2.0 that is 8px, and at
        // density 1.5 it is 6px.
        lp.marginEnd = gap

        // -------- 颜色 --------
        val defaultColor = Color.parseColor("#80FFFFFF")
        val bulletColor = ta.getColor(R.styleable.BulletTextView_bulletTextColor, defaultColor)

        bulletView.setTextColor(bulletColor)
        contentView.setTextColor(bulletColor)

        // -------- 字体大小 --------
        val textSize = ta.getDimension(R.styleable.BulletTextView_bulletTextSize, spToPx(12f).toFloat())
        bulletView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)

        // The TypedArray must not be read after recycle, so every attribute lookup has to come
        // before this line.
        ta.recycle()
    }

    private fun dpToPx(dp: Int): Int =
        (dp * resources.displayMetrics.density).toInt()

    private fun spToPx(sp: Float): Int =
        (sp * resources.displayMetrics.scaledDensity).toInt()

    // 公开方法：动态设置文本
    fun setText(text: CharSequence) {
        contentView.text = text
    }

    // 公开方法：动态设置文本颜色
    fun setTextColor(color: Int) {
        bulletView.setTextColor(color)
        contentView.setTextColor(color)
    }

    // 公开方法：动态设置文本大小
    fun setTextSizeSp(sizeSp: Float) {
        // Unlike init, this uses SP units, so the system font scale is applied on top of sizeSp.
        bulletView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp)
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp)
    }
}
