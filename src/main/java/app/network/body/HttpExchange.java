/*
 * Declares the steps of one HTTP exchange over an OkHttp RealConnection: preparing, flushing and
 * finishing a request, opening a sized body sink, reading response headers and content length, and
 * cancelling.
 */
package app.network.body;

import app.io.TrackingRepository;
import stream.LoginPrompt;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.connection.RealConnection;

public interface HttpExchange {

    void flushRequest();

    void prepareRequest(Request request);

    void cancel();

    Response.Builder readResponseHeaders(boolean expectContinue);

    RealConnection getConnection();

    LoginPrompt createRequestBody(Response request);

    long getContentLength(Response request);

    TrackingRepository openRequestSink(Request request, long contentLength);

    void finishRequest();
}
