/*
 * Holds the status, result and memo strings of a payment and builds them from a map keyed by those
 * property names.
 */
package com.brivetia.products

data class PayResult(
    val resultStatus: String?,
    val result: String?,
    val memo: String?
) {
    override fun toString(): String =
        "AliPayResult(resultStatus=$resultStatus, result=$result, memo=$memo)"

    companion object PayResultParser {
        // Missing keys throw NoSuchElementException through the map delegate
        fun parse(map: Map<String, Any?>): PayResult {
            // Each delegated val reads the map entry named like the property; a present key with a
            // null value yields null.
            val resultStatus: String? by map
            val result: String? by map
            val memo: String? by map
            return PayResult(
                resultStatus = resultStatus,
                result = result,
                memo = memo
            )
        }
    }
}
