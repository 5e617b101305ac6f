/*
 * Creates three tracker objects once, at class initialization, and exposes them both as static
 * fields and through getters on the shared INSTANCE.
 */
package app.event.tracking;

import com.brivetia.analytics.tracks.CreatorTools;
import com.brivetia.analytics.tracks.ProductsTracks;

/**
 * Shared holder of the tracker instances.
 */
public final class AnalyticsHub {

    public static final AnalyticsHub INSTANCE = new AnalyticsHub();

    public static final CreatorTools creatorTools = new CreatorTools();
    public static final ProductsTracks productsTracks = new ProductsTracks();
    public static final CreatePageTracker extraTracks = new CreatePageTracker();

    /**
     * The getters read static fields, so every AnalyticsHub instance returns the same tracker
     * objects.
     */
    public final CreatorTools getCreatorTools() { return creatorTools; }
    public final ProductsTracks getProductsTracks() { return productsTracks; }
    public final CreatePageTracker getExtraTracks() { return extraTracks; }
}
