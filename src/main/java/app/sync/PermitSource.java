package app.sync;

import app.runtime.Accumulator;

/**
 * Permit-counting contract that SemaphoreMutexImpl implements.
 */
public interface PermitSource {
	/**
	 * 返回此[Semaphore]中可用的 许可。
	 */
	public int availablePermits();

	/**
	 * 获取许可;一旦有可用的许可
	 */
	public Object acquire(Accumulator $completion);

	/**
	 * Releases a permit.
	 */
	public void release();
}
