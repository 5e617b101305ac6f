/*
 * A member-free marker interface that types implement as a tag.
 */
package marker;

public interface ResourceMarker {}
