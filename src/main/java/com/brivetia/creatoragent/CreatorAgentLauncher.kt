/*
 * Implements the creator-agent router by turning each request into a CreatorAgentActivity.start
 * call. Each method forwards only some of its arguments, and none forwards ratio. The remix path
 * rewrites the prompt list before starting.
 */
package com.brivetia.creatoragent

import android.content.Context
import app.imagepicker.ImageData
import app.router.CreatorAgentRouter
import com.brivetia.model.Prompt
import com.brivetia.model.PromptRelation
import com.brivetia.model.PromptRelationAction
import com.brivetia.model.PromptType
import com.brivetia.model.RemixInfo
import com.brivetia.model.TaskType
import com.brivetia.model.explore.ThemedEvent

class CreatorAgentLauncher : CreatorAgentRouter {
    override fun startCreation(
        context: Context,
        taskType: TaskType,
        creationId: String?,
        sourceId: String,
        source: String,
        prompts: List<Prompt>,
        videoUrl: String?,
        ratio: String?,
        style: String?,
        event: ThemedEvent?,
        feedback: String?
    ) {
        // The feedback argument is passed as fromPage, event as themeData and style as key_Anchor.
        CreatorAgentActivity.start(
            context = context,
            taskType = taskType,
            creationId = creationId,
            sourceId = sourceId,
            source = source,
            prompts = prompts,
            videoUrl = videoUrl,
            fromPage = feedback,
            themeData = event,
            key_Anchor = style,
        )
    }


    override fun startAuto2Video(
        context: Context,
        inputImages: List<ImageData>?,
        prompts: List<Prompt>?,
        ratio: String?,
        event: ThemedEvent?
    ) {
        // The task type is fixed to AUTO2VIDEO, and no creationId, sourceId, source or videoUrl is
        // passed.
        CreatorAgentActivity.start(
            context = context,
            taskType = TaskType.AUTO2VIDEO,
            inputImages = inputImages,
            prompts = prompts,
            themeData = event,
        )
    }

    override fun startVideoRemix(
        context: Context,
        creationId: String,
        sourceId: String,
        source: String,
        prompts: List<Prompt>,
        videoUrl: String,
        ratio: String?,
        style: String?,
        event: ThemedEvent?,
        feedback: String?,
    ) {
        // Keep non-text prompts and text prompts removed after remix, marked for reuse
        val remixPrompt = prompts.filter {
            // A null remix counts as not flagged. For example, an image prompt and a flagged text
            // prompt are kept, while an unflagged text prompt is dropped.
            it.type != PromptType.TEXT || it.remix?.removedAfterRemix == true
        }.map {
            // The kept prompt's remix is replaced, which clears removedAfterRemix and sets the
            // relation source to null.
            it.copy(
                remix = RemixInfo(
                    removedAfterRemix = false,
                    relation = PromptRelation(
                        source = null,
                        action = PromptRelationAction.REUSE
                    )
                )
            )
        }
        // The rewritten list replaces the caller's prompts, so if every prompt was filtered out,
        // an empty list is passed.
        CreatorAgentActivity.start(
            context = context,
            taskType = TaskType.VIDEO_REMIX,
            creationId = creationId,
            sourceId = sourceId,
            source = source,
            prompts = remixPrompt,
            videoUrl = videoUrl,
            fromPage = feedback,
            themeData = event,
            key_Anchor = style,
        )
    }
}
