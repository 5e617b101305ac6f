/* Stand-in backend (see Backend.kt): the API routes of assets, folders, download, square, campaigns and submissions. */
package backend

import backend.Backend.Companion.i
import backend.Backend.Companion.iso
import backend.Backend.Companion.j
import backend.Backend.Companion.newId
import backend.Backend.Companion.now
import backend.Backend.Companion.obj
import backend.Backend.Companion.png
import backend.Backend.Companion.s
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import java.awt.Color
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.Collections
import java.util.WeakHashMap
import javax.imageio.ImageIO

/** What this part keeps beside Backend's own state. */
internal class AssetsState {
    class Folder(val id: String, val owner: String, var name: String, var parent: String, val created: String)
    val folders = LinkedHashMap<String, Folder>()
    val placed = HashMap<String, String>() // creation id -> folder id ("" is the top level)
    val names = HashMap<String, String>() // creation id -> name given by the user
    val posts = HashMap<String, JsonObject>() // feed id -> what was submitted (type, title, brief, detail)
    val works = LinkedHashMap<String, JsonObject>() // campaign work id -> work
}

private val states = Collections.synchronizedMap(WeakHashMap<Backend, AssetsState>())
internal val Backend.assets: AssetsState get() = states.getOrPut(this) { AssetsState() }

/** A creation's file with the app's mark drawn in its corner: `uri` serves it, `nomark_uri` the file itself. */
internal fun Backend.marked(t: Backend.Task, i: Int): String {
    val clean = output(t, i).substringAfterLast('/')
    files.getOrPut("$clean-mark") {
        val (mime, bytes) = files[clean]!!
        val img = runCatching { ImageIO.read(ByteArrayInputStream(bytes)) }.getOrNull() ?: return@getOrPut mime to bytes.copyOf()
        img.createGraphics().apply {
            color = Color.WHITE; fillRect(img.width * 3 / 4, img.height * 3 / 4, img.width / 4, img.height / 4); dispose()
        }
        "image/png" to ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray()
    }
    return "$base/files/$clean-mark"
}

private fun Backend.folderOf(c: Backend.Call, id: String?): AssetsState.Folder? =
    if (id.isNullOrEmpty()) null
    else assets.folders[id]?.takeIf { it.owner == c.user.id } ?: throw ApiError(404, 5, "StorageNodeNotFound", "no folder $id")

private fun Backend.path(f: AssetsState.Folder?): List<AssetsState.Folder> =
    generateSequence(f) { assets.folders[it.parent] }.toList().reversed()

private fun Backend.folderJson(f: AssetsState.Folder): JsonObject {
    val folders = assets.folders.values.count { it.parent == f.id }
    val creations = assets.placed.count { (c, p) -> p == f.id && c !in deleted }
    return obj("id" to f.id, "name" to f.name, "type" to "folder", "parent_id" to f.parent, "created_at" to f.created,
        "last_open_at" to f.created, "depth" to path(f).size, "size" to "0", "is_favorite" to false,
        "folder_info" to obj("children_count" to folders + creations, "creation_count" to creations, "folder_count" to folders))
}

private fun Backend.nodeJson(c: Backend.Call, t: Backend.Task, cj: JsonObject, depth: Int): JsonObject {
    val id = cj.s("id")!!
    return obj("id" to id, "name" to (assets.names[id] ?: cj.s("file_name") ?: t.id), "type" to "creation", "parent_id" to (assets.placed[id] ?: ""),
        "created_at" to iso(t.created), "last_open_at" to iso(t.created), "depth" to depth,
        "size" to "${files["out-$id"]?.second?.size ?: 0}", "is_favorite" to (id in favors[c.user.id].orEmpty()),
        "creation_task_info" to obj("creation_id" to id, "task_id" to t.id, "task_state" to state(t),
            "uri" to cj.s("uri"), "cover_uri" to cj.s("cover_uri"), "nomark_uri" to cj.s("nomark_uri"), "download_uri" to cj.s("uri"),
            "type" to cj.s("type"), "duration" to cj["duration"], "is_posted" to (cj.s("is_posted") == "true")))
}

