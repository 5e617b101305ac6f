/*
 * Shows a bubble popup attached to an anchor view, with the given text placed in the layout's
 * tv_title. show() subclasses BubbleAttachPopupView with the chosen layout, sets its colour and
 * its arrow size converted from dp, stores it in bubbleView, and then displays it through XPopup
 * at the anchor. runWhenReady runs all of this on the main thread. showFromResource resolves a
 * string through the top activity and passes that activity as the context.
 */
package com.brivetia.base.ui.dialog

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.BubbleAttachPopupView
import com.lxj.xpopup.enums.PopupPosition
import com.brivetia.base.ui.ViewIds
import com.brivetia.base.ui.LayoutIds
import com.brivetia.utils.AppActivityStack
import com.brivetia.utils.AppInfoHelper
import com.brivetia.utils.ColorUtils
import com.brivetia.utils.MainThreadHelper
import com.lxj.xpopup.XPopup

object BubbleUtils {

    /**
     * Holds the most recently built bubble; each show() overwrites it, and it is not cleared on
     * dismiss.
     */
    var bubbleView: BasePopupView? = null

    // ========================= 公共入口 =========================
    fun show(
        context: Context,
        content: String,
        view: View,
        offset: Int,
        popupPosition: PopupPosition,
        bubbleColour: String,
        @LayoutRes popLayout: Int
    ) {
        // Building and showing views must happen on the main thread, so the whole construction is
        // wrapped.
        runWhenReady {
            val bubble = object : BubbleAttachPopupView(context) {
                override fun getImplLayoutId(): Int =
                    popLayout

                // If the layout has no tv_title, findViewById returns null and the content is
                // skipped.
                override fun onCreate() {
                    super.onCreate()
                    //把 content 设置到标题上
                    findViewById<TextView>(ViewIds.tv_title)?.text = content
                }

            }.apply {
                setBubbleBgColor(ColorUtils.parseColor(bubbleColour))
                // The arrow size is converted from dp to pixels and truncated; at density 2.0 the
                // width is 15.64 × 2 = 31.28, so 31 px, and the height is 6 × 2 = 12 px.
                setArrowWidth(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 15.64f, AppInfoHelper.getApplication().resources.displayMetrics
                    ).toInt()
                )
                    .setArrowHeight(
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 6f, AppInfoHelper.getApplication().resources.displayMetrics
                        ).toInt()
                    )
            }


            bubbleView = bubble

            // Uses no dimmed background and closes on an outside touch; offset shifts the bubble
            // vertically by that many pixels.
            XPopup.Builder(context)
                .atView(view)
                .destroyOnDismiss(true)
                .hasShadowBg(false)
                .dismissOnTouchOutside(true)
                .popupPosition(popupPosition)
                .offsetY(offset)
                .asCustom(bubble)
                .show()
        }
    }


    fun runWhenReady(callback: () -> Unit) {
        // On the main thread the callback runs synchronously; otherwise it is posted, so show()
        // returns before the bubble exists.
        if (MainThreadHelper.isMainThread()) {
            callback.invoke()
        } else {
            // 切换到主线程
            MainThreadHelper.runOnMain {
                callback.invoke()
            }
        }
    }

    fun showFromResource(
        @StringRes text: Int,
        view: View,
        offset: Int = 0,
        popupPosition: PopupPosition = PopupPosition.Top,
        bubbleColour: String = "#4C4B59",
        popLayout: Int = LayoutIds.dialog_bubble
    ) {
        // With no top activity, nothing is shown and the string is never resolved.
        AppActivityStack.getTopActivity()?.let {
            val content = it.getString(text)
            show(it, content, view, offset, popupPosition, bubbleColour, popLayout)
        }
    }


}
