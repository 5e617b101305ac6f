/*
 * Abstract base class that declares no members, so subclasses inherit only the type.
 */
package leak.analysis;

public abstract class BaseRecord {
}
