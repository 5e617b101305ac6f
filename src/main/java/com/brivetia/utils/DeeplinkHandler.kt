/*
 * Handles a deep-link intent for the main activity. Invite parameters are saved first, and a URI
 * is reported and routed only in restricted mode and only when its path is /app. Routing follows
 * the object_type query parameter, and each known type opens a shared tool, an in-app web page, a
 * template or an agent task.
 */
package com.brivetia.utils

import android.content.Intent
import android.net.Uri

import com.brivetia.MainActivity
import com.brivetia.base.ui.AvatarRouter
import com.brivetia.base.ui.web.CommonWebActivity
import com.brivetia.base.ui.web.JsBridge
import com.brivetia.log.VLog
import com.brivetia.model.subject.PreviewSubjectsResult
import com.brivetia.model.TaskType

import app.router.AgentRouterHelper
import app.router.ToolRouterHelper

internal fun consumeResult(result: PreviewSubjectsResult) {
}

/**
 * Returns true for any of the four known object types, even when a needed parameter is missing and
 * nothing opens; returns false for a missing or unknown type.
 */
internal fun MainActivity.handleDeepLink(
    uri: Uri,
): Boolean {
    val object_type = uri.getQueryParameter("object_type")
    if (object_type == null) {
        VLog.i(
            "MainActivity_TAG",
            "Deeplink returns as target, $object_type",
        )
        return false
    }
    when (object_type) {
        "share_element" -> {
            val object_id = uri.getQueryParameter("object_id")
            if (object_id != null) {
                ToolRouterHelper.openToolForResult<PreviewSubjectsResult>(
                    this,
                    "share",
                    null,
                    object_id,
                ) {
                    consumeResult(it)
                }
            }
            return true
        }
        "webview" -> {
            // Only the app's own pages open; a link to another site opens nothing.
            uri.getQueryParameter("url")?.takeIf { JsBridge.isOwnPage(it) }?.let { url ->
                CommonWebActivity.Companion.start(
                    context = this,
                    url = url,
                )
            }
            return true
        }
        "template" -> {
            val object_scene = uri.getQueryParameter("object_scene")
            if (object_scene != null) {
                // The template opens from the top activity on the stack, not from this one; when
                // there is no top activity, nothing opens.
                AppActivityStack.getTopActivity()?.let {
                    AvatarRouter.openTemplate(
                        context = it,
                        templateScene = object_scene,
                    )
                }
            }
            return true
        }
        "creator_agent" -> {
            VLog.d("MainActivity_TAG", "跳转到 CreatorAgent 页面")
            AgentRouterHelper.startAgentTask(
                context = this,
                taskType = TaskType.AUTO2VIDEO,
                source = "deeplink",
            )
            return true
        }
    }
    return false
}

internal fun saveInviteInfo(uri: Uri) {
    val inviteId = uri.getQueryParameter("share_id")
    val inviteBizType = uri.getQueryParameter("invite_biz_type")
    // Both share_id and invite_biz_type must be present and non-empty; otherwise nothing is saved.
    if (inviteId != null &&
        inviteId.isNotEmpty() &&
        inviteBizType != null &&
        inviteBizType.isNotEmpty()
    ) {
        VLog.i(
            "MainActivity_TAG",
            "Saving invite info: inviteId=$inviteId, inviteBizType=$inviteBizType",
        )
        UserSessionStore.saveInviterInfo(inviteId, inviteBizType)
    }
}

fun MainActivity.handleIntent(intent: Intent) {
    val uri = intent.data
    VLog.i("MainActivity_TAG", "URI = $uri")
    uri?.let {
        saveInviteInfo(it)
        // Outside restricted mode only the invite info is saved; nothing is routed and the URI
        // stays on the intent.
        if (AppInitializer.instance.isRestricted()) {
            // This holds the URI path, not its host, so only a link whose path is exactly /app
            // goes on.
            val host = it.path
            if (host != "/app") {
                VLog.i(
                    "MainActivity_TAG",
                    "Deeplink returns as path, $host",
                )
                return
            }
            reportUtmParams(it)
            handleDeepLink(it)
            // Clearing the data means that handling the same intent again finds no URI and does
            // nothing.
            intent.data = null
        }
    }
}
