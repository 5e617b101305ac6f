/*
 * Basic read contract that the buffered source builds on: a read into a BundleFuture, plus a
 * timeout and close.
 */
package app.io;

import java.io.Closeable;

public interface Source extends Closeable {

    long read(BundleFuture sink, long byteCount);

    Timeout timeout();

    /**
     * Redeclared without a throws clause, so closing a Source does not require handling
     * IOException.
     */
    @Override
    void close();
}
