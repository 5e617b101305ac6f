/*
 * Empty interface with no methods; implementers gain no behaviour.
 */
package callback;

public interface Marker {
}
