/*
 * Wraps the Toaster library. init installs a default style from the view_toast layout, which plain
 * text and resource toasts use. Failure and success toasts each build their own ToastParams with a
 * separate layout, a gravity, 0, and 50 dp converted to pixels. init must run before any toast is
 * shown. The failure and success variants also read AppInfoHelper.application, so it must be
 * assigned first. Every alias method forwards to one of five underlying methods.
 */
package com.brivetia.utils

import android.app.Application
import android.util.TypedValue
import android.view.Gravity
import androidx.annotation.StringRes
import com.hjq.toast.ToastParams
import com.hjq.toast.Toaster
import com.hjq.toast.style.CustomToastStyle

/**
 * Abstract with only a companion, so the class is never instantiated and all calls go through the
 * companion.
 */
abstract class ToastUtils {

    companion object {
        fun init(app: Application) {
            Toaster.init(app, CustomToastStyle(R.layout.view_toast))
        }

        fun showText(text: String?) {
            Toaster.show(text)
        }

        // The names callers use for the same toasts: a text or a string resource; warnings and
        // errors take the failure style.
        val helper: Companion get() = this
        val instance: Companion get() = this
        /**
         * The JvmName avoids a JVM clash with getHelper, the default getter of the helper
         * property.
         */
        @JvmName("helperValue") fun getHelper(): Companion = this
        /**
         * Each alias name is overloaded by parameter type: a String? goes to the text path and an
         * Int goes to the string-resource path.
         */
        fun show(text: String?) = showText(text)
        fun show(@StringRes resId: Int) = showResource(resId)
        fun showToast(text: String?) = showText(text)
        fun showToast(@StringRes resId: Int) = showResource(resId)
        fun showShort(text: String?) = showText(text)
        fun showShort(@StringRes resId: Int) = showResource(resId)
        fun showMessage(text: String?) = showText(text)
        fun showMessage(@StringRes resId: Int) = showResource(resId)
        fun toast(text: String?) = showText(text)
        fun showToastRes(@StringRes resId: Int) = showResource(resId)
        fun showRes(@StringRes resId: Int) = showResource(resId)
        fun toastRes(@StringRes resId: Int) = showResource(resId)
        fun showLocalToast(@StringRes resId: Int) = showResource(resId)
        fun showError(text: String?) = showFailure(text)
        fun showError(@StringRes resId: Int) = showFailureResource(resId)
        fun error(text: String?) = showFailure(text)
        /**
         * A warning looks the same as a failure toast. Gravity defaults to centered.
         */
        fun showWarning(text: String?, gravity: Int = Gravity.CENTER) = showFailure(text, gravity)

        fun showResource(@StringRes resId: Int) {
            Toaster.show(resId)
        }

        /**
         * The resource is turned into a string through the application before the params are
         * built, so an unknown id throws Resources.NotFoundException here.
         */
        fun showFailureResource(
            @StringRes text: Int,
            gravity: Int = Gravity.CENTER
        ) {
            Toaster.show(
                ToastParams().apply {
                    this.text = AppInfoHelper.application.getString(text)
                    // The 50 dp value is scaled by screen density and truncated. For example,
                    // density 2.75 gives 137.5, which becomes 137 pixels.
                    style = CustomToastStyle(
                        R.layout.view_toast_failure,
                        gravity,
                        0,
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            50f,
                            AppInfoHelper.application.resources.displayMetrics
                        ).toInt()
                    )
                }
            )
        }

        /**
         * Same as showFailureResource, but the text is given directly, and a null text is passed
         * on unchanged.
         */
        fun showFailure(
            text: String?,
            gravity: Int = Gravity.CENTER
        ) {
            Toaster.show(
                ToastParams().apply {
                    this.text = text
                    style = CustomToastStyle(
                        R.layout.view_toast_failure,
                        gravity,
                        0,
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            50f,
                            AppInfoHelper.application.resources.displayMetrics
                        ).toInt()
                    )
                }
            )
        }

        /**
         * Differs from showFailure only in the view_toast_succeed layout.
         */
        fun showSuccess(text: String?, gravity: Int = Gravity.CENTER) {
            Toaster.show(
                ToastParams().apply {
                    this.text = text
                    style = CustomToastStyle(
                        R.layout.view_toast_succeed,
                        gravity,
                        0,
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            50f,
                            AppInfoHelper.application.resources.displayMetrics
                        ).toInt()
                    )
                }
            )
        }
    }
}
