/*
 * Holds one picture slot: a fixed type plus a changeable URL and id.
 */
package com.brivetia.templatetool.view

data class PicData(
    val type: EnumPicType,
    var pic: String?,
    var id: String?
)
