/*
 * An empty marker interface; types tag themselves by implementing it.
 */
package marker;

public interface BitmapMarker {}
