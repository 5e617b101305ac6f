package com.brivetia.creatortool.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.RadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.brivetia.creatortool.StyleableAttrs

/**
 * A ConstraintLayout whose RadioButtons (at any depth) act as one radio group, so the buttons can
 * be laid out freely (the resolution row of the creator tool pages). Checking one unchecks the
 * others and reports the checked id to [OnCheckedChangeListener].
 */
class RadioGroupConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    fun interface OnCheckedChangeListener {
        fun onCheckedChanged(group: RadioGroupConstraintLayout, checkedId: Int)
    }

    private var listener: OnCheckedChangeListener? = null
    private var updating = false

    var checkedRadioButtonId: Int = View.NO_ID
        private set

    /** The app:checkedButton attribute, checked once the children are inflated. */
    private val initialChecked: Int =
        context.obtainStyledAttributes(attrs, StyleableAttrs.RadioGroupConstraintLayout, defStyleAttr, 0).run {
            getResourceId(StyleableAttrs.RadioGroupConstraintLayout_checkedButton, View.NO_ID).also { recycle() }
        }

    private val childListener = CompoundButton.OnCheckedChangeListener { button, isChecked ->
        if (isChecked && !updating) check(button.id)
    }

    fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
        this.listener = listener
    }

    fun check(id: Int) {
        if (id == checkedRadioButtonId) return
        updating = true
        radioButtons(this).forEach { it.isChecked = it.id == id }
        updating = false
        checkedRadioButtonId = id
        listener?.onCheckedChanged(this, id)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        if (initialChecked != View.NO_ID) check(initialChecked)
    }

    override fun onViewAdded(view: View) {
        super.onViewAdded(view)
        radioButtons(view).forEach {
            it.setOnCheckedChangeListener(childListener)
            if (it.isChecked) check(it.id)
        }
    }

    private fun radioButtons(view: View): List<RadioButton> = when (view) {
        is RadioButton -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { radioButtons(view.getChildAt(it)) }
        else -> emptyList()
    }
}
