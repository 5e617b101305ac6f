/*
 * Abstract base with no members; subclasses gain only its type.
 */
package app.image;

public abstract class AbstractSlot {
}
