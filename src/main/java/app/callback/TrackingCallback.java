package app.callback;

import app.io.TrackingRepository;

/**
 * Callback that can be released and exposes a repository.
 */
public interface TrackingCallback {
    void release();
    TrackingRepository getRepository();
}
