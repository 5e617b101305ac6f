/*
 * Scans JPEG bytes with a resumable state machine that checks the 0xFF 0xD8 start, walks marker
 * segments, and records start-of-scan (0xDA) and end-of-image (0xD9) markers. Each parse call
 * reopens the source and skips the bytesConsumed already scanned, so all progress between calls
 * lives in the public fields. scanNextMarker drives the states and skips the payload of each
 * marker that hasLengthField accepts, and recordMarker updates the count and position.
 */
package jpeg;

import java.io.IOException;
import java.io.InputStream;

import image.ByteSource;

import memory.ByteArrayPool;
import memory.PooledStream;
import streams.StreamSkipper;
import common.ErrorReporter;
import common.Preconditions;
import common.StreamCloser;

/** Class that parses JPEG data to find markers. */
public class JpegMarkerScanner {

  private static final int SKIP_BUFFER_SIZE = 16 * 1024;

  private static final int STATE_STARTING = 0;
  private static final int STATE_MAYBE_HAVE_MARKER = 1;
  private static final int STATE_HAVE_MARKER = 2;
  private static final int STATE_DONE = 6;

  /** Pool supplying the buffers used while reading the encoded data. */
  public final ByteArrayPool bufferPool;

  /** Number of bytes of data of scanned. */
  public int bytesConsumed;

  /** Value of last byte scanned. */
  public int lastByte;

  /** Number of markers found. */
  public int markerCount;

  /** Position of last marker found. */
  public int markerPosition;
  public int currentMarkerIndex;

  public int state;
  public boolean endOfImage;

  public JpegMarkerScanner(final ByteArrayPool bufferPool) {
    this.bufferPool = Preconditions.checkNotNull(bufferPool);

    this.bytesConsumed = 0;
    this.lastByte = 0;
    this.markerCount = 0;
    this.markerPosition = 0;
    this.currentMarkerIndex = 0;

    this.state = STATE_STARTING;
  }

  /** Reads until the data ends or the scanner is done; returns true if a new marker was recorded. */
  public final boolean scanNextMarker(final InputStream stream) {
    final int currentCount = this.currentMarkerIndex;

    try {
      int v;
      while ((this.state != STATE_DONE) && ((v = stream.read()) != -1)) {
        this.bytesConsumed += 1;

        // After 0xD9 was seen, the next byte read ends the scan for good and clears the flag.
        if (this.endOfImage) {
          this.state = STATE_DONE;
          this.endOfImage = false;

          break;
        }

        switch (this.state) {
          case STATE_STARTING:
            // A first byte other than 0xFF, or a second byte other than 0xD8, means the data does
            // not start as a JPEG, and scanning stops.
            if (v == 0xFF) {
              this.state = STATE_MAYBE_HAVE_MARKER;
            } else {
              this.state = STATE_DONE;
            }

            break;
          case STATE_MAYBE_HAVE_MARKER:
            if (v == 0xd8) {
              this.state = STATE_HAVE_MARKER;
            } else {
              this.state = STATE_DONE;
            }

            break;
          case STATE_HAVE_MARKER:
            if (v == 0xFF) {
              // State 3 means an 0xFF was just read and the next byte names the marker.
              this.state = 3;
            }

            break;
          case 3:
            // Repeated 0xFF bytes are fill before the marker code, and 0x00 after 0xFF is a
            // stuffed data byte, not a marker.
            if (v == 0xFF) {
              this.state = 3;
            } else if (v == 0) {
              this.state = STATE_HAVE_MARKER;
            } else {
              if (v == 0xd9) {
                this.endOfImage = true;
                // If the 0xFF sits at offset 100, bytesConsumed is 102 after reading 0xD9, so 102
                // - 2 gives 100.
                this.recordMarker(this.bytesConsumed - 2);
                this.state = STATE_HAVE_MARKER;
              } else {
                if (v == 0xda) {
                  this.recordMarker(this.bytesConsumed - 2);
                }

                if (hasLengthField(v)) {
                  this.state = 4;
                } else {
                  this.state = STATE_HAVE_MARKER;
                }
              }
            }

            break;
          case 4:
            this.state = 5;
            break;
          case 5:
            // The length counts its own two bytes, so bytes 0x00 0x10 give (0 << 8) + 16 - 2 = 14
            // bytes to skip, and these are added to bytesConsumed so a later parse skips them too.
            final int markerLength = (this.lastByte << 8) + v - 2;
            StreamSkipper.skip(stream, markerLength);
            this.bytesConsumed += markerLength;
            this.state = STATE_HAVE_MARKER;
            break;
          default:
            Preconditions.checkState(false);

            break;
        }
        this.lastByte = v;
      }
    } catch (final IOException e) {
      ErrorReporter.report(e);
    }

    // The result is true only while the scan is not finished and currentMarkerIndex differs from
    // its value on entry.
    return (this.state != STATE_DONE) && (this.currentMarkerIndex != currentCount);
  }

  /**
   * Returns false for the JPEG standalone markers 0x01, 0xD0 to 0xD7, 0xD8 and 0xD9; any other
   * code is followed by a two-byte length.
   */
  public static boolean hasLengthField(final int marker) {
    if (marker == 1) {
      return false;
    } else if ((marker >= 208) && (marker <= 215)) {
      return false;
    } else if (marker == 217) {
      return false;
    } else if (marker == 216) {
      return false;
    }
    return true;
  }

  /**
   * With markerCount 0, the position is not stored and currentMarkerIndex stays 0. On later calls
   * the position is stored and the index becomes the prior count, 1 then 2 and so on.
   */
  public final void recordMarker(final int position) {
    if (this.markerCount > 0) {
      this.markerPosition = position;
    }

    this.currentMarkerIndex = this.markerCount;
    this.markerCount += 1;
  }

  public boolean parse(final ByteSource source) {
    if (this.state == STATE_DONE) {
      return false;
    }

    if (source.getLength() > this.bytesConsumed) {
      final var stream = new PooledStream(
          source.openStream(),
          this.bufferPool.get(SKIP_BUFFER_SIZE),
          this.bufferPool);

      try {
        // Skips the prefix scanned by earlier calls, so the state machine continues where it
        // stopped.
        StreamSkipper.skip(stream, this.bytesConsumed);

        return this.scanNextMarker(stream);
      } catch (final IOException e) {
        ErrorReporter.report(e);
      } finally {
        StreamCloser.close(stream);
      }
    }
    return false;
  }

  public int getMarkerPosition() {
    return this.markerPosition;
  }

  public int getCurrentMarkerIndex() {
    return this.currentMarkerIndex;
  }

  public boolean isEndOfImage() {
    return this.endOfImage;
  }
}
