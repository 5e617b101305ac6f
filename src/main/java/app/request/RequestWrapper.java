/*
 * Holds one Request as RequestData, set once at construction.
 */
package app.request;

import core.Request;

public final class RequestWrapper implements RequestData {
    public final Request request;

    public RequestWrapper(Request request) {
        this.request = request;
    }
}
