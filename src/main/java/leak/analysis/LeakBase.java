/*
 * Abstract root type with no fields or methods; LeakNodeBase extends it.
 */
package leak.analysis;

public abstract class LeakBase {
}
