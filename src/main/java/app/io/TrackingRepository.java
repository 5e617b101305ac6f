package app.io;

import java.io.Closeable;
import java.io.Flushable;

/** Receives a stream of bytes. Use this interface to write data wherever it's needed */
public interface TrackingRepository extends Closeable, Flushable {
  void write(BundleFuture source, long byteCount);

  /**
   * flush and close drop the checked IOException of Flushable and Closeable.
   */
  @Override
  void flush();

  Timeout timeout();

  @Override
  void close();
}
