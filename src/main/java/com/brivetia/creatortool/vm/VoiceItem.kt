/*
 * Holds one voice entry's id, URL, name, language, category and avatar, and can be serialized with
 * kotlinx.serialization and passed between Android components as a Parcelable.
 */
package com.brivetia.creatortool.vm

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class VoiceItem(
    val voiceId: String,
    val voiceUrl: String,
    val voiceName: String,
    val voiceLanguage: String = "English",
    val category: String = "其他",
    val avatar: String = "https://sample-videos.com/img/Sample-jpg-image-50kb.jpg",
) : Parcelable
