package com.brivetia.templatetool.composeui

// 功能层 options：可空(不传)
data class TemplateToolOptions(
    val music: Boolean? = null,
    val aspectRatio: String? = null,
    val count: Int? = null,
    val isMirrorLeft: Boolean? = null,
    val isMirrorRight: Boolean? = null,
)
