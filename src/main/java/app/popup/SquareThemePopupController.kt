/*
 * Fetches the themed popup response from TaskViewModel and keeps its popupInfo only when it
 * carries a non-empty eventId. It reports through the callback whether the themed dialog should
 * appear, and setListener then builds SquareThemePopupDialog from the kept info and passes its
 * dismissal on to onDismiss.
 */
package app.popup

import android.content.Context
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.lxj.xpopup.core.BasePopupView
import com.brivetia.model.ThemedPopupInfo
import com.brivetia.navcomponent.dialog.SquareThemePopupDialog
import com.brivetia.navcomponent.popup.PopupDelegate
import com.brivetia.network.viewmodel.TaskViewModel
import com.brivetia.utils.UserSession

/**
 * 弹窗：SquareThemePopupDialog
 */
class SquareThemePopupController(
    private val activity: AppCompatActivity
) : PopupDelegate {

    private val viewModel by activity.viewModels<TaskViewModel>()
    private var popupInfo: ThemedPopupInfo? = null
    private var popupView: BasePopupView? = null

    override fun show(callback: (Boolean) -> Unit) {
        viewModel.getSquareThemedPopup(
            onSuccess = { data ->
                val info = data.popupInfo
                if (info?.eventId.isNullOrEmpty()) {
                    // No themed event to show: the next popup in the queue gets its turn.
                    callback.invoke(false)
                } else {
                    // Assigned only on this branch, so a rejected response leaves any value from
                    // an earlier call in place.
                    popupInfo = info
                    callback.invoke(true)
                }
            },
            onFailure = { _, _ -> callback.invoke(false) }
        )
    }

    override fun canShow(context: Context): Boolean = !UserSession.isSquareThemeDialogDue()

    override fun setListener(onDismiss: () -> Unit) {
        popupInfo?.let { info ->
            popupView = SquareThemePopupDialog.createPopup(activity, info) { onDismiss.invoke() }
            popupView?.show()
        }
    }
}
