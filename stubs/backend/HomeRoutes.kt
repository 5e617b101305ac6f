/* Stand-in backend (see Backend.kt): the API routes of the home feed, feed actions, home popups, templates and the live room. */
package backend

import backend.Backend.Companion.iso
import backend.Backend.Companion.j
import backend.Backend.Companion.newId
import backend.Backend.Companion.obj
import backend.Backend.Companion.s
import java.time.Instant
import kotlinx.serialization.json.JsonObject

internal fun Backend.homeRoutes() {
    // the feed's campaign: running from yesterday for a month
    val day = 86_400_000L
    campaigns["1"] = obj("id" to "1", "name" to "Creator month", "link" to "/lao-luo",
        "start_time" to iso(System.currentTimeMillis() - day), "end_time" to iso(System.currentTimeMillis() + 30 * day))

    // the live room's AI avatars, and the rooms users claim with them
    if (avatars.isEmpty()) avatars["1"] = obj("id" to "1", "status" to "online", "name" to "Aria", "intro" to "Talks about films and how to make them",
        "main_color" to "#7B61FF", "character_opening" to "Hi, I'm Aria. What shall we make today?")
    on("GET", "/live/v1/live/avatar/{id}") { // the avatar with its picture, drawn from its name
        val a = avatars[g[0]] ?: return@on obj("status" to "not_allowed", "not_allow_reason" to "no avatar ${g[0]}")
        val pic = "avatar-${g[0]}".also { files.getOrPut(it) { "image/png" to Backend.png(a.s("name").orEmpty(), 0) } }
        obj("status" to "allowed", "avatar" to JsonObject(a + obj("avatar_url" to "$base/files/$pic", "loading_avatar_url" to "$base/files/$pic",
            "bg_resource" to obj("uri" to null, "cover_uri" to "$base/files/$pic"))))
    }
    on("POST", "/live/v1/live/claim_avatar") { // one room a user at a time: a claim ends the user's earlier room
        val u = user; val a = avatars[body.s("avatar_id")] ?: return@on obj("is_success" to false, "not_allow_reason" to "no avatar ${body.s("avatar_id")}")
        lives.values.removeAll { it.s("owner") == u.id }
        val id = newId()
        lives[id] = obj("id" to id, "owner" to u.id, "avatar_id" to a.s("id"), "stream_url" to "webrtc://$host/live/$id", "live_duration" to 300, "status" to "live")
        obj("is_success" to true, "live" to JsonObject(lives[id]!! - "owner" - "avatar_id"))
    }
    on("GET", "/vidu/vpp/v1/campaigns/{id}") {
        val c = campaigns[g[0]] ?: throw ApiError(404, 5, "CampaignNotFound", "no campaign ${g[0]}")
        val now = Instant.now()
        JsonObject(c + ("is_active" to j(now.isAfter(Instant.parse(c.s("start_time"))) && now.isBefore(Instant.parse(c.s("end_time"))))))
    }
    on("GET", "/vidu/v1/explore/pro/{id}") { // a published video's details: the item and the task that made it
        if (g[0] !in published) throw ApiError(404, 5, "InspirationNotFound", "no inspiration ${g[0]}")
        val item = feedItem(g[0], sessions[token])["mini_video"]
        obj("mini_video" to obj("info" to item, "task" to taskJson(creation(published[g[0]]!!.first).first)))
    }
}

