/*
 * An empty marker interface; implementing it is the only effect.
 */
package marker;

public interface CryptoMarker {}
