/* Stand-in backend (see Backend.kt): the API routes of share, share-fission, feedback and in-app web. */
package backend

internal fun Backend.shareRoutes() {
}
