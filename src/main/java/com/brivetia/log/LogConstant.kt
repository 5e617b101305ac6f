/*
 * Holds the app ID, key and host URL that VLog.init passes to TDDiag.
 */
package com.brivetia.log

class LogConstant {
    companion object {
        const val BUGLY_APP_ID = "YOUR_BUGLY_APP_ID"
        const val BUGLY_APP_KEY = "YOUR_BUGLY_APP_KEY"

        const val BUGLY_HOST_TYPE = "https://pro.bugly.qq.com/"
    }
}
