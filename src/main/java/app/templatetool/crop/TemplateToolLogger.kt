/*
 * Both methods log at debug level under one shared tag, so their output is identical.
 */
package app.templatetool.crop

import com.brivetia.log.VLog

// TemplateTool相关日志记录类，所有日志统一使用TemplateTool_TAG作为TAG
internal object TemplateToolLogger {

    fun logDebug(msg: String) {
        VLog.d("TemplateTool_TAG", msg)
    }

    fun logMessage(msg: String) {
        VLog.d("TemplateTool_TAG", msg)
    }
}
