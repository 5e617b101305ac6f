/* Stand-in backend (see Backend.kt): the API routes of subjects and the creator and remix agents. */
package backend

internal fun Backend.agentRoutes() {
}
