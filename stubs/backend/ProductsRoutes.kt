/* Stand-in backend (see Backend.kt): the API routes of products, subscriptions, orders and earned credits. */
package backend

internal fun Backend.productsRoutes() {
}
