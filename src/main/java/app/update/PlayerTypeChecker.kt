/*
 * True only when the remote PlayerType switch is on and its string equals TX_VOD.
 */
package app.update

object PlayerTypeChecker {
    fun isTencentVodPlayer(): Boolean {
        val isOn = RemoteConfigManager.isOn("PlayerType", false, false)
        val string = RemoteConfigManager.getString("PlayerType", "", false)
        return isOn && string == "TX_VOD"
    }
}
