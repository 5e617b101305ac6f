/*
 * Shared callback that ignores its argument and returns null.
 */
package com.brivetia.creatoragent.dialog

/**
 * 始终返回 null 的回调。
 */
object NoOpCallback : (Any?) -> Any? {
    override operator fun invoke(p1: Any?): Nothing? = null
}
