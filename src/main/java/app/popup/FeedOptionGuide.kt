/*
 * Waits for a FeedVideoBean posted on the feed_opt_guide_dialog event and keeps it. It then tells
 * the callback whether the feed-option guide has not yet been shown, and setListener opens the
 * guide dialog for that bean and passes its dismissal on to onDismiss.
 */
package app.popup

import android.app.Dialog
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.brivetia.home.new1.FeedOptGuideDialog
import com.brivetia.model.FeedVideoBean
import com.brivetia.navcomponent.popup.PopupDelegate
import com.brivetia.utils.FlowEventBus
import com.brivetia.utils.UserSession

/**
 * 引导弹窗：Feed 操作引导（由 feed_opt_guide_dialog 事件携带的 FeedVideoBean 触发）
 */
class FeedOptionGuide(
    private val activity: AppCompatActivity
) : PopupDelegate {

    private var feedBean: FeedVideoBean? = null
    private var dialog: Dialog? = null

    override fun show(callback: (Boolean) -> Unit) {
        // show reports nothing until an event is posted, and each delivered event replaces
        // feedBean.
        FlowEventBus.subscribe<FeedVideoBean>("feed_opt_guide_dialog", activity) { data ->
            feedBean = data
            callback.invoke(!UserSession.isMainGuideFeedOptShown())
        }
    }

    override fun canShow(context: Context): Boolean =
        !UserSession.isMainGuideFeedOptShown()

    override fun setListener(onDismiss: () -> Unit) {
        feedBean?.let { bean ->
            dialog = FeedOptGuideDialog(activity, bean)
            dialog?.setOnDismissListener { onDismiss.invoke() }
            dialog?.show()
        }
    }
}
