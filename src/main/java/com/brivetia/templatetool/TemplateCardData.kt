/*
 * Holds one template card's display state; scene and id can be reassigned, while the other
 * properties stay fixed after construction.
 */
package com.brivetia.templatetool

import androidx.compose.ui.graphics.Color
import com.brivetia.model.template.TemplateTypesEnum

data class TemplateCardData(
    var scene: String,
    var id: String,
    val imageUrl: String,
    val tag: String,
    val isSelected: Boolean,
    val defaultColour: Color,
    val type: TemplateTypesEnum?
)
