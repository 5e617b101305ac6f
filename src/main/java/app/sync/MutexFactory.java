package app.sync;

import kotlinx.coroutines.sync.MutexImpl;

import app.internal.MeasurementRuntime;

public abstract class MutexFactory {

	/**
	 * Creates a new mutex in the specified [locked] state.
	 * Returns an instance of [BinderProxyBase] interface.
	 */
	public static final BinderProxyBase createMutex(boolean locked) {
		return new MutexImpl(locked);
	}

	/**
	 * Variant with a mask: when bit 0 of {@code mask} is set, the mutex is created unlocked.
	 */

	public static BinderProxyBase createMutex(boolean locked, int mask, Object object) {
		if ((mask & 1) != 0) {
			locked = false;
		}
		return createMutex(locked);
	}
	/**
	 * Shared marker instances created once when the class loads.
	 */
	public static final MeasurementRuntime noOwnerToken = new MeasurementRuntime("NO_OWNER");
	public static final MeasurementRuntime alreadyLockedToken = new MeasurementRuntime("ALREADY_LOCKED_BY_OWNER");
	public static final MeasurementRuntime getNoOwnerToken() {
		return noOwnerToken;
	}

	public static final MeasurementRuntime getAlreadyLockedToken() {
		return alreadyLockedToken;
	}
}
