/*
 * Maps a template's VisibleStyle to the matching template view, and the view comes back typed as a
 * TemplateToolListener.
 */
package com.brivetia.templatetool

import android.content.Context
import com.brivetia.model.template.VisibleStyle
import com.brivetia.templatetool.view.TemplateMorePhotoView
import com.brivetia.templatetool.view.TemplateSinglePhotoView
import com.brivetia.templatetool.view.TemplateStepMultiView
import com.brivetia.templatetool.view.TemplateStepView

object TemplateViewFactory {
    /**
     * Each call creates a new view with the given context and keeps no reference to it.
     */
    fun createView(context: Context,visibleStyle: VisibleStyle): TemplateToolListener?{
        // For example, MULTI_STEP gives TemplateStepView, while STEP_MULTI_IMAGE gives
        // TemplateStepMultiView; any style not listed returns null, so callers must handle a
        // missing view.
        return when(visibleStyle){
            VisibleStyle.STEP_SINGLE_IMAGE -> TemplateSinglePhotoView(context)
            VisibleStyle.STEP_MERGE_IMAGE -> TemplateMorePhotoView(context)
            VisibleStyle.MULTI_STEP -> TemplateStepView(context)
            VisibleStyle.STEP_MULTI_IMAGE -> TemplateStepMultiView(context)
            else -> null
        }
    }
}
