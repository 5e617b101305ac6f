/* Stand-in backend (see Backend.kt): the API routes of mine, profiles, settings and the account. */
package backend

import backend.Backend.Companion.obj
import backend.Backend.Companion.s
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

internal fun Backend.mineRoutes() {
}

/** Another user's profile as [viewer] sees it: whether the viewer follows them, and whether they follow back. */
internal fun Backend.persona(u: Backend.User, viewer: String?): JsonObject {
    val following = viewer != null && u.id in users[viewer]?.follows.orEmpty()
    return obj(
        "user_id" to u.id, "nick_name" to u.nickname, "avatar" to u.avatar, "biography" to u.biography,
        "background" to u.background, "is_following" to following, "is_mutual" to (following && viewer in u.follows)
    )
}

/** A profile background as stored: one made from a creation takes its video from that creation. */
internal fun Backend.background(b: JsonElement?): JsonElement? {
    val o = b as? JsonObject ?: return b
    if (o.s("type") != "creation") return o
    val (t, i) = creation(o.s("creation_id").orEmpty())
    val c = creationJson(t, i)
    val video = (o["video"] as? JsonObject).orEmpty() + mapOf("uri" to c["uri"]!!, "cover_uri" to c["cover_uri"]!!, "duration" to c["duration"]!!)
    return JsonObject(o + ("video" to JsonObject(video)))
}
