/*
 * Ties a View to its current Request, keeping the view fixed while the request can be replaced.
 */
package app.request;

import android.view.View;

import core.Request;

public final class ViewTarget implements RequestData {

    /**
     * Volatile, so a request swapped in by setRequest on one thread is seen by readers on other
     * threads.
     */
    public volatile Request request;

    public final View view;

    public ViewTarget(View view, Request request) {
        this.view = view;
        this.request = request;
    }

    public final void setRequest(Request request) {
        this.request = request;
    }
}
