/*
 * Draws the text with a three-colour linear gradient shader that is rotated about the view's
 * centre. The colours, the centre stop and the angle come from XML attributes, falling back to the
 * field defaults. Every setter rebuilds the shader and invalidates. The shader depends on the
 * current width, so onLayout rebuilds it when the bounds change.
 */
package com.brivetia.base.ui.view

import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Shader
import android.util.AttributeSet
import com.brivetia.base.ui.AttrIds

class GradientTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : androidx.appcompat.widget.AppCompatTextView(context, attrs, defStyleAttr) {

    private var startColor = 0xFFA9A3FF.toInt()
    private var centerColor = 0xFF8280DB.toInt()
    private var endColor = 0xFF312F78.toInt()
    private var centerColorPosition = 0.4795f
    private var gradientAngle = 126.19f

    init {
        // recycle runs in finally so the TypedArray is released even if reading an attribute
        // throws.
        context.obtainStyledAttributes(attrs, AttrIds.GradientTextView).apply {
            try {
                startColor = getColor(AttrIds.GradientTextView_startColor, startColor)
                centerColor = getColor(AttrIds.GradientTextView_centerColor, centerColor)
                endColor = getColor(AttrIds.GradientTextView_endColor, endColor)
                centerColorPosition = getFloat(
                    AttrIds.GradientTextView_centerColorPosition,
                    centerColorPosition
                )
                gradientAngle = getFloat(AttrIds.GradientTextView_gradientAngle, gradientAngle)
            } finally {
                recycle()
            }
        }
    }
    
    /**
     * 设置中心颜色位置
     * @param centerColorPosition 0.0到1.0之间的值，表示中心颜色的位置
     */
    fun setCenterColorPosition(centerColorPosition: Float) {
        // The value is passed to LinearGradient as the middle stop without any range check.
        this.centerColorPosition = centerColorPosition
        updateGradient()
        invalidate()
    }
    
    /**
     * 设置渐变角度
     * @param gradientAngle 渐变角度（度）
     */
    fun setGradientAngle(gradientAngle: Float) {
        this.gradientAngle = gradientAngle
        updateGradient()
        invalidate()
    }

    private fun updateGradient() {
        // Before the first layout the width is 0, which yields a zero-length gradient until
        // onLayout rebuilds it.
        val textWidth = width.toFloat()
        val height = height.toFloat()

        // A horizontal gradient from x=0 to the view width. With width 200 and position 0.4795,
        // the centre colour sits near x=95.9. CLAMP repeats the end colours beyond the span.
        val gradient = LinearGradient(
            0f,
            0f,
            textWidth,
            0f,
            intArrayOf(startColor, centerColor, endColor),
            floatArrayOf(0f, centerColorPosition, 1f),
            Shader.TileMode.CLAMP
        )

        val matrix = Matrix()
        // Rotating about the view centre turns the horizontal gradient by gradientAngle degrees;
        // for example, 90 makes it run vertically.
        matrix.setRotate(gradientAngle, textWidth / 2, height / 2)
        gradient.setLocalMatrix(matrix)

        paint.shader = gradient
    }

    public override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The shader is rebuilt only when the bounds changed, not on every layout pass.
        if (changed) {
            updateGradient()
        }
    }

    fun setGradientColors(startColor: Int, centerColor: Int, endColor: Int) {
        this.startColor = startColor
        this.centerColor = centerColor
        this.endColor = endColor
        updateGradient()
        invalidate()
    }
}
