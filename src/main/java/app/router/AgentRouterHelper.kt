package app.router

import android.content.Context
import com.brivetia.model.TaskType
import com.brivetia.model.explore.ThemedEvent
import java.util.ServiceLoader

object AgentRouterHelper {

    /**
     * Resolved on first access, not at startup. If the lookup throws, lazy stores nothing, so the
     * next access runs it again.
     */
    val agentRouter: CreatorAgentRouter by lazy { loadAgentRouter() }

    /**
     * Only the first provider ServiceLoader finds is used and any others are ignored. With none
     * registered this throws instead of falling back.
     */
    private fun loadAgentRouter(): CreatorAgentRouter {
        return ServiceLoader.load(CreatorAgentRouter::class.java).firstOrNull()
            ?: throw IllegalStateException("未找到路由实现: CreatorAgentRouter")
    }

    /**
     * messageId has no default, so callers must pass it even when it is null.
     */
    fun startAgentTask(
        context: Context, taskType: TaskType, name: String?,
        sourceId: String, source: String, prompts: List<String>,
        exploreToolCurrentVersion: String?, tabName: String? = null, categoryName: String? = null,
        data: ThemedEvent? = null, messageId: String?,
    ) {
        agentRouter.startAgentTask(context, taskType, name, sourceId, source, prompts, exploreToolCurrentVersion, tabName, categoryName, data, messageId)
    }

    fun dispatchAgentEvent(
        context: Context, eventToolNameList: List<String>? = null, eventTags: List<String>? = null,
        name: String? = null, data: ThemedEvent? = null
    ) {
        agentRouter.dispatchAgentEvent(context, eventToolNameList, eventTags, name, data)
    }

    fun startVideoGeneration(
        context: Context, creationId: String, sourceId: String, source: String,
        prompts: List<String>, videoUrl: String, tag: String? = null,
        version: String? = null, data: ThemedEvent? = null, autoPurchase: String? = null
    ) {
        agentRouter.startVideoGeneration(context, creationId, sourceId, source, prompts, videoUrl, tag, version, data, autoPurchase)
    }

}
