/*
 * Loads the popup info through TaskViewModel and uses popupType to decide whether the marketing
 * popup or the upgrade popup is present. The same popupType picks which UserSession check gates
 * canShow. It is also passed to MarketingPopupDialog when setListener builds the dialog from the
 * stored response, which is kept whole rather than just the selected part.
 */
package app.popup

import android.content.Context
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.lxj.xpopup.core.BasePopupView
import com.brivetia.model.PopupInfoBean
import com.brivetia.navcomponent.dialog.MarketingPopupDialog
import com.brivetia.navcomponent.popup.PopupDelegate
import com.brivetia.network.viewmodel.TaskViewModel
import com.brivetia.utils.UserSession

/**
 * 弹窗：营销弹窗 / 升级弹窗
 */
class PromoPopupController(
    private val activity: AppCompatActivity,
    private val popupType: String, // "marketing" 为营销弹窗，其余为升级弹窗
) : PopupDelegate {

    private val viewModel by activity.viewModels<TaskViewModel>()
    private var popupInfo: PopupInfoBean? = null
    private var popupView: BasePopupView? = null

    override fun show(callback: (Boolean) -> Unit) {
        viewModel.getSquareThemedPopup(
            onSuccess = { data ->
                popupInfo = data
                if (popupType == "marketing") {
                    if (data.marketingPopup == null) callback.invoke(false) else callback.invoke(true)
                } else {
                    if (data.upgradePopup == null) callback.invoke(false) else callback.invoke(true)
                }
            },
            onFailure = { _, _ -> callback.invoke(false) }
        )
    }

    override fun canShow(context: Context): Boolean {
        return if (popupType == "marketing") {
            !UserSession.isMarketingDialogDue()
        } else {
            !UserSession.isUpgradeDialogDue()
        }
    }

    /**
     * Builds nothing if show has not stored a response, and onDismiss then never runs.
     */
    override fun setListener(onDismiss: () -> Unit) {
        popupInfo?.let { info ->
            popupView = MarketingPopupDialog.createPopup(activity, popupType, info) { onDismiss.invoke() }
            popupView?.show()
        }
    }
}
