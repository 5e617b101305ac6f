/*
 * Writes task log lines tagged with the queue name and a padded label, and turns nanosecond
 * durations into rounded six-character µs, ms or s text.
 */
package app.network.call

private fun writeLog(task: QueuedTask, queue: TaskQueue, label: String) {
    AppContextHolder.taskLogger.logger().fine("${queue.queueName()} ${"%-22s".format(label)}: ${task.name}")
}

fun log(task: QueuedTask, queue: TaskQueue, label: String) {
    writeLog(task, queue, label)
}


fun formatDuration(duration: Long): String {
    // Each branch rounds half away from zero, so 999,500 lands in ms as (999,500 + 500,000) /
    // 1,000,000 = 1 ms.
    val result = if (duration <= -999500000) "${(duration - 500000000) / 1000000000} s "
    else if (duration <= -999500) "${(duration - 500000) / 1000000} ms"
    else if (duration <= 0) "${(duration - 500) / 1000} \u00b5s"
    else if (duration < 999500) "${(duration + 500) / 1000} \u00b5s"
    else if (duration < 999500000) "${(duration + 500000) / 1000000} ms"
    else "${(duration + 500000000) / 1000000000} s "

    return "%6s".format(result)
}
