/*
 * Closeable reader whose read takes a sink, a position and a byte count and returns a long.
 */
package leak.analysis;

import bytestream.BundleFuture;
import java.io.Closeable;

public interface StreamReader extends Closeable {
   long read(BundleFuture sink, long position, long byteCount);
}
