/*
 * Base for named tasks that attach to at most one TaskQueue and supply their own delay through
 * computeDelay.
 */
package app.network.call

abstract class QueuedTask(val name: String, val enabled: Boolean = true) {
    var queue: TaskQueue? = null
        private set

    var startTime: Long = -1

    fun attachToQueue(queue: TaskQueue) {
        val current = this.queue

        if (current === queue) {
            return
        }

        // Attaching again to the same queue returns early, while a different queue throws
        // IllegalStateException.
        check(current == null) { "task is in multiple queues" }

        this.queue = queue
    }

    abstract fun computeDelay(): Long

    override fun toString(): String {
        return name
    }
}