/** GET storage/list: one level of the user's storage (folders first), by `parent_id`, keyword, favourite and posted state. */
internal fun Backend.storageList(c: Backend.Call): JsonObject {
    val parent = folderOf(c, c.q("parent_id"))
    val pid = parent?.id ?: ""
    val kw = c.q("search_keyword").orEmpty()
    val posted = c.q("is_posted")
    val depth = path(parent).size + 1
    val folders = if (kw.isNotEmpty() || posted != null || c.q("is_marked") == "true") emptyList()
        else assets.folders.values.filter { it.owner == c.user.id && it.parent == pid }.map { folderJson(it) }
    val items = myTasks(c, emptyList(), c.qs("task_type")).reversed().filter { kw.isEmpty() || it.input.toString().contains(kw, true) }.flatMap { t ->
        val cs = creations(t).ifEmpty { if (finished(state(t))) emptyList() else listOf(obj("id" to t.id)) }
        cs.filter { (assets.placed[it.s("id")] ?: "") == pid }.map { nodeJson(c, t, it, depth) }
    }.filter { c.q("is_marked") != "true" || it.s("is_favorite") == "true" }
        .filter { n -> posted == null || (n["creation_task_info"] as JsonObject).s("is_posted") == (posted == "posted").toString() }
    val l = folders + items
    val (from, size) = c.page()
    return obj("nodes" to l.drop(from).take(size), "parents" to path(parent).map { folderJson(it) },
        "next_page_token" to if (from + size < l.size) "${from + size}" else "")
}

/** GET my-creations: the user's finished creations, newest first, by favourite and type, a page (`pager.page`) at a time. */
internal fun Backend.myCreations(c: Backend.Call): JsonObject {
    val fav = favors[c.user.id].orEmpty(); val types = c.qs("types")
    val l = myTasks(c, listOf("success"), emptyList()).reversed().flatMap { t -> creations(t).map { t to it } }
        .filter { c.q("is_favor") != "true" || it.second.s("id") in fav }.filter { types.isEmpty() || it.second.s("type") in types }
        .map { (t, cj) -> // is_asset: already an inspiration; is_work: already a work of the campaign asked about
            val id = cj.s("id")
            t to JsonObject(cj + mapOf("is_asset" to j(published.any { (f, p) -> p.first == id && assets.posts[f] != null }),
                "is_work" to j(assets.works.values.any { it.s("related_creation_id") == id && it.s("activity_id") == c.q("activity_id") })))
        }
    val (from, size) = c.page()
    val p = l.drop(from).take(size)
    return obj("total" to l.size, "creations" to p.map { it.second }, "tasks" to p.associate { it.first.id to taskJson(it.first) },
        "nextPage" to if (from + size < l.size) from / size + 1 else -1)
}

/**
 * GET square/themed-events/popup: the running themed event, for each signed-in user (the app shows it once a day);
 * a user's first session gets the welcome popups instead, so the event is announced from their next login on.
 */
internal fun Backend.themedEventPopup(c: Backend.Call): JsonObject {
    val u = sessions[c.token]?.let { users[it] }?.takeIf { !it.firstLogin } ?: return obj()
    val e = THEMED_EVENTS.first { it.s("state") == "online" }
    return obj("popup_info" to obj("popup_id" to "popup-${e.s("id")}", "event_id" to e.s("id"), "main_color" to "#3366FF",
        "resource" to obj("cover_uri" to picture("event-${e.s("id")}"), "uri" to null), "foreground_image_uri" to picture("event-fg-${e.s("id")}")))
}

/** The square's banner: each themed event, the newest published prompt, and the user guide. */
internal fun Backend.spotlights(): List<JsonObject> = THEMED_EVENTS.map { obj("type" to "themed_event", "themed_event" to it, "pic_url" to picture("event-${it.s("id")}")) } +
    listOfNotNull(published.keys.reversed().firstNotNullOfOrNull { id ->
        (tasks[published[id]!!.first.substringBeforeLast('-')]?.input?.get("prompts") as? JsonArray)
            ?.firstNotNullOfOrNull { p -> p.jsonObject.takeIf { it.s("type") == "text" }?.s("content") }
            ?.let { obj("type" to "preset_prompt", "preset_prompt" to obj("id" to id, "content" to it, "type" to "text", "elements" to emptyList<Any>()), "pic_url" to picture("prompt")) }
    }) +
    obj("type" to "user_guide", "pic_url" to picture("guide"), "user_guide" to obj("id" to "guide", "title" to "Getting started",
        "links" to listOf(obj("platform" to "android", "type" to "web", "uri" to "$base/guide"))))

