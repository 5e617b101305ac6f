/*
 * Decodes subscription and trial JSON written with snake_case keys and checks the Kotlin values
 * they map to. ISO-8601 strings become kotlinx Instants, and lowercase strings become enum
 * constants, with FREE as the fallback for a plan name the enum does not know.
 */
package com.brivetia.model

import kotlinx.datetime.Instant
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class SubscriptionJsonTest {
    /**
     * ignoreUnknownKeys means a JSON key with no matching property is skipped instead of failing
     * the decode.
     */
    private val json = Json { ignoreUnknownKeys = true }

    @Test
    fun subscriptionDecodesIsoTimesAndPlanNames() {
        val sub = json.decodeFromString<Subscription>(
            """{"id":"s1","product_id":3,"status":"active","end_time":"3000-01-01T00:00:00Z",
               "period_end":"2025-02-01T08:30:00Z","next_billing_time":null,"billing_period":"monthly",
               "price":990,"currency":"cny","plan_type":"premium_v2","pay_channel":"alipay"}"""
        )
        assertEquals(Instant.parse("3000-01-01T00:00:00Z"), sub.endTime)
        assertEquals(Instant.parse("2025-02-01T08:30:00Z"), sub.periodEnd)
        // An explicit null for next_billing_time decodes to null without error.
        assertNull(sub.nextBillingTime)
        assertEquals(SubscribeStatus.ACTIVE, sub.status)
        // The wire name premium_v2 is expected to decode to PREMIUM.
        assertEquals(PlanType.PREMIUM, sub.planType)
        assertEquals(PayChannel.ALIPAY, sub.payChannel)
        // An unknown plan name falls back to FREE
        assertEquals(PlanType.FREE, json.decodeFromString<PlanType>("\"gold\""))
    }

    @Test
    fun trialsReadOptionalValidityWindow() {
        val trials = json.decodeFromString<Trials>(
            """{"remaining_times":1,"model_versions":["v2"],"task_types":null,
               "valid_to":"2025-03-01T00:00:00Z"}"""
        )
        assertEquals(1, trials.remainingTimes)
        // valid_from is absent from the JSON, so validFrom must come out null.
        assertNull(trials.validFrom)
        assertEquals(Instant.parse("2025-03-01T00:00:00Z"), trials.validTo)
    }
}
