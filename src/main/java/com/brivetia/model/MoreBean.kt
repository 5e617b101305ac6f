/*
 * Immutable value pairing two integers, image and title, with generated equality.
 */
package com.brivetia.model

data class MoreBean(
    val image: Int,
    val title: Int
)
