/*
 * Binder IPC contract, under the "com.bun.lib.MsaIdInterface" descriptor, for reading an OAID
 * string. asInterface returns an in-process implementation when the binder has one, otherwise a
 * Proxy that sends transaction 1 and reads back an exception status and the string.
 */
package device.oaid.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IdInterface extends IInterface {

    abstract class IdInterfaceStub extends Binder implements IdInterface {

        public static IdInterface getDefaultImpl() {
            return Proxy.defaultImpl;
        }

        /**
         * A null binder yields null; queryLocalInterface returns an object only for a binder in
         * this process, so remote binders get a Proxy.
         */
        public static IdInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface iInterface = binder.queryLocalInterface("com.bun.lib.MsaIdInterface");
                return iInterface != null && iInterface instanceof IdInterface ? (IdInterface) iInterface : new Proxy(binder);
            }
        }

        public static class Proxy implements IdInterface {
            /**
             * Shared by every Proxy and used by getOaid when the remote side leaves the
             * transaction unhandled.
             */
            public static IdInterface defaultImpl;
            public IBinder remote;

            public Proxy(IBinder iBinder) {
                remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            public String getOaid() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.bun.lib.MsaIdInterface");
                    // An unhandled transaction falls back to the default implementation, if one is set.
                    if (!remote.transact(1, data, reply, 0)) {
                        if (IdInterfaceStub.getDefaultImpl() != null) {
                            return ((Proxy) IdInterfaceStub.getDefaultImpl()).getOaid();
                        }
                    }
                    // Rethrows any exception the remote side wrote before the string.
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
