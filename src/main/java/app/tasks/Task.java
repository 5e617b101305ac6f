package app.tasks;

import java.util.concurrent.Executor;

public abstract class Task
{

public abstract boolean isComplete();
public abstract boolean isSuccessful();
/**
 * A cancelled task is not successful, so cancelled and failed outcomes must be told apart with
 * isCancelled.
 */
public abstract boolean isCancelled();

/**
 * In TaskImpl this throws for an incomplete, cancelled or failed task, so check isSuccessful
 * first.
 */
public abstract Object getResult();

public abstract Exception getException();

//@param executor       the Executor on which the listener will be called
//@param listener       the listener to call when the task succeeds
//@return               the same Task object for method chaining
public abstract Task addOnSuccessListener(Executor executor, OnSuccessListener listener);

//@param executor       the Executor on which the listener will be called
//@param listener       the listener to call when the task fails
//@return               the same Task object for method chaining
public abstract Task addOnFailureListener(Executor executor, OnFailureListener listener);

//@param executor       the Executor on which the listener will be called
//@param listener       the listener to call when the task is cancelled
//@return               the same Task object for method chaining
public abstract Task addOnCanceledListener(Executor executor, OnCanceledListener listener);

}
