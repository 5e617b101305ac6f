package com.brivetia.utils


/**
 * Action throttling utility
 *
 * Prevents rapid repeated execution of the same action.
 *
 * Usage example:
 * ```
 * ActionThrottler.throttle {
 *     // Code to execute
 * }
 * ```
 */
object ActionThrottler {

    /**
     * Storage for call counts
     */
    private val counts = mutableMapOf<String, Int>()

    /**
     * Storage for last call times
     * key: caller identifier, value: last call timestamp (milliseconds)
     */
    private val lastCallTimes = mutableMapOf<String, Long>()

    /**
     * Throttles an action so it can only execute once within a given time window.
     *
     * @param windowMs Throttle window in milliseconds, default 500ms
     * @param block The action to execute
     */
    fun throttle(windowMs: Long = 500, block: () -> Unit) {
        val callerKey = getCallerKey()
        val currentTime = System.currentTimeMillis()
        val lastCallTime = lastCallTimes.getOrPut(callerKey) { 0L }

        if (currentTime - lastCallTime <= windowMs) {
            return
        }

        lastCallTimes[callerKey] = currentTime
        block.invoke()
    }


    /**
     * Gets the caller identifier using stack trace.
     * Builds a key based on method name and line number.
     */
    fun getCallerKey(): String {
        // The first frame after this object's own frames is taken as the calling site
        val ownName = ActionThrottler::class.java.name
        val callerElement = Thread.currentThread().stackTrace
            .dropWhile { it.className != ownName }
            .first { it.className != ownName }

        // Use method name + line number as the key
        return "${callerElement.methodName}:${callerElement.lineNumber}"
    }

}