/** The published mini videos that the task of feed item [feedId] was made from (its input names their creation). */
internal fun Backend.relativeParents(c: Backend.Call, feedId: String?): List<JsonElement?> {
    val input = published[feedId]?.first?.let { tasks[it.substringBeforeLast('-')] }?.input?.toString() ?: return emptyList()
    return published.keys.filter { id -> id != feedId && published[id]!!.first.let { input.contains(it) } && runCatching { creation(published[id]!!.first) }.isSuccess }
        .map { feedItem(it, sessions[c.token])["mini_video"] }
}

private fun Backend.itemIds(c: Backend.Call) = (c.body["items"] as? JsonArray).orEmpty().map { it.jsonObject }

/** Why a storage item can't be moved under `target`, or null when it can. */
private fun Backend.moveRefusal(c: Backend.Call, item: JsonObject, target: AssetsState.Folder?): String? {
    val id = item.s("id").orEmpty()
    if (item.s("type") == "folder") {
        val f = assets.folders[id]?.takeIf { it.owner == c.user.id } ?: return "StorageNodeNotFound"
        if (target?.id == id) return "SelfReference"
        if (path(target).any { it.id == id }) return "CircularReference"
        fun height(x: AssetsState.Folder): Int = 1 + (assets.folders.values.filter { it.parent == x.id }.maxOfOrNull { height(it) } ?: 0)
        if (path(target).size + height(f) > MAX_DEPTH) return "DepthOverLimit"
    } else runCatching { creation(id) }.getOrNull()?.takeIf { it.first.owner == c.user.id } ?: return "StorageNodeNotFound"
    return null
}

private const val MAX_DEPTH = 5

/** The campaigns ("activities") the backend runs: one taking submissions, one finished. */
private val ACTIVITIES = listOf(
    obj("id" to "act-summer", "title" to "Summer shorts", "subtitle" to "Make a summer story", "content" to "Submit a short video about summer.",
        "type" to "competition", "phase" to "in_submission", "allow_types" to listOf("media_asset", "image_asset", "short_film")),
    obj("id" to "act-spring", "title" to "Spring lights", "subtitle" to "Finished", "content" to "Closed.",
        "type" to "regular", "phase" to "completed", "allow_types" to listOf("media_asset")),
)

/** Themed events (topics) of the square: one running, one taken offline. */
private val THEMED_EVENTS = listOf(
    obj("id" to "te-city", "name" to "City at night", "description" to "Neon streets and rain", "state" to "online", "phase" to "in_progress"),
    obj("id" to "te-old", "name" to "Old topic", "description" to "Taken offline", "state" to "offline", "phase" to "completed"),
)

