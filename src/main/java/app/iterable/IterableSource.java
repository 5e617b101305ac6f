package app.iterable;

import java.util.Iterator;

/** Source of an iterator. */
public interface IterableSource {

    /**
     * Folder.fold calls this once per fold.
     */
    Iterator iterator();
}
