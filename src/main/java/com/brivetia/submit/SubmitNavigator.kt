/*
 * Implements the router's submission entries by forwarding each call to a static start method on
 * SubmitCreateActivity or SubmitCreationsActivity. The arguments pass through unchanged.
 */
package com.brivetia.submit

import android.content.Context
import android.net.Uri
import com.brivetia.model.CreationType
import router.Router

class SubmitNavigator : Router {
    override fun openCreate(
        context: Context,
        title: String?,
        coverUrl: String?,
        visibleCount: String?,
        hiddenCount: String?,
        completedPct: String?,
        requiredPct: String?,
        creationType: CreationType?
    ) {
        SubmitCreateActivity.start(
            context, title, coverUrl, visibleCount, hiddenCount,
            completedPct, requiredPct, creationType
        )
    }

    /**
     * The creations list is untyped here and is handed on as is.
     */
    override fun openCreations(
        context: Context,
        title: String?,
        creations: List<*>?
    ) {
        SubmitCreationsActivity.start(context, title, creations)
    }

    override fun openCreateFromShortFilm(
        context: Context,
        coverUrl: String?,
        submitShortUri: Uri
    ) {
        SubmitCreateActivity.startFromShortFilm(context, coverUrl, submitShortUri)
    }

    override fun openTutorial(
        context: Context,
        tutorialUri: Uri
    ) {
        // The tutorial entry passes null as the second argument, where the short-film entry passes
        // a cover URL.
        SubmitCreateActivity.startTutorial(context, null, tutorialUri)
    }

}
