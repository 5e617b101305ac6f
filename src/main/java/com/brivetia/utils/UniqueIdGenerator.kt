/*
 * Makes an ID from the SHA-256 hex digest (64 characters) of the current time joined with a random
 * UUID.
 */
package com.brivetia.utils

import java.security.MessageDigest

object UniqueIdGenerator {
    private var cachedId: String = ""

    fun getId(): String {
        // The ID is generated on the first call and reused for the rest of the process.
        if (cachedId.isEmpty()) {
            cachedId = generateId()
        }
        return cachedId
    }

    fun generateId(): String {
        // 可以根据需求调整拼接内容
        val time = System.currentTimeMillis()
        val random = java.util.UUID.randomUUID().toString()
        return sha256Hex("$time-$random")
    }

    private fun sha256Hex(input: String): String {
        val bytes = MessageDigest.getInstance("SHA-256").digest(input.toByteArray(Charsets.UTF_8))
        return bytes.joinToString("") { "%02x".format(it) }
    }
}
