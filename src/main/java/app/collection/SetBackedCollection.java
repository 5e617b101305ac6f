/*
 * Keeps items in a hash set and hands them out as elements. addAll converts the incoming
 * collection through ActivityUpgrader.converter into a list of ActivityUpgrader items and stores
 * each one. Iteration walks the same set through ItemIterator, which maps each stored item to its
 * element. The set is public and also reachable through itemsOf, so outside code shares the state
 * the iterator reads.
 */
package app.collection;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.elements.Element;
import app.markers.ElementSource;

/** Set-backed collection of items. */
public final class SetBackedCollection implements AddableIterable {
    public final Set items = new HashSet();

    public static final Set itemsOf(SetBackedCollection owner) {
        return owner.items;
    }

    @Override
    public void addAll(Collection collection) {
        // The unchecked cast means any converted element that is not an ActivityUpgrader throws
        // ClassCastException when the loop reaches it.
        for (ActivityUpgrader item : (List<ActivityUpgrader>) ActivityUpgrader.converter.asList(collection)) {
            // Re-adding replaces an equal item already in the set.
            items.remove(item);
            items.add(item);
        }
    }

    @Override
    public Iterator iterator() {
        return new ItemIterator();
    }

    public final class ItemIterator implements Iterator, ElementSource {
        /**
         * The underlying iterator is taken when ItemIterator is built, so it reflects the set as
         * it is at that moment.
         */
        public final java.util.Iterator delegate = itemsOf(SetBackedCollection.this).iterator();

        @Override
        public boolean hasNext() {
            return delegate.hasNext();
        }

        @Override
        public Element next() {
            ActivityUpgrader item = (ActivityUpgrader) delegate.next();
            return item.element();
        }

        @Override
        public void remove() {
            // Removes the item last returned by next from the shared backing set.
            delegate.remove();
        }
    }
}
