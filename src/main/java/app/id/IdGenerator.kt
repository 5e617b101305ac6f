/*
 * Hands out increasing integer ids from one atomic counter shared by all callers.
 */
package app.id

import java.util.concurrent.atomic.AtomicInteger

object IdGenerator {

    private val counter = AtomicInteger(1)
    var sessionId = ""

    fun nextId(): Int {
        // The counter starts at 1 and is incremented before it is read, so the first id is 2. Once
        // the count reaches Int.MAX_VALUE, the counter resets and the call returns 1.
        val id = counter.incrementAndGet()
        if (id >= Int.MAX_VALUE) {
            counter.set(1)
            return 1
        }
        return id
    }
}
