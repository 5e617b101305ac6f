/*
 * A serializable class with no properties, so it encodes as an empty object.
 */
package com.brivetia.model

import kotlinx.serialization.Serializable

@Serializable
class ShortFilmsCreation