internal fun Backend.assetsRoutes() {
    // ---- folders (storage) ----
    on("GET", "/infer/vpp/v1/storage/tree") {
        val parent = runCatching { folderOf(this, q("parent_id")) }.getOrElse { throw ApiError(404, 5, "NotFound", "no folder ${q("parent_id")}") }
        val l = assets.folders.values.filter { it.owner == user.id && it.parent == (parent?.id ?: "") }.map { folderJson(it) }
        val (from, size) = page()
        obj("nodes" to l.drop(from).take(size), "next_page_token" to if (from + size < l.size) "${from + size}" else "")
    }
    on("POST", "/infer/vpp/v1/storage/folder") {
        val name = body.s("name")?.trim().orEmpty().ifEmpty { throw ApiError(400, 3, "FieldInvalid", "folder name missing") }
        val parent = folderOf(this, body.s("parent_id"))
        if (path(parent).size >= MAX_DEPTH) throw ApiError(400, 9, "DepthOverLimit", "folders nest $MAX_DEPTH deep at most")
        val f = AssetsState.Folder(newId(), user.id, name, parent?.id ?: "", now())
        assets.folders[f.id] = f
        obj("folder" to folderJson(f))
    }
    on("PUT", "/infer/vpp/v1/storage/{id}") {
        val name = body.s("name")?.trim().orEmpty().ifEmpty { throw ApiError(400, 3, "FieldInvalid", "name missing") }
        val f = assets.folders[g[0]]
        if (f != null && f.owner == user.id) { f.name = name; return@on obj("item" to folderJson(f)) }
        val (t, i) = creation(g[0]); if (t.owner != user.id) throw ApiError(404, 5, "StorageNodeNotFound", "no item ${g[0]}")
        assets.names[g[0]] = name
        obj("item" to nodeJson(this, t, creationJson(t, i), path(assets.folders[assets.placed[g[0]]]).size + 1))
    }
    on("POST", "/infer/vpp/v1/storage/move") {
        val target = runCatching { folderOf(this, body.s("target_parent_id")) }.getOrElse { throw ApiError(404, 5, "StorageNodeNotFound", "no target folder") }
        val done = mutableListOf<String>(); val failed = mutableListOf<JsonObject>()
        for (item in itemIds(this)) {
            val id = item.s("id").orEmpty()
            val why = moveRefusal(this, item, target)
            if (why != null) failed += obj("id" to id, "reason" to why)
            else { if (item.s("type") == "folder") assets.folders[id]!!.parent = target?.id ?: "" else assets.placed[id] = target?.id ?: ""; done += id }
        }
        obj("success_ids" to done, "failed_items" to failed)
    }
    on("POST", "/infer/vpp/v1/storage/delete") {
        val items = itemIds(this)
        items.filter { it.s("type") == "folder" }.forEach { item ->
            val f = folderOf(this, item.s("id"))!!
            if (assets.folders.values.any { it.parent == f.id } || assets.placed.any { (c, p) -> p == f.id && c !in deleted })
                throw ApiError(400, 9, "FolderHasChildNodes", "folder ${f.name} is not empty")
        }
        val done = items.mapNotNull { item ->
            val id = item.s("id").orEmpty()
            if (item.s("type") == "folder") assets.folders.remove(id)?.id
            else runCatching { creation(id) }.getOrNull()?.takeIf { it.first.owner == user.id }?.let { deleted += id; id }
        }
        obj("success_ids" to done, "failed_ids" to items.mapNotNull { it.s("id") } - done.toSet())
    }
    // ---- square: spotlights and themed events ----
    on("GET", "/vidu/v1/square/themed-events/{id}") {
        THEMED_EVENTS.firstOrNull { it.s("id") == g[0] } ?: throw ApiError(404, 5, "ThemedEventNotFound", "no themed event ${g[0]}")
    }

    // ---- campaigns ----
    on("GET", "/vidu/vpp/v1/vidu/activities") {
        obj("activities" to ACTIVITIES.mapIndexed { n, a -> activity(a).let { d -> d + mapOf("rank" to j(n), "creator_id" to j(""), "operator_id" to j(""),
            "start_time" to j(d.s("start_time")), "end_time" to j(d.s("end_time"))) } }, "next_page_token" to "")
    }
    on("GET", "/vidu/vpp/v1/vidu/activities/works") {
        val uid = sessions[token]
        val l = assets.works.values.reversed().filter { it.s("activity_id") == q("activity_id") && (q("awarded") != "true" || it["award"] != null) }
        val (from, size) = page()
        obj("works" to l.drop(from).take(size).map { obj("work" to work(it, uid), "task" to null) }, "next_page_token" to if (from + size < l.size) "${from + size}" else "")
    }
    on("POST", "/vidu/vpp/v1/vidu/activities/works") {
        val u = user
        val a = ACTIVITIES.firstOrNull { it.s("id") == body.s("activity_id") } ?: throw ApiError(404, 5, "ActivityNotFound", "no activity ${body.s("activity_id")}")
        if (a.s("phase") != "in_submission") throw ApiError(400, 9, "ActivityNotInSubmission", "activity ${a.s("id")} takes no submissions")
        val creation = body["creation"] as? JsonObject ?: throw ApiError(400, 3, "FieldInvalid", "creation missing")
        body.s("related_creation_id")?.let { cid ->
            if (runCatching { creation(cid) }.getOrNull()?.first?.owner != u.id) throw ApiError(404, 5, "CreationNotFound", "no creation $cid")
        }
        val id = newId()
        assets.works[id] = obj("id" to id, "activity_id" to a.s("id"), "related_task_id" to body.s("related_task_id"),
            "related_creation_id" to body.s("related_creation_id"), "creator_id" to u.id, "description" to body.s("description"),
            "title" to body.s("title"), "type" to body.s("type"), "social_media_link" to body.s("social_media_link"), "creation" to creation,
            "created_at" to now(), "award" to null)
        val options = body["options"] as? JsonObject
        if (options?.s("sync_to_inspiration") == "true") publish(this, body.s("type"), creation, body.s("related_creation_id"), body.s("title"), body.s("description"))
        obj("id" to id)
    }
    on("GET", "/vidu/vpp/v1/vidu/activities/works/{id}") {
        obj("work" to work(assets.works[g[0]] ?: throw ApiError(404, 5, "WorkNotFound", "no work ${g[0]}"), sessions[token]), "task" to null)
    }
    on("POST", "/vidu/vpp/v1/vidu/activities/works/{id}") {
        if (g[0] !in assets.works) throw ApiError(404, 5, "WorkNotFound", "no work ${g[0]}")
        votes.getOrPut("like:${g[0]}") { mutableSetOf() } += user.id; obj()
    }
    on("DELETE", "/vidu/vpp/v1/vidu/activities/works/{id}") { votes["like:${g[0]}"]?.remove(user.id); obj() }
    on("GET", "/vidu/vpp/v1/vidu/activities/{id}") {
        activity(ACTIVITIES.firstOrNull { it.s("id") == g[0] } ?: throw ApiError(404, 5, "ActivityNotFound", "no activity ${g[0]}"))
    }
    on("GET", "/vidu/vpp/v1/showcase") {
        val l = published.keys.reversed().mapNotNull { id -> runCatching { creation(published[id]!!.first) }.getOrNull()?.let { (t, i) -> id to creationJson(t, i) } }
        obj("short_films" to l.filter { assets.posts[it.first]?.s("type") == "short_film" }
                .map { obj("creation" to it.second, "description" to assets.posts[it.first]?.s("title").orEmpty(), "id" to it.first, "tag" to "short_film") },
            "templates" to l.filter { assets.posts[it.first]?.s("type") != "short_film" }
                .map { obj("creation" to it.second, "description" to assets.posts[it.first]?.s("brief").orEmpty(), "id" to it.first, "tag" to "mini_video", "scene" to null) })
    }

    // ---- submissions ----
    on("POST", "/vidu/vpp/v1/inspirations/media-assets") {
        val creation = body["creation"] as? JsonObject ?: throw ApiError(400, 3, "FieldInvalid", "creation missing")
        val id = publish(this, body.s("type") ?: "media_asset", creation, body.s("related_creation_id"), null, body.s("brief"))
        obj("brief" to body.s("brief").orEmpty(), "id" to id)
    }
    on("POST", "/vidu/vpp/v1/inspirations/short-films") {
        val title = body.s("title")?.trim().orEmpty().ifEmpty { throw ApiError(400, 3, "FieldInvalid", "title missing") }
        val creation = body["creation"] as? JsonObject ?: throw ApiError(400, 3, "FieldInvalid", "creation missing")
        publish(this, body.s("type") ?: "short_film", creation, null, title, body.s("detail"))
        obj()
    }

    // ---- legacy explore ----
    on("GET", "/vidu/vpp/v1/feed") {
        val ch = q("channel_type").orEmpty()
        val (l, next) = feed(this) { kind(it) != "mini_video" && (ch.isEmpty() || ch == "mixed" || kind(it) == ch) }
        obj("inspirations" to l.map { legacyItem(it) }, "next_page_token" to next)
    }
    on("GET", "/vidu/vpp/v1/explore/{id}") {
        val item = legacyItem(feedItem(g[0].takeIf { it in published } ?: throw ApiError(404, 5, "InspirationNotFound", "no inspiration ${g[0]}"), sessions[token]))
        val (t, _) = creation(published[g[0]]!!.first)
        if (item.s("type") == "short_film") obj("inspiration" to null, "short_film" to obj("short_films" to listOf(item["short_film"]), "type" to "short_film"))
        else {
            val m = item["media_asset"] as JsonObject
            obj("inspiration" to obj("inspiration" to obj("id" to m.s("id"), "tag" to null, "creation" to m["creation"], "description" to mapOf("brief" to m.s("brief").orEmpty()),
                "creator" to m["creator"], "created_at" to m.s("created_at"), "react_info" to m["react_info"], "type" to m.s("type")), "task" to taskJson(t)), "short_film" to null)
        }
    }
}

