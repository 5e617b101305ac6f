package app.tasks;

/** Combines the success, failure and cancellation listeners */
public interface CompletionListener
extends OnSuccessListener
	   ,OnFailureListener
	   ,OnCanceledListener {}
