/*
 * Declares the read side of the buffered I/O types: a Source that is also an NIO
 * ReadableByteChannel. It adds calls to check for or demand available bytes, read numbers, strings
 * and byte arrays, search for bytes and peek ahead.
 */
package app.io;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

import okio.ByteString;

/**
 * Source that reads through an internal buffer.
 */
public interface AppMeasurementDynamiteServiceStub extends Source, ReadableByteChannel {
    BundleFuture getBuffer();

    boolean exhausted();

    /**
     * Reports a shortfall only by throwing EOFException, while request reports one through its
     * boolean result, so the choice depends on whether too few bytes is an error.
     */
    void require(long byteCount) throws EOFException;

    boolean request(long byteCount);

    byte readByte();

    ByteString readByteString(long byteCount);

    /**
     * Like the other methods here that declare EOFException, this one surfaces a premature end of
     * input as a checked exception.
     */
    long readDecimalLong() throws EOFException;

    long readHexadecimalUnsignedLong() throws EOFException;

    void skip(long byteCount);

    AppMeasurementDynamiteServiceStub peek();

    InputStream inputStream();

    short readShort();

    short readShortLe();

    int readInt();

    int readIntLe();

    long readLong();

    long readLongLe();

    BundleFuture buffer();

    long readAll(TrackingRepository sink);

    String readUtf8();

    String readUtf8(long byteCount);

    String readUtf8Line();

    String readUtf8Line(long newline);

    String readString(long byteCount, Charset charset);

    String readString(Charset charset);

    boolean rangeEquals(long offset, ByteString bytes);

    long indexOf(byte b);

    long indexOf(ByteString bytes);

    long indexOfElement(ByteString targetBytes);

    byte[] readByteArray();

    byte[] readByteArray(long byteCount);

    int select(ActivityDestroyedTask options);

    /**
     * Both readFully overloads declare EOFException, so a caller that gets a normal return from
     * either one has received the full requested amount.
     */
    void readFully(BundleFuture sink, long byteCount) throws EOFException;

    void readFully(byte[] sink) throws EOFException;
}
