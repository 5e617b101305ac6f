package app.iterable;

import app.fold.Accumulator;
import app.click.UnitValue;
import app.coroutines.CoroutineIntrinsicsKt;

import java.util.Iterator;

/** Consumes single values, iterators and iterable sources. */
public abstract class Folder {

    /**
     * Subclasses implement both hooks, but fold calls only foldIterator.
     */
    public abstract Object foldElement(Object value, Accumulator accumulator);

    public abstract Object foldIterator(Iterator iterator, Accumulator accumulator);

    /** Returns the suspension marker unchanged, otherwise the unit value. */
    public final Object fold(IterableSource source, Accumulator accumulator) {
        Object result = foldIterator(source.iterator(), accumulator);
        // Any other result from foldIterator is discarded and replaced by the unit value.
        return result == CoroutineIntrinsicsKt.coroutineSuspendedMarker() ? result : UnitValue.instance;
    }
}
