package account

/**
 * Process-wide login flag of the Mine screen: set when the user logs out, read to decide whether
 * the profile title entry is shown.
 */
object LoginFlags {
    @Volatile
    private var loggedOut = false

    fun setLoggedOut(value: Boolean) {
        loggedOut = value
    }

    fun isEnabled(): Boolean = !loggedOut
}
