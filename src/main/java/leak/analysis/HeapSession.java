/*
 * Joins HeapGraph queries with Closeable, so callers can query a heap, then release it with close
 * or try-with-resources.
 */
package leak.analysis;

import java.io.Closeable;

public interface HeapSession extends HeapGraph, Closeable {
}
