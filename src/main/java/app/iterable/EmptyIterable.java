/*
 * Supplies one shared empty source whose take and drop return that same instance for any count,
 * even negative, and whose iterator is the shared empty iterator.
 */
package app.iterable;

import java.util.Iterator;

import app.iterators.EmptyIterators;

/** Constant empty iterable source. */
public final class EmptyIterable implements IterableSource, IndexedIterable {

    public static final EmptyIterable INSTANCE = new EmptyIterable();

    @Override
    public EmptyIterable take(int count) {
        return INSTANCE;
    }

    @Override
    public EmptyIterable drop(int count) {
        return INSTANCE;
    }

    @Override
    public Iterator iterator() {
        return EmptyIterators.EMPTY;
    }
}
