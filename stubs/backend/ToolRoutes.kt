/* Stand-in backend (see Backend.kt): the API routes of the creator tool and the template tool. */
package backend

internal fun Backend.toolRoutes() {
}
