/*
 * Pill-shaped text button with two looks: a translucent unselected fill set through
 * RoundViewDelegate, and, when selected, a border drawable resource with bold white text.
 * setSelected routes to the private setSelected and setUnselected pair. onMeasure pins the height
 * to 28dp unless the parent asks for an exact height. Selection, font weight and text are saved in
 * SavedState and replayed on restore, with the weight applied before the selection.
 */
package com.brivetia.base.ui.view

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.brivetia.base.ui.BaseUiResources
import com.brivetia.base.ui.weiget.round.RoundViewDelegate
import com.brivetia.log.VLog

class ColourFullButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val delegate = RoundViewDelegate(this, context, attrs)
    private var selected = false
    private var currentFontWeight = 400 // 默认为 Normal 字重

    companion object {
        /**
         * 0xFFFFFFFF and 0xB2FFFFFF exceed Int range, so Kotlin types them as Long and toInt is
         * needed; 0x1AFFFFFF fits in an Int as it is.
         */
        private const val SELECTED_TEXT_COLOR = 0xFFFFFFFF.toInt()    // white
        private const val UNSELECTED_TEXT_COLOR = 0xB2FFFFFF.toInt() // #B2FFFFFF
        private const val UNSELECTED_BG_COLOR = 0x1AFFFFFF            // #1AFFFFFF
    }

    init {
        delegate.setCornerRadius(8)
        delegate.setStrokeWidth(1)


        // 设置文本样式
        textSize = 13f
        includeFontPadding = false
        gravity = Gravity.CENTER

        // 设置内边距
        setPadding(dpToPx(12f), 0, dpToPx(12f), 0)

        // Starts unselected, so the first draw uses the unselected colours.
        setUnselected()
    }

    override fun setSelected(selected: Boolean) {
        // This field, not View's own selected state, is what onSaveInstanceState stores.
        this.selected = selected
        if (selected) {
            setSelected()
        } else {
            setUnselected()
        }
    }

    private fun setSelected() {
        setBackgroundResource(BaseUiResources.gradient_rounded_border)
        // Clearing the shader makes the text draw in the plain text colour that follows.
        paint.shader = null
        setTextColor(SELECTED_TEXT_COLOR)
        // Derives the bold style from the current typeface's family.
        typeface = Typeface.create(typeface, Typeface.BOLD) // 选中状态强制使用 Bold 字重
        invalidate()
    }

    private fun dpToPx(dp: Float): Int {
        // Adding 0.5 rounds to the nearest pixel; for example, 12dp at density 2.625 is 31.5,
        // which becomes 32px.
        return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
    }

    private fun setUnselected() {
        delegate.setBackgroundColor(UNSELECTED_BG_COLOR)
        delegate.setStrokeColor(Color.TRANSPARENT)
        typeface = Typeface.create(typeface, Typeface.NORMAL)
        paint.shader = null
        setTextColor(UNSELECTED_TEXT_COLOR)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 保持固定高度 28dp
        val heightSpec = if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            MeasureSpec.makeMeasureSpec(dpToPx(28f), MeasureSpec.EXACTLY)
        } else {
            heightMeasureSpec
        }
        super.onMeasure(widthMeasureSpec, heightSpec)
    }

    fun setFontWeight(weight: Int): ColourFullButton {
        currentFontWeight = weight
        // The three-argument Typeface.create requires API 28, and the weight is stored so that it
        // can be saved.
        paint.typeface = Typeface.create(typeface, weight, false)
        return this
    }

    // 状态保存/恢复机制
    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        return SavedState(superState).apply {
            setSelected2(selected)
            setFontWeight2(currentFontWeight)
            // Null text is saved as an empty string.
            setText2(text?.toString() ?: "")
        }
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        if (state is SavedState) {
            super.onRestoreInstanceState(state.superState)
            // Any exception is logged and the remaining steps are skipped, so a failure partway
            // leaves the state partly restored.
            try {
                //  恢复文本
                if (state.getText2().isNotEmpty()) {
                    // Empty saved text leaves the current text in place.
                    text = state.getText2()
                }
                // 恢复其他状态
                setFontWeight(state.getFontWeight())
                // Selection is applied after the weight, so its styling runs last.
                setSelected(state.isSelected())
                VLog.d("ColourFullButton", "State restored successfully")
            } catch (e: Exception) {
                VLog.e("ColourFullButton", "Error restoring state: ${e.message}")
            }
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    // SavedState 实现
    class SavedState : BaseSavedState {
        private var selected = false
        private var fontWeight = 400
        private var text = ""

        constructor(superState: Parcelable?) : super(superState)

        constructor(`in`: Parcel) : super(`in`) {
            // The boolean is stored as a 1 or 0 int, and the read order mirrors writeToParcel:
            // selected, weight, text.
            selected = `in`.readInt() == 1
            fontWeight = `in`.readInt()
            // A null string read back becomes an empty string.
            text = `in`.readString() ?: ""
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeInt(if (selected) 1 else 0)
            out.writeInt(fontWeight)
            out.writeString(text)
        }

        fun setSelected2(selected: Boolean) {
            this.selected = selected
        }

        fun isSelected(): Boolean {
            return selected
        }

        fun setFontWeight2(fontWeight: Int) {
            this.fontWeight = fontWeight
        }

        fun getFontWeight(): Int {
            return fontWeight
        }

        fun setText2(text: String) {
            this.text = text
        }

        fun getText2(): String {
            return text
        }

        companion object {
            /**
             * Exposed as a static field named CREATOR, which Parcelable unmarshalling requires.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> =
                object : Parcelable.Creator<SavedState> {
                    override fun createFromParcel(`in`: Parcel): SavedState {
                        return SavedState(`in`)
                    }

                    override fun newArray(size: Int): Array<SavedState?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }
}
