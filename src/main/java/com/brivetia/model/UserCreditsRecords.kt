/*
 * Describes user credit records for kotlinx.serialization, as a list of records that each embed
 * their credit code, plus a total; snake_case JSON keys map to camelCase properties through
 * SerialName.
 */
package com.brivetia.model

import kotlinx.datetime.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * total is decoded as its own field, not computed from records, so it can differ from
 * records.size.
 */
@Serializable
data class UserCreditsRecords(
    val records: List<Record>,
    val total: Int
) {
    /**
     * createdAt decodes as an Instant, so the JSON needs an ISO-8601 string; no property here is
     * nullable or defaulted, so a missing key fails decoding.
     */
    @Serializable
    data class Record(
        val amount: Int,
        val code: Code,
        @SerialName("created_at") val createdAt: Instant,
        val id: String,
        @SerialName("operator_id") val operatorId: String,
        val remark: String,
        @SerialName("task_id") val taskId: String,
        @SerialName("user_email") val userEmail: String,
        @SerialName("user_id") val userId: String,
        @SerialName("user_phone") val userPhone: String
    )

    /**
     * codeType, creditType and state are plain Strings, not enums, so unfamiliar values still
     * decode.
     */
    @Serializable
    data class Code(
        val amount: Int,
        val code: String,
        @SerialName("code_type") val codeType: String,
        @SerialName("credit_type") val creditType: String,
        @SerialName("operator_id") val operatorId: String,
        val rank: Int,
        val reason: String,
        val remark: String,
        val rule: String,
        val state: String
    )
}
