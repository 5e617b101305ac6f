/* Stand-in backend (see Backend.kt): the API routes of the home feed, feed actions, home popups, templates and the live room with its voice socket. */
package backend

import backend.Backend.Companion.iso
import backend.Backend.Companion.j
import backend.Backend.Companion.newId
import backend.Backend.Companion.i
import backend.Backend.Companion.obj
import backend.Backend.Companion.s
import java.io.ByteArrayOutputStream
import java.time.Instant
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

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
        lives.values.filter { it.s("owner") == u.id }.forEach { calls[it.s("id")]?.let(::forceHangup) }
        lives.values.removeAll { it.s("owner") == u.id }
        val id = newId()
        lives[id] = obj("id" to id, "owner" to u.id, "avatar_id" to a.s("id"), "stream_url" to "webrtc://$host/live/$id", "live_duration" to 300, "status" to "live")
        obj("is_success" to true, "live" to JsonObject(lives[id]!! - "owner" - "avatar_id"))
    }
    // the call page's voice socket: WsSignal frames (seq_id, type, user_id, conn_id, live_id, payload) of SignalType's
    // types; the user's voice comes as binary frames between AUDIO_START and AUDIO_STOP
    socket("/live/ws/live/connect") { ws ->
        val liveId = ws.query["live_id"].orEmpty(); val uid = synchronized(lock) { sessions[ws.token] }
        val turn = ByteArrayOutputStream(); var talking = false
        ws.onText = { text -> synchronized(lock) {
            val room = lives[liveId]
            when (runCatching { Json.parseToJsonElement(text).jsonObject.i("type") }.getOrNull()) {
                1 -> { // CONN_INIT: the room must be live and the caller's own
                    val ok = uid != null && room?.s("owner") == uid
                    if (ok) calls[liveId] = ws
                    ws.send(signal(ws, 2, obj("conn_init_ack" to obj("success" to ok, "server_timestamp" to System.currentTimeMillis()))))
                }
                3 -> { turn.reset(); talking = true }
                4 -> if (talking && room != null) { // the assistant's turn: it says back what the user said
                    talking = false
                    if (turn.size() > 0) ws.send(turn.toByteArray())
                }
                5 -> { lives.remove(liveId); ws.close(1000, "hangup") } // CALL_HANGUP ends the room
            }
        } }
        ws.onBinary = { b -> synchronized(lock) { if (talking) {
            turn.write(b)
            lives[liveId]?.let { lives[liveId] = JsonObject(it + ("heard_bytes" to j((it.i("heard_bytes") ?: 0) + b.size))) }
        } } }
        ws.onClose = { synchronized(lock) { calls.remove(liveId, ws) } }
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

private fun Backend.signal(ws: WebSocket, type: Int, payload: JsonObject? = null) = obj("seq_id" to ws.seq++, "type" to type,
    "user_id" to sessions[ws.token], "conn_id" to ws.id, "live_id" to ws.query["live_id"], "payload" to payload).toString()

/** The room has ended on the server's side: FORCE_HANGUP, then the socket closes. */
private fun Backend.forceHangup(ws: WebSocket) {
    ws.send(signal(ws, 6, obj("hangup" to obj("hangup_reason" to "The room has ended"))))
    ws.close(1000, "room ended")
}
