/*
 * Gives the cache directory path, read from the held application on each access.
 */
package com.brivetia.utils

object AppDirs {
    val cacheDirPath: String
        get() = AppContextHolder.getApplication().cacheDir.toString()
}
