/*
 * Abstract class with an empty body; it adds no state or behavior.
 */
package androidx.window.embedding;

public abstract class Ou300780Oo0O {}
