/*
 * Abstract subtype of LeakBase that adds no members of its own.
 */
package leak.analysis;

public abstract class LeakNodeBase extends LeakBase {
}
