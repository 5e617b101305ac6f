package app.iterable;

import java.util.Iterator;

/** Source of an iterator. */
public interface IterableSource<T> {

    /**
     * Folder.fold calls this once per fold.
     */
    Iterator<T> iterator();
}
