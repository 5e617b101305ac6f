/* Stand-in backend (see Backend.kt): the API routes of mine, profiles, settings and the account. */
package backend

internal fun Backend.mineRoutes() {
}
