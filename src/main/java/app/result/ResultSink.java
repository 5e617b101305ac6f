/*
 * Runnable-style sink whose nested factory pairs a PayloadMarker with a BundleFuture; the
 * interface's factory constant builds ResultSinkImpl instances.
 */
package app.result;

import app.request.BundleFuture;

public interface ResultSink {
    void run();


    interface SinkFactory {
        final class SinkFactoryHolder {
            public static final SinkFactoryHolder instance = new SinkFactoryHolder();
        }

        ResultSink create(PayloadMarker payloadMarker, BundleFuture result);

        SinkFactory factory = new ResultSinkImpl.SinkFactoryImpl();
        SinkFactoryHolder holder = SinkFactoryHolder.instance;
    }
}
