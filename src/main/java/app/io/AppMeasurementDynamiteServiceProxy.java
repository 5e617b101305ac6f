/*
 * Declares the write side of the buffered I/O types: a sink that is also an NIO
 * WritableByteChannel and offers byte, string, number and source-copy writes plus emit and flush
 * steps.
 */
package app.io;

import java.io.OutputStream;
import java.nio.channels.WritableByteChannel;

import okio.ByteString;

/**
 * Sink that writes through an internal buffer; write methods return this sink for chaining.
 */
public interface AppMeasurementDynamiteServiceProxy extends TrackingRepository, WritableByteChannel {
    BundleFuture getBuffer();

    BundleFuture buffer();

    OutputStream outputStream();

    AppMeasurementDynamiteServiceProxy write(byte[] source);

    AppMeasurementDynamiteServiceProxy write(byte[] source, int offset, int byteCount);

    AppMeasurementDynamiteServiceProxy write(ByteString byteString);


    long writeAll(Source source);

    AppMeasurementDynamiteServiceProxy writeUtf8(String string);

    AppMeasurementDynamiteServiceProxy writeUtf8(String string, int beginIndex, int endIndex);


    AppMeasurementDynamiteServiceProxy writeByte(int b);


    AppMeasurementDynamiteServiceProxy writeShortLe(int s);


    AppMeasurementDynamiteServiceProxy writeInt(int i);


    AppMeasurementDynamiteServiceProxy writeLong(long v);


    AppMeasurementDynamiteServiceProxy writeDecimalLong(long v);


    AppMeasurementDynamiteServiceProxy emitCompleteSegments();

    AppMeasurementDynamiteServiceProxy emit();

    /**
     * Redeclared without a throws clause, so unlike Flushable.flush, callers using this type need
     * not catch IOException.
     */
    @Override
    void flush();
}
