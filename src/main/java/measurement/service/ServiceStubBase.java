/*
 * Server-side Binder base. The constructor registers this object under the given descriptor so
 * that queryLocalInterface can find it. onTransact checks the caller's interface token on
 * app-level calls before it hands them to the subclass's onTransact2.
 */
package measurement.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ServiceStubBase extends Binder implements IInterface {
    public ServiceStubBase(String str) {
        attachInterface(this, str);
    }

    @Override // android.os.IInterface
    public IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // Codes above LAST_CALL_TRANSACTION are system transactions handled by Binder itself.
        if (i <= 16777215) {
            // enforceInterface throws when the parcel's token does not match this descriptor, so
            // such calls never reach onTransact2.
            parcel.enforceInterface(getInterfaceDescriptor());
        } else if (super.onTransact(i, parcel, parcel2, i2)) {
            return true;
        }
        // System codes that Binder does not handle also fall through to here, without a token
        // check.
        return onTransact2(i, parcel, parcel2, i2);
    }

    public abstract boolean onTransact2(int i, Parcel parcel, Parcel parcel2, int i2);
}
