/*
 * Stores one segment of waiter slots in an atomic array sized by SemaphoreSupport's segment size;
 * cancelling a waiter overwrites its slot with the cancelled marker and then reports the slot as
 * cleaned.
 */
package app.sync;

import java.util.concurrent.atomic.AtomicReferenceArray;

import kotlin.coroutines.CoroutineContext;

import app.internal.ActivitySaveStateTask;
import app.internal.MeasurementRuntime;

public final class SemaphoreSegment extends ActivitySaveStateTask {
	public final AtomicReferenceArray slots = new AtomicReferenceArray(SemaphoreSupport.getSegmentSize());
	public SemaphoreSegment(long id, SemaphoreSegment prev, int pointers) {
		super(id, prev, pointers);
	};

	public final AtomicReferenceArray getSlots() {
		return slots;
	}

	@Override
	public int getNumberOfSlots() {
		return SemaphoreSupport.getSegmentSize();
	}

	@Override
	public void onCancellation(int range, Throwable cause, CoroutineContext context) {
		MeasurementRuntime value = SemaphoreSupport.getCancelledMarker();
		getSlots().set(range, value);
		onSlotCleaned();
	}

	@Override
	public String toString() {
		return "SemaphoreSegment[id=" + this.id + ", hashCode=" + hashCode() + "]";
	}

}
