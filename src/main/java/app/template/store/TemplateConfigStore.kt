package app.template.store

import com.brivetia.model.template.TemplateConfig

/**
 * Singleton holder of the template config last fetched for "make the same" (video player, feed).
 * The template tool's view model seeds its list from it; sceneJson and jsonCache are the page
 * tokens (`{"scene":"..."}`) around that config.
 */
class TemplateConfigStore {
    var configs: List<TemplateConfig> = emptyList()
        private set
    var sceneJson: String? = null
        private set
    var jsonCache: String? = null
        private set

    fun update(config: TemplateConfig) {
        configs = listOf(config)
        sceneJson = "{\"scene\":\"${config.scene}\"}"
        jsonCache = sceneJson
    }

    /** Hands a browsed template list and its page tokens on, so paging continues from there. */
    fun submitTemplates(templates: List<TemplateConfig>, prevPageToken: String?, nextPageToken: String?) {
        configs = templates.toList()
        sceneJson = nextPageToken
        jsonCache = prevPageToken
    }
}
