/*
 * Stand-in for the web-application-firewall token SDK of the overseas build, which no registry
 * here serves: no firewall stands before the local backend, so it never holds a token and the
 * interceptor sends requests unchanged.
 */
package waf

import android.app.Application

object WafTokenStore {
    /** The SDK's setup with the app's API host; the stand-in has no firewall to reach. */
    fun init(application: Application, url: String) {}

    fun getToken(): String? = null
}
