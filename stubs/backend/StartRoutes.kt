/* Stand-in backend (see Backend.kt): the API routes of the start path, login and the legacy start screens. */
package backend

internal fun Backend.startRoutes() {
}
