/*
 * Empty abstract class declaring no fields or methods of its own.
 */
package androidx.window.embedding;

public abstract class Oo {}
