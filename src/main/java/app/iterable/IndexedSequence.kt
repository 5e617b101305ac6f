/*
 * Wraps an IterableSource so that iterating it gives each element paired with its zero-based
 * position. Each iterator() call starts its own count at 0. The iterators are read-only: remove
 * always throws.
 */
package app.iterable

import collections.IndexChecks
import collections.IndexedValue
import markers.ElementSource

internal class IndexedSequence<T>(private val sequence: IterableSource<T>) : IterableSource<IndexedValue<T>> {
    override fun iterator(): MutableIterator<IndexedValue<T>> = object : MutableIterator<IndexedValue<T>>, ElementSource {
        var index = 0
        val source = sequence.iterator()
        override fun hasNext() = source.hasNext()

        override fun remove() {
            throw UnsupportedOperationException("Operation is not supported for read-only collection")
        }

        override fun next(): IndexedValue<T> {
            // The post-increment hands out the old value, so the first element gets 0.
            val current = index++
            // a negative index means the counter wrapped past Int.MAX_VALUE
            if (current < 0) {
                IndexChecks.throwIndexOverflow()
            }
            return IndexedValue(current, source.next())
        }
    }
}
