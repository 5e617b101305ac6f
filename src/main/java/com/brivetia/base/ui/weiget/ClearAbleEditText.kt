/*
 * Provides an EditText with a clear icon in its end compound-drawable slot that shows only while
 * the field is focused and non-empty. init builds the icon once from the XML attributes, then
 * wires a text watcher and a touch listener. Text changes and focus changes both call
 * updateClearIcon to add or remove the icon. A finger lifted over the icon's area empties the text
 * and hides the keyboard.
 */
package com.brivetia.base.ui.weiget

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import app.resources.DrawableResources
import com.brivetia.base.ui.AttrIds
import com.brivetia.utils.extension.hideKeyboardAndMoveCursor

class ClearAbleEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {
    private var clearIcon: Drawable? = null
    private var clearIconWidth = 0f
    private var clearIconHeight = 0f

    init {
        val a = context.obtainStyledAttributes(
            attrs,
            AttrIds.ClearAbleEditText,
            0,
            0
        )
        val customIcon = a.getDrawable(
            AttrIds.ClearAbleEditText_clearIcon
        )
        clearIconWidth = a.getDimension(
            AttrIds.ClearAbleEditText_clearIconWidth,
            0f
        )
        clearIconHeight = a.getDimension(
            AttrIds.ClearAbleEditText_clearIconHeight,
            0f
        )
        // Falls back to the default drawable, and the !! throws if that resource cannot be loaded.
        // mutate keeps bounds and visibility changes from reaching other users of the same
        // drawable.
        clearIcon = (customIcon?:ContextCompat.getDrawable(context, DrawableResources.common_ic_edit_clear)!!)
            .mutate().let { DrawableCompat.wrap(it) }
            .apply {
                // A width or height attribute of 0 or absent means the drawable's intrinsic size
                // is used for that side.
                setBounds(0, 0, if (clearIconWidth > 0) clearIconWidth.toInt() else intrinsicWidth, if (clearIconHeight > 0) clearIconHeight.toInt() else
                    intrinsicHeight )
            }
        a.recycle()
        setupTextWatcher()
        setupTouchListener()
        // Sets the starting state: an unfocused field shows no icon.
        updateClearIcon()
    }

    private fun setupTextWatcher() {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateClearIcon()
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    fun updateClearIcon() {
        clearIcon?.let { drawable ->

            val shouldShowClearButton = isFocused && !text.isNullOrEmpty()
            drawable.setVisible(shouldShowClearButton, true)
            // Keeps the start, top and bottom drawables and replaces only the end slot.
            val (start, top, _, bottom) = compoundDrawablesRelative
            val end = if (shouldShowClearButton) drawable else null
            setCompoundDrawablesRelative(start, top, end, bottom)
        }
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        updateClearIcon()
    }

    private fun handleClearIconClick(event: MotionEvent): Boolean {
        // Only ACTION_UP is checked, so down and move events still reach the EditText for cursor
        // placement and selection.
        if (event.action != MotionEvent.ACTION_UP) return false
        return clearIcon?.let { drawable ->
            if (drawable.isVisible && event.x.toInt() > width - paddingEnd - drawable.bounds.width()) {
                text?.clear()
                hideKeyboardAndMoveCursor()
                return true
            }
            false
        } ?: false
    }

    private fun setupTouchListener() {
        setOnTouchListener { _, event ->
            if (handleClearIconClick(event)) {
                // performClick notifies click listeners and accessibility, and returning true
                // keeps the EditText from handling this up event.
                performClick()
                true
            } else false
        }
    }
}
