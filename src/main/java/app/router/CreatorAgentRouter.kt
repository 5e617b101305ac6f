/*
 * Declares three creation entry points, each launched from a Context; nullable parameters such as
 * ratio, style, event and feedback may be passed as null.
 */
package app.router

import android.content.Context
import app.imagepicker.ImageData
import com.brivetia.model.Prompt
import com.brivetia.model.TaskType
import com.brivetia.model.explore.ThemedEvent

/**
 * Opens the creator agent; [AgentRouterHelper] loads the implementation through ServiceLoader.
 */
interface CreatorAgentRouter {
    fun startCreation(
        context: Context, taskType: TaskType, creationId: String?, sourceId: String, source: String,
        prompts: List<Prompt>, videoUrl: String?, ratio: String?, style: String?, event: ThemedEvent?,
        feedback: String?
    )

    /**
     * Here the images and the prompts may both be null.
     */
    fun startAuto2Video(context: Context, inputImages: List<ImageData>?, prompts: List<Prompt>?, ratio: String?, event: ThemedEvent?)

    /**
     * Unlike startCreation, creationId and videoUrl are required and no task type is passed.
     */
    fun startVideoRemix(
        context: Context, creationId: String, sourceId: String, source: String, prompts: List<Prompt>,
        videoUrl: String, ratio: String?, style: String?, event: ThemedEvent?, feedback: String?
    )
}
