/*
 * Fetches the daily check-in mission popup through the activity-scoped TaskViewModel and tells the
 * callback whether it can be claimed today. It later builds and shows the check-in dialog from the
 * stored response. show must succeed before setListener, because setListener reads the bean that
 * show saves.
 */
package app.popup

import android.content.Context
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.lxj.xpopup.core.BasePopupView
import com.brivetia.model.MissionCheckInBean
import com.brivetia.navcomponent.dialog.CheckInPopupDialog
import com.brivetia.navcomponent.popup.PopupDelegate
import com.brivetia.network.viewmodel.TaskViewModel
import com.brivetia.utils.UserSession

/**
 * 弹窗：每日任务-签到
 */
class CheckInPopupController(
    private val activity: AppCompatActivity
) : PopupDelegate {

    private val viewModel by activity.viewModels<TaskViewModel>()
    /**
     * Set only on show's success path, so after a failed fetch it stays null and setListener does
     * nothing.
     */
    private var checkInBean: MissionCheckInBean? = null
    private var popupView: BasePopupView? = null

    override fun show(callback: (Boolean) -> Unit) {
        viewModel.getMissionPopup(
            onSuccess = { data ->
                checkInBean = data
                callback.invoke(data.popup.canClaimToday)
            },
            onFailure = { _, _ -> callback.invoke(false) }
        )
    }

    override fun canShow(context: Context): Boolean = !UserSession.isDailyCheckInDue()

    override fun setListener(onDismiss: () -> Unit) {
        checkInBean?.let { bean ->
            popupView = CheckInPopupDialog.createPopup(activity, bean) { onDismiss.invoke() }
            popupView?.show()
        }
    }
}
