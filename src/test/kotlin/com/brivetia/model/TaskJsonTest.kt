/*
 * Round-trips a backend task through DEFAULT_JSON. Decoding checks that snake_case names and
 * lowercase enum strings reach the nested settings, input prompts and creations. Re-encoding
 * checks that the same wire names and values come back out. The input includes unknown_key, so the
 * decode only succeeds if DEFAULT_JSON tolerates keys the model lacks.
 */
package com.brivetia.model

import com.brivetia.utils.DEFAULT_JSON
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Test

/** A task as the backend sends it (the task list and state polling) reads into the app's models and is written back under the same names. */
class TaskJsonTest {
    @Test
    fun taskRoundTripsUnderItsWireNames() {
        val wire = """{"id":"t1","type":"video_remix","state":"processing","err_code":null,"created_at":"2025-01-01T00:00:00Z",
            "origin_task_type":"text2video","scene":"x","unknown_key":1,
            "settings":{"aspect_ratio":"16:9","model_version":"2.0","schedule_mode":"nopeak","sample_count":2,"use_trial":true},
            "input":{"prompts":[{"type":"text","content":"a red kite","src_imgs":["u1"]}],"creation_id":"c0"},
            "creations":[{"id":"c1","task_id":"t1","cover_uri":"https://h/c.png","origin_task_type":"img2video","is_favor":true}]}"""
        val task = DEFAULT_JSON.decodeFromString<Task>(wire)
        assertEquals(TaskType.VIDEO_REMIX, task.type)
        assertEquals(TaskState.PROCESSING, task.state)
        assertEquals(ScheduleMode.NOPEAK, task.settings!!.scheduleMode)
        assertEquals(PromptType.TEXT, task.input!!.prompts!!.single().type)
        assertEquals("t1", task.creations.single().taskId)

        val written = DEFAULT_JSON.encodeToString(Task.serializer(), task)
        // Decoding the written JSON back to an equal Task shows that encoding drops or alters none
        // of the decoded fields.
        assertEquals(task, DEFAULT_JSON.decodeFromString<Task>(written))
        // The output is parsed as a plain JsonObject, so the key names themselves are checked
        // rather than the model's reading of them.
        val obj = DEFAULT_JSON.parseToJsonElement(written).jsonObject
        // Enums are written back in their lowercase wire form, not as Kotlin constant names.
        assertEquals("video_remix", obj["type"]!!.jsonPrimitive.content)
        assertEquals("nopeak", obj["settings"]!!.jsonObject["schedule_mode"]!!.jsonPrimitive.content)
        assertEquals("u1", obj["input"]!!.jsonObject["prompts"]!!.jsonArray[0].jsonObject["src_imgs"]!!.jsonArray[0].jsonPrimitive.content)
        assertEquals("https://h/c.png", obj["creations"]!!.jsonArray[0].jsonObject["cover_uri"]!!.jsonPrimitive.content)
    }
}
