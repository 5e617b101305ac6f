package com.brivetia.templatetool.composeui

// 功能层 options：可空(不传)
data class TemplateToolOptions(
    val isMusicOn: Boolean? = null,
    val aspectRatio: String? = null,
    val outputCount: Int? = null,
    val pic1Mirror: Boolean? = null,
    val pic2Mirror: Boolean? = null,
)
