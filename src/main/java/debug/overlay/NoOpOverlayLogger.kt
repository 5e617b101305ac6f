/*
 * Implements DebugOverlayLogger by reporting every tag as not loggable and discarding all
 * messages, formatted or plain.
 */
package debug.overlay

import com.facebook.debug.debugoverlay.model.DebugOverlayTag

/**
 * 空日志实现：不做任何事。
 */
object NoOpOverlayLogger : DebugOverlayLogger {
    override fun isLoggable(tag: DebugOverlayTag): Boolean = false
    override fun log(tag: DebugOverlayTag, message: String) {}
    override fun logf(tag: DebugOverlayTag, message: String, vararg args: Any?) {}
}