/** A picture the backend serves under `name`, drawn once. */
private fun Backend.picture(name: String): String {
    files.getOrPut(name) { "image/png" to png(name, 0) }
    return "$base/files/$name"
}

private fun Backend.activity(a: JsonObject) = JsonObject(a + mapOf(
    "cover_uri" to j(picture("activity-${a.s("id")}")), "start_time" to j(System.currentTimeMillis() / 1000 - 86400),
    "end_time" to j(System.currentTimeMillis() / 1000 + 86400 * 7)))

private fun Backend.work(w: JsonObject, uid: String?) = JsonObject(w + mapOf(
    "like_num" to j(votes["like:${w.s("id")}"]?.size ?: 0), "liked" to j(votes["like:${w.s("id")}"]?.contains(uid) == true),
    "creator" to brief(w.s("creator_id")!!, uid), "react_info" to react(w.s("id")!!, uid), "detail" to j(w.s("description"))))

/** The kind of a feed entry: what was submitted, else a published mini video. */
private fun Backend.kind(feedId: String) = assets.posts[feedId]?.s("type") ?: "mini_video"

/**
 * Puts a submitted work in the feed: under the creation it names (`related_creation_id`, or the creation whose file
 * it carries), else as an uploaded video kept as a finished task of the submitter.
 */
