/*
 * Serves RandomBase requests from the calling thread's ThreadLocalRandom. nextInt includes from
 * and excludes until.
 */
package random

import randomness.RandomBase
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomProvider() : RandomBase() {
    override fun nextInt(from: Int, until: Int): Int =
        ThreadLocalRandom.current().nextInt(from, until)

    override fun getRandom(): Random = ThreadLocalRandom.current()
}
