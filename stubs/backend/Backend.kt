/*
 * Stand-in for the app's backend, which can't be had: one small HTTPS server (the JDK's
 * com.sun.net.httpserver, behind a TLS front that also takes WebSocket upgrades: Front.kt) with its state in memory. It serves the API paths the app calls with the
 * JSON keys of the app's own models: users and sessions (a sent code is kept in `outbox` and printed,
 * in place of an SMS or e-mail), credits and trials, tasks that pass through their states over time
 * and end with an output file made from their input, the task count and task state event streams,
 * uploads, creations, feed, likes/follows/collects, templates, subjects, labels, orders and products
 * (an order stays unpaid: payment is a stand-in), share options, missions, feedback and blocked users.
 * Its certificate is self-signed, made at start by the JDK's keytool; `trust()` makes this JVM trust it.
 * Start: `Backend().start()` (then point the app at `host`), or run `backend.BackendKt` (port as argument).
 */
package backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.*
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.KeyStore
import java.security.MessageDigest
import java.time.Instant
import java.time.LocalDate
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import javax.imageio.ImageIO
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory

class ApiError(val status: Int, val code: Int, val reason: String, message: String) : Exception(message)

class Backend(internal val port: Int = 0, internal val stepMillis: Long = 400) {
    class User(val id: String, val phone: String, val email: String) {
        var nickname = "user" + id.takeLast(4); var avatar = ""; var biography: String? = null
        var background: JsonElement? = null; var credits = 0; var trials = 1
        val createdAt = now(); var lastLoginAt: String? = null; var firstLogin = true
        val inviteCode = id.takeLast(6).uppercase(); val follows = mutableSetOf<String>()
        var checkInDays = 0; var lastCheckIn: LocalDate? = null; var blocked = false
        val adsDone = HashMap<String, Int>(); val adTokens = HashMap<String, String>() // "mission_type@day" -> ads credited; issued token -> mission_type
        val records = mutableListOf<JsonObject>()
    }

    class Task(val id: String, val owner: String, val type: String, val input: JsonObject?, val settings: JsonObject?,
               val scene: String?, val cost: Int, val created: Long = System.currentTimeMillis()) {
        var canceled = false
    }

    class Element(val id: String, val owner: String, var json: JsonObject) { val history = mutableListOf<JsonObject>() }

    val outbox: MutableList<Pair<String, String>> = java.util.concurrent.CopyOnWriteArrayList() // (receiver, code) of every code "sent"; tests read it while requests add to it
    val feedbacks = mutableListOf<JsonObject>()
    internal val codes = HashMap<String, String>()
    internal val users = LinkedHashMap<String, User>()
    internal val sessions = HashMap<String, String>() // token -> user id
    internal val tasks = LinkedHashMap<String, Task>()
    internal val uploads = HashMap<String, JsonObject>()
    internal val stored = HashMap<String, Pair<String, ByteArray>>() // PUT (mime, bytes) by upload id, before finish
    internal val files = ConcurrentHashMap<String, Pair<String, ByteArray>>() // id -> (mime, bytes)
    internal val deleted = HashSet<String>()
    internal val favors = HashMap<String, MutableSet<String>>() // user -> creation ids
    internal val published = LinkedHashMap<String, Pair<String, Long>>() // feed id -> (creation id, time)
    internal val votes = HashMap<String, MutableSet<String>>() // "vote:obj" -> user ids
    internal val elements = LinkedHashMap<String, Element>()
    internal val labels = LinkedHashMap<String, Triple<String, String, String>>() // id -> (owner, id, name)
    internal val orders = LinkedHashMap<String, JsonObject>()
    internal val ordersOwner = HashMap<String, String>()
    internal val devices = HashSet<String>()
    val share = ShareState()
    val alerts = mutableListOf(obj("group" to "unregistert1", "version" to 1, "meta_data" to obj("new_user_reward" to "$SIGN_UP_CREDITS", "daily_login_reward" to "$DAILY_CREDITS")))
    val campaigns = LinkedHashMap<String, JsonObject>() // campaign id -> campaign (start_time, end_time)
    val avatars = LinkedHashMap<String, JsonObject>() // live room: AI avatar id -> avatar
    val lives = LinkedHashMap<String, JsonObject>() // live room id -> room (owner, avatar_id, stream_url)
    internal val calls = HashMap<String, WebSocket>() // live room id -> its open voice socket
    internal val routes = mutableListOf<Triple<String, Regex, Call.() -> Any?>>()
    internal val sockets = mutableListOf<Pair<String, (WebSocket) -> Unit>>() // WebSocket path -> handler
    internal var server: HttpServer? = null
    internal var front: Front? = null
    internal val lock = Any()

    val host: String get() = "127.0.0.1:" + front!!.port
    internal val base get() = "https://$host"

    inner class Call(val ex: HttpExchange, val g: List<String>, internal val raw: ByteArray) {
        internal val query = ex.requestURI.rawQuery.orEmpty().split('&').filter { it.contains('=') }
            .groupBy({ dec(it.substringBefore('=')) }, { dec(it.substringAfter('=')) })
        val body: JsonObject by lazy { runCatching { Json.parseToJsonElement(String(raw)).jsonObject }.getOrDefault(JsonObject(emptyMap())) }
        val bytes get() = raw
        val token get() = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ").orEmpty()
        val user: User get() = sessions[token]?.let { users[it] } ?: throw ApiError(401, 16, "Unauthenticated", "login required")
        fun q(k: String) = query[k]?.firstOrNull()
        fun qs(k: String) = query[k].orEmpty().flatMap { it.split(',') }.filter { it.isNotEmpty() }
        /** (offset, size) of the page asked for: a token from an earlier answer, else the page number. */
        fun page() = (q("pager.pagesz")?.toIntOrNull() ?: 20).let { n -> (q("pager.page_token")?.toIntOrNull() ?: ((q("pager.page")?.toIntOrNull() ?: 0) * n)) to n }
    }

    internal fun on(methods: String, path: String, h: Call.() -> Any?) {
        routes += Triple(methods, Regex(path.replace(Regex("\\{\\w+}"), "([^/]+)")), h)
    }

    internal fun socket(path: String, h: (WebSocket) -> Unit) { sockets += path to h }

