/*
 * An empty marker interface with no members, used only as a tag.
 */
package marker;

public interface CipherMarker {}
