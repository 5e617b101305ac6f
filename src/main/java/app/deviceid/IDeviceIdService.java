/*
 * Client side of a Binder interface that fetches a device ID string from a remote service.
 * Stub.asInterface turns an IBinder into this interface. It returns the local object when the
 * binder lives in the same process. Otherwise it wraps the binder in Proxy, which marshals each
 * getDeviceId call into a Parcel transaction and reads the string from the reply.
 */
package app.deviceid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDeviceIdService extends IInterface {
    String getDeviceId() throws RemoteException;

    abstract class Stub extends Binder implements IDeviceIdService {
        public static IDeviceIdService asInterface(IBinder obj) {
            // A null binder yields null, so callers must check the result before use.
            if (obj == null) return null;
            // The descriptor must match the service's; a local object is returned only when it
            // exists and implements this interface.
            IInterface local = obj.queryLocalInterface("com.samsung.android.deviceidservice.IDeviceIdService");
            if (local != null && local instanceof IDeviceIdService) {
                return (IDeviceIdService) local;
            }
            return new Proxy(obj);
        }

        public static class Proxy implements IDeviceIdService {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }


            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getDeviceId() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;
                try {
                    data.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");
                    // Code 1 selects getDeviceId on the remote side, and flags of 0 make the call
                    // block until the reply arrives.
                    this.remote.transact(1, data, reply, 0);
                    // Rethrows any exception the service wrote into the reply before the string is
                    // read.
                    reply.readException();
                    result = reply.readString();
                } finally {
                    // The finally block recycles both parcels even when transact or readException
                    // throws.
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }
        }
    }
}
