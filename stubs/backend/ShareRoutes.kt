/* Stand-in backend (see Backend.kt): the API routes of share, share-fission, feedback and in-app web. */
package backend

import backend.Backend.Companion.md5
import backend.Backend.Companion.obj
import backend.Backend.Companion.s
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray

/** Who shared what, who took part in the share challenge, and how many invite rewards each inviter has been told of. */
class ShareState {
    val sharers = HashMap<String, String>() // share id -> user id of the sharer
    val participants = HashMap<String, MutableSet<String>>() // challenge id -> share ids
    val notified = HashMap<String, Int>() // user id -> invite rewards already notified
}

/** The page configuration the app asks for by key (`page-config`): the share-fission switches. */
internal val PAGE_CONFIG: Map<String, Boolean> = mapOf(
    "share_viral_region_valid" to true,
    "share_viral_event_active" to true,
    "share_viral_fixed_entry" to true,
    "share_viral_highintent_entry" to true,
    "share_viral_insufficientcredits_entry" to true,
)

/** The channels the share sheet offers, under the names the app's ShareChannel serializer reads. */
internal val SHARE_CHANNELS = listOf("wechat_message" to "WeChat", "wechat_timeline" to "Moments", "copy_link" to "Copy link", "more" to "More", "feedback" to "Feedback")

internal const val VIRAL_CHALLENGE = "share_viral"

internal fun Backend.shareRoutes() {
    on("GET", "/vidu/vpp/v1/share/options") {
        shared(this)
        obj("options" to SHARE_CHANNELS.map { (channel, text) -> obj("channel" to channel, "entrance" to obj("text" to text)) })
    }
    on("GET", "/vidu/vpp/v1/share/data/{channel}") {
        val (title, cover) = shared(this)
        val type = q("object_type").orEmpty(); val id = q("object_id").orEmpty()
        val sharer = sessions[token]?.let { users[it] }
        val shareId = md5("${sharer?.id}/${g[0]}/$type/$id".toByteArray()).take(12)
        sharer?.let { share.sharers[shareId] = it.id }
        val link = "$base/app?object_type=$type&object_id=$id&share_id=$shareId&invite_biz_type=${q("biz_code").orEmpty()}"
        when (g[0]) {
            "wechat_message", "wechat_timeline" -> obj("title" to title, "content" to "Made with AI video", "cover_uri" to cover, "uri" to link,
                "share_id" to shareId, "type" to "card", "method" to "sdk_share")
            "copy_link", "more" -> obj("title" to title, "content" to "$title {URL}", "cover_uri" to cover, "uri" to link,
                "share_id" to shareId, "type" to "text", "method" to "system_share")
            else -> throw ApiError(400, 3, "FieldInvalid", "channel ${g[0]} has no share data")
        }
    }
    on("GET", "/vidu/vpp/v1/share/viral/chlg") {
        val code = q("share_code").orEmpty()
        val sharer = share.sharers[code] ?: throw ApiError(404, 5, "ShareNotFound", "no share $code")
        val all = share.participants.getOrPut(VIRAL_CHALLENGE) { mutableSetOf() }.apply { add(code) }
        obj("challenge_id" to VIRAL_CHALLENGE, "challenge_name" to "Invite friends", "status" to "active",
            "participation_count" to all.size, "is_participated" to all.any { share.sharers[it] == sharer })
    }
    on("GET", "/vidu/vpp/v1/page-config") {
        val keys = qs("keys")
        obj("values" to keys.filter { it in PAGE_CONFIG }.associateWith { PAGE_CONFIG[it].toString() },
            "typed_values" to keys.filter { it in PAGE_CONFIG }.associateWith { PAGE_CONFIG[it] })
    }
    on("GET", "/vidu/vpp/v1/user/invite/notify") {
        val u = user
        val rewards = u.records.filter { it.s("remark") == "invite" }
        val fresh = rewards.size - (share.notified[u.id] ?: 0)
        if (fresh <= 0) throw ApiError(404, 5, "NotifyNotFound", "nothing to notify")
        share.notified[u.id] = rewards.size
        obj("notify_info" to obj("title" to "Your friends joined", "content" to "$fresh friend(s) joined: +${fresh * Backend.INVITE_CREDITS} credits"))
    }
}

/** Checks that the shared object exists; answers its title and cover (a creation's prompt and picture). */
private fun Backend.shared(c: Backend.Call): Pair<String, String?> {
    if (c.q("object_type") != "creation") return (c.q("object_type") ?: "share") to null
    val (t, i) = creation(c.q("object_id").orEmpty())
    val prompt = (t.input?.get("prompts")?.jsonArray?.firstOrNull() as? JsonObject)?.s("content")
    return (prompt ?: t.type) to creationJson(t, i).s("cover_uri")
}
