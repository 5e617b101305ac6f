/*
 * Holds process-wide screen width, height and navigation-bar height, each 0 until setSizes stores
 * them; setSizes takes the navigation-bar height first, then height, then width.
 */
package com.brivetia.utils

abstract class WindowSizeHolder {
    companion object {
        var screenWidth = 0
        var screenHeight = 0
        var navBarHeight = 0

        fun setSizes(navBarHeight: Int, screenHeight: Int, screenWidth: Int) {
            WindowSizeHolder.navBarHeight = navBarHeight
            WindowSizeHolder.screenHeight = screenHeight
            WindowSizeHolder.screenWidth = screenWidth
        }
    }
}
