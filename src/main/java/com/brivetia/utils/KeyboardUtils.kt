package com.brivetia.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Shows or hides the soft keyboard for a view, or for whatever has the focus in an activity.
 */
object KeyboardUtils {

    private fun imm(context: Context) =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    fun showKeyboard(view: View) {
        view.requestFocus()
        imm(view.context).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    fun hideSoftInputFromView(view: View) {
        imm(view.context).hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun hideKeyboard(view: View) = hideSoftInputFromView(view)

    /** A context that is no activity has no window, so nothing is hidden. */
    fun hideKeyboard(context: Context) {
        val activity = context as? Activity ?: return
        hideSoftInputFromView(activity.currentFocus ?: activity.window.decorView)
    }

    fun hideSoftInput(context: Context) = hideKeyboard(context)

    fun hide(context: Context) = hideKeyboard(context)
}
