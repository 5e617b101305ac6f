package appstate

/**
 * Whether the live socket session is up: SocketManager marks it created when the socket opens and
 * destroyed when it closes.
 */
object AppStateListener {
    @Volatile
    var isActive: Boolean = false
        private set

    fun onCreate() {
        isActive = true
    }

    fun onDestroy() {
        isActive = false
    }
}
