/*
 * Holds a prompt as an immutable value that kotlinx.serialization can encode to JSON and that
 * Android can pass between components as a Parcelable.
 */
package com.brivetia.model

import android.os.Parcelable
import com.brivetia.model.explore.ThemedEvent
import com.brivetia.model.subject.Styles
import com.brivetia.model.subject.SubjectElement
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only type is required; every other field defaults to null, so a JSON object missing that key
 * decodes it as null instead of failing. SerialName maps the snake_case JSON keys onto these
 * property names.
 */
@Parcelize
@Serializable
data class Prompt(
    val type: PromptType,
    val content: String? = null,
    val negative: Boolean? = null,
    val enhance: Boolean? = null,
    @SerialName("recaption")
    val reCaption: String? = null,
    @SerialName("selected_region")
    val selectedRegion: SelectedRegion? = null,
    @SerialName("src_img")
    val srcImg: String? = null,
    @SerialName("src_imgs")
    val srcImgs: List<String>? = null,
    val preset: Boolean? = null,
    @SerialName("src_content")
    val srcContent: String? = null,
    val name: String? = null,
    val material: Material? = null,
    val template: PromptTemplate? = null,
    @SerialName("themed_event")
    val themedEvent: ThemedEvent? = null,
    val elements: List<SubjectElement>? = null,
    val remix: RemixInfo? = null,
    @SerialName("remix_style")
    val remixStyle: Styles? = null
) : Parcelable
