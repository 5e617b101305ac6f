/* Stand-in backend (see Backend.kt): the API routes of assets, folders, download, square, campaigns and submissions. */
package backend

internal fun Backend.assetsRoutes() {
}
