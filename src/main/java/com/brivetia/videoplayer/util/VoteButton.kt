/*
 * A like button that casts or withdraws a vote on either an explore object or an activity work. It
 * sends the request through the view model for the current mode and changes its icon and count
 * only when that view model's LiveData reports success. One of the two init overloads must run
 * before any click, because it stores the lateinit view model and lifecycle owner, sets the mode,
 * registers the click listener and subscribes the observers. setVoteTarget then names what to vote
 * on. A voting flag ignores further clicks until a success or error result arrives, and each
 * accepted click also sends an "operation" analytics event.
 */
package com.brivetia.videoplayer.util

import app.resources.DrawableResources

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet

import androidx.lifecycle.LifecycleOwner

import com.brivetia.base.ui.ActionNotice
import com.brivetia.base.ui.ActionNoticeEnum
import com.brivetia.base.ui.AppViewmodel
import com.brivetia.base.ui.view.IconTextButton
import com.brivetia.model.ObjectType
import com.brivetia.model.Vote
import com.brivetia.network.viewmodel.ExploreViewModel
import com.brivetia.videoplayer.viewModel.ActivitiesViewModel

import analytics.Analytics.Companion.trackEvent

/**
 * 点赞按钮。
 */
class VoteButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : IconTextButton(context, attrs, defStyleAttr) {

    companion object {
        const val TAG = "TAG_VoteButton"
    }

    private lateinit var lifecycleOwner: LifecycleOwner
    private lateinit var exploreViewModel: ExploreViewModel
    /**
     * Only the "interaction_position" key is read from this bundle, and only in explore mode.
     */
    private var tractInfo: Bundle? = null
    private lateinit var appViewModel: AppViewmodel
    private var objectId: String = ""
    private var objectType: ObjectType = ObjectType.UNSPECIFIED
    /**
     * The voted state and the count are kept on the view itself and change by exactly one on each
     * success, with no refetch.
     */
    private var voted = false
    private var voteCount = 0
    /**
     * Both init and setVoteTarget write this flag, so the last call decides which view model and
     * ids a click uses.
     */
    private var isWorkMode = false
    private var activityPosition: String = ""
    private var workId: String = ""
    private var activityId: String = ""
    private lateinit var activitiesViewModel: ActivitiesViewModel
    private var traceId = ""

    private fun setupClickListener() {
        setOnButtonClickListener {
            // A false result from the login hook drops the click, and the voting flag drops it
            // while a request is still pending.
            if (loginHooker() && !voting) {
                voting = true
                var creationId = ""
                val interactionPosition: String
                val interactionType: String
                if (isWorkMode) {
                    creationId = workId
                    interactionPosition = activityPosition
                    // The current state sets the direction: if already voted, the click cancels
                    // and is logged as "dislike".
                    if (voted) {
                        interactionType = "dislike"
                        activitiesViewModel.cancelVoteWork(workId, activityId)
                    } else {
                        interactionType = "like"
                        activitiesViewModel.voteWork(workId, activityId)
                    }
                } else {
                    creationId = objectId
                    // A position from the bundle wins. Otherwise it comes from the type, so
                    // SHORT_FILM gives "explore_tab_shortfilm" and any type other than MEDIA_ASSET
                    // or SHORT_FILM gives the tutorial tab.
                    interactionPosition = tractInfo?.getString("interaction_position") ?: when(objectType) {
                        ObjectType.MEDIA_ASSET -> "explore_tab_inspiration"
                        ObjectType.SHORT_FILM -> "explore_tab_shortfilm"
                        else -> "explore_tab_tutorial"
                    }
                    if (voted) {
                        interactionType = "dislike"
                        exploreViewModel.unvote(objectType, objectId, Vote.LIKE)
                    } else {
                        interactionType = "like"
                        exploreViewModel.vote(objectType, objectId, Vote.LIKE)
                    }
                }
                // The event is sent right after the request goes out, before its result is known,
                // so a failed vote is still tracked.
                trackEvent("operation") {
                    put("creation_id", creationId)
                    put("interaction_type", interactionType)
                    put("interaction_position", interactionPosition)
                    put("trace_id", traceId)
                }
            }
        }
    }

