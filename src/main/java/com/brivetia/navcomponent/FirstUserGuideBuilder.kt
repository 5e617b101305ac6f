/*
 * Acts as a popup delegate for the first-user guide dialog. The popup framework calls canShow,
 * then show, and later setListener. canShow checks the once-a-day record and resumeFirst. show
 * fetches alert data, stores it and reports true only when no user is logged in. setListener
 * records today's showing and builds the dialog from the stored bean.
 */
package com.brivetia.navcomponent

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.brivetia.base.ui.ActivityRouter
import com.brivetia.model.DialogBean
import com.brivetia.navcomponent.dialog.FirstUserPopupDialog
import com.brivetia.navcomponent.popup.PopupDelegate
import com.brivetia.network.collectWithBlock
import com.brivetia.network.onResponseFailure
import com.brivetia.network.repository.UserRepository
import com.brivetia.utils.UserSessionStore
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import analytics.Analytics

class FirstUserGuideBuilder(private val activity: AppCompatActivity,private val resumeFirst: Boolean) : PopupDelegate {
    /**
     * Set only after a successful fetch, once the activity is resumed; setListener passes whatever
     * is here, so it is still null if the fetch failed.
     */
    private var dialogBean: DialogBean?=null
    override fun show(callback: (Boolean) -> Unit) {
        activity.lifecycleScope.launch {
            UserRepository.alert()
                .onResponseFailure {
                    callback.invoke(false)
                }
                .collectWithBlock { bean ->
                    activity.lifecycleScope.launch {
                        // Wait until the activity is resumed before reporting the result
                        flow<Unit> {
                            emit(Unit)
                        }.flowWithLifecycle(activity.lifecycle, Lifecycle.State.RESUMED)
                            .firstOrNull()?.let {
                                dialogBean = bean
                                if(!UserSessionStore.hasUserLogin()){
                                    callback.invoke(true)
                                }else{
                                    callback.invoke(false)
                                }
                            }

                    }
                }
        }
    }

    override fun canShow(context: Context): Boolean {
        // Example: a dialog already shown today, or resumeFirst passed as true, makes this return
        // false.
        return !UserSessionStore.isFirstUserDialogToday() && !resumeFirst
    }

    override fun setListener(onDismiss: () -> Unit) {
        UserSessionStore.markFirstUserDialogShown()
        FirstUserPopupDialog.createPopup(activity,dialogBean,{initTracking()}) { onDismiss.invoke() }.show()

    }

    /**
     * Passed to FirstUserPopupDialog.createPopup as a lambda, so it runs when that dialog invokes
     * it, not when the popup is shown.
     */
    private fun initTracking()
    {
        Analytics.trackEvent("login_page_exposure"){
            put("refer_element", "loginreward_claim")
        }
        Analytics.trackEvent("loginreward_element_click"){
            put("element_name", "claim_now")
        }
        ActivityRouter.dispatchToCurrentActivity()
    }
}
