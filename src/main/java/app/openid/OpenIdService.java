/*
 * Binder interface for a remote service that returns an ID string for a caller. asInterface gives
 * the in-process object when the binder has one, and otherwise wraps the binder in OpenIdProxy.
 * The proxy marshals each call into a Parcel and sends it through transact.
 */
package app.openid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OpenIdService extends IInterface {

    public static abstract class OpenIdStub extends Binder implements OpenIdService {

        public static class OpenIdProxy implements OpenIdService {
            public IBinder remote;

            public OpenIdProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            /**
             * Writes the interface token and then the three strings in this order, and sends
             * transaction code 1. The receiving side must read them in the same order.
             * readException rethrows any error the remote side reported before the result string
             * is read.
             */
            public String queryOpenId(String str, String packageName, String appKey) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.heytap.openid.IOpenID");
                    obtain.writeString(str);
                    obtain.writeString(packageName);
                    obtain.writeString(appKey);
                    this.remote.transact(1, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    // Both parcels are recycled even when transact or readException throws.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }

        public static OpenIdService asInterface(IBinder iBinder) {
            // A null binder gives null rather than a proxy.
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.heytap.openid.IOpenID");
            return (queryLocalInterface == null || !(queryLocalInterface instanceof OpenIdService)) ? new OpenIdProxy(iBinder) : (OpenIdService) queryLocalInterface;
        }
    }
}
