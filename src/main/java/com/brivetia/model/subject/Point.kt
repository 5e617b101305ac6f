/*
 * Integer x/y coordinate pair, serializable via kotlinx.serialization, defaulting to the origin.
 */
package com.brivetia.model.subject

import kotlinx.serialization.Serializable

@Serializable
data class Point(
    val x: Int = 0,
    val y: Int = 0
)
