package app.iterable;

/** Iterable source that supports take and drop views. */
public interface IndexedIterable extends IterableSource {

    /**
     * The meaning of count is left to implementations. EmptyIterable ignores it.
     */
    IterableSource take(int count);

    IterableSource drop(int count);
}
