package app.primitives;

/** Marker class for primitive double helpers. */
public abstract class Doubles {}
