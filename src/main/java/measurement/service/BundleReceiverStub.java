/*
 * Server-side binder stub for the bundle receiver interface. Transaction code 1 reads one Bundle
 * from the request, hands it to onBundle, which subclasses implement, and writes a normal reply.
 */
package measurement.service;

import android.os.Bundle;
import android.os.Parcel;

public abstract class BundleReceiverStub extends ServiceStubBase implements IBundleReceiver {
    public BundleReceiverStub() {
        super("com.google.android.gms.measurement.api.internal.IBundleReceiver");
    }

    @Override // measurement.ServiceStubBase
    public final boolean onTransact2(int i, Parcel parcel, Parcel parcel2, int i2) {
        // Any other transaction code is reported back as not handled.
        if (i != 1) {
            return false;
        }
        Bundle bundle = (Bundle) AppStateMonitor.readTypedObject(parcel, Bundle.CREATOR);
        AppStateMonitor.enforceNoDataAvail(parcel);
        onBundle(bundle);
        // The client reads this header back to confirm that no exception occurred.
        parcel2.writeNoException();
        return true;
    }
}
