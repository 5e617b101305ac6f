/*
 * Client-side base for binder proxies. A subclass takes a request parcel already headed with the
 * interface descriptor and writes its arguments into it. It then sends the parcel with
 * transactAndCheck, which rethrows any exception the remote side reported and recycles both
 * parcels.
 */
package measurement.service;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ServiceProxyBase implements IInterface {
    public final IBinder binder;
    public final String descriptor;

    public ServiceProxyBase(IBinder iBinder, String str) {
        this.binder = iBinder;
        this.descriptor = str;
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this.binder;
    }

    /**
     * The caller owns this parcel until it hands it to transactAndCheck, which recycles it.
     */
    public final Parcel obtainParcelWithToken() {
        Parcel parcelObtain = Parcel.obtain();
        parcelObtain.writeInterfaceToken(this.descriptor);
        return parcelObtain;
    }

    public final void transactAndCheck(int i, Parcel parcel) throws RemoteException {
        Parcel parcelObtain = Parcel.obtain();
        try {
            // Flag 0 makes this a blocking call that waits for the reply parcel.
            this.binder.transact(i, parcel, parcelObtain, 0);
            // If the remote side wrote an exception into the reply, it is thrown here in this
            // process.
            parcelObtain.readException();
        } finally {
            // Both parcels go back to the pool even when transact or readException throws, so the
            // request parcel must not be touched after this method.
            parcel.recycle();
            parcelObtain.recycle();
        }
    }
}
