/*
 * Builds and sends analytics events for creation, feed video, share, asset card, remix and element
 * detail screens. Each is an event name plus a block that fills the JSONObject receiver from
 * Analytics.trackEvent. Public methods forward to private JSONObject extensions, which write the
 * keys and return the object. Several methods share the page_view event name and differ only by
 * the page_name they write, so a new page view needs its own page_name. Most optional values are
 * added only when non-null, so missing data leaves its key out instead of sending null.
 */
package app.event.tracking

import analytics.Analytics
import org.json.JSONArray
import org.json.JSONObject

/**
 * Creation 与趋势、分享、资产相关埋点。
 */
object CreationEvents {

    /**
     * Prompt-based form: prompt and trending_prompt_id are written only when non-null, while
     * element_name is always set.
     */
    fun trackCreateElementClick(elementName: String, prompt: String? = null, trendingPromptId: String? = null) {
        Analytics.trackEvent("create_element_click") {
            putTrendingPromptElement(prompt, trendingPromptId, elementName)
        }
    }

    /** The same event from a feed video: where it was clicked and which task, creation and content. */
    fun trackCreateElementClick(
        element_event: String,
        refSourceName: String? = null,
        task_id: String? = null,
        creation_id: String? = null,
        content_id: String? = null,
        share_id: String? = null,
        dwellTime: Long? = null
    ) {
        // Nullable values go straight to put, and org.json's put with a null value removes the
        // mapping, so unset arguments are left out of the event.
        Analytics.trackEvent("create_element_click") {
            put("element_name", element_event)
            put("ref_source_name", refSourceName)
            put("task_id", task_id)
            put("creation_id", creation_id)
            put("content_id", content_id)
            put("share_id", share_id)
            put("dwell_time", dwellTime)
        }
    }

    /**
     * Forwards all seven arguments by position to the feed-video overload above. So eventType
     * becomes element_name, jumpFrom ref_source_name, objectId content_id, traceId share_id and
     * duration dwell_time, all under create_element_click.
     */
    fun trackFeedEvent(
        eventType: String, jumpFrom: String?, taskId: String? = null, creationId: String? = null,
        objectId: String? = null, traceId: String? = null, duration: Long? = null
    ) = trackCreateElementClick(eventType, jumpFrom, taskId, creationId, objectId, traceId, duration)

    fun trackMiniVideoInteraction(
        interactionType: String,
        interactionPosition: String,
        taskId: String? = null,
        creationId: String? = null,
        submitId: String? = null,
        traceId: String? = null,
        content: String? = null,
        detailStaytime: Long? = null
    ) {
        Analytics.trackEvent("mini_video_interaction") {
            putInteraction(
                interactionType = interactionType,
                interactionPosition = interactionPosition,
                taskId = taskId,
                creationId = creationId,
                submitId = submitId,
                traceId = traceId,
                content = content,
                detailStaytime = detailStaytime
            )
        }
    }

    /**
     * Despite the general name, this page view always carries page_name invitefriends.
     */
    fun trackPageView(fromPage: String) {
        Analytics.trackEvent("page_view") {
            putInviteFriendsPageView(fromPage)
        }
    }

    fun trackCreditsPurchaseClick() {
        Analytics.trackEvent("creation_purchase_credits_button_click") {
            putCreditsPurchaseClick()
        }
    }

    /**
     * Sent as a page_view tagged element_detail. The counts and the two booleans are always
     * written, while the nullable fields are written only when set.
     */
    fun trackElementDetailView(
        elementId: String,
        elementName: String,
        authorId: String?,
        likeCount: Int,
        collectCount: Int,
        tagList: List<*>,
        voiceId: String?,
        voiceName: String?,
        hasRecommendVideos: Boolean,
        isMember: Boolean,
        fromPage: String?
    ) {
        Analytics.trackEvent("page_view") {
            putElementDetail(
                elementId = elementId,
                elementName = elementName,
                authorId = authorId,
                likeCount = likeCount,
                collectCount = collectCount,
                tagList = tagList,
                voiceId = voiceId,
                voiceName = voiceName,
                hasRecommendVideos = hasRecommendVideos,
                isMember = isMember,
                fromPage = fromPage
            )
        }
    }

    fun trackAssetCardClick(creationId: String?, submitId: String?, status: String) {
        Analytics.trackEvent("asset_card_click") {
            putCreationStatus(creationId, submitId, status)
        }
    }

    fun trackShareChannelClick(channelName: String, fromPage: String?) {
        Analytics.trackEvent("share_channel_click") {
            putShareChannel(fromPage, channelName)
        }
    }

    fun trackCreatePageView(fromPage: String) {
        Analytics.trackEvent("page_view") {
            putCreatePage(fromPage)
        }
    }

    /**
     * The helper takes position before traceId, so the arguments are reordered here to match its
     * parameters.
     */
    fun trackShareInteraction(creationId: String, traceId: String, position: String, taskType: String) {
        Analytics.trackEvent("interaction") {
            putShareInteraction(creationId, position, traceId, taskType)
        }
    }

