/*
 * A single shared holder, attached to a fragment, shows a one-time sign-up reward popup and then a
 * daily credit popup. On each resume it starts collecting the sign-up credits flow and asks the
 * view model to load them. A nonzero reward not yet shown opens the first-welcome popup and holds
 * back the daily request until that popup is dismissed. Otherwise the daily credit flow is
 * collected and requested, and a positive credit shows the daily popup. When the attached fragment
 * is destroyed, the jobs are cancelled and the references are cleared.
 */
package com.brivetia.home.feature.everydaycredit

import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.brivetia.base.ui.AppViewmodel
import com.brivetia.home.dialog.PopupStyle
import com.brivetia.home.dialog.WelcomePopupDialog
import com.brivetia.log.VLog
import com.brivetia.network.NetworkResult
import com.brivetia.utils.AccountManager
import analytics.Analytics
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.json.JSONObject

class EveryDayCreditHolder private constructor() : DefaultLifecycleObserver {
    companion object {
        const val TAG = "EveryDayCreditHolder_TAG"
        /**
         * Every attach call reuses this one instance, so attaching a second fragment overwrites
         * the fragment, view model and app view model set by the first.
         */
        private val instance = EveryDayCreditHolder()
        fun attach(fragment: Fragment, appViewmodel: AppViewmodel) {
            instance.setup(fragment, appViewmodel)
        }
    }
    private var everyDayCreditJob: Job? = null
    private var signUpCreditsJob: Job? = null
    private var fragment: Fragment? = null
    private var creditViewmodel: WelcomeCreditViewmodel? = null
    var appViewmodel: AppViewmodel? = null
    var isObserving = false
    // Set while the first-welcome popup is showing, so the daily credit request waits for it
    var isDailyRequestPending = false

    private fun setup(fragment: Fragment, appViewmodel: AppViewmodel) {
        this.fragment = fragment
        // The view model is scoped to the fragment's own store, and reading value resolves the
        // lazy at once.
        this.creditViewmodel =
            fragment.createViewModelLazy(WelcomeCreditViewmodel::class, { fragment.viewModelStore })
                .value
        this.appViewmodel = appViewmodel
        // Once registered, onResume starts the loading chain and onDestroy undoes the setup.
        fragment.lifecycle.addObserver(this)
    }


    private fun setupSignUpCreditsObserver() {
        val fragment = fragment ?: return
        val creditViewmodel = creditViewmodel ?: return
        // Cancelling the previous collector keeps repeated resumes from stacking collectors on the
        // same flow.
        signUpCreditsJob?.cancel()
        signUpCreditsJob = fragment.lifecycleScope.launch {
            creditViewmodel.signUpCreditsFlow.collectLatest { result ->
                when (result) {
                    is NetworkResult.Loading -> {
                        VLog.i(TAG, "Loading sign up credits")
                    }

                    is NetworkResult.Error -> {
                        VLog.i(TAG, "Error loading sign up credits: ${result.message}")
                    }

                    is NetworkResult.Success<Int> -> {
                        val signUpCredits = result.value
                        // For example, a value of 5 with the flag unset shows the popup, while a
                        // value of 0 or an already-shown reward takes the daily path.
                        if (signUpCredits != 0 && !AccountManager.isSignUpCreditShown()) {

                            // With no context, this emission is dropped before the reward is
                            // marked, so a later emission can still show it.
                            val context = fragment.context ?: return@collectLatest
                            AccountManager.markSignUpCreditShown()
                            // The reward is marked shown and the daily request is held back, so
                            // emissions during the popup take the else branch and skip the
                            // request.
                            isDailyRequestPending = true
                            WelcomePopupDialog.show(
                                context,
                                PopupStyle.FIRST_WELCOME,
                                points = signUpCredits,
                            ) {
                                onFirstWelcomeDismissed(this@EveryDayCreditHolder, creditViewmodel)
                            }
                            Analytics.trackEvent("onboarding_modal_exposure") {
                                withModalName(this)
                            }
                        } else {
                            if(!isDailyRequestPending) {
                                // isObserving stops each emission from restarting the daily
                                // collector.
                                if (!isObserving) {
                                    observeEveryDayCredit()
                                    isObserving = true
                                }
                                creditViewmodel.getUserEveryDayCredit()
                            }
                        }


                    }

                }
            }
        }
    }

    /**
     * This runs when the first-welcome popup is dismissed. It clears the hold, makes sure the
     * collector is running, and only then issues the daily request.
     */
    private fun onFirstWelcomeDismissed(
        holder: EveryDayCreditHolder,
        creditViewmodel: WelcomeCreditViewmodel
    ) {
        holder.isDailyRequestPending = false
        if (!holder.isObserving) {
            holder.observeEveryDayCredit()
            holder.isObserving = true
        }
        creditViewmodel.getUserEveryDayCredit()
    }


    internal fun observeEveryDayCredit() {
        val fragment = fragment ?: return
        val creditViewmodel = creditViewmodel ?: return

        everyDayCreditJob?.cancel()
        everyDayCreditJob = fragment.lifecycleScope.launch {
            creditViewmodel.everyDayCreditFlow.collectLatest { result ->
                when (result) {
                    is NetworkResult.Loading -> {
                        VLog.i(TAG, "Loading every day credit")
                    }

                    is NetworkResult.Error -> {
                        VLog.i(TAG, "Error loading every day credit: ${result.message}")
                    }

                    is NetworkResult.Success<Int> -> {
                        val everyDayCredit = result.value
                        if (everyDayCredit > 0 && !AccountManager.isCreditReceivedToday()) {
                            VLog.i(TAG, "EVERY DAY CREDIT RECEIVED")
                            // Clearing isObserving makes the next else branch or dismissal call
                            // observeEveryDayCredit again, which cancels this job and starts a new
                            // one.
                            isObserving = false
                            handleCreditData(everyDayCredit)
                        }
                        // This runs on every success, including zero credit or credit already
                        // received today.
                        appViewmodel?.scoreUpdated()
                    }

                }
            }
        }
    }

    private fun withModalName(json: JSONObject): JSONObject {
        json.put("modal_name", "signupreward_modal")
        return json
    }

    internal fun handleCreditData(credit: Int) {
        val fragment = fragment ?: return
        // Returning here skips markDailyCreditShown, so the credit is not marked shown when the
        // fragment is hidden or not resumed.
        if (!fragment.isResumed || !fragment.isVisible) return
        val context = fragment.context ?: return
        AccountManager.markDailyCreditShown()
        WelcomePopupDialog.show(context, PopupStyle.DAILY_TASK, points = credit)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        owner.lifecycle.removeObserver(this)
        // A destroy from a fragment that has since been replaced only unregisters itself and
        // leaves the newer fragment's state intact.
        if (owner !== fragment) return
        signUpCreditsJob?.cancel()
        signUpCreditsJob = null
        everyDayCreditJob?.cancel()
        everyDayCreditJob = null
        fragment?.lifecycle?.removeObserver(this)
        fragment = null
        creditViewmodel = null
        appViewmodel = null
        isObserving = false
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Each resume restarts the collector and requests sign-up credits again, so the whole
        // chain reruns.
        setupSignUpCreditsObserver()
        creditViewmodel?.signUpCredits()

    }

}
