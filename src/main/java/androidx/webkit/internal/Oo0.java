/*
 * Empty abstract class in the webkit internal package, declaring no members.
 */
package androidx.webkit.internal;

public abstract class Oo0 {}