    fun trackRemixVideoPageView(fromPage: String, fromSubmitId: String?) {
        Analytics.trackEvent("page_view") {
            putRemixVideoPage(fromSubmitId, fromPage)
        }
    }

    fun trackRemixElementClick(elementName: String) {
        Analytics.trackEvent("remix_element_click") {
            putElementName(elementName)
        }
    }

    private fun JSONObject.putInviteFriendsPageView(fromPage: String?): JSONObject {
        return put("page_name", "invitefriends")
            .put("from_page", fromPage)
    }

    private fun JSONObject.putCreationStatus(
        creationId: String?,
        submitId: String?,
        status: String
    ): JSONObject {
        // Both this helper and putInteraction spell the key submit_ID with that capitalisation,
        // unlike the snake_case of the other keys, so a change must be made in both places to keep
        // the two events alike.
        creationId?.let { put("creation_id", it) }
        submitId?.let { put("submit_ID", it) }
        return put("status", status)
    }

    private fun JSONObject.putInteraction(
        interactionType: String,
        interactionPosition: String,
        taskId: String?,
        creationId: String?,
        submitId: String?,
        traceId: String?,
        content: String?,
        detailStaytime: Long?
    ): JSONObject {
        // Type and position are always written; each other field is added only when non-null, and
        // the same object is returned after all puts.
        put("interaction_type", interactionType)
        put("interaction_position", interactionPosition)
        taskId?.let { put("task_id", it) }
        creationId?.let { put("creation_id", it) }
        submitId?.let { put("submit_ID", it) }
        traceId?.let { put("trace_id", it) }
        content?.let { put("content", it) }
        detailStaytime?.let { put("detail_staytime", it) }
        return this
    }

    private fun JSONObject.putTrendingPromptElement(
        prompt: String?,
        trendingPromptId: String?,
        elementName: String
    ): JSONObject {
        prompt?.let { put("prompt", it) }
        trendingPromptId?.let { put("trending_prompt_id", it) }
        return put("element_name", elementName)
    }

    private fun JSONObject.putShareChannel(fromPage: String?, channelName: String): JSONObject {
        fromPage?.let { put("from_page", it) }
        return put("channel_name", channelName)
    }

    private fun JSONObject.putElementDetail(
        elementId: String,
        elementName: String,
        authorId: String?,
        likeCount: Int,
        collectCount: Int,
        tagList: List<*>,
        voiceId: String?,
        voiceName: String?,
        hasRecommendVideos: Boolean,
        isMember: Boolean,
        fromPage: String?
    ): JSONObject {
        // page_name is fixed to element_detail so this page_view can be told apart from the
        // create, remix_video and invitefriends ones.
        put("page_name", "element_detail")
        put("element_id", elementId)
        put("element_name", elementName)
        authorId?.let { put("author_id", it) }
        put("like_count", likeCount)
        put("collect_count", collectCount)
        // tagList is wrapped as a JSONArray, so an empty list still sends tag_list as an empty
        // array and never drops the key.
        put("tag_list", JSONArray(tagList))
        voiceId?.let { put("voice_id", it) }
        voiceName?.let { put("voice_name", it) }
        put("has_recommend_videos", hasRecommendVideos)
        put("is_member", isMember)
        fromPage?.let { put("from_page", it) }
        return this
    }

    private fun JSONObject.putShareInteraction(
        creationId: String,
        interactionPosition: String,
        traceId: String,
        taskType: String
    ): JSONObject {
        // interaction_type is fixed to share, and this event also differs from
        // mini_video_interaction in its event name and in carrying task_type.
        return put("creation_id", creationId)
            .put("interaction_type", "share")
            .put("interaction_position", interactionPosition)
            .put("trace_id", traceId)
            .put("task_type", taskType)
    }

    private fun JSONObject.putCreatePage(fromPage: String?): JSONObject {
        // Both callers of this helper and putInviteFriendsPageView pass a non-null String, so
        // from_page is always present even though the parameter is nullable.
        return put("page_name", "create")
            .put("from_page", fromPage)
    }

    private fun JSONObject.putCreditsPurchaseClick(): JSONObject {
        // The element_name here is a fixed literal rather than a parameter, so this event always
        // reports the same element.
        return put("element_name", "积分增购入口点击")
    }

    /**
     * from_submit_id is added only when a source submission id is given; page_name is fixed to
     * remix_video.
     */
    private fun JSONObject.putRemixVideoPage(fromSubmitId: String?, fromPage: String): JSONObject {
        fromSubmitId?.let { put("from_submit_id", it) }
        return put("page_name", "remix_video")
            .put("from_page", fromPage)
    }

    private fun JSONObject.putElementName(elementName: String): JSONObject {
        return put("element_name", elementName)
    }
}
