/*
 * Declares an abstract iterable type that adds nothing to AbstractIterable.
 */
package app.iterable;

public abstract class ChainedFolder extends AbstractIterable {}
