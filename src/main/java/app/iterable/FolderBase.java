/*
 * Declares an abstract type that adds nothing to AbstractFolder.
 */
package app.iterable;

public abstract class FolderBase extends AbstractFolder {}
