/*
 * Observes an activity's lifecycle and, on creation, registers that screen's popup configs with a
 * PopupManager, then dispatches the ENTER_HOME trigger to it. Every config uses ENTER_HOME, needs
 * server data and allows one showing per day. Five configs are priority S, with samePriorityOrder
 * values 0 to 4. The feed option guide is priority A and is added only when isDomestic() is false.
 * isResumeFirst separately flips to true on the first onResume.
 */
package com.brivetia.navcomponent

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.popup.CheckInPopupController
import app.popup.FeedOptionGuide
import app.popup.PromoPopupController
import app.popup.SquareThemePopupController
import com.brivetia.navcomponent.popup.PopupManager
import com.brivetia.navcomponent.popup.PopupPriority
import com.brivetia.navcomponent.popup.PopupTrigger
import com.brivetia.utils.AppInitializer
import popup.PopupConfig

class MainDialogHolder(var activity: AppCompatActivity): DefaultLifecycleObserver {
    /**
     * Starts false, becomes true on the first onResume and never returns to false.
     */
    private var isResumeFirst: Boolean=false;
    /**
     * Assigned only in onCreate, so reading it before onCreate would throw.
     */
    private lateinit var popupManager: PopupManager
    companion object{
        fun register(activity: AppCompatActivity) {
            val holder = MainDialogHolder(activity)
            // If the activity is already past CREATED, the lifecycle replays onCreate to the new
            // observer, so late registration still sets up the popups.
            activity.lifecycle.addObserver(holder)
        }
    }
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        popupManager = PopupManager.obtain(activity)
            // firstUserGuidePopup reads isResumeFirst here, during onCreate and before any
            // onResume, and the Boolean is copied into its builder, so later changes to the field
            // do not reach it.
            val popups = mutableListOf(
                createMarketingPopup(),
                createUpgradePopup(),
                createSquareThemePopup(),
                checkInPopup(),
                firstUserGuidePopup(isResumeFirst)
            )
            // Appended after the five S entries, giving six configs when this is false and five
            // otherwise.
            if(!AppInitializer.instance.isDomestic()){
                popups.add(feedOptGuidePopup())
            }
        // 注册到全局
        popupManager.registerAll(popups)
        // 分发“进首页”触发点
        popupManager.dispatch(activity, PopupTrigger.ENTER_HOME)

    }

    private fun onResumeFirst() {
        // Makes every resume after the first a no-op.
        if(isResumeFirst){
            return
        }
        isResumeFirst= true
    }

    /**
     * This takes samePriorityOrder 4, while the other S-priority ENTER_HOME popups use 0 to 3.
     */
    private fun firstUserGuidePopup(resumeFirst:Boolean): PopupConfig {
        return PopupConfig(
            popupId = "first_user_guide",
            priority  = PopupPriority.S,
            trigger   = PopupTrigger.ENTER_HOME,
            needsServerData = true,
            maxShowTimesPerDay = 1,
            samePriorityOrder = 4,
            builder = FirstUserGuideBuilder(activity,resumeFirst)
        )
    }
    /**
     * This has priority A, unlike the S entries, and shares samePriorityOrder 0 with the marketing popup.
     */
    private fun feedOptGuidePopup(): PopupConfig {
        return PopupConfig(
            popupId = "popup_feedOpt",
            priority  = PopupPriority.A,
            trigger   = PopupTrigger.ENTER_HOME,
            needsServerData = true,
            maxShowTimesPerDay = 1,
            samePriorityOrder = 0,
            builder = FeedOptionGuide(activity)
        )
    }

    // 弹窗定义
    private fun createMarketingPopup(): PopupConfig {
        // This differs from the upgrade popup only in the string passed and its samePriorityOrder.
        return PopupConfig(
            popupId = "popup_marketing",
            priority  = PopupPriority.S,
            trigger   = PopupTrigger.ENTER_HOME,
            needsServerData = true,
            maxShowTimesPerDay = 1,
            samePriorityOrder = 0,
            builder = PromoPopupController(activity,"marketing")
        )
    }
    /**
     * Across the S entries, samePriorityOrder runs 0 through 4 with no value repeated; this entry
     * holds 1.
     */
    private fun createUpgradePopup(): PopupConfig {
        return PopupConfig(
            popupId = "popup_upgrade",
            priority  = PopupPriority.S,
            trigger   = PopupTrigger.ENTER_HOME,
            needsServerData = true,
            maxShowTimesPerDay = 1,
            samePriorityOrder = 1,
            builder = PromoPopupController(activity,"upgrade")
        )
    }

    private fun createSquareThemePopup(): PopupConfig {
        return PopupConfig(
            popupId = "popup_theme",
            priority  = PopupPriority.S,
            trigger   = PopupTrigger.ENTER_HOME,
            needsServerData = true,
            maxShowTimesPerDay = 1,
            samePriorityOrder = 2,
            builder = SquareThemePopupController(activity)
        )
    }

    private fun checkInPopup(): PopupConfig {
        return PopupConfig(
            popupId = "popup_checkIn",
            priority  = PopupPriority.S,
            trigger   = PopupTrigger.ENTER_HOME,
            needsServerData = true,
            maxShowTimesPerDay = 1,
            samePriorityOrder = 3,
            builder = CheckInPopupController(activity)
        )
    }

    /**
     * onStart, onPause, onStop and onDestroy only forward to the default implementations; popup
     * setup happens in onCreate and the flag update in onResume.
     */
    override fun onStart(owner: LifecycleOwner) {

        super.onStart(owner)
    }


    override fun onResume(owner: LifecycleOwner) {

        super.onResume(owner)
        // Runs after super.onResume on every resume, but only the first call changes the flag.
        onResumeFirst()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)

    }


}
