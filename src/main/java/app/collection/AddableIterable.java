package app.collection;

import java.util.Collection;

import app.markers.ElementSource;

/** Iterable local collection that also allows items to be added in bulk. */
public interface AddableIterable extends Iterable, ElementSource {

    /**
     * The collection is raw. SetBackedCollection converts its elements before adding them.
     */
    void addAll(Collection collection);
}
