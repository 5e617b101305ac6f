/*
 * Joins Openable and StreamProvider, so one implementation offers both open and openStream.
 */
package leak.analysis;

public interface ActivityUpgrader extends Openable, StreamProvider {
}
