/*
 * Holds the four fixed values that Analytics.init attaches to every event.
 */
package analytics

data class StaticProperties(
    val appVersion: String,
    val language: String,
    val website: String,
    val sessionId: String
)
