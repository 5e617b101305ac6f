/*
 * Forwards agent creation requests to a CreatorAgentRouter implementation found at runtime through
 * ServiceLoader. The router is looked up on the first access of agentRouter, so the first call to
 * any of the three methods performs the lookup and throws IllegalStateException when no provider
 * is registered. Every method passes its arguments to the router unchanged.
 */
package app.router

import android.content.Context
import app.imagepicker.ImageData
import com.brivetia.model.Prompt
import com.brivetia.model.TaskType
import com.brivetia.model.explore.ThemedEvent
import java.util.ServiceLoader

object AgentRouterHelper {

    /**
     * If the lookup throws, lazy keeps no value and the next access tries the lookup again.
     */
    val agentRouter: CreatorAgentRouter by lazy { loadAgentRouter() }

    private fun loadAgentRouter(): CreatorAgentRouter {
        // With several providers registered, only the first in ServiceLoader order is used and the
        // rest are ignored.
        return ServiceLoader.load(CreatorAgentRouter::class.java).firstOrNull()
            ?: throw IllegalStateException("未找到路由实现: CreatorAgentRouter")
    }

    fun startAgentTask(
        context: Context, taskType: TaskType, creationId: String? = null, sourceId: String = "",
        source: String = "", prompts: List<Prompt> = emptyList(), videoUrl: String? = null,
        ratio: String? = null, style: String? = null, event: ThemedEvent? = null, feedback: String? = null,
    ) {
        agentRouter.startCreation(context, taskType, creationId, sourceId, source, prompts, videoUrl, ratio, style, event, feedback)
    }

    fun dispatchAgentEvent(
        context: Context, inputImages: List<ImageData>? = null, prompts: List<Prompt>? = null,
        ratio: String? = null, event: ThemedEvent? = null
    ) {
        agentRouter.startAuto2Video(context, inputImages, prompts, ratio, event)
    }

    fun startVideoGeneration(
        context: Context, creationId: String, sourceId: String, source: String,
        prompts: List<Prompt>, videoUrl: String, ratio: String? = null,
        style: String? = null, event: ThemedEvent? = null, feedback: String? = null
    ) {
        agentRouter.startVideoRemix(context, creationId, sourceId, source, prompts, videoUrl, ratio, style, event, feedback)
    }

}
