/*
 * Adapts the coroutine library's semaphore implementation to PermitSource, passing both counts to
 * its constructor.
 */
package app.sync;

import kotlinx.coroutines.sync.SemaphoreAndMutexImpl;

public final class SemaphoreMutexImpl extends SemaphoreAndMutexImpl implements PermitSource{

	public SemaphoreMutexImpl(int permits, int acquired) {
		super(permits, acquired);
	}

}
