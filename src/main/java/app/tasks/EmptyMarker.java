package app.tasks;

/**
 * Empty type taken by the AwaitListener constructor.
 */
public abstract class EmptyMarker {
}//// END: EmptyMarker class ////