private fun Backend.publish(c: Backend.Call, type: String?, creation: JsonObject, related: String?, title: String?, brief: String?): String {
    val u = c.user
    val uri = creation.s("uri").orEmpty()
    val cid = related?.takeIf { runCatching { creation(it) }.isSuccess }
        ?: tasks.values.filter { it.owner == u.id }.flatMap { t -> creations(t) }
            .firstOrNull { cj -> uri.isNotEmpty() && listOf("uri", "nomark_uri", "cover_uri").any { cj.s(it) == uri } }?.s("id")
        ?: run {
            val file = uri.substringAfterLast('/')
            if (file !in uploads) throw ApiError(400, 3, "FieldInvalid", "creation file $uri not found")
            val t = Backend.Task(newId(), u.id, "upload", obj("prompts" to listOf(obj("type" to "video", "content" to uri))), null, null, 0,
                System.currentTimeMillis() - Backend.STATES.size * stepMillis)
            tasks[t.id] = t; "${t.id}-0"
        }
    if (creation(cid).first.owner != u.id) throw ApiError(403, 7, "PermissionDenied", "not yours")
    val id = newId(); published[id] = cid to System.currentTimeMillis()
    assets.posts[id] = obj("type" to (type ?: "media_asset").lowercase(), "title" to title, "brief" to brief)
    return id
}

/** A feed entry in the legacy explore shape: a media asset or short film item beside the mini video one. */
private fun Backend.legacyItem(item: JsonObject): JsonObject {
    val m = item["mini_video"] as JsonObject
    val id = m.s("id")!!
    val post = assets.posts[id]
    val type = when (post?.s("type")) { null -> "mini_video"; "short_film", "tutorial" -> post.s("type")!!; "image_asset" -> "image_asset"; else -> "media_asset" }
    val cj = m["creation"] as JsonObject
    val brief = obj("uri" to cj.s("uri"), "cover_uri" to cj.s("cover_uri"), "size" to null, "duration" to (cj.s("duration")?.toFloatOrNull() ?: 0f))
    val common = mapOf("id" to j(id), "creation" to brief, "creator" to m["creator"]!!, "created_at" to m["created_at"]!!, "react_info" to m["react_info"]!!, "type" to j(type))
    val body = when (type) {
        "short_film", "tutorial" -> JsonObject(common + mapOf("title" to j(post?.s("title")), "detail" to j(post?.s("brief")), "source" to j(null)))
        "mini_video" -> return item
        else -> JsonObject(common + mapOf("tag" to j(null), "brief" to j(post?.s("brief")), "detail" to j(post?.s("title")), "recreate_count" to j(0)))
    }
    return obj("type" to type, "media_asset" to if (type == "media_asset") body else null, "image_asset" to if (type == "image_asset") body else null,
        "short_film" to if (type == "short_film") body else null, "tutorial" to if (type == "tutorial") body else null, "mini_video" to null)
}
