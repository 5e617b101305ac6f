/*
 * An empty interface that declares no methods; DefaultFactory implements it.
 */
package measurement.service;

public interface Factory {
}
