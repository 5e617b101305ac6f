/*
 * Static facade for opening file, socket and stream endpoints and wrapping them in buffers. Each
 * method forwards its arguments unchanged to ActivityStoppedTask for sources and sinks, or to
 * ActivitySaveStateTask for buffering and the no-argument sink, and returns that result. Callers
 * usually open a raw sink or source here and then pass it to the matching buffer overload for the
 * richer read and write interfaces.
 */
package app.io;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public abstract class ActivityPausedTask {
    public static final TrackingRepository appendingSink(File file) {
        return ActivityStoppedTask.appendingSink(file);
    }

    public static final Source source(File file) {
        return ActivityStoppedTask.source(file);
    }

    public static final TrackingRepository sink(File file) {
        return ActivityStoppedTask.sink(file);
    }

    /**
     * Wrapping a sink yields the chainable write interface, so raw file or socket sinks normally
     * go through here before use.
     */
    public static final AppMeasurementDynamiteServiceProxy buffer(TrackingRepository sink) {
        return ActivitySaveStateTask.buffer(sink);
    }

    // Variant taking the default-argument mask.
    public static TrackingRepository sink$default(File file, boolean append, int mask, Object marker) {
        // The mask and marker are passed through untouched, so the delegate alone decides which
        // defaults apply.
        return ActivityStoppedTask.sink(file, append, mask, marker);
    }

    /**
     * Declares IOException so a failure from the delegate while attaching to the socket reaches
     * the caller.
     */
    public static final TrackingRepository sink(Socket socket) throws IOException {
        return ActivityStoppedTask.sink(socket);
    }

    public static final TrackingRepository sink(File file, boolean append) {
        return ActivityStoppedTask.sink(file, append);
    }

    public static final AppMeasurementDynamiteServiceStub buffer(Source source) {
        return ActivitySaveStateTask.buffer(source);
    }

    public static final Source source(InputStream inputStream) {
        return ActivityStoppedTask.source(inputStream);
    }


    public static final TrackingRepository blackhole() {
        return ActivitySaveStateTask.blackhole();
    }

    public static final TrackingRepository sink(OutputStream outputStream) {
        return ActivityStoppedTask.sink(outputStream);
    }

    /**
     * As with the socket sink, any IOException from the delegate is left for the caller to handle.
     */
    public static final Source source(Socket socket) throws IOException {
        return ActivityStoppedTask.source(socket);
    }
}
