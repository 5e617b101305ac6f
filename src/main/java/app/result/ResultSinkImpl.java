/*
 * Delivers a finished BundleFuture to a PayloadMarker. run checks the result's concrete type and
 * forwards either its value to onSuccess or its error to onError. SinkFactoryImpl creates one sink
 * for each listener and result pair, and because it holds no state, all its instances compare
 * equal.
 */
package app.result;

import app.request.BundleFuture;
import app.request.EventTracker;
import kotlin.NoWhenBranchMatchedException;

public final class ResultSinkImpl implements ResultSink {
    public final PayloadMarker listener;
    public final BundleFuture result;

    public ResultSinkImpl(PayloadMarker listener, BundleFuture result) {
        this.listener = listener;
        this.result = result;
    }

    @Override
    public void run() {
        BundleFuture result = this.result;
        // EventTracker carries a value and the request package's PayloadMarker carries an error;
        // any other BundleFuture subtype throws NoWhenBranchMatchedException.
        if (result instanceof EventTracker) {
            listener.onSuccess(((EventTracker) result).getValue());
        } else if (result instanceof app.request.PayloadMarker) {
            listener.onError(((app.request.PayloadMarker) result).getError());
        } else {
            throw new NoWhenBranchMatchedException();
        }


    }

    public static final class SinkFactoryImpl implements SinkFactory {
        @Override
        public ResultSink create(PayloadMarker payloadMarker, BundleFuture result) {
            return new ResultSinkImpl(payloadMarker, result);
        }

        @Override
        public boolean equals(Object obj) {
            // Equality by type alone matches the class-based hashCode below, so any two factory
            // instances are interchangeable.
            return obj instanceof ResultSinkImpl.SinkFactoryImpl;
        }

        @Override
        public int hashCode() {
            return ResultSinkImpl.SinkFactoryImpl.class.hashCode();
        }
    }
}
