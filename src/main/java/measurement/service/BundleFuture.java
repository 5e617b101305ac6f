/*
 * One-shot handoff between a binder callback that delivers a Bundle and a thread that waits for it
 * with a timeout. Both sides lock bundleRef, which also serves as the monitor. The received flag
 * keeps a delivery that arrives before the wait from being missed.
 */
package measurement.service;

import android.os.Bundle;

import java.util.concurrent.atomic.AtomicReference;

public final class BundleFuture extends BundleReceiverStub {
    public final AtomicReference<Bundle> bundleRef = new AtomicReference<>();
    public boolean received;

    @Override
    public final void onBundle(Bundle bundle) {
        AtomicReference<Bundle> atomicReference = this.bundleRef;
        synchronized (atomicReference) {
            try {
                atomicReference.set(bundle);
                this.received = true;
            } finally {
                atomicReference.notify();
            }
        }
    }

    public final Bundle await(long j) {
        AtomicReference<Bundle> atomicReference = this.bundleRef;
        synchronized (atomicReference) {
            if (!this.received) {
                try {
                    // The wait can end on notify, on timeout or on a spurious wakeup; in each case
                    // get returns whatever was stored, which is null if nothing arrived.
                    atomicReference.wait(j);
                } catch (InterruptedException unused) {
                    return null;
                }
            }
            return atomicReference.get();
        }
    }
}
