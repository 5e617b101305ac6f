package com.brivetia.home

import com.brivetia.network.LocalBackend
import java.net.URL
import javax.net.ssl.HttpsURLConnection
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/** Other users' videos in the feed: made and published through the backend's API, as their own apps would. */
object FeedSeed {
    private fun call(method: String, path: String, token: String? = null, body: String? = null): JsonObject {
        val c = URL("https://${LocalBackend.server.host}$path").openConnection() as HttpsURLConnection
        c.requestMethod = method
        token?.let { c.setRequestProperty("Authorization", "Bearer $it") }
        if (body != null) {
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.use { it.write(body.toByteArray()) }
        }
        val text = (if (c.responseCode < 400) c.inputStream else c.errorStream).use { String(it.readBytes()) }
        check(c.responseCode < 400) { "$method $path: $text" }
        return Json.parseToJsonElement(text).jsonObject
    }

    /** The session of the user with this phone, signed in with the code the backend sent. */
    fun token(phone: String): String {
        call("POST", "/iam/vpp/v1/users/send-auth-code", body = """{"channel":"phone","receiver":"$phone"}""")
        val code = LocalBackend.server.outbox.last { it.first == phone }.second
        return call("POST", "/iam/vpp/v1/users/login", body = """{"id_type":"phone","identity":"+86$phone","credential":"$code"}""")
            .getValue("token").jsonPrimitive.content
    }

    /** Likes the feed's videos [ids] as the user with session [token]. */
    fun like(token: String, ids: List<String>) = ids.forEach { call("POST", "/tools/vpp/v1/votes/mini_video/$it", token, """{"vote":"like"}""") }

    /** Makes two four-video tasks as each user of [phones] (all at once) and publishes their videos; gives their feed ids. */
    fun publish(prompt: String, vararg phones: String): List<String> {
        val tasks = phones.flatMap { phone ->
            val token = token(phone)
            (1..2).map {
                token to call("POST", "/vidu/vpp/v1/tasks", token, """{"type":"text2video","input":{"prompts":[{"type":"text","content":"$prompt $it"}]},"settings":{"sample_count":4}}""")
                    .getValue("id").jsonPrimitive.content
            }
        }
        for ((token, id) in tasks) LocalBackend.await<String>("task $id") { call("GET", "/vidu/vpp/v1/tasks/$id", token).getValue("state").jsonPrimitive.content.takeIf { it == "success" } }
        return tasks.flatMap { (token, id) -> (0..3).map { call("POST", "/vidu/vpp/v1/inspirations/mini-videos", token, """{"related_creation_id":"$id-$it"}""").getValue("id").jsonPrimitive.content } }
    }
}
