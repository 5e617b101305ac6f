package app.tasks;

import com.google.android.gms.tasks.RuntimeExecutionException;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

public final class TaskImpl extends Task{

	public final Object lock = new Object();
	public final ListenerQueue listeners = new ListenerQueue();

	public boolean        completed;
	public Exception      exception;
	public Object         result;

	/**
	 * Volatile because isCancelled and throwIfCancelled read it without taking the lock.
	 */
	public volatile boolean cancelled;

	/**
	 * Whether the task has completed or not.
	 */
	@Override
	public final boolean isComplete() {
		synchronized (lock) {
			return completed;
		}
	}

	/**
	 * Gets the result of the completed task.
	 *
	 * @return result of the task if it completed successfully.
	 * @throws CancellationException If the task has been canceled.
	 *
	 * @throws RuntimeExecutionException If the task completed with an exception.
	 */
	@Override
	public final Object getResult() {
		// The order matters: an unfinished task is an illegal state, cancellation wins over a
		// stored exception, and a stored exception is wrapped.
		synchronized (lock) {
			ensureComplete();
			throwIfCancelled();

			if (  exception != null  ) { throw new  RuntimeExecutionException(exception); }

			return result;
		}
	}

	/**
	 * Whether the task has completed successfully.
	 *
	 * @see #getResult()
	 */
	@Override
	public final boolean isSuccessful() {
		// Success needs all three, so a cancelled or failed task is complete but not successful.
		synchronized (lock) { return completed && !cancelled && exception == null; }
	}

	/**
	 * Whether the task has been cancelled.
	 *
	 * @see #getException()
	 */
	@Override
	public final boolean isCancelled() {
		return cancelled;
	}

	/**
	 * @inheritDoc
	 */
	@Override
	public final Task addOnSuccessListener(Executor executor,
	  										   OnSuccessListener listener)
	{
		SuccessDispatcher dispatcher = new SuccessDispatcher(executor, listener);
		// The dispatcher is queued first; if the task has already completed, the drain below hands
		// it the task at once, otherwise the completing drain does.
		listeners.enqueue(dispatcher);

		notifyListeners();
		return this;
	}

	/**
	 * @inheritDoc
	 */
	@Override
	public final Task addOnCanceledListener(Executor executor,
												OnCanceledListener listener) {
		CancelDispatcher dispatcher = new CancelDispatcher(executor, listener);
		listeners.enqueue(dispatcher);

		notifyListeners();
		return this;
	}

	/**
	 * @inheritDoc
	 */
	@Override
	public final Task addOnFailureListener(Executor executor,
											   OnFailureListener listener)
	{
		FailureDispatcher dispatcher = new FailureDispatcher(executor, listener);
		listeners.enqueue(dispatcher);

		notifyListeners();
		return this;
	}

	/**
	 * Called from getResult with the task lock held.
	 */
	public final void throwIfCancelled() {
		if (cancelled) throw new CancellationException("Task is already canceled.");
	}

	/**
	 * The drain runs outside the task lock, so listener code and executors never run while it is
	 * held.
	 */
	public final void notifyListeners() {
		synchronized (lock) {
			if (!completed) return;
		}

		listeners.drain(this);
	}

	@Override
	public final Exception getException() {
		synchronized (lock) {
			return exception;
		}
	}

	/**
	 * Throws IllegalStateException if the task has already completed; listeners are
	 * drained only after the lock is released.
	 */
	public final void setException(Exception e) {
		com.google.common.base.Preconditions.checkNotNull(e, "Exception must not be null");

		synchronized (lock) {
			checkNotCompleted();
			completed = true;
			exception = e;
		}

		listeners.drain(this);
	}

	/**
	 * Never throws on a second completion, it returns false; a null result still counts as
	 * completing the task.
	 */
	public final boolean trySetResult(Object result) {
		synchronized (lock) {
			if (completed) return false;
			completed = true;
			this.result = result;
		}

		listeners.drain(this);
		return true;
	}

	public final void setResult(Object result) {
		synchronized (lock) {
			checkNotCompleted();
			completed = true;
			this.result = result;
		}

		listeners.drain(this);
	}//// END: setResult ////

	/**
	 * Reads completed without locking, so callers must hold the task lock.
	 */
	public final void checkNotCompleted() {
		com.google.common.base.Preconditions.checkState(!completed, "Task is already complete");
	}

	/**
	 * Reads completed without locking, so callers must hold the task lock.
	 */
	public final void ensureComplete() {
		com.google.common.base.Preconditions.checkState(completed, "Task is not yet complete");
	}
}//// END: TaskImpl class ////