    fun init(
        viewModel: ExploreViewModel,
        appViewModel: AppViewmodel,
        lifecycleOwner: LifecycleOwner,
        tractInfo: Bundle?
    ) {
        this.exploreViewModel = viewModel
        this.lifecycleOwner = lifecycleOwner
        this.appViewModel = appViewModel
        isWorkMode = false
        this.tractInfo = tractInfo
        // The fields must be set before setupObservable, which reads the lateinit view model and
        // owner and uses isWorkMode to choose the observers.
        setupClickListener()
        setupObservable()
    }

    /**
     * Only the target changes here; the observers chosen at init stay as they are.
     */
    fun setVoteTarget(id: String, type: ObjectType) {
        this.objectId = id
        this.objectType = type
        isWorkMode = false
    }

    fun setVoteTarget(activityId: String, workId: String, position: String) {
        this.activityId = activityId
        this.workId = workId
        isWorkMode = true
        this.activityPosition = position
    }

    fun init(
        viewModel: ActivitiesViewModel,
        appViewModel: AppViewmodel,
        lifecycleOwner: LifecycleOwner,
        tractInfo: Bundle?
    ) {
        this.activitiesViewModel = viewModel
        this.appViewModel = appViewModel
        this.lifecycleOwner = lifecycleOwner
        isWorkMode = true
        this.tractInfo = tractInfo
        setupClickListener()
        setupObservable()
    }

    private fun setupObservable() {
        if (isWorkMode) {
            setupWorkObservable()
        } else {
            setupRegularObservable()
        }
    }

    private fun setupRegularObservable() {
        // Removing this owner's observers first means a repeated init does not stack callbacks,
        // which would apply the count change more than once.
        exploreViewModel.voteLiveData.removeObservers(lifecycleOwner)
        // On success the count grows from its current value, for example from 5 to 6. On error
        // only the voting flag clears, so the icon and count stay as they were.
        exploreViewModel.voteLiveData.observe(lifecycleOwner, onSuccess = { vote ->
            setVoted(true)
            setVoteCount(voteCount + 1)
            appViewModel.actionSuccess(ActionNotice(ActionNoticeEnum.LIKE_SUCCESS, vote.objId))
            voting = false
        }, onError = {
            voting = false
        })

        exploreViewModel.unvoteLiveData.removeObservers(lifecycleOwner)
        exploreViewModel.unvoteLiveData.observe(lifecycleOwner, onSuccess = { vote ->
            setVoted(false)
            setVoteCount(voteCount - 1)
            appViewModel.actionSuccess(ActionNotice(ActionNoticeEnum.UNLIKE_SUCCESS, vote.objId))
            voting = false
        }, onError = {
            voting = false
        })
    }

    private fun setupWorkObservable() {
        activitiesViewModel.workDetailVoteLiveData.removeObservers(lifecycleOwner)
        // The success payload is passed straight into the notice as its id.
        activitiesViewModel.workDetailVoteLiveData.observe(lifecycleOwner, onSuccess = {
            setVoted(true)
            setVoteCount(voteCount + 1)
            appViewModel.actionSuccess(ActionNotice(ActionNoticeEnum.LIKE_SUCCESS, it))
            voting = false
        }, onError = {
            voting = false
        })

        activitiesViewModel.workDetailCancelVoteLiveData.removeObservers(lifecycleOwner)
        activitiesViewModel.workDetailCancelVoteLiveData.observe(lifecycleOwner, onSuccess = {
            setVoted(false)
            setVoteCount(voteCount - 1)
            appViewModel.actionSuccess(ActionNotice(ActionNoticeEnum.UNLIKE_SUCCESS, it))
            voting = false
        }, onError = {
            voting = false
        })
    }

    private fun updateVoteIcon() {
        setIcon(if (voted) DrawableResources.ic_like_filled else DrawableResources.ic_like_lined_white)
    }

    /**
     * The default hook always returns true, so clicks go through until a caller installs a check.
     */
    private var loginHooker: () -> Boolean = {
        true
    }

    fun setLoginHooker(hooker: () -> Boolean) {
        this.loginHooker = hooker
    }

    fun setTraceId(traceId: String) {
        this.traceId = traceId
    }

    /**
     * This flag is set on click and cleared by every success or error callback, so a result that
     * never arrives leaves the button locked.
     */
    private var voting: Boolean = false

    /**
     * The value is not checked against any range; the success handlers build on whatever was last
     * set here.
     */
    fun setVoteCount(voteCount: Int) {
        this.voteCount = voteCount
        setText(this.voteCount.toString())
    }

    fun setVoted(voted: Boolean) {
        this.voted = voted
        updateVoteIcon()
    }
}
