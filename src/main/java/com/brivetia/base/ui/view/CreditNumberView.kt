/*
 * Shows an integer as a horizontal row of digit images, one ImageView per decimal digit. Each
 * image has a fixed height, and its width follows the image's aspect ratio. Assigning number
 * clears and rebuilds the row.
 */
package com.brivetia.base.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import com.brivetia.base.ui.Dimens
import app.resources.DrawableResources

class CreditNumberView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Index i must hold the drawable for digit i; addDigitView looks images up by the digit value.
     */
    private var digitImages: List<Int> = listOf(
        DrawableResources.credit_0,
        DrawableResources.credit_1,
        DrawableResources.credit_2,
        DrawableResources.credit_3,
        DrawableResources.credit_4,
        DrawableResources.credit_5,
        DrawableResources.credit_6,
        DrawableResources.credit_7,
        DrawableResources.credit_8,
        DrawableResources.credit_9
    )

    private val digitHeight = context.resources.getDimensionPixelSize(Dimens.credit_digit_height)
    /**
     * The default is not drawn until number is assigned, because init never calls refreshDigits.
     */
    var number: Int = 20
        set(value) {
            field = value
            refreshDigits()
        }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    fun setDigitImage(@DrawableRes resImage: List<Int>) {
        // This does not redraw; the new images appear only on the next refreshDigits.
        digitImages = resImage
    }

    fun addDigitView(digit: Int) {
        val imageView = ImageView(context)
        val params = LinearLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT,
            digitHeight
        )
        imageView.layoutParams = params
        imageView.setImageResource(digitImages[digit])
        imageView.adjustViewBounds = true
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        addView(imageView)
    }

    fun refreshDigits() {
        removeAllViews()
        if (number == 0) {
            addDigitView(0)
            return
        }

        // The sign is dropped, so -305 shows 3, 0, 5. For Int.MIN_VALUE the negation overflows
        // back to a negative value, and parsing its '-' character throws NumberFormatException.
        val absNumber = if (number < 0) -number else number
        val digits = absNumber.toString()
            .map { it.toString().toInt() }

        digits.forEach { digit ->
            addDigitView(digit)
        }
    }
}
