/*
 * Empty abstract type with no state or behaviour for subclasses to inherit.
 */
package base.placeholder;

public abstract class PlaceholderBase {
}
