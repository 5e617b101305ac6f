/*
 * Client side of a Binder interface: obtainRequestParcel starts a request stamped with the
 * descriptor, the caller writes arguments, then transact sends it and returns the reply to read.
 * The descriptor must match the one the receiving stub attaches.
 */
package ipc.binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder代理基类
 */
public abstract class RemoteProxy implements IInterface {
    public final IBinder remote;
    public final String descriptor;

    /**
     * 构造函数
     * @param binder Binder对象
     * @param descriptor 接口描述符
     */
    public RemoteProxy(IBinder binder, String descriptor) {
        this.remote = binder;
        this.descriptor = descriptor;
    }

    /**
     * 获取Binder对象
     * @return Binder对象
     */
    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    /**
     * 执行IPC调用
     * @param code 事务代码
     * @param data 数据包
     * @return 响应包
     * @throws RemoteException 远程调用异常
     */
    public final Parcel transact(int code, Parcel data) throws RemoteException {
        // The caller owns and must recycle the returned reply; data is always recycled here, so it
        // must not be touched after this call.
        Parcel reply = Parcel.obtain();
        try {
            // Flag 0 makes the call synchronous; readException rethrows any exception the remote
            // side wrote into the reply.
            this.remote.transact(code, data, reply, 0);
            reply.readException();
        } catch (RemoteException | RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
        return reply;
    }

    /**
     * 获取请求包
     * @return 请求包
     */
    public final Parcel obtainRequestParcel() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(this.descriptor);
        return data;
    }
}
