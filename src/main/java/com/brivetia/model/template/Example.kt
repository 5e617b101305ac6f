/*
 * Named example with a Resource; image may be absent from JSON and then stays null.
 */
package com.brivetia.model.template

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class Example(

    val name: String,

    val resource: Resource,

    val image: ExampleImage? = null
) : Parcelable
