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
    private var isResumeFirst: Boolean=false;
    private lateinit var popupManager: PopupManager
    companion object{
        /**
         * addObserver replays lifecycle events up to the current state, so onCreate still runs if
         * the activity is already created.
         */
        fun register(activity: AppCompatActivity) {
            val holder = MainDialogHolder(activity)
            activity.lifecycle.addObserver(holder)
        }
    }
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // popupManager is lateinit and must be set here, before registerAll and dispatch below.
        popupManager = PopupManager.getInstance(activity)
            val popups = mutableListOf(
                createMarketingPopup(),
                createUpgradePopup(),
                createSquareThemePopup(),
                checkInPopup(),
                firstUserGuidePopup(isResumeFirst)
            )
            // The feed option guide is appended last, only when isDomestic() is false.
            if(!AppInitializer.instance.isDomestic()){
                popups.add(feedOptGuidePopup())
            }
        // 注册到全局
        popupManager.registerAll(popups)
        // 分发“进首页”触发点
        popupManager.dispatch(activity, PopupTrigger.ENTER_HOME)

    }

    /**
     * The first resume sets the flag, and later calls return early. Nothing clears it.
     */
    private fun onResumeFirst() {
        if(isResumeFirst){
            return
        }
        isResumeFirst= true
    }

    /**
     * This takes sortIndex 4, while the other S-priority ENTER_HOME popups use 0 to 3.
     */
    private fun firstUserGuidePopup(resumeFirst:Boolean): PopupConfig {
        return PopupConfig(
            id = "first_user_guide",
            priority  = PopupPriority.S,
            trigger   = PopupTrigger.ENTER_HOME,
            showOnce  = true,
            order    = 1,
            sortIndex = 4,
            delegate = FirstUserGuideBuilder(activity,resumeFirst)
        )
    }
    /**
     * This has priority A, unlike the S entries, and shares sortIndex 0 with the marketing popup.
     */
    private fun feedOptGuidePopup(): PopupConfig {
        return PopupConfig(
            id = "popup_feedOpt",
            priority  = PopupPriority.A,
            trigger   = PopupTrigger.ENTER_HOME,
            showOnce  = true,
            order    = 1,
            sortIndex = 0,
            delegate = FeedOptionGuide(activity)
        )
    }

    // 弹窗定义
    private fun createMarketingPopup(): PopupConfig {
        // This differs from the upgrade popup only in the string passed and its sortIndex.
        return PopupConfig(
            id = "popup_marketing",
            priority  = PopupPriority.S,
            trigger   = PopupTrigger.ENTER_HOME,
            showOnce  = true,
            order    = 1,
            sortIndex = 0,
            delegate = PromoPopupController(activity,"marketing")
        )
    }
    private fun createUpgradePopup(): PopupConfig {
        return PopupConfig(
            id = "popup_upgrade",
            priority  = PopupPriority.S,
            trigger   = PopupTrigger.ENTER_HOME,
            showOnce  = true,
            order    = 1,
            sortIndex = 1,
            delegate = PromoPopupController(activity,"upgrade")
        )
    }

    private fun createSquareThemePopup(): PopupConfig {
        return PopupConfig(
            id = "popup_theme",
            priority  = PopupPriority.S,
            trigger   = PopupTrigger.ENTER_HOME,
            showOnce  = true,
            order    = 1,
            sortIndex = 2,
            delegate = SquareThemePopupController(activity)
        )
    }

    private fun checkInPopup(): PopupConfig {
        return PopupConfig(
            id = "popup_checkIn",
            priority  = PopupPriority.S,
            trigger   = PopupTrigger.ENTER_HOME,
            showOnce  = true,
            order    = 1,
            sortIndex = 3,
            delegate = CheckInPopupController(activity)
        )
    }

    override fun onStart(owner: LifecycleOwner) {

        super.onStart(owner)
    }


    override fun onResume(owner: LifecycleOwner) {

        super.onResume(owner)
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