    fun start(): Backend {
        val ctx = SSLContext.getInstance("TLS")
        val ks = KeyStore.getInstance("PKCS12").apply { keyStore.inputStream().use { load(it, PASS) } }
        ctx.init(KeyManagerFactory.getInstance("SunX509").apply { init(ks, PASS) }.keyManagers, null, null)
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            executor = Executors.newCachedThreadPool { Thread(it, "backend").apply { isDaemon = true } }
            createContext("/") { handle(it) }
            start()
        }
        front = Front(this, ctx, port, server!!.address.port)
        return this
    }

    fun stop() { front?.close(); server?.stop(0) }

    /** Blocks a user, as the service's operators would: each of their requests then answers 400 `UserBlocked`. */
    fun block(userId: String) = synchronized(lock) { users[userId]!!.blocked = true }

    internal fun handle(ex: HttpExchange) {
        try {
            val path = ex.requestURI.path.trim().trimEnd('/')
            val raw = ex.requestBody.readBytes()
            val (h, m) = routes.firstNotNullOfOrNull { (meth, re, h) ->
                if (ex.requestMethod in meth.split(',')) re.matchEntire(path)?.let { h to it } else null
            } ?: throw ApiError(404, 5, "NotFound", "no route for ${ex.requestMethod} $path")
            val call = Call(ex, m.groupValues.drop(1), raw)
            if (synchronized(lock) { sessions[call.token]?.let { users[it] }?.blocked == true }) throw ApiError(400, 7, "UserBlocked", "account blocked")
            val res = if (path.endsWith("/tasks/count") || path.endsWith("/tasks/state")) call.h() else synchronized(lock) { call.h() }
            if (res != STREAMED) send(ex, 200, j(res ?: obj()))
        } catch (e: ApiError) {
            send(ex, e.status, obj("code" to e.code, "reason" to e.reason, "message" to e.message))
        } catch (e: Exception) {
            send(ex, 500, obj("code" to 13, "reason" to "InternalError", "message" to e.toString()))
        }
    }

    internal fun send(ex: HttpExchange, status: Int, body: JsonElement) = sendBytes(ex, status, "application/json", body.toString().toByteArray())

    internal fun sendBytes(ex: HttpExchange, status: Int, mime: String, b: ByteArray) {
        ex.responseHeaders.set("Content-Type", mime)
        ex.sendResponseHeaders(status, if (b.isEmpty()) -1 else b.size.toLong())
        ex.responseBody.use { it.write(b) }
    }

    /** An event stream: sends `next()` whenever it changes, until `done()` or the client leaves. */
    internal fun Call.stream(next: () -> JsonElement, done: () -> Boolean = { false }): Any {
        ex.responseHeaders.set("Content-Type", "text/event-stream")
        ex.sendResponseHeaders(200, 0)
        var last: JsonElement? = null
        var beat = 0L
        try {
            ex.responseBody.use { out ->
                while (true) {
                    val v = synchronized(lock) { next() }
                    val t = System.currentTimeMillis()
                    if (v != last || t - beat > 2000) {
                        out.write((if (v != last) "data: $v\n\n" else ":\n\n").toByteArray()); out.flush(); last = v; beat = t
                    }
                    if (synchronized(lock) { done() }) break
                    Thread.sleep(100)
                }
            }
        } catch (_: IOException) {
        }
        return STREAMED
    }

    // ---- users ----
    internal fun userJson(u: User) = obj(
        "id" to u.id, "avatar" to u.avatar, "created_at" to u.createdAt, "email" to u.email, "gender" to "",
        "last_login_at" to u.lastLoginAt, "nickname" to u.nickname, "phone" to u.phone, "role" to "user",
        "status" to "active", "subs_plan" to (subscription(u)?.s("plan_type") ?: "free"), "tags" to emptyList<String>(), "biography" to u.biography,
        "is_first_login" to u.firstLogin, "background" to u.background
    )

    /** A creator as [viewer] sees them: to a signed-in viewer, also whether the viewer follows them. */
    internal fun brief(id: String, viewer: String? = null) = users[id].let {
        obj("id" to id, "nick_name" to it?.nickname, "avatar" to it?.avatar, "is_following" to viewer?.let { v -> id in users[v]?.follows.orEmpty() })
    }

    internal fun credit(u: User, amount: Int, reason: String, taskId: String = "") {
        u.credits += amount
        u.records += obj(
            "amount" to amount, "id" to newId(), "created_at" to now(), "operator_id" to "", "remark" to reason,
            "task_id" to taskId, "user_email" to u.email, "user_id" to u.id, "user_phone" to u.phone,
            "code" to obj("amount" to amount, "code" to reason, "code_type" to reason, "credit_type" to "credit",
                "operator_id" to "", "rank" to 0, "reason" to reason, "remark" to reason, "rule" to "", "state" to "done")
        )
    }

    internal fun key(receiver: String) = receiver.removePrefix("+86")

    // ---- tasks ----
    internal fun cost(type: String?, s: (String) -> String?): Int {
        val base = when (type) { "upscale" -> 10; "reference2image" -> 4; "auto2video", "video_remix" -> 20; else -> 10 }
        val n = s("sample_count")?.toIntOrNull()?.coerceAtLeast(1) ?: 1
        val dur = (s("duration")?.toIntOrNull() ?: 4).coerceAtLeast(4) / 4
        val res = when (s("resolution")?.take(2)) { "10" -> 2; "2k", "4k" -> 4; else -> 1 }
        return base * n * dur * res / (if (s("schedule_mode") == "nopeak") 2 else 1)
    }

    internal fun state(t: Task): String = if (t.canceled) "canceled"
        else STATES[((System.currentTimeMillis() - t.created) / stepMillis).toInt().coerceAtMost(STATES.lastIndex)]

    internal fun finished(s: String) = s == "success" || s == "failed" || s == "canceled"

    internal fun createTask(c: Call, type: String, input: JsonObject?, settings: JsonObject?, scene: String?): JsonObject {
        val u = c.user
        val trial = settings?.s("use_trial") == "true" && u.trials > 0
        val cost = if (trial) 0 else cost(type) { settings?.s(it) }
        if (u.credits < cost) throw ApiError(400, 10001, "CreditInsufficient", "not enough credits: $cost needed, ${u.credits} left")
        val t = Task(newId(), u.id, type, input, settings, scene, cost)
        if (trial) u.trials-- else credit(u, -cost, "task_cost", t.id)
        tasks[t.id] = t
        return taskJson(t)
    }

    /** The output of a finished task: the first input file (or, upscaling, the creation) it names, else a picture drawn from its prompt. */
    internal fun output(t: Task, i: Int): String {
        val id = "out-${t.id}-$i"
        files.getOrPut(id) {
            val prompts = t.input?.get("prompts") as? JsonArray
            val src = prompts?.flatMap { p -> listOfNotNull(p.jsonObject.s("content"), p.jsonObject.s("src_img")) }
                ?.firstNotNullOfOrNull { files[it.substringAfterLast('/')] ?: if (t.type == "upscale") runCatching { creation(it) }.getOrNull()?.let { (o, k) -> files[output(o, k).substringAfterLast('/')] } else null }
            src ?: ("image/png" to png(prompts?.joinToString { it.jsonObject.s("content").orEmpty() } ?: t.type, i))
        }
        return "$base/files/$id"
    }

    internal fun creationJson(t: Task, i: Int): JsonObject {
        val uri = output(t, i)
        return obj(
            "id" to "${t.id}-$i", "task_id" to t.id, "type" to if (t.type == "reference2image") "image" else "video",
            "uri" to marked(t, i), "nomark_uri" to uri, "cover_uri" to uri, "creator_id" to t.owner, "created_at" to iso(t.created),
            "origin_task_type" to t.type, "file_name" to "${t.id}-$i", "size" to null, "duration" to (t.settings?.i("duration") ?: 4), "is_favor" to (favors[t.owner]?.contains("${t.id}-$i") == true),
            "is_posted" to published.values.any { it.first == "${t.id}-$i" }, "err_info" to obj("err_code" to "", "err_msg" to "")
        )
    }

    internal fun creations(t: Task) = if (state(t) != "success") emptyList()
        else (0 until (t.settings?.s("sample_count")?.toIntOrNull() ?: 1).coerceAtLeast(1))
            .filter { "${t.id}-$it" !in deleted }.map { creationJson(t, it) }

    internal fun taskJson(t: Task) = obj(
        "id" to t.id, "input" to t.input, "settings" to t.settings, "type" to t.type, "state" to state(t),
        "creations" to creations(t), "err_code" to null, "scene" to t.scene, "created_at" to iso(t.created),
        "origin_task_type" to t.type
    )

    internal fun creation(id: String): Pair<Task, Int> {
        val t = tasks[id.substringBeforeLast('-')]
        val i = id.substringAfterLast('-').toIntOrNull()
        if (t == null || i == null || id in deleted || state(t) != "success") throw ApiError(404, 5, "CreationNotFound", "no creation $id")
        return t to i
    }

    internal fun myTasks(c: Call, states: List<String>, types: List<String>) = c.user.let { u ->
        tasks.values.filter { it.owner == u.id && (states.isEmpty() || state(it) in states) && (types.isEmpty() || it.type in types) }
    }

    // ---- feed ----
    internal fun react(id: String, u: String?) = obj(
        "voted" to (votes["like:$id"]?.contains(u) == true), "vote_count" to (votes["like:$id"]?.size ?: 0), "play_count" to "0",
        "collected" to (votes["collect:$id"]?.contains(u) == true), "collect_count" to (votes["collect:$id"]?.size ?: 0)
    )

    internal fun feedItem(id: String, uid: String?): JsonObject {
        val (cid, time) = published[id]!!
        val (t, i) = creation(cid)
        val prompts = t.input?.get("prompts")
        return obj("type" to "mini_video", "media_asset" to null, "short_film" to null, "tutorial" to null, "image_asset" to null, "mini_video" to obj(
            "id" to id, "type" to "mini_video", "created_at" to iso(time), "creation_id" to cid, "creation" to creationJson(t, i),
            "creator" to brief(t.owner, uid), "react_info" to react(id, uid), "prompts" to prompts, "recreate_count" to 0
        ))
    }

    internal fun feed(c: Call, filter: (String) -> Boolean): Pair<List<JsonObject>, String> {
        val uid = sessions[c.token]
        val (from, size) = c.page()
        val ids = feedIds(filter)
        return ids.drop(from).take(size).map { feedItem(it, uid) } to (if (from + size < ids.size) "${from + size}" else "")
    }

    internal fun feedIds(filter: (String) -> Boolean) = published.keys.reversed().filter { runCatching { creation(published[it]!!.first) }.isSuccess && filter(it) }

    /** A page of inspirations: `total` counts them all, `nextPage` is the page after this one, -1 after the last. */
    internal fun inspirations(c: Call, filter: (String) -> Boolean) = feed(c, filter).let { (l, next) ->
        obj("inspirations" to l, "total" to feedIds(filter).size, "nextPage" to if (next.isEmpty()) -1 else c.page().let { (from, n) -> from / n + 1 })
    }

    internal fun owner(feedId: String) = published[feedId]?.first?.let { tasks[it.substringBeforeLast('-')]?.owner }

    internal fun stat(uid: String) = obj(
        "inspiration_recreate_count" to 0,
        "inspiration_like_count" to published.keys.filter { owner(it) == uid }.sumOf { votes["like:$it"]?.size ?: 0 },
        "follower_count" to users.values.count { uid in it.follows }, "following_count" to (users[uid]?.follows?.size ?: 0)
    )

    // ---- subjects ----
    internal fun elementJson(c: Call, id: String?, src: JsonObject, version: Int): JsonObject {
        val name = src.s("name").orEmpty(); val eid = id ?: newId()
        return JsonObject(src + mapOf(
            "id" to j(eid), "creator_id" to j(c.user.id), "version" to j("$version"), "type" to j("user"),
            "labels" to (src["labels"] ?: JsonArray(emptyList())), "components" to (src["components"] ?: JsonArray(emptyList())),
            "recaption" to (src["recaption"] as? JsonObject ?: obj("description" to name, "style" to "")),
            "share_meta" to obj("id" to eid, "status" to "approved", "creator" to brief(c.user.id)), // users' subjects are public
            "created_at" to j(src.s("created_at") ?: now()), "updated_at" to j(now())
        ))
    }

    internal fun element(id: String?) = id?.let { elements[it] } ?: throw ApiError(404, 5, "ElementNotFound", "no subject $id")
    internal fun categories(e: Element) = (e.json["labels"] as? JsonArray).orEmpty().mapNotNull { it.jsonObject.s("name") }
    /** A subject with its public share, which has an id of its own ("share-" + the subject's id) that likes and collects name. */
    internal fun wrap(e: Element, u: String? = null) = "share-${e.id}".let { sid -> obj("element" to e.json, "share" to obj("id" to sid, "element_id" to e.id,
        "status" to "approved", "category" to categories(e), "creator" to brief(e.owner, u), "react_info" to JsonObject(react(sid, u) + mapOf(
            "collected" to j(votes["collect:$sid"]?.contains(u) == true), "collect_count" to j(votes["collect:$sid"]?.size ?: 0))))) }
    internal fun sharedList(c: Call, of: (Element) -> Boolean): JsonObject {
        val (from, size) = c.page()
        val l = elements.values.filter(of).drop(from).take(size).map { wrap(it, sessions[c.token]) }
        return obj("share_elements" to l, "detail_elements" to l, "total" to l.size, "next_page_token" to "")
    }

    internal fun vote(c: Call, add: Boolean) {
        val vote = (c.body.s("vote") ?: c.q("vote") ?: "like").lowercase()
        val k = (if (vote.contains("collect")) "collect:" else "like:") + c.g[1]
        votes.getOrPut(k) { mutableSetOf() }.let { if (add && vote != "uncollect") it += c.user.id else it -= c.user.id }
    }

    internal fun order(c: Call, productId: Int): JsonObject {
        val p = (SUBSCRIPTIONS + GOOGLE_SUBSCRIPTIONS + PACKS).firstOrNull { it.i("id") == productId } ?: throw ApiError(400, 3, "ProductNotFound", "no product $productId")
        val id = newId()
        orders[id] = obj(
            "id" to id, "active" to false, "amount" to p.i("price"), "billing_type" to (p.s("billing_period") ?: "one_time"),
            "created_at" to now(), "currency" to p.s("currency"), "invoice_state" to "not_issue", "pay_channel" to p.s("pay_channel"),
            "period_end" to null, "period_start" to null, "plan_type" to (p.s("plan_type") ?: "free"), "product_id" to productId,
            "product_type" to p.s("product_type"), "status" to "pending", "credits" to p.i("credits_gift")
        )
        ordersOwner[id] = c.user.id
        return obj("order_id" to id, "redirect_url" to "$base/pay/$id", "params_str" to "order_id=$id")
    }

    internal fun checkIn(u: User): JsonObject {
        val today = LocalDate.now()
        val can = u.lastCheckIn != today
        val streak = if (u.lastCheckIn == today || u.lastCheckIn == today.minusDays(1)) u.checkInDays else 0
        val day = if (can) streak % 7 + 1 else (streak - 1) % 7 + 1
        return obj("can_claim_today" to can, "current_day" to day,
            "rewards" to (1..7).map { obj("claimed" to (it < day || (it == day && !can)), "credits" to 5 * it, "day" to it) })
    }

    init {
        on("POST", "/iam/vpp/v1/users/send-auth-code") {
            val to = body.s("receiver").orEmpty()
            val ok = if (body.s("channel") == "email") Regex("[^@\\s]+@[^@\\s]+\\.\\w+").matches(to) else Regex("\\+?\\d{6,15}").matches(to)
            if (!ok) throw ApiError(400, 3, "FieldInvalid", "invalid receiver")
            val code = (100000 + (Math.random() * 900000).toInt()).toString()
            codes[key(to)] = code; outbox += to to code
            println("backend: code for $to is $code")
            obj()
        }
        on("POST", "/iam/vpp/v1/users/login") {
            val who = key(body.s("identity").orEmpty())
            if (body.s("credential").isNullOrEmpty() || codes[who] != body.s("credential")) throw ApiError(400, 3, "AuthCodeInvalid", "wrong or expired code")
            codes -= who
            val email = body.s("id_type") == "email"
            var u = users.values.firstOrNull { (if (email) it.email else key(it.phone)) == who }
            if (u?.blocked == true) throw ApiError(400, 7, "UserBlocked", "account blocked")
            if (u == null) {
                u = User(newId(), if (email) "" else body.s("identity")!!, if (email) who else "")
                users[u.id] = u
                credit(u, SIGN_UP_CREDITS, "sign_up")
                (users.values.firstOrNull { it.inviteCode == body.s("invite_code") } ?: body.s("inviter_id")?.let { share.sharers[it] }?.let { users[it] })
                    ?.let { credit(it, INVITE_CREDITS, "invite") }
            } else u.firstLogin = false
            u.lastLoginAt = now()
            val token = UUID.randomUUID().toString()
            sessions[token] = u.id
            obj("token" to token, "user" to userJson(u))
        }
        on("POST", "/iam/vpp/v1/users/login/third-party") { throw ApiError(400, 3, "FieldInvalid", "third-party sign-in is not available") }
        on("GET", "/iam/vpp/v1/users/me") { userJson(user) }
        on("DELETE", "/iam/vpp/v1/users/me") { val u = user; users -= u.id; sessions.values.removeAll { it == u.id }; obj() }
        on("POST", "/iam/vpp/v1/users/logout") { user; sessions -= token; obj() }
        on("PUT,PATCH", "/iam/vpp/v1/users/profile") {
            val u = user
            val p = body["profile"] as? JsonObject ?: obj()
            for (m in body.s("mask").orEmpty().split(',').map { it.trim() }) when (m) {
                "nickname" -> u.nickname = p.s("nickname") ?: throw ApiError(400, 3, "FieldInvalid", "nickname missing")
                "avatar" -> u.avatar = p.s("avatar").orEmpty()
                "biography" -> u.biography = p.s("biography")
                "background" -> u.background = background(p["background"])
            }
            userJson(u)
        }
        on("GET", "/iam/vpp/v1/users/validate-invite-code/{code}") { obj("valid" to users.values.any { it.inviteCode == g[0] }) }
        on("GET", "/iam/vpp/v1/users/every-day-credit") { // the day's credit comes with the day's first visit; it answers what today brought
            val u = user; val today = Instant.now().toString().take(10)
            if (u.records.none { it.s("remark") == "every_day" && it.s("created_at")!!.startsWith(today) }) credit(u, DAILY_CREDITS, "every_day")
            obj("credit" to u.records.filter { it.s("remark") == "every_day" && it.s("created_at")!!.startsWith(today) }.sumOf { it.i("amount")!! }, "download_app_credit" to 0)
        }
        on("GET", "/iam/vpp/v1/users/trial-sub-expiration") { obj("expire_at" to subscription(user)?.s("end_time"), "present_begin_at" to null, "present_end_at" to null) }
        on("POST", "/iam/vpp/v1/tracks/update") { body.s("device_id")?.let { devices += it }; obj() }

        on("GET", "/credit/vpp/v1/credits/me") { obj("credits" to user.credits) }
        on("GET", "/credit/vpp/v1/credits/sign_up/me") { // what this user was given for signing up and for inviting
            val r = user.records
            obj("every_day_credits_free" to DAILY_CREDITS, "every_day_credits_subscribed" to 0, "invites_credits" to r.filter { it.s("remark") == "invite" }.sumOf { it.i("amount")!! },
                "sign_up_credits" to r.filter { it.s("remark") == "sign_up" }.sumOf { it.i("amount")!! }, "download_app_credits" to 0)
        }
        on("GET", "/credit/vpp/v1/credits/records") {
            val r = user.records.reversed(); val page = q("pager.page")?.toIntOrNull() ?: 0; val size = q("pager.pagesz")?.toIntOrNull() ?: 20
            obj("records" to r.drop(page * size).take(size), "total" to r.size)
        }
        on("GET", "/credit/vpp/v1/trials/me/all") {
            obj("trials" to if (user.trials > 0) listOf(obj("remaining_times" to user.trials, "model_versions" to MODELS, "task_types" to listOf("text2video", "img2video"))) else emptyList())
        }
        on("GET", "/credit/vpp/v1/orders/products/filter") {
            val sold = { p: JsonObject -> qs("channels").let { it.isEmpty() || p.s("pay_channel") in it } }
            obj("subscription_products" to (SUBSCRIPTIONS + GOOGLE_SUBSCRIPTIONS).filter(sold), "credits_purchase_products" to PACKS.filter(sold))
        }
        on("POST", "/credit/vpp/v1/orders") { order(this, body.i("product_id") ?: -1) }
        on("GET", "/credit/vpp/v1/orders/history") {
            val mine = orders.filterKeys { ordersOwner[it] == user.id }.values.reversed()
            val size = q("pager.pagesz")?.toIntOrNull() ?: 10
            obj("orders" to mine.drop((q("pager.page")?.toIntOrNull() ?: 0) * size).take(size), "total" to mine.size)
        }
        on("GET", "/credit/vpp/v1/orders/{id}") {
            if (ordersOwner[g[0]] != user.id) throw ApiError(404, 5, "OrderNotFound", "no order ${g[0]}")
            obj("status" to orders[g[0]]!!.s("status"))
        }
        on("GET", "/credit/vpp/v1/subscriptions/me") { obj("subscription" to subscription(user)) }
        on("POST", "/credit/vpp/v1/subscriptions/me/change") { changeSubscription(this) }
        on("GET", "/pay/{id}") { throw ApiError(402, 9, "PaymentUnavailable", "payment is a stand-in; order ${g[0]} stays unpaid") }

        on("GET", "/vidu/vpp/v1/models") { obj("models" to MODELS.map { obj("model" to "vidu", "model_version" to it) }) }
        on("GET", "/vidu/vpp/v1/tasks/cost-config") { // one upscale config per duration and target resolution, priced as the task is
            obj("configs" to (1..16).flatMap { d -> listOf("1080p", "4k").map { r -> val set = mapOf("duration" to "$d", "resolution" to r)
                obj("cost_credits" to cost("upscale") { set[it] }, "task_input" to obj("settings" to set.mapValues { it.value.toIntOrNull() ?: it.value }, "type" to "upscale", "scene" to null)) } })
        }
        on("GET", "/vidu/vpp/v1/tasks/credits") {
            val u = user
            val trial = q("settings.use_trial") == "true" && u.trials > 0
            val cost = if (trial) 0 else cost(q("type") ?: q("scene")) { q("settings.$it") }
            obj("can_submit" to (u.credits >= cost), "cost_credits" to cost, "current_credits" to u.credits)
        }
        on("POST", "/vidu/vpp/v1/tasks(?:/mini)?") {
            createTask(this, body.s("type") ?: "text2video", body["input"] as? JsonObject, body["settings"] as? JsonObject, body.s("scene"))
        }
        on("POST", "/vidu/vpp/v1/tasks/craft") {
            val t = body["task"] as? JsonObject ?: obj()
            createTask(this, t.s("type") ?: "scene", t["input"] as? JsonObject, t["settings"] as? JsonObject, body.s("scene"))
        }
        on("GET", "/vidu/vpp/v1/tasks/history/me") {
            val l = myTasks(this, qs("states"), qs("types")).reversed(); val page = q("pager.page")?.toIntOrNull() ?: 0; val size = q("pager.pagesz")?.toIntOrNull() ?: 20
            obj("total" to l.size, "tasks" to l.drop(page * size).take(size).map(::taskJson), "nextPage" to if ((page + 1) * size < l.size) page + 1 else -1)
        }
        on("GET", "/vidu/vpp/v1/tasks/count-sync") { obj("total" to myTasks(this, qs("states"), qs("types")).size) }
        on("GET", "/vidu/vpp/v1/tasks/count") {
            val states = qs("states"); val types = qs("types"); val uid = synchronized(lock) { user }.id
            stream({ obj("total" to tasks.values.count { it.owner == uid && (states.isEmpty() || state(it) in states) && (types.isEmpty() || it.type in types) }) })
        }
        on("GET", "/vidu/vpp/v1/tasks/state") {
            val t = synchronized(lock) { user.let { u -> q("id")?.let { tasks[it] }?.takeIf { it.owner == u.id } } } ?: throw ApiError(404, 5, "TaskNotFound", "no task ${q("id")}")
            stream({ obj("state" to state(t), "estimated_time_left" to ((STATES.size - 1) * stepMillis - (System.currentTimeMillis() - t.created)).coerceAtLeast(0) / 1000, "err_code" to null, "queue_wait_time" to null) }, { finished(state(t)) })
        }
        on("GET", "/vidu/vpp/v1/tasks/{id}") { taskJson(tasks[g[0]]?.takeIf { it.owner == user.id } ?: throw ApiError(404, 5, "TaskNotFound", "no task ${g[0]}")) }
        on("POST", "/vidu/vpp/v1/tasks/{id}/cancel") {
            val t = tasks[g[0]]?.takeIf { it.owner == user.id } ?: throw ApiError(404, 5, "TaskNotFound", "no task ${g[0]}")
            if (finished(state(t))) throw ApiError(400, 9, "TaskFinished", "task ${t.id} has finished")
            t.canceled = true; if (t.cost > 0) credit(user, t.cost, "task_refund", t.id)
            obj()
        }
        on("POST", "/vidu/vpp/v1/prompts/expand") {
            val text = body.s("text").orEmpty().trim()
            obj("prompts" to listOf("$text, cinematic lighting", "$text, slow camera push-in", "$text, close-up detail").map { obj("content" to it) })
        }

        on("POST", "/tools/vpp/v1/files/uploads") {
            user
            val id = newId()
            uploads[id] = body
            obj("id" to id, "put_url" to "$base/storage/$id", "expires_at" to iso(System.currentTimeMillis() + 3600_000))
        }
        on("PUT", "/storage/{id}") {
            if (g[0] !in uploads) throw ApiError(404, 5, "UploadNotFound", "no upload ${g[0]}")
            stored[g[0]] = (ex.requestHeaders.getFirst("Content-Type") ?: "application/octet-stream") to bytes
            ex.responseHeaders.set("ETag", "\"${md5(bytes)}\"")
            obj()
        }
        on("PUT,PATCH", "/tools/vpp/v1/files/uploads/{id}/finish") {
            user
            val f = stored[g[0]]
            if (f == null || body.s("etag") != md5(f.second)) throw ApiError(400, 3, "UploadIncomplete", "upload ${g[0]} has no matching bytes")
            files[g[0]] = f
            obj("uri" to "$base/files/${g[0]}")
        }
        on("GET", "/files/{id}") { val f = files[g[0]] ?: throw ApiError(404, 5, "FileNotFound", g[0]); sendBytes(ex, 200, f.first, f.second); STREAMED }

        on("GET", "/vidu/vpp/v1/creations/{id}/detail") { val (t, i) = creation(g[0]); obj("task" to taskJson(t), "creation" to creationJson(t, i)) }
        on("DELETE", "/vidu/vpp/v1/creations/{id}") { if (creation(g[0]).first.owner != user.id) throw ApiError(403, 7, "PermissionDenied", "not yours"); deleted += g[0]; obj() }
        on("GET", "/vidu/vpp/v1/my-creations") { myCreations(this) }
        on("GET", "/infer/vpp/v1/storage/list") { storageList(this) }
        on("PATCH", "/tools/vpp/v1/favors/{type}/{id}") { creation(g[1]); favors.getOrPut(user.id) { mutableSetOf() } += g[1]; obj() }
        on("DELETE", "/tools/vpp/v1/favors/{type}/{id}") { favors[user.id]?.remove(g[1]); obj() }
        on("POST", "/tools/vpp/v1/favors/batch") {
            val ids = (body["favorites"] as? JsonArray).orEmpty().mapNotNull { it.jsonObject.s("obj_id") ?: it.jsonObject.s("id") }
            favors.getOrPut(user.id) { mutableSetOf() }.let { if (body.s("is_favorite") == "true") it += ids else it -= ids.toSet() }
            obj()
        }

        on("POST", "/vidu/vpp/v1/inspirations/mini-videos") {
            val cid = body.s("related_creation_id") ?: throw ApiError(400, 3, "FieldInvalid", "related_creation_id missing")
            if (creation(cid).first.owner != user.id) throw ApiError(403, 7, "PermissionDenied", "not yours")
            val id = newId(); published[id] = cid to System.currentTimeMillis()
            obj("id" to id)
        }
        on("GET", "/vidu(?:/vpp)?/v1/feed/list") {
            val el = q("element_id")
            val (l, next) = feed(this) { el == null || published[it]!!.first.let { c -> tasks[c.substringBeforeLast('-')]?.input.toString().contains(el) } }
            obj("list" to l, "next_page_token" to next)
        }
        on("GET", "/vidu/vpp/v1/mini-video/relative") {
            val by = q("id")?.let(::owner)
            val (l, next) = feed(this) { it != q("id") && owner(it) == by }
            obj("child_assets" to l.map { it["mini_video"] }, "parent_assets" to relativeParents(this, q("id")), "next_page_token" to next)
        }
        on("GET", "/vidu/v1/square/content") {
            val top = elements.values.sortedByDescending { votes["like:${it.id}"]?.size ?: 0 }.take(10)
            obj("spotlights" to spotlights(), "trending_elements" to obj("source" to "likes", "elements" to top.map { wrap(it, sessions[token]) }))
        }
        on("GET", "/vidu/v1/preset-prompts(?:/([^/]+))?") { // the prompts of published creations
            val l = published.keys.reversed().mapNotNull { id ->
                val text = (tasks[published[id]!!.first.substringBeforeLast('-')]?.input?.get("prompts") as? JsonArray)
                    ?.firstNotNullOfOrNull { p -> p.jsonObject.takeIf { it.s("type") == "text" }?.s("content") }
                text?.let { obj("id" to id, "content" to it, "type" to "text", "elements" to emptyList<Any>()) }
            }
            if (g[0].isEmpty()) obj("prompts" to l, "next_page_token" to null)
            else l.firstOrNull { it.s("id") == g[0] } ?: throw ApiError(404, 5, "PromptNotFound", "no prompt ${g[0]}")
        }
        on("GET", "/vidu/v1/tasks/remix-styles") { // each style with a sample picture of its own
            obj("styles" to REMIX_STYLES.map { files.getOrPut("style-$it") { "image/png" to png(it, 0) }; obj("id" to it, "name" to it, "image_url" to "$base/files/style-$it") })
        }
        on("GET", "/vidu/v1/square/themed-events/popup") { themedEventPopup(this) }
        on("GET", "/vidu/vpp/v1/inspirations/my") { val u = user.id; inspirations(this) { owner(it) == u } }
        on("GET", "/vidu/vpp/v1/inspirations/like") { val u = user.id; inspirations(this) { votes["like:$it"]?.contains(u) == true } }
        on("GET", "/vidu/vpp/v1/inspirations/my/collect") { val u = user.id; inspirations(this) { votes["collect:$it"]?.contains(u) == true } }
        on("GET", "/vidu/vpp/v1/inspirations/persona/{uid}") { inspirations(this) { owner(it) == g[0] } }
        on("POST", "/tools/vpp/v1/votes/{type}/{id}") { vote(this, true); obj() }
        on("DELETE", "/tools/vpp/v1/votes/{type}/{id}") { vote(this, false); obj() }
        on("PUT", "/tools/vpp/v1/follows/{uid}") { if (g[0] !in users || g[0] == user.id) throw ApiError(400, 3, "FieldInvalid", "cannot follow ${g[0]}"); user.follows += g[0]; obj() }
        on("DELETE", "/tools/vpp/v1/follows/{uid}") { user.follows -= g[0]; obj() }
        on("GET", "/vidu/vpp/v1/user/my/stat") { obj("stat" to stat(user.id)) }
        on("GET", "/vidu/vpp/v1/user/persona/{uid}") { obj("user" to users[g[0]]?.let { persona(it, sessions[token]) }, "stat" to stat(g[0])) }

        on("GET", "/vidu/vpp/v1/templates/categories") { obj("categories" to TEMPLATES.map { it.s("tag") }.distinct().map { obj("id" to it, "name" to it) }) }
        on("GET", "/vidu/vpp/v1/templates/groups") { obj("groups" to TEMPLATES.groupBy { it.s("tag") }.map { (k, v) -> obj("category" to obj("id" to k, "name" to k), "templates" to v) }, "total" to TEMPLATES.size) }
        on("GET", "/vidu/vpp/v1/templates") {
            val l = TEMPLATES.filter { q("category") == null || it.s("tag") == q("category") }
            obj("templates" to l, "total" to l.size)
        }
        on("GET", "/vidu/vpp/v1/templates/{scene}") { TEMPLATES.firstOrNull { it.s("scene") == g[0] } ?: throw ApiError(404, 5, "TemplateCategoryNotFound", "no template ${g[0]}") }

        on("POST", "/vidu/vpp/v1/material/elements/pre-process") { elementJson(this, body.s("id"), body, 0) }
        on("GET", "/vidu/vpp/v1/material/elements/create/check") { val u = user.id; obj("ok" to elements.values.none { it.owner == u && it.json.s("name") == q("name") }) }
        on("POST", "/vidu/vpp/v1/material/elements") { val e = elementJson(this, null, body, 1); elements[e.s("id")!!] = Element(e.s("id")!!, user.id, e); e }
        on("PUT", "/vidu/vpp/v1/material/elements/{id}") {
            val e = element(g[0]); if (e.owner != user.id) throw ApiError(403, 7, "PermissionDenied", "not yours")
            val src = body["element"] as? JsonObject ?: obj() // the mask names the fields of `element` that change
            val set = body.s("mask").orEmpty().split(',').map { it.trim() }.filter { it in src }.associateWith { src[it]!! }
            e.history += e.json; e.json = elementJson(this, e.id, JsonObject(e.json + set), e.history.size + 1); e.json
        }
        on("GET", "/vidu/vpp/v1/material/elements/detail/{id}") { // by share id: the public share; by subject id: the subject alone
            val e = element(g[0].removePrefix("share-")); if (g[0].startsWith("share-")) wrap(e, sessions[token]) else obj("element" to e.json, "share" to null)
        }
        on("GET", "/vidu/vpp/v1/material/elements/history/detail") {
            val e = element(q("id")); obj("element" to ((e.history + e.json).firstOrNull { it.s("version") == q("version") } ?: e.json))
        }
        on("GET", "/vidu/vpp/v1/material/elements/(?:personal|my2)") {
            val u = user.id; val want = qs("labels"); val size = q("pager.pagesz")?.toIntOrNull() ?: 20
            val from = q("pager.page_token")?.toIntOrNull() ?: ((q("pager.page")?.toIntOrNull() ?: 0) * size)
            val all = elements.values.filter { e -> e.owner == u && (want.isEmpty() || (e.json["labels"] as? JsonArray).orEmpty().any { it.jsonObject.s("id") in want }) }.reversed()
            val l = all.drop(from).take(size) // paged as asked; "" says there is no next page
            obj("elements" to l.map { it.json }, "detail_elements" to l.map { wrap(it, u) }, "next_page_token" to if (from + size < all.size) "${from + size}" else "")
        }
        on("GET", "/vidu/vpp/v1/material/elements/recommend") { val u = sessions[token]; obj("elements" to elements.values.filter { it.owner != u }.map { it.json }, "next_page_token" to null) }
        on("GET", "/vidu/vpp/v1/material/share_elements/(popular|feed)") { // the public subjects, filtered and paged as asked
            val u = sessions[token]; val cat = q("category"); val size = q("pager.pagesz")?.toIntOrNull() ?: 20
            val from = q("pager.page_token")?.toIntOrNull() ?: ((q("pager.page")?.toIntOrNull() ?: 0) * size)
            val all = elements.values.filter { e -> (cat.isNullOrEmpty() || cat in categories(e)) && q("topic").isNullOrEmpty() &&
                (q("is_like") != "true" || votes["like:share-${e.id}"]?.contains(u) == true) && (q("is_collect") != "true" || votes["collect:share-${e.id}"]?.contains(u) == true) }
                .reversed().let { l -> if (g[0] == "popular" && q("trending_page") == "true" || q("sort_by") == "hot") l.sortedByDescending { votes["like:share-${it.id}"]?.size ?: 0 } else l }
            val l = all.drop(from).take(size)
            obj("elements" to l.map { it.json }, "detail_elements" to l.map { wrap(it, u) }, "share_elements" to l.map { wrap(it, u) },
                "categories" to elements.values.flatMap(::categories).distinct().map { obj("code" to it, "display_name" to it) }, "topics" to emptyList<Any>(),
                "next_page_token" to if (from + size < all.size) "${from + size}" else "")
        }
        on("GET", "/vidu/vpp/v1/material/share_elements/my") { val u = user.id; sharedList(this) { it.owner == u } }
        on("GET", "/vidu/vpp/v1/material/share_elements/persona/{uid}") { sharedList(this) { it.owner == g[0] } }
        on("POST", "/vidu/vpp/v1/material/elements/delete/batch") {
            val u = user.id; (body["ids"] as? JsonArray).orEmpty().map { it.jsonPrimitive.content }.forEach { if (elements[it]?.owner == u) elements -= it }; obj()
        }
        on("POST", "/vidu/vpp/v1/material/labels") {
            val name = body.s("name")?.trim().orEmpty().ifEmpty { throw ApiError(400, 3, "FieldInvalid", "label name missing") }
            val id = newId(); labels[id] = Triple(user.id, id, name); obj("id" to id, "name" to name)
        }
        on("GET", "/vidu/vpp/v1/material/labels") {
            val u = user.id
            obj("labels" to labels.values.filter { it.first == u && it.third.contains(q("name_like").orEmpty(), true) }.map { obj("id" to it.second, "name" to it.third) }, "next_page_token" to "")
        }
        on("DELETE", "/vidu/vpp/v1/material/labels/{id}") { if (labels[g[0]]?.first == user.id) labels -= g[0]; obj() }

        on("GET", "/vidu/vpp/v1/missions/popup") { obj("popup" to checkIn(user)) }
        on("POST", "/vidu/vpp/v1/missions/{type}/claim") {
            val u = user; val p = checkIn(u)
            if (p.s("can_claim_today") != "true") throw ApiError(400, 9, "MissionAlreadyClaimed", "already checked in today")
            val day = p.i("current_day")!!
            u.checkInDays = day; u.lastCheckIn = LocalDate.now(); credit(u, 5 * day, "check_in")
            obj("reward_credits" to 5 * day)
        }
        on("GET", "/vidu/v1/missions/quota") { adsDone(user, q("mission_type")).let { obj("eligible" to (it < AD_DAILY_CAP), "used_today" to it, "daily_cap" to AD_DAILY_CAP, "award_credit" to AD_CREDITS) } }
        on("POST", "/vidu/v1/missions/ad-event") { adEvent(this) }
        on("POST", "/tools/vpp/v1/feedbacks") { feedbacks += JsonObject(body + ("user_id" to j(user.id))); obj() }
        on("GET", "/notify/vpp/v1/alert") { // a signed-out visitor gets the alerts held for visitors, by group; a user none
            obj("alerts" to if (sessions[token] != null) null else alerts.groupBy { it.s("group")!! }.mapValues { (_, l) -> obj("alerts" to l) })
        }

        // the routes of each part of the app, in their own files beside this one
        startRoutes(); homeRoutes(); toolRoutes(); agentRoutes(); assetsRoutes(); mineRoutes(); productsRoutes(); shareRoutes()
    }

    companion object {
        const val SIGN_UP_CREDITS = 80
        const val INVITE_CREDITS = 20
        const val DAILY_CREDITS = 20
        internal val PASS = "backend".toCharArray()
        internal val STREAMED = Any()
        internal val STATES = listOf("created", "queueing", "scheduling", "processing", "success")
        internal val MODELS = listOf("3.1", "3.0", "2.0", "1.5")
        internal val REMIX_STYLES = listOf("anime", "watercolor", "clay", "pixel")
        internal val SUBSCRIPTIONS = listOf(1 to "standard_v2", 2 to "premium_v2", 3 to "ultimate_v2").map { (id, plan) ->
            obj("id" to id, "billing_period" to "monthly", "plan_type" to plan, "price" to 3900 * id, "currency" to "cny", "name" to plan,
                "credits_monthly_gift" to 800 * id, "original_price" to 4900 * id, "pay_channel" to "alipay", "product_type" to "subscription", "available" to true, "price_id" to null, "change_type" to null, "sub_change_id" to null)
        }
        internal val PACKS = listOf(11 to 100, 12 to 500).map { (id, credits) ->
            obj("id" to id, "price" to credits * 10, "currency" to "cny", "name" to "$credits credits", "credits_gift" to credits,
                "original_price" to credits * 12, "pay_channel" to "alipay", "product_type" to "credits_purchase", "available" to true)
        }
        internal val TEMPLATES = listOf("portrait" to "img2video", "landscape" to "text2video", "square" to "img2video").map { (scene, type) ->
            obj("id" to scene, "scene" to scene, "description" to scene, "prompt" to "", "creation" to null, "examples" to emptyList<Any>(),
                "created_at" to null, "scene_name" to scene, "task_type" to type, "creation_resolution" to "720p", "default_settings" to null,
                "tag" to type, "supported_aspect_ratios" to listOf("16:9", "9:16", "1:1"), "step_settings" to null,
                "visible_styles" to obj("app" to if (type == "img2video") "step_single_image" else "unspecified"),
                // "square" takes its photo in a forced ratio: the app crops it to that ratio first.
                "crop_type" to "force".takeIf { scene == "square" },
                "supported_settings" to obj("aspect_ratios" to null, "crop_ratios" to listOf("1:1")).takeIf { scene == "square" })
        }

        /** The self-signed key pair and certificate, made once per JVM by the JDK's keytool. */
        val keyStore: File by lazy {
            val dir = File(System.getProperty("java.io.tmpdir"), "backend-" + ProcessHandle.current().pid()).apply { mkdirs() }
            File(dir, "key.p12").also { f ->
                f.delete()
                val p = ProcessBuilder(File(System.getProperty("java.home"), "bin/keytool").path, "-genkeypair", "-keyalg", "EC",
                    "-alias", "backend", "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1", "-validity", "30", "-storetype", "PKCS12",
                    "-keystore", f.path, "-storepass", String(PASS), "-keypass", String(PASS)).redirectErrorStream(true).start()
                val log = p.inputStream.readBytes()
                if (p.waitFor() != 0) throw IOException("keytool failed: " + String(log))
            }
        }

        /** Makes this JVM trust the backend's certificate: the default trust store and SSLContext. */
        fun trust() {
            val ks = KeyStore.getInstance("PKCS12").apply { keyStore.inputStream().use { load(it, PASS) } }
            val ts = KeyStore.getInstance("PKCS12").apply { load(null, null); setCertificateEntry("backend", ks.getCertificate("backend")) }
            val f = File(keyStore.parentFile, "trust.p12").apply { outputStream().use { ts.store(it, PASS) } }
            System.setProperty("javax.net.ssl.trustStore", f.path)
            System.setProperty("javax.net.ssl.trustStorePassword", String(PASS))
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
            val ctx = SSLContext.getInstance("TLS")
            ctx.init(null, TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(ts) }.trustManagers, null)
            SSLContext.setDefault(ctx)
            HttpsURLConnection.setDefaultSSLSocketFactory(ctx.socketFactory)
        }

        fun now(): String = Instant.now().toString()
        fun iso(ms: Long): String = Instant.ofEpochMilli(ms).toString()
        fun newId(): String = UUID.randomUUID().toString().replace("-", "").take(16)
        fun md5(b: ByteArray) = MessageDigest.getInstance("MD5").digest(b).joinToString("") { "%02x".format(it) }
        internal fun dec(s: String) = URLDecoder.decode(s, "UTF-8")

        /** A picture drawn from a prompt: its colour comes from the text. */
        internal fun png(text: String, i: Int): ByteArray {
            val img = BufferedImage(64, 36, BufferedImage.TYPE_INT_RGB)
            img.createGraphics().apply { color = Color((text + i).hashCode() and 0xFFFFFF); fillRect(0, 0, 64, 36); dispose() }
            return ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray()
        }

        fun j(v: Any?): JsonElement = when (v) {
            null -> JsonNull
            is JsonElement -> v
            is String -> JsonPrimitive(v)
            is Number -> JsonPrimitive(v)
            is Boolean -> JsonPrimitive(v)
            is Map<*, *> -> JsonObject(v.entries.associate { it.key.toString() to j(it.value) })
            is Iterable<*> -> JsonArray(v.map(::j))
            else -> JsonPrimitive(v.toString())
        }

        fun obj(vararg p: Pair<String, Any?>) = j(mapOf(*p)) as JsonObject
        fun JsonObject.s(k: String) = (this[k] as? JsonPrimitive)?.contentOrNull
        fun JsonObject.i(k: String) = s(k)?.toIntOrNull()
    }
}

fun main(args: Array<String>) {
    Backend.trust()
    val b = Backend(args.firstOrNull()?.toInt() ?: 8443).start()
    println("backend: serving https://${b.host} (trust store ${System.getProperty("javax.net.ssl.trustStore")})")
    Thread.currentThread().join()
}
