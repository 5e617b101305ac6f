/* Stand-in backend (see Backend.kt): the API routes of the home feed, feed actions, home popups, templates and the live room. */
package backend

internal fun Backend.homeRoutes() {
}
