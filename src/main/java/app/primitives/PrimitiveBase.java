package app.primitives;

/** Shared base for primitive helper classes. */
public abstract class PrimitiveBase {}
