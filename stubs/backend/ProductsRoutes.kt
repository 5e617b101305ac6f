/* Stand-in backend (see Backend.kt): the API routes of products, subscriptions, orders and earned credits. */
package backend

import backend.Backend.Companion.i
import backend.Backend.Companion.j
import backend.Backend.Companion.newId
import backend.Backend.Companion.obj
import backend.Backend.Companion.s
import kotlinx.serialization.json.JsonObject
import java.time.Instant
import java.time.LocalDate

internal const val AD_DAILY_CAP = 3
internal const val AD_CREDITS = 10

/** The Play store's subscriptions: the same plans, sold under the store's product ids. */
internal val GOOGLE_SUBSCRIPTIONS = Backend.SUBSCRIPTIONS.map { p ->
    JsonObject(p + mapOf("id" to j(p.i("id")!! + 3), "pay_channel" to j("google"), "currency" to j("usd"),
        "price" to j(p.i("price")!! / 7), "original_price" to j(p.i("original_price")!! / 7), "price_id" to j(p.s("plan_type")!!.removeSuffix("_v2") + "_monthly")))
}

/** The user's subscription: the latest of their paid subscription orders still in its period; an unpaid order gives none. */
internal fun Backend.subscription(u: Backend.User): JsonObject? {
    val paid = orders.filter { (id, o) -> ordersOwner[id] == u.id && o.s("status") == "success" && o.s("product_type") == "subscription" }
    val (id, o) = paid.entries.lastOrNull() ?: return null
    val end = Instant.parse(o.s("period_end") ?: return null)
    if (end.isBefore(Instant.now())) return null
    return obj("id" to id, "product_id" to o.i("product_id"), "status" to "active", "end_time" to end.toString(), "period_end" to end.toString(),
        "next_billing_time" to end.toString(), "billing_period" to o.s("billing_type"), "price" to o.i("amount"), "currency" to o.s("currency"),
        "plan_type" to o.s("plan_type"), "pay_channel" to o.s("pay_channel"))
}

/** A plan change is an order for the new product, unpaid like any other: only a subscription of the user's can change. */
internal fun Backend.changeSubscription(c: Backend.Call): JsonObject {
    val sub = subscription(c.user)
    if (sub == null || sub.s("id") != c.body.s("subscription_id")) throw ApiError(400, 9, "SubscriptionNotFound", "no subscription ${c.body.s("subscription_id")} to change")
    if (sub.i("product_id") == c.body.i("product_id")) throw ApiError(400, 3, "SubscriptionUnchanged", "already on product ${sub.i("product_id")}")
    return order(c, c.body.i("product_id") ?: -1)
}

/** Rewarded ads credited today for one mission. */
internal fun adsDone(u: Backend.User, missionType: String?) = u.adsDone["$missionType@${LocalDate.now()}"] ?: 0

/**
 * An ad's events: "started" hands out a token for the mission and grants nothing; "completed" with that token,
 * for the same mission, credits the user once, within the day's cap.
 */
internal fun Backend.adEvent(c: Backend.Call): JsonObject {
    val u = c.user
    val type = c.body.s("mission_type").orEmpty()
    val done = adsDone(u, type)
    if (done >= AD_DAILY_CAP) throw ApiError(400, 9, "MissionQuotaExceeded", "daily cap reached")
    return when (c.body.s("event")) {
        "started" -> {
            val token = newId().also { u.adTokens[it] = type }
            obj("ad_token" to token, "remaining_today" to "${AD_DAILY_CAP - done}", "reward_credits" to "0", "no_watermark_url" to "")
        }
        "completed" -> {
            val token = c.body.s("ad_token").orEmpty()
            if (u.adTokens[token] != type) throw ApiError(400, 3, "InvalidAdToken", "no started ad $token for mission $type")
            u.adTokens -= token
            u.adsDone["$type@${LocalDate.now()}"] = done + 1
            credit(u, AD_CREDITS, "ad_reward")
            val nomark = c.body.s("creation_id")?.let { id -> runCatching { creation(id) }.getOrNull()?.let { (t, i) -> creationJson(t, i).s("nomark_uri") } }
            obj("ad_token" to token, "remaining_today" to "${AD_DAILY_CAP - done - 1}", "reward_credits" to "$AD_CREDITS", "no_watermark_url" to nomark.orEmpty())
        }
        else -> throw ApiError(400, 3, "InvalidArgument", "unknown ad event ${c.body.s("event")}")
    }
}

internal fun Backend.productsRoutes() {
    // The store's purchase token is checked with the store, which can't be had here: the order keeps its state (unpaid).
    on("POST", "/credit/vpp/v1/orders/ack") {
        val id = body.s("order_id").orEmpty()
        if (ordersOwner[id] != user.id) throw ApiError(404, 5, "OrderNotFound", "no order $id")
        obj("state" to orders[id]!!.s("status"))
    }
}
